// Stand-in for the ad SDK's internals (outside code, not served): a phone vendor's id service reader (DeviceIdentifierHelper); the vendor's service is not here, so it has no id ("").
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

public final class VendorIdProviderC extends IdProvider {
    private final Context context;

    public VendorIdProviderC(Context context) {
        this.context = context;
    }

    @Override
    public String getIdentifier() {
        return "";
    }
}
