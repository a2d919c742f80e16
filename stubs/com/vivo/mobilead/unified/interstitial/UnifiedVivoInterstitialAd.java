// Stand-in for the ad SDK's public API (outside code, not served): an image or video interstitial ad. Here loading
// answers onAdReady; showing lays a placeholder over the activity's content (a solid "广告" shape, click: onAdClick,
// and a "关闭" control that removes it and calls onAdClose) and calls onAdShow. The media listener is only kept.
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.Placeholder;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    /**
     * The params are stored but never read in this stub, so the position id they carry changes
     * nothing here; the vivo SDK uses the position id in these params to request the interstitial
     * ad.
     */
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;
    private boolean loaded;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void loadAd() {
        load();
    }

    public void loadVideoAd() {
        load();
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        show(activity != null ? activity : this.activity);
    }

    private void load() {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    private void show(final Activity host) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                View content = host == null ? null : host.findViewById(android.R.id.content);
                if (!loaded || !(content instanceof ViewGroup)) {
                    listener.onAdFailed(new VivoAdError(-1, loaded ? "no activity to show the ad in" : "ad not loaded"));
                    return;
                }
                loaded = false;
                ((ViewGroup) content).addView(buildView(host), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
            }
        });
    }

    private View buildView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        final FrameLayout overlay = new FrameLayout(context);
        overlay.setClickable(true);
        FrameLayout box = new FrameLayout(context);
        overlay.addView(box, new FrameLayout.LayoutParams((int) (300 * dp), (int) (250 * dp), Gravity.CENTER));
        TextView ad = Placeholder.shape(context, "广告", 0xFF4A7BD0);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = Placeholder.shape(context, "关闭", 0xFF555555);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = overlay.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(overlay);
                    listener.onAdClose();
                }
            }
        });
        box.addView(close, new FrameLayout.LayoutParams((int) (48 * dp), (int) (28 * dp), Gravity.TOP | Gravity.END));
        return overlay;
    }

}
