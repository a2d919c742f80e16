// Stand-in for the ad SDK's web scheme registry (outside code, not served), written from its callers (util.AdJumpUtil, floatad.LandingWebView): scheme to package name, none are registered here; an instance is the landing page's web view client (the page loads as a plain WebViewClient loads it).
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;

import java.util.HashMap;
import java.util.Map;

public class SchemeRegistry extends WebViewClient {
    public static final Map<String, String> schemes = new HashMap<>();

    private final Context context;
    private final WebView webView;
    private final CommonWebView commonWebView;
    private final boolean interactive;
    private final boolean fromFloat;
    private final AdInfo adInfo;

    public SchemeRegistry(Context context, WebView webView, CommonWebView commonWebView, boolean interactive,
                          boolean fromFloat, AdInfo adInfo) {
        this.context = context;
        this.webView = webView;
        this.commonWebView = commonWebView;
        this.interactive = interactive;
        this.fromFloat = fromFloat;
        this.adInfo = adInfo;
    }
}
