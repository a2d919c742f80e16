// Stand-in for the login/pay SDK's page base (a page drawn into a host activity from a parameter map), written from its callers.
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * Lifecycle hooks are empty here; orientation, window and finish go to the host activity, and data
 * and params hold one shared map.
 */
public class BaseActivityUi {
    protected final Activity activity;
    protected final Map<String, String> data;
    protected final Map<String, String> params;

    public BaseActivityUi(Activity activity, Map<String, String> map) {
        this.activity = activity;
        this.data = map;
        this.params = map;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void initOrientation() {
        activity.setRequestedOrientation(getScreenOrientation());
    }

    public int getScreenOrientation() {
        return activity.getRequestedOrientation();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
