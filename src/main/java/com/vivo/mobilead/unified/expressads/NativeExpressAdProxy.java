/*
 * Serves native express ads from the platform's own source by handing the loading work to an
 * AdReportHelper. load checks SDK initialization, the context, the params and a non-empty position
 * id, then asks the helper to load. Loaded info, timeouts and errors from the base class go to
 * that same helper, and its results come back through notifyResult. Ad events that the helper
 * raises arrive on adListener, which stores the ready view and passes clicks, closes, failures and
 * shows to the caller's listener when one is set.
 */
package com.vivo.mobilead.unified.expressads;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.AdReportHelper;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdResultBuilder;

import app.battery.strings.StringDecoder;

public class NativeExpressAdProxy extends BaseNativeExpressAd {

    /**
     * Handles loading for this proxy; it is built with the private adListener so that its ad
     * events flow back into this class.
     */
    private final AdReportHelper adapter;

    public NativeExpressAdProxy(Context context, AdParams b) {
        super(context, b);
        // adListener is a field initializer, so it is already assigned when this line runs after
        // super returns, and the helper receives the live listener rather than null.
        this.adapter = new AdReportHelper(this.context, this.params, adListener);
        // Sends the helper's load results through the base notifyResult, so they reach the caller
        // the same way as this class's own precondition failure.
        adapter.setResultListener(new AdEventListener() {
            @Override
            public void onResponse(AdResultBuilder result) {
                NativeExpressAdProxy.this.notifyResult(result);
            }
        });
    }

    private UnifiedVivoNativeExpressAdListener adListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            // Only stores the view in the base class field; the caller is not notified of
            // readiness here.
            expressView = view;
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            // Each forward casts the base listener to the unified listener type and drops the
            // event when no listener has been set.
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(view);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(view);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdFailed(error);
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(view);
            }
        }
    };

    @Override
    public void load() {
        // If any precondition is missing, the load fails with code 40218 and source VIVO and the
        // helper is never called; for example, an empty position id never reaches loadAd.
        if(!SdkManager.getInstance().isInitialized() || context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            notifyResult(new AdResultBuilder()
                    .setAdSource(BaseParser.SdkInfo.VIVO)
                    .setCode(40218)
                    .setMessage(StringDecoder.decode(new byte[]{}, 111))
                    .setSuccess(false));
        } else {
            adapter.loadAd();
        }
    }

    @Override
    public void onAdLoaded(@NonNull AdInfo adInfo, long startLoad) {
        adapter.handleAdInfo(adInfo, startLoad);
    }

    @Override
    public void onTimeout(long loadStart) {
        adapter.handleTimeout(loadStart);
    }

    @Override
    public void onError(String msg) {
        adapter.handleError(msg);
    }
}
