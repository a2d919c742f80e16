// Stand-in for the ByteDance/Pangle ad SDK (outside code, not served), written from its callers: one native express ad
// whose view is a plain placeholder; render answers success with the slot's size, the view reports its showing when
// attached and its clicks, destroy drops it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_UNKNOWN = 0;

    private final Context context;
    private final AdSlot adSlot;
    private FrameLayout expressAdView;
    private AdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The callback is only kept and later cleared; this stub shows no dislike dialog and never
     * calls it, whereas the Pangle SDK calls it from the ad's close menu.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        if (expressAdView == null && context != null) {
            final FrameLayout view = new FrameLayout(context);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdInteractionListener listener = interactionListener;
                    if (listener != null) {
                        listener.onAdClicked(v, INTERACTION_TYPE_UNKNOWN);
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    AdInteractionListener listener = interactionListener;
                    if (listener != null) {
                        listener.onAdShow(v, INTERACTION_TYPE_UNKNOWN);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            expressAdView = view;
        }
        return expressAdView;
    }

    public void render() {
        AdInteractionListener listener = interactionListener;
        if (listener == null) {
            return;
        }
        View view = getExpressAdView();
        float width = adSlot == null ? 0 : adSlot.getExpressViewAcceptedWidth();
        float height = adSlot == null ? 0 : adSlot.getExpressViewAcceptedHeight();
        // Success comes synchronously inside render(), unlike the Pangle SDK, which reports it
        // once rendering finishes; onRenderFail is never called here.
        listener.onRenderSuccess(view, width, height);
    }

    public void destroy() {
        if (expressAdView != null && expressAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }
        expressAdView = null;
        interactionListener = null;
        dislikeCallback = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
