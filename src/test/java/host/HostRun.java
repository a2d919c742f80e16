/*
 * Plays the Android host for one app under Robolectric: run() builds the launcher activity or the
 * class named by -Dstart, then works through -Dactions one at a time, idling the main looper after
 * each. launch() keeps the front activity in current and the one it covered on the back stack, and
 * follow() launches whatever the front activity started, so chains of start-ups are walked. After
 * every step show() prints new log lines, the visible view tree, a new toast and any showing
 * dialog. failure() prints the innermost cause of an error with the app's own frames, and the run
 * goes on.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): plays the Android host. Starts the launcher, or the activity that -Dstart names,
 * follows every activity that gets started, prints what each screen shows, then carries out -Dactions, each
 * "click:TEXT_OR_ID" (a view by its text or its id name), "call:METHOD:ARG,ARG" (a method of the current
 * activity, as the Unity game calls it), "permissions:grant" / "permissions:deny" (the user's answer to the
 * last permission request) or "login:cancel" / "login:ok" (whether the user closes the channel's login window),
 * separated by ";". The app's log lines (info and above) are printed as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRun {

    /**
     * The activity every action works on; it stays null when the first class cannot be loaded, and
     * run then skips every action.
     */
    private Activity current;
    /**
     * Activities covered by a later launch, newest on top; run pops them back when the front one
     * is finishing.
     */
    private final java.util.ArrayDeque<Activity> back = new java.util.ArrayDeque<>();
    /**
     * Text of the toast printed last, so the same latest toast is not printed again after every
     * step.
     */
    private CharSequence lastToast;
    /**
     * Index into ShadowLog.getLogs() of the first entry not printed yet.
     */
    private int logsShown;

    @Test
    public void run() throws Exception {
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Only the app's own package is asked. The first match is used, and with none
            // manifestLauncher throws, which ends the run before any action.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            intent.setClassName(RuntimeEnvironment.getApplication(), found.isEmpty()
                    ? manifestLauncher() : found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
        }
        launch(intent);
        // An unset property splits to one empty piece, and ";;" gives empty pieces; both are
        // skipped below. Example: "click:play;call:setLevel:3" runs click("play") and then
        // call("setLevel:3").
        for (String action : System.getProperty("actions", "").split(";")) {
            if (action.isEmpty() || current == null) continue;
            System.out.println("== " + action);
            try {
                // The substring offsets are the prefix lengths, 6 and 5. For permissions and login
                // only the ending counts: anything not ending in "grant" denies, and anything not
                // ending in "cancel" sets LOGIN_OK.
                if (action.startsWith("click:")) click(action.substring(6));
                else if (action.startsWith("call:")) call(action.substring(5));
                else if (action.startsWith("permissions:")) answerPermissions(action.endsWith("grant"));
                else if (action.startsWith("login:")) com.vivo.unionsdk.open.VivoUnionSDK.loginAnswer = action.endsWith("cancel")
                        ? com.vivo.unionsdk.open.VivoUnionSDK.LOGIN_CANCEL : com.vivo.unionsdk.open.VivoUnionSDK.LOGIN_OK;
                // Inside the try so an exception from work the action posted to the main looper is
                // reported like one from the action itself.
                settle();
            } catch (Throwable e) {
                failure(e);
            }
            // Runs even after a failure, so an activity the action started before failing is still
            // launched.
            follow();
            // A loop because the uncovered activity may be finishing too; it stops with the bottom
            // activity kept even if that one is finishing.
            while (current != null && current.isFinishing() && !back.isEmpty()) {
                current = back.pop();
                System.out.println("== back to " + current.getClass().getName());
            }
            show();
        }
    }

    private String manifestLauncher() {
        throw new IllegalStateException("no launcher activity in the manifest");
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        // Every caller passes an intent with a component: run sets a class name and follow checks
        // for one.
        String name = intent.getComponent().getClassName();
        System.out.println("== start " + name);
        Class<? extends Activity> type;
        try {
            // A class missing from the test classpath is reported and skipped, with current and
            // back left unchanged.
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("   (not in the build: " + name + ")");
            return;
        }
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The old activity is pushed and the new one made current before setup, so a setup that
        // throws still leaves the half-built activity in front.
        if (current != null) back.push(current);
        current = controller.get();
        try {
            // setup drives create, start, post-create and resume; a failure there is printed
            // rather than thrown.
            controller.setup();
        } catch (Throwable e) {
            failure(e);
        }
        settle();
        // Shown before follow so the first screen of an activity that at once starts another is
        // still printed; follow calls launch again, walking each started activity in turn.
        show();
        follow();
    }

    private void follow() {
        if (current == null) return;
        // Each call takes one intent off the queue, so only the first activity started is followed
        // here; intents sent through the application context are checked when the activity sent
        // none.
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component cannot be built as an activity, so it is only printed.
        if (next != null && next.getComponent() != null) launch(next);
        else if (next != null) System.out.println("== intent " + next);
    }

    private static void settle() {
        // Advances the paused main looper's clock by one second, running every task due by then;
        // tasks posted with a longer delay wait for a later step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void failure(Throwable e) {
        Throwable cause = e;
        while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
        System.out.println("   FAILED: " + cause);
        for (StackTraceElement el : cause.getStackTrace()) {
            // Keeps only frames whose class lies outside these prefixes, leaving the app's and
            // this class's frames.
            if (!el.getClassName().startsWith("android.") && !el.getClassName().startsWith("java.")
                    && !el.getClassName().startsWith("org.") && !el.getClassName().startsWith("jdk.")
                    && !el.getClassName().startsWith("sun.") && !el.getClassName().startsWith("com.android.")) {
                System.out.println("   at " + el);
            }
        }
    }

    /** Prints the app's log lines (info and above) written since the last call. */
    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsShown; i < logs.size(); i++) {
            // type holds the log priority, so VERBOSE and DEBUG are skipped while INFO, WARN,
            // ERROR and ASSERT are printed.
            if (logs.get(i).type >= android.util.Log.INFO) System.out.println("-- log " + logs.get(i).tag + ": " + logs.get(i).msg);
        }
        logsShown = logs.size();
    }

    private void show() {
        printLogs();
        if (current == null) return;
        // "(finishing)" marks an activity that called finish but stays current until run pops it
        // after the action.
        System.out.println("-- screen " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        if (current.getWindow() != null) print(current.getWindow().getDecorView(), "   ");
        // ShadowToast reports the latest toast of the whole app, not of this activity.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("-- toast: " + toast);
            lastToast = toast;
        }
        // Only the latest dialog is looked at; an older dialog still showing is not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView(), "   ");
        }
    }

    /**
     * Depth first with the same indent at every level, so the output is flat. A hidden view skips
     * its subtree; a TextView with text prints its text, a leaf with an id prints class and id,
     * and groups print nothing of their own. Example: a visible Button with id play reading
     * "Start" prints "   Button #play: Start".
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + idName(view) + ": " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + idName(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            // Ids with no resource entry, such as generated ones, throw
            // Resources.NotFoundException, a RuntimeException, and print no id.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Answers the activity's last permission request as the user would: all granted, or all denied. */
    private void answerPermissions(boolean grant) {
        // null when the current activity has made no request.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request == null) {
            System.out.println("   no permission was asked for");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The answer goes straight to the activity's callback with the request's own code, one
        // equal result per requested permission.
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void click(String what) {
        List<View> views = new ArrayList<>();
        // Activity views are collected before the showing dialog's, so when both match, the
        // activity's view is clicked.
        collect(current.getWindow().getDecorView(), views);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), views);
        for (View view : views) {
            // idName gives " #name", so stripping the prefix leaves the bare entry name; the text
            // test needs the whole text, e.g. "click:Start" matches a view reading "Start" but not
            // "Start game".
            if (what.equals(idName(view).replace(" #", ""))
                    || view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        System.out.println("   no view shows " + what);
    }

    /**
     * Pre-order: a container comes before its children, and a hidden view drops its whole subtree.
     */
    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Calls the activity's method of that name whose parameters take the arguments, numbers before text. */
    private void call(String spec) throws Exception {
        // Limit 2 keeps later colons in the arguments: "open:a:b" gives method "open" and the
        // single argument "a:b".
        String[] parts = spec.split(":", 2);
        // Limit -1 keeps empty pieces, so "f:x," passes "x" and ""; "f" or "f:" selects methods
        // with no parameters.
        String[] args = parts.length > 1 && !parts[1].isEmpty() ? parts[1].split(",", -1) : new String[0];
        Method best = null;
        Object[] bestValues = null;
        int bestScore = -1;
        // getMethods lists only public methods, inherited ones included.
        for (Method method : current.getClass().getMethods()) {
            if (!method.getName().equals(parts[0]) || method.getParameterCount() != args.length) continue;
            Object[] values = new Object[args.length];
            Class<?>[] types = method.getParameterTypes();
            int score = 0;
            try {
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(args[i], types[i]);
                    // Each parameter that is not String and took its text adds one. Example
                    // "setLevel:3": setLevel(int) scores 1 and setLevel(String) 0, so the int one
                    // wins; with "abc" the int parse fails and the String one is left.
                    if (types[i] != String.class) score++;
                }
            } catch (NumberFormatException e) {
                continue;
            }
            // Strictly greater, so among equal scores the first in getMethods order stays.
            if (score > bestScore) {
                best = method;
                bestValues = values;
                bestScore = score;
            }
        }
        if (best == null) {
            System.out.println("   no method " + parts[0] + " takes " + args.length + " such arguments");
            return;
        }
        // An exception inside the method arrives as InvocationTargetException, which run hands to
        // failure.
        Object result = best.invoke(current, bestValues);
        // Wrapping in an array makes deepToString print array contents and null; the outer
        // brackets are then cut. Example: int[]{1, 2} prints "[1, 2]", a void method prints
        // "null".
        String shown = java.util.Arrays.deepToString(new Object[]{result});
        System.out.println("   returned " + shown.substring(1, shown.length() - 1));
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        // parseBoolean never throws: any text other than "true", in any case, becomes false, so a
        // boolean overload accepts every argument.
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        // Also true for Object and CharSequence parameters, which take the text as is.
        if (type.isAssignableFrom(String.class)) return value;
        // Types with no parse here, such as arrays, use this exception so call skips the overload.
        throw new NumberFormatException("no " + type.getName() + " from text");
    }
}
