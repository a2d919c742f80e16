// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.Logger;

// Hands a download the page starts to the system (browser or download app).
public class WebDownloadListener implements DownloadListener {

    public final WebPageActivity page;

    public WebDownloadListener(WebPageActivity page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            WebPageActivity.getContextActivity(this.page).startActivity(intent);
        } catch (Exception e) {
            Logger.error("WebDownloadListener", "no app for " + url + ": " + e);
        }
    }
}
