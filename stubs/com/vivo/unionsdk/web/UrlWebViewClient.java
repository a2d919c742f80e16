// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.Logger;

// Keeps the page's current URL, loads web links in place and hands other links to the system; shows the tip view
// when the page can't be loaded.
public class UrlWebViewClient extends WebViewClient {

    public final WebPageActivity page;

    public UrlWebViewClient(WebPageActivity page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            WebPageActivity.setCurrentUrl(this.page, url);
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            WebPageActivity.getContextActivity(this.page).startActivity(intent);
        } catch (Exception e) {
            Logger.error("UrlWebViewClient", "no app for " + url + ": " + e);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebPageActivity.setCurrentUrl(this.page, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (WebPageActivity.getProgressBar(this.page) != null) {
            WebPageActivity.getProgressBar(this.page).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (WebPageActivity.getTipView(this.page) != null) {
            WebPageActivity.getTipView(this.page).setVisibility(View.VISIBLE);
        }
    }
}
