// Stand-in for the ad SDK's internals (outside code, not served): the callback of the reward view's controls (close,
// mute, its dialogs and the retain dialog's two actions).
package com.vivo.mobilead.unified.base.callback;

public interface RewardCallback {
    void onCloseClick();

    void onMuteChanged();

    void onDialogShow();

    void onDialogDismiss();

    void onRetainPrimaryAction();

    void onRetainSecondaryAction();
}
