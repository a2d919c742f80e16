// Stand-in for the ad SDK's internals (outside code, not served): the SDK's own source of native express ads. There is
// no ad server here, so a load answers at once with a plain express view (the app's listener gets onAdReady) and a
// success for the SDK's own source; a timeout or an error answers a failure with its message.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.parser.BaseParser;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdResultBuilder;

public class AdReportHelper extends BaseNativeExpressAd {
    private static final String TIMEOUT_MESSAGE = "timeout";

    public AdReportHelper(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        super(context, params);
        this.listener = listener;
    }

    public void loadAd() {
        handleAdInfo(null, System.currentTimeMillis());
    }

    @Override
    public void load() {
        loadAd();
    }

    @Override
    public void onAdLoaded(AdInfo adInfo, long startLoad) {
        handleAdInfo(adInfo, startLoad);
    }

    public void handleAdInfo(AdInfo adInfo, long startLoad) {
        loadStartTime = startLoad;
        if (adInfo != null) {
            adTrackInfo.requestId = adInfo.getRequestId();
        }
        expressView = null;
        createView();
        if (expressView == null) {
            handleError(null);
            return;
        }
        if (listener != null) {
            listener.onAdReady(expressView);
        }
        notifyResult(new AdResultBuilder().setAdSource(BaseParser.SdkInfo.VIVO).setSuccess(true));
    }

    public void handleTimeout(long loadStart) {
        notifyResult(new AdResultBuilder().setAdSource(BaseParser.SdkInfo.VIVO).setMessage(TIMEOUT_MESSAGE)
                .setSuccess(false));
    }

    public void handleError(String msg) {
        notifyResult(new AdResultBuilder().setAdSource(BaseParser.SdkInfo.VIVO).setMessage(msg).setSuccess(false));
    }

    @Override
    public void onTimeout(long loadStart) {
        handleTimeout(loadStart);
    }

    @Override
    public void onError(String msg) {
        handleError(msg);
    }
}
