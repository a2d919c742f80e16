/*
 * WebView for an ad's landing page that is given a transparent background and raised above its
 * siblings when constructed. setLightComponentsListener exposes a JavaScript bridge wrapping the
 * listener. loadWebPage installs a SchemeRegistry client that also reports the ad with the
 * caller's token whenever a load error is received.
 */
package com.vivo.mobilead.unified.base.view.floatad;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsBridge;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.SchemeRegistry;
import com.vivo.ad.model.AdInfo;

import app.battery.strings.StringDecoder;

public class LandingWebView extends CommonWebView {

    private AdInfo adModel;
    private LightComponentsCallback lightComponentsListener;

    public LandingWebView(Context context) {
        super(context);
        initView();
    }

    public void setLightComponentsListener(LightComponentsCallback l) {
        lightComponentsListener = l;
        // A null listener adds no bridge, and this method never removes a bridge that was added
        // earlier.
        if (lightComponentsListener != null) {
            this.addJavascriptInterface(new LightComponentsJsBridge(getContext(), lightComponentsListener),  StringDecoder.decode(new byte[]{}, 181));
        }
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }



    public void loadWebPage(final AdInfo adModel,final String token) {
        // The model is stored before the null check, so a null call clears it and keeps the
        // existing client.
        this.adModel = adModel;
        if (adModel == null) {
            return;
        }

        SchemeRegistry schemeRegistry = new SchemeRegistry(getContext(), this, this, adModel.isInteractiveTemplate(), false,adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reads the field rather than the parameter, so it reports the model stored by the
                // latest loadWebPage call.
                AdReportUtil.reportAdInfo(LandingWebView.this.adModel,token,1);
            }
        };
        setWebViewClient(schemeRegistry);
    }

}
