/*
 * Handles broadcasts from the receiver that ActivityMonitor.registerReceiver2 registers, passing
 * the data URI's scheme-specific part for a matching action to onPageVisible as the page key.
 */
package com.vivo.mobilead.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.battery.strings.ByteChainDecoder;

public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ByteChainDecoder.decodeChain(new byte[]{}, 196)) && intent.getData() != null) {
            ActivityMonitor.getInstance().onPageVisible(intent.getData().getSchemeSpecificPart());
        }
    }
}
