/*
 * Loads and renders a single native express ad through the com.bytedance openadsdk library and
 * passes its events on to the caller. load starts a plain request, while onAdLoaded starts a bid
 * request using the label from the ad's extra info and sets the base loading flag. loadAd builds
 * an AdSlot and requests one ad; when the ad arrives, it attaches the interaction and dislike
 * callbacks and then renders. The caller is told of success only when rendering succeeds. Failures
 * at every stage go through notifyResult with source TOUTIAO, and request, result, show and click
 * events are sent to AdReportUtil using the base adTrackInfo.
 */
package com.vivo.mobilead.unified.expressads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.view.express.NativeExpressRenderView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdResultBuilder;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TTAdManagerHolder;

import java.util.List;

import app.battery.strings.StringDecoder;

public class TtNativeExpressAdLoader extends BaseNativeExpressAd {
    /**
     * Holds the ad from the last successful load; it is set before render, read by createView and
     * destroyed when rendering fails.
     */
    private TTNativeExpressAd ttAd;

    public TtNativeExpressAdLoader(Context context, AdParams b) {
        super(context, b);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo, long startLoad) {
        // Without extra info there is no bid label, so the request fails with 402114 and no load
        // is started.
        if (adInfo == null || adInfo.getExtraInfo() == null) {
            notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO)
                    .setMessage(StringDecoder.decode(new byte[]{}, 236))
                    .setCode(402114).setSuccess(false));
            return;
        }
        try {
            // Set before loadAd so that every report this request issues passes loading as true;
            // load() leaves the flag as the base class has it.
            this.loading = true;
            loadAd(adInfo.getExtraInfo().getLabel());
        } catch (Exception e) {
            notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO)
                    .setMessage(StringDecoder.decode(new byte[]{}, 122)).setCode(402114)
                    .setSuccess(false));
        }
    }

    @Override
    public void load() {
        // A null bid response means withBid is skipped below, giving a plain request.
        loadAd(null);
    }

    public void loadAd(String bidRespExt) {
        // Fails with 402114 and returns when the library holder is not initialized or the context,
        // params or position id is missing; nothing is sent to AdReportUtil in that case.
        if (!TTAdManagerHolder.isInitialized() || this.context == null || this.params == null || TextUtils.isEmpty(this.params.getPositionId())) {
            notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO)
                    .setMessage(StringDecoder.decode(new byte[]{}, 83))
                    .setCode(402114).setSuccess(false));
            return;
        }
        boolean isAutoPlay;
        // Video policy 0 autoplays only when NetworkUtils returns type 100, policy 1 always
        // autoplays, and any other value, such as 2, never autoplays.
        if (this.params.getVideoPolicy() == 0) {
            isAutoPlay = NetworkUtils.getNetworkType(this.context) == 100;
        } else {
            isAutoPlay = this.params.getVideoPolicy() == 1;
        }
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this.context);
        AdSlot.Builder builderAd = new AdSlot.Builder().setCodeId(this.params.getPositionId())
                .setIsAutoPlay(isAutoPlay).setAdCount(1);
        // Only a non-empty bid response turns this into a bid request.
        if (!TextUtils.isEmpty(bidRespExt)) {
            builderAd.withBid(bidRespExt);
        }
        // Height is passed as 0 so that only the width is constrained; a converted width of 0 or
        // less leaves the accepted size unset.
        int iWidth = convertWidth(this.context, this.params.getNativeExpressWidth());
        if (iWidth > 0) {
            builderAd.setExpressViewAcceptedSize(iWidth, 0);
        }
        mTTAdNative.loadNativeExpressAd(builderAd.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String message) {
                // The caller receives the library's code mapped through
                // ErrorMessages.parseCpmCode, while the report carries the raw code i.
                TtNativeExpressAdLoader.this.notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO).setCode(ErrorMessages.parseCpmCode(i)).setMessage(message).setSuccess(false));
                AdReportUtil.reportResult(adTrackInfo.requestId, adTrackInfo.token, StringDecoder.decode(new byte[]{}, 139), adTrackInfo.positionId, 0, 1, 2, i, message, com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO, loading);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first entry is used; a null list, an empty list or a null first item is
                // a 402114 failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ttAd = list.get(0);
                    // Both callbacks are attached before render because the render outcome arrives
                    // on interactionListener's onRenderSuccess or onRenderFail.
                    ttAd.setExpressInteractionListener(interactionListener);
                    bindDislikeCallback(ttAd);
                    ttAd.render();
                } else {
                    TtNativeExpressAdLoader.this.notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO).setCode(402114).setMessage(StringDecoder.decode(new byte[]{}, 150)).setSuccess(false));
                    AdReportUtil.reportResult(adTrackInfo.requestId, adTrackInfo.token, StringDecoder.decode(new byte[]{}, 79), adTrackInfo.positionId, 0, 1, 2, 402114, StringDecoder.decode(new byte[]{}, 170), com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO, loading);
                }
            }
        });
        // Runs immediately after the load call is issued, whatever its outcome, and only when the
        // precondition check has passed.
        AdReportUtil.reportRequest(adTrackInfo.requestId, adTrackInfo.token, StringDecoder.decode(new byte[]{}, 97), 1, 0, 1, com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO, 1, loading);
    }

    private void bindDislikeCallback(TTNativeExpressAd ad) {
        // 绑定dislike回调
        if (ad != null && this.context != null && this.context instanceof Activity) {
            ad.setDislikeCallback((Activity) this.context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing any dislike option is treated as a close of the current
                    // expressView.
                    if (listener != null) {
                        ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void createView() {
        // Wraps the stored ttAd together with the tracking ids and loading flag, so it depends on
        // an earlier load having set ttAd.
        expressView = new NativeExpressRenderView(context, ttAd, adTrackInfo.positionId, adTrackInfo.token, adTrackInfo.requestId, loading);
    }

    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            // The caller is notified only once expressView exists, but the click is reported to
            // AdReportUtil either way.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportUtil.reportClick(StringDecoder.decode(new byte[]{}, 180), String.valueOf(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO), adTrackInfo.positionId, adTrackInfo.token, adTrackInfo.requestId, 0, false, loading);
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Elapsed milliseconds from the base loadStartTime to this show; for example, a load
            // started at 1000 and shown at 1800 reports 800.
            long now = System.currentTimeMillis();
            long clickTime = now - loadStartTime;
            AdReportUtil.reportShow(StringDecoder.decode(new byte[]{}, 64), String.valueOf(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO), adTrackInfo.positionId, adTrackInfo.token, adTrackInfo.requestId, clickTime, 0, loading);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure ends this load; the caller is told first and the ad is destroyed
            // afterwards.
            notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO).setCode(ErrorMessages.parseCpmCode(code)).setMessage(msg).setSuccess(false));
            if (ttAd != null) {
                ttAd.destroy();
            }
            AdReportUtil.reportResult(adTrackInfo.requestId, adTrackInfo.token
                    , StringDecoder.decode(new byte[]{}, 77)
                    , adTrackInfo.positionId, 0, 1, 2, code, msg, com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO, loading);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // This is the only place success reaches the caller: after rendering, not when the ad
            // first arrives.
            notifyResult(new AdResultBuilder().setAdSource(com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO).setSuccess(true));
            AdReportUtil.reportResult(adTrackInfo.requestId, adTrackInfo.token
                    , StringDecoder.decode(new byte[]{}, 39)
                    , adTrackInfo.positionId, 0, 1, 1, -10000, "", com.vivo.mobilead.parser.BaseParser.SdkInfo.TOUTIAO, loading);
        }

        @Override
        public void onAdDismiss() {
            // Like clicks and shows, the close is dropped when no listener or view is present.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }
    };
}
