/*
 * Maps the server's result type to ChannelManager's status, then hands the returned channel to the
 * waiting callbacks.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.report.ReportHelper;

import app.battery.strings.StringDecoder;

public class ChannelResultHandler implements ChannelManager.ChannelReadCallback {
    public final ChannelManager manager;

    public ChannelResultHandler(ChannelManager manager2) {
        this.manager = manager2;
    }

    @Override // com.vivo.unionsdk.channel.ChannelManager.ChannelReadCallback
    public void onChannelResult(int resultType, String channelValue) {
        // Type 0 sets status 2, kept only in memory. Type 1 sets status 1 and saves it so later
        // runs skip the server. Any other type resets the status to 0 and reports the code.
        if (resultType == 0) {
            ChannelManager.setStatus(this.manager, 2);
        } else if (resultType == 1) {
            ChannelManager.setStatus(this.manager, 1);
            ChannelPrefs.getInstance(ChannelManager.getContext(this.manager)).setStatus(1);
        } else {
            ChannelManager.setStatus(this.manager, 0);
            ReportHelper.reportArray(ChannelManager.getContext(this.manager), StringDecoder.decode(new byte[]{}, 253), new String[]{String.valueOf(resultType)});
        }
        // Dispatch happens for every type; under status 1 the notifier delivers the stored channel
        // instead of channelValue.
        ChannelManager.dispatchResult(this.manager, channelValue);
    }
}
