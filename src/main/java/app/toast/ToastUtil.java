/*
 * Shows a message as a short-duration toast, where 0 is Toast.LENGTH_SHORT.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, 0).show();
    }
}
