/*
 * Receives the result of the plugin pay command started by PayClickListener. A null result ends
 * the flow; otherwise the pay info goes to the network API's pay call, with PayCompleteCallback
 * receiving the outcome.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.sdkplugin.callback.PluginPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.NetworkManager;
import com.vivo.unionsdk.f.b;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.ByteChainDecoder;

public class PayResultListener implements PluginPayCallback {

    public final PayClickListener source;

    public PayResultListener(PayClickListener source) {
        this.source = source;
    }

    @Override
    public void onPay(VivoPayInfo info) {
        // A null info passes code 105 to b.驶().始 and cancels the dialog that PayClickListener
        // already dismissed.
        if (info == null) {
            b.驶().始(105);
            source.dialog.cancel();
            return;
        }
        // The cast assumes the host context is an Activity; any other host throws a
        // ClassCastException.
        Activity activity = (Activity) source.dialog.getHostContext();
        Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 229),
                ByteChainDecoder.decodeChain(new byte[]{}, 84));
        NetworkManager.getInstance().getApi().pay(activity, info, new PayCompleteCallback(this));
    }
}
