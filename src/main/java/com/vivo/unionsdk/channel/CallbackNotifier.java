/*
 * Delivers one channel result to every waiting ChannelManager callback on the thread it is posted
 * to. It then empties the list, so each request is answered once; ChannelManager posts it on the
 * main looper.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.StringDecoder;

public class CallbackNotifier implements Runnable {
    public final ChannelManager manager;
    public final String channel;

    public CallbackNotifier(ChannelManager manager2, String channel2) {
        this.manager = manager2;
        this.channel = channel2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null result becomes an empty string, so callbacks never receive null.
        String channelToDeliver = this.channel;
        if (channelToDeliver == null) {
            channelToDeliver = "";
        }
        // With status 1 the stored channel is delivered instead of the passed one
        if (ChannelManager.getStatus(this.manager) == 1) {
            channelToDeliver = ChannelManager.getChannelOf(this.manager);
        }
        // Callbacks are answered in the order they were added, and the list is cleared afterwards
        // so the next request starts a fresh round.
        for (int i = 0; i < ChannelManager.getCallbacks(this.manager).size(); i++) {
            ((ChannelInfoCallback) ChannelManager.getCallbacks(this.manager).get(i)).onReadResult(channelToDeliver);
        }
        ChannelManager.getCallbacks(this.manager).clear();
        Logger.debug(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 9) + channelToDeliver);
    }
}
