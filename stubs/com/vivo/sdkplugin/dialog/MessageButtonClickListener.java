// Stand-in for the login/pay SDK's message dialog button (outside code, not served), written from its callers: the
// only button closes the dialog and the page that showed it.
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class MessageButtonClickListener implements View.OnClickListener {

    public final MessageDialog.MessageContentDialog dialog;

    public MessageButtonClickListener(MessageDialog.MessageContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Context host = dialog.getHostContext();
        if (host instanceof Activity) {
            ((Activity) host).finish();
        }
    }
}
