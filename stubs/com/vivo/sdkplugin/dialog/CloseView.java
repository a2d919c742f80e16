// Stand-in for the login/pay SDK's dialog base (outside code, not served), written from its callers: a dialog over
// the host activity with a title, a message and up to two buttons; its subclasses may lay out their own body.
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class CloseView extends Dialog {

    /** The context the dialog was made with (the host activity). */
    protected final Context context;
    protected DialogContentView contentView;
    /** Set by a button that must answer only once per visit; close() clears it. */
    public boolean clicked;

    public CloseView(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        initContentView();
    }

    public void initContentView() {
        DialogContentView view = new DialogContentView(context, DialogContentView.Style.CONFIRM);
        setContentView(view, view.createLayoutParams());
        contentView = view;
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String title) {
        contentView.setTitle(title);
    }

    public void setMessageText(String message) {
        contentView.setMessage(message);
    }

    public View getMessageView() {
        return contentView.getMessageView();
    }

    public View setPositiveButton(String text) {
        return contentView.showPositiveButton(text);
    }

    public View setNegativeButton(String text) {
        return contentView.showNegativeButton(text);
    }

    /** Ends the current visit: the dialog stays, and its once-only buttons answer again. */
    public void close() {
        clicked = false;
    }
}
