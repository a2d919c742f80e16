// Stand-in for androidx.core's ActivityCompat (an AAR, not on a Maven class path): asks the framework for the
// permissions (Android 6+; before that they are granted at install).
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
