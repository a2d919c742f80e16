/*
 * Handles the positive button of the quit-confirmation dialog: it reports the click, dismisses the
 * dialog, builds a PayInfoRequest from b.驶().示(), and sends it through PackageVersionUtils. The
 * result arrives in a PayResultListener that keeps a reference back to this listener.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.sdkplugin.request.PayInfoRequest;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.f.b;

public class PayClickListener implements View.OnClickListener {

    public final QuitDialog.QuitConfirmDialog dialog;

    public PayClickListener(QuitDialog.QuitConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        QuitDialog.reportEvent(dialog.getContext(), ByteChainDecoder.decodeChain(new byte[]{}, 46),
                StringDecoder.decode(new byte[]{}, 192));
        // dismiss() does not fire the cancel listener set in QuitDialog.onCreate, whereas cancel()
        // would; the dialog object is still reached later through source.dialog.
        dialog.dismiss();
        PayInfoRequest request = new PayInfoRequest();
        request.setParams(b.驶().示());
        PackageVersionUtils.getInstance().sendPluginPayCommand(request, new PayResultListener(this), dialog.getContext().getPackageName());
    }

}
