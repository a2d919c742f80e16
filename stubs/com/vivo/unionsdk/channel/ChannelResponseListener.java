// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;

// Hands the channel server's answer to the read callback: 1 valid channel, 0 not valid, else the load error's code.
public class ChannelResponseListener implements DataLoadListener {

    public final ChannelManager.ChannelReadCallback callback;

    public ChannelResponseListener(ChannelManager.ChannelReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        if (this.callback != null) {
            this.callback.onChannelResult(loadError != null ? loadError.getCode() : -1, null);
        }
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        if (this.callback == null) {
            return;
        }
        if (dataResult instanceof ChannelData) {
            ChannelData data = (ChannelData) dataResult;
            this.callback.onChannelResult(data.isValid() ? 1 : 0, data.getChannel());
        } else {
            this.callback.onChannelResult(-1, null);
        }
    }
}
