// Stand-in for the ad plugin's internal DeviceIdType, written from its callers: the kinds of device id, each with its provider.
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.impl.AllIdProvider;

public enum DeviceIdType {
    AAID, IMEI, ALLID;

    private final AllIdProvider provider = new AllIdProvider();

    public void load(Context context) {
        provider.fetch(context, false);
    }

    public AllIdProvider getProvider() {
        return provider;
    }
}
