// Stand-in for the login/pay SDK's pay answer of the paid-game dialog (outside code, not served), written from its
// callers: the payment's answer closes the dialog and its page. It hands the authenticity check no verdict: that
// belongs to the SDK's service, which is not here, so the check is never passed from here.
package com.vivo.sdkplugin.dialog;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.utils.Logger;

public class PayCompleteCallback implements VivoPayCallback {

    public final PayResultListener source;

    public PayCompleteCallback(PayResultListener source) {
        this.source = source;
    }

    @Override
    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
        Logger.i("PayCompleteCallback", "pay result " + code);
        source.source.dialog.cancel();
    }
}
