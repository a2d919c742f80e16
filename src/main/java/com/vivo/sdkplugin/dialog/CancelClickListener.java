/*
 * Handles the negative button of the quit-confirmation dialog: it reports a click event, cancels
 * the dialog, and then passes code 106 to b.驶().始.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.battery.strings.ByteChainDecoder;
import com.vivo.unionsdk.f.b;

public class CancelClickListener implements View.OnClickListener {
    public final QuitDialog.QuitConfirmDialog dialog;

    public CancelClickListener(QuitDialog.QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        QuitDialog.reportEvent(dialog.getContext(), ByteChainDecoder.decodeChain(new byte[]{}, 191),
                ByteChainDecoder.decodeChain(new byte[]{}, 15));
        // cancel() is used rather than dismiss(), so the DialogCancelListener that
        // QuitDialog.onCreate attaches also runs.
        dialog.cancel();
        b.驶().始(106);
    }
}
