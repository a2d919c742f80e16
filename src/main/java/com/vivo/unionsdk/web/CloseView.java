package com.vivo.unionsdk.web;

// Posted on the page's WebView when the page asks to leave (clearHistory 0): closes the page.
public class CloseView implements Runnable {

    public final WebPageActivity.JsBridge bridge;

    public CloseView(WebPageActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.close();
    }
}
