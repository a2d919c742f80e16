/*
 * Handles the confirming button of the exit dialog built by UnionSdkImpl.showExitDialog. It closes
 * the dialog, tells the game the exit is confirmed, and releases the pay manager. It then reports
 * how long the SDK ran since init, together with the current time.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import app.battery.strings.StringDecoder;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;

import java.util.HashMap;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final UnionSdkImpl owner;
    public final VivoExitCallback exitCallback;

    public ExitDialogListener(UnionSdkImpl unionSdkImpl, VivoExitCallback vivoExitCallback) {
        this.owner = unionSdkImpl;
        this.exitCallback = vivoExitCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.exitCallback.onExitConfirm();
        PayManager.getInstance().release();
        // Session length in milliseconds: init at 1000 and a click at 61000 give 60000. startTime
        // stays 0 if init never ran, so the value is then the whole current epoch time.
        long currentTimeMillis = System.currentTimeMillis() - UnionSdkImpl.getStartTime(this.owner);
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 62),
                String.valueOf(System.currentTimeMillis()));
        hashMap.put(StringDecoder.decode(new byte[]{}, 254),
                StringDecoder.decode(new byte[]{}, 29));
        hashMap.put(StringDecoder.decode(new byte[]{}, 237),
                String.valueOf(currentTimeMillis));
        // Both the context and its package name come from the owner, so init must have set the
        // context or this line throws.
        ReportHelper.reportDefault(hashMap, UnionSdkImpl.getContext(this.owner), 1, UnionSdkImpl.getContext(this.owner).getPackageName(), null);
    }
}
