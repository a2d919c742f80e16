/*
 * Opens a URL in the client for the activity held by the trigger's request, then sends one report
 * for that same activity with no extra values.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import app.battery.strings.StringDecoder;

import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;

public class DelayedStartTask implements Runnable {

    public final DelayedStartTrigger holder;

    public DelayedStartTask(DelayedStartTrigger holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The activity is read through holder.request each time, so the trigger's request must be
        // set before run is called.
        AccountManager.getInstance().openUrlInClient(this.holder.request.activity,
                StringDecoder.decode(new byte[]{}, 52), 0);
        Activity activity = this.holder.request.activity;
        ReportHelper.reportArray(activity,
                StringDecoder.decode(new byte[]{}, 248), new String[0]);
    }
}
