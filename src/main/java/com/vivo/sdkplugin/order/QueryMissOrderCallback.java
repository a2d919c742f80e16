/*
 * Listener for the missed-order query: both outcomes only write a debug log and read neither the
 * LoadError nor the DataResult, so results reach MissOrderManager through the parser. The stored
 * manager is not used.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import static app.battery.strings.ByteChainDecoder.decodeChain;
import static app.battery.strings.StringDecoder.decode;

public class QueryMissOrderCallback implements DataLoadListener {
    public final MissOrderManager manager;
    public QueryMissOrderCallback(MissOrderManager manager) {
        this.manager = manager;
    }
    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d(decode(new byte[] {}, 116),
                decode(new byte[] {}, 141));
    }

    @Override
    public void onDataLoadSucceeded(DataResult data) {
        Logger.d(decodeChain(new byte[] {}, 111),
                decode(new byte[] {}, 130));
    }
}
