// Stand-in for the ad SDK's public API (outside code, not served): a splash ad. Here loading answers onAdReady with a
// full-screen placeholder - a solid "广告" shape (click: onAdClick) with a "关闭" control (onAdSkip) - that calls
// onAdShow once attached, then onAdTimeOver after 5 s unless it was skipped or taken off the screen first.
package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.unified.base.Placeholder;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private static final long SHOW_MILLIS = 5000L;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean shown;
    private boolean finished;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (activity == null) {
                    listener.onAdFailed(new VivoAdError(-1, "no activity to show the ad in"));
                    return;
                }
                listener.onAdReady(buildView(activity));
            }
        });
    }

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                finished = true;
                listener.onAdTimeOver();
            }
        }
    };

    private View buildView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        TextView ad = Placeholder.shape(context, "广告", 0xFF4A7BD0);
        ad.setTextSize(32);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished) {
                    listener.onAdClick();
                }
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = Placeholder.shape(context, "关闭", 0xFF555555);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished) {
                    finished = true;
                    main.removeCallbacks(timeOver);
                    listener.onAdSkip();
                }
            }
        });
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams((int) (64 * dp), (int) (32 * dp), Gravity.TOP | Gravity.END);
        closeLp.topMargin = closeLp.rightMargin = (int) (16 * dp);
        root.addView(close, closeLp);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown || finished) {
                    return;
                }
                shown = true;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished) {
                            listener.onAdShow();
                            main.postDelayed(timeOver, SHOW_MILLIS);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                finished = true;
                main.removeCallbacks(timeOver);
            }
        });
        return root;
    }

}
