// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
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
