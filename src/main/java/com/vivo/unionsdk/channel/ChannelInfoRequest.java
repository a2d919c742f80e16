/*
 * Sends the package name and a channel value to the channel service. The reply is parsed by
 * ChannelInfoParser and passed through ChannelResponseListener to the given ChannelReadCallback.
 */
package com.vivo.unionsdk.channel;

import java.util.HashMap;

import com.vivo.unionsdk.net.NetworkRequester;

import app.battery.strings.StringDecoder;

public class ChannelInfoRequest {
    public static void requestChannelInfo(String packageName, String channelValue, ChannelManager.ChannelReadCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 206), channelValue);
        params.put(StringDecoder.decode(new byte[]{}, 179), packageName);
        NetworkRequester.request(StringDecoder.decode(new byte[]{}, 169), params, new ChannelResponseListener(callback), new ChannelInfoParser());
    }
}
