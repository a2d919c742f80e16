// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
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
