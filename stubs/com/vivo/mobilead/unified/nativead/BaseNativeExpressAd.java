// Stand-in for the ad SDK's internals (outside code, not served): the base of a native express ad from one ad source.
// It keeps the context, the request's parameters and the app's listener, hands each load's outcome to its result
// listener, and holds the view made for the ad and what the reports name the request by.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdResultBuilder;
import com.vivo.mobilead.util.DensityUtil;

public abstract class BaseNativeExpressAd {
    protected final Context context;
    protected final AdParams params;
    protected UnifiedVivoNativeExpressAdListener listener;
    protected VivoNativeExpressView expressView;
    protected final TrackInfo adTrackInfo = new TrackInfo();
    protected boolean loading;
    protected long loadStartTime;
    private AdEventListener resultListener;

    public BaseNativeExpressAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        this.adTrackInfo.positionId = params == null ? null : params.getPositionId();
        this.loadStartTime = System.currentTimeMillis();
    }

    public void setResultListener(AdEventListener resultListener) {
        this.resultListener = resultListener;
    }

    protected void notifyResult(AdResultBuilder result) {
        AdEventListener listener = this.resultListener;
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    public abstract void load();

    /** An ad the SDK's server chose for this source, and when its load started. */
    public abstract void onAdLoaded(AdInfo adInfo, long startLoad);

    /** The load took too long; a source that does not wait on anything ignores it. */
    public void onTimeout(long loadStart) {
    }

    /** The load failed before reaching the source; a source that does not wait on anything ignores it. */
    public void onError(String msg) {
    }

    /** Makes the view shown for the ad: a plain express view unless the source made one. */
    public void createView() {
        if (expressView == null && context != null) {
            expressView = new VivoNativeExpressView(context);
        }
    }

    /** The express width asked for (dp), kept within the screen's width; 0 when none was asked for. */
    protected int convertWidth(Context context, int width) {
        if (width <= 0 || context == null) {
            return 0;
        }
        int screenWidth = DensityUtil.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
        return screenWidth > 0 ? Math.min(width, screenWidth) : width;
    }

    /** What the reports name the request by: its position, and the request id and token the server gave (none yet). */
    public static class TrackInfo {
        public String positionId;
        public String requestId;
        public String token;
    }
}
