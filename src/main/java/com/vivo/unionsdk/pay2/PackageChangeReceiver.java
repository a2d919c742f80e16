/*
 * Broadcast receiver that watches package events and reacts only when one specific package changes
 * under one of two specific actions. For those events it reschedules the manager's check task to
 * run 500 ms later on the main handler.
 */
package com.vivo.unionsdk.pay2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import com.vivo.unionsdk.utils.Logger;

public class PackageChangeReceiver extends BroadcastReceiver {

    public final PackageVersionUtils manager;

    public PackageChangeReceiver(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // The package name comes from the scheme-specific part of the data URI; with no data it
        // stays null and the equality check below fails.
        String installedPackage = uri != null ? uri.getSchemeSpecificPart() : null;
        Logger.d(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 187) + action + ByteChainDecoder.decodeChain(new byte[]{}, 139) + installedPackage);
        if (ByteChainDecoder.decodeChain(new byte[]{}, 124).equals(installedPackage)) {
            if (StringDecoder.decode(new byte[]{}, 243).equals(action) || ByteChainDecoder.decodeChain(new byte[]{}, 239).equals(action)) {
                // Removing any pending run first means several events close together trigger one
                // run of the check task, 500 ms after the last.
                PackageVersionUtils.getMainHandler(manager).removeCallbacks(PackageVersionUtils.getCheckTask(manager));
                PackageVersionUtils.getMainHandler(manager).postDelayed(PackageVersionUtils.getCheckTask(manager), 500);
            }
        }
    }
}
