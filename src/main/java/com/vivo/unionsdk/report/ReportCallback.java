package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

// Logs how the pay-info report went; nothing waits for its answer.
public class ReportCallback implements DataLoadListener {

    public final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        Logger.d("ReportCallback", "report failed: " + (loadError != null ? loadError.getMessage() : null));
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        Logger.d("ReportCallback", "report sent");
    }
}
