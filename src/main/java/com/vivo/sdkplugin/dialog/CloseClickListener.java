/*
 * Handles the negative button of the pay-retry dialog: it reports a click event, passes code 101
 * to b.驶().始, and then cancels the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.f.b;

public class CloseClickListener implements View.OnClickListener {

    public final QuitDialog.PayRetryDialog dialog;

    public CloseClickListener(QuitDialog.PayRetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        QuitDialog.reportEvent(dialog.getContext(), StringDecoder.decode(new byte[]{}, 125),
                StringDecoder.decode(new byte[]{}, 163));
        // This is the same code 101 that PayRetryDialog.onBackPressed passes.
        b.驶().始(101);
        dialog.cancel();
    }

}
