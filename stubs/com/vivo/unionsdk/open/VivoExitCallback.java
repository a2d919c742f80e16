// Stand-in for the channel SDK's open API (outside code, not served): the user's choice in the exit dialog.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
