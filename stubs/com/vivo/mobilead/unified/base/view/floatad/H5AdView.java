// Stand-in for the ad SDK's internals (outside code, not served): the H5 ad card that floatad.FloatAdView holds; a web view that loads the bound ad's landing page on preload and tells its card listener when the page is shown.
package com.vivo.mobilead.unified.base.view.floatad;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;

public class H5AdView extends CommonWebView {
    private AdInfo adInfo;
    private String cpdHash;
    private BackUrlInfo backUrlInfo;
    private int clickTime;
    private int hideReason;
    private boolean smartH5;
    private int from;
    private int preloadFlag;
    private EndCardListener webCallback;

    public H5AdView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onCardShow(url);
                }
            }
        });
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void bindAd(AdInfo adInfo, String cpdHash, BackUrlInfo backUrlInfo, int clickTime, int hideReason) {
        this.adInfo = adInfo;
        this.cpdHash = cpdHash;
        this.backUrlInfo = backUrlInfo;
        this.clickTime = clickTime;
        this.hideReason = hideReason;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void preload() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getLandingUrl())) {
            loadUrl(adInfo.getLandingUrl());
        }
    }

    public void resumeContent() {
        onResume();
    }

    public void pauseContent() {
        onPause();
    }

    public void setWebCallback(EndCardListener webCallback) {
        this.webCallback = webCallback;
    }

    @Override
    public void destroy() {
        webCallback = null;
        super.destroy();
    }
}
