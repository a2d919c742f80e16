// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

// The exit dialog's cancel button: closes the dialog and tells the game the user stays.
public class ExitCancelListener implements DialogInterface.OnClickListener {

    public final UnionSdkImpl owner;
    public final VivoExitCallback exitCallback;

    public ExitCancelListener(UnionSdkImpl unionSdkImpl, VivoExitCallback vivoExitCallback) {
        this.owner = unionSdkImpl;
        this.exitCallback = vivoExitCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.exitCallback.onExitCancel();
    }
}
