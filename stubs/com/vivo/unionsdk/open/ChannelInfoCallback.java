// Stand-in for the channel SDK's open API (outside code, not served): the answer to the channel-info read.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {

    void onReadResult(String channelInfo);
}
