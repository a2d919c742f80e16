/*
 * Listener passed with the order report request: success and failure each only write a debug log
 * and read neither the error nor the result. The stored manager reference is not used by either
 * method.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import static app.battery.strings.ByteChainDecoder.decodeChain;
import static app.battery.strings.StringDecoder.decode;

public class SendCompleteCallback implements DataLoadListener {
    public final MissOrderManager manager;
    public SendCompleteCallback(MissOrderManager manager) {
        this.manager = manager;
    }
    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d(decode(new byte[] {}, 161),
                decodeChain(new byte[] {}, 236));
    }

    @Override
    public void onDataLoadSucceeded(DataResult data) {
        Logger.d(decode(new byte[] {}, 20),
                decodeChain(new byte[] {}, 12));
    }
}
