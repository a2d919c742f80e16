// Stand-in for the ad SDK's internals (outside code, not served): the report helper a reward view makes at start;
// there is no report server here, so it keeps only the context it was made with.
package com.vivo.ad.i.widgets;

import android.content.Context;

public class ReportHelper {
    private final Context context;

    public ReportHelper(Context context) {
        this.context = context;
    }
}
