// Stand-in for the login/pay SDK's dialog cancel listener (outside code, not served), written from its callers: a
// cancelled dialog closes the page that showed it.
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final QuitDialog page;

    public DialogCancelListener(QuitDialog page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        page.finish();
    }
}
