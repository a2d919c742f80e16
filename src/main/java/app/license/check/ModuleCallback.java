/*
 * Abstract set of hooks a module implements: activity lifecycle steps, initialisation with a key,
 * an enabled check, and several ways to record, track or report values.
 */
package app.license.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class ModuleCallback {
    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onRecord(Context context, String name, HashMap<String, String> params);

    public abstract void initWithKey(Context context, String key);

    public abstract void onActivityStart(Activity activity);

    public abstract boolean isEnabled(Context context);

    public abstract void onReport(double value, String name, int code, double secondValue, int secondCode);

    public abstract void onActivityStop(Activity activity);

    public abstract void onTrack(Context context, String name, String value);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The only hook with a default body; it does nothing, so subclasses override it only if they
     * need the event.
     */
    public void onEvent(Context ctx, String eventId, HashMap<String, String> properties) {
    }

    public abstract void onMetric(double value, double otherValue, int code);
}
