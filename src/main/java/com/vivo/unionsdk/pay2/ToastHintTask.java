/*
 * Dismisses the host's progress indicator for the activity, then shows a short toast only when a
 * plugin controller exists and its state is not 0.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ReportConstants;

import app.battery.strings.ByteChainDecoder;

public class ToastHintTask implements Runnable {

    public final Activity activity;
    public final PackageVersionUtils host;

    public ToastHintTask(PackageVersionUtils host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Dismissal runs first, so it happens on every path, including the early return below.
        PackageVersionUtils.callDismissProgress(host, activity);
        // The null check comes before getState, which avoids a NullPointerException when no
        // controller is set.
        if (PackageVersionUtils.getPluginController(host) == null
                || PackageVersionUtils.getPluginController(host).getState() == 0) {
            return;
        }
        Toast.makeText(PackageVersionUtils.getAppContext(host),
                ReportConstants.getString(ByteChainDecoder.decodeChain(new byte[]{}, 160)),
                0).show();
    }
}
