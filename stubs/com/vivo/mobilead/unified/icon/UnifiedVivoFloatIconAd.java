// Stand-in for the ad SDK's public API (outside code, not served): a floating icon ad. Here loading answers onAdReady;
// showing puts a small placeholder on the activity's content at the given margins (negative: 0) - a solid "广告"
// shape (click: onAdClick) under a "关闭" control (removes it, onAdClose) - and calls onAdShow; destroy removes it.
package com.vivo.mobilead.unified.icon;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    /**
     * The params are stored but never read in this stub, so the position id they carry changes
     * nothing here; the vivo SDK uses the position id in these params to request the floating icon
     * ad.
     */
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean destroyed;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(final Activity host, final int marginX, final int marginY) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                Activity target = host != null ? host : activity;
                View content = target == null ? null : target.findViewById(android.R.id.content);
                if (!loaded || !(content instanceof ViewGroup)) {
                    listener.onAdFailed(new VivoAdError(-1, loaded ? "no activity to show the ad in" : "ad not loaded"));
                    return;
                }
                removeIcon();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
                lp.leftMargin = Math.max(0, marginX);
                lp.topMargin = Math.max(0, marginY);
                iconView = buildView(target);
                ((ViewGroup) content).addView(iconView, lp);
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        removeIcon();
    }

    private void removeIcon() {
        View view = iconView;
        iconView = null;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    private View buildView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.END);
        TextView close = Placeholder.shape(context, "关闭", 0xFF555555);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconView == null || destroyed) {
                    return;
                }
                removeIcon();
                listener.onAdClose();
            }
        });
        column.addView(close, new LinearLayout.LayoutParams((int) (40 * dp), (int) (20 * dp)));
        TextView ad = Placeholder.shape(context, "广告", 0xFF4A7BD0);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    listener.onAdClick();
                }
            }
        });
        column.addView(ad, new LinearLayout.LayoutParams((int) (64 * dp), (int) (64 * dp)));
        return column;
    }

}
