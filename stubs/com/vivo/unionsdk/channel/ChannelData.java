// Stand-in for the login/pay SDK's channel reply (channel name and validity), written from its callers.
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

public class ChannelData extends DataResult {
    private String channel;
    private boolean valid;

    public void setChannel(String channel) { this.channel = channel; }
    public void setValid(boolean valid) { this.valid = valid; }
    public String getChannel() { return channel; }
    public boolean isValid() { return valid; }
}
