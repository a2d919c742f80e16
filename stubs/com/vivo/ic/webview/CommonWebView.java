// Stand-in for the ad SDK's internals (outside code, not served): the SDK's web view (called by floatad.LandingWebView, reward.RewardView, util.AdViewUtils); a plain WebView that keeps its web callback and tells whether the user touched it.
package com.vivo.ic.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;

public class CommonWebView extends WebView {
    private LightComponentsCallback webCallBack;
    private boolean click;

    public CommonWebView(Context context) {
        super(context);
    }

    public void setWebCallBack(LightComponentsCallback webCallBack) {
        this.webCallBack = webCallBack;
    }

    public LightComponentsCallback getWebCallBack() {
        return webCallBack;
    }

    public boolean isClick() {
        return click;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            click = true;
        }
        return super.onTouchEvent(event);
    }
}
