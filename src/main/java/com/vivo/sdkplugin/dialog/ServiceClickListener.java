/*
 * Handles the positive button of the pay-retry dialog: on the first click only, it reports an
 * event and opens a page through DeviceUtils.openPage on the dialog's host activity.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.utils.DeviceUtils;

public class ServiceClickListener implements View.OnClickListener {

    public final QuitDialog.PayRetryDialog dialog;

    public ServiceClickListener(QuitDialog.PayRetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the first click is handled
        if (dialog.clicked) {
            return;
        }
        // The flag lives on the dialog rather than the listener; later clicks return early, and
        // this listener never closes the dialog itself.
        dialog.clicked = true;
        QuitDialog.reportEvent(dialog.getContext(), StringDecoder.decode(new byte[]{}, 175),
                StringDecoder.decode(new byte[]{}, 58));
        // The host context is cast to Activity; a host that is not an Activity throws a
        // ClassCastException.
        DeviceUtils.openPage((Activity) dialog.getHostContext(), ByteChainDecoder.decodeChain(new byte[]{}, 93));
    }
}
