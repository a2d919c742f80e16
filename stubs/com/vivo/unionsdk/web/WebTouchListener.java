// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.web;

import android.view.MotionEvent;
import android.view.View;

// Gives the page's WebView the focus on touch, so its input fields get the keyboard.
public class WebTouchListener implements View.OnTouchListener {

    public final WebPageActivity page;

    public WebTouchListener(WebPageActivity page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
