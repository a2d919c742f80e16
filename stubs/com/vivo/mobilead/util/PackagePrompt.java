// Stand-in for the ad SDK's installed-app prompt (outside code, not served), written from its callers (monitor.ActivityMonitor): shows the app's label as a toast.
package com.vivo.mobilead.util;

import android.app.Activity;
import android.widget.Toast;

public class PackagePrompt {
    private final Activity activity;
    private Toast toast;

    public PackagePrompt(Activity activity) {
        this.activity = activity;
    }

    public void show(String packageName, String label) {
        toast = Toast.makeText(activity, label, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
