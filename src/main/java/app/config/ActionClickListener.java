/*
 * Reacts to a tap on the update dialog's action view by reading the item held by the shared
 * UpdateCheckDialogTask and branching on its action code. The title, text and progress views and
 * the position are never touched here; they are only forwarded to updateDialog.handleAction
 * together with a preference value keyed by the item's link URL. Action codes other than 0, 1 and
 * 2 make the click do nothing.
 */
package app.config;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.asset.cache.LogHelper;
import app.asset.cache.PrefsStore;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ActionClickListener implements View.OnClickListener {
    public final UpdateCheckDialogTask task;
    public final TextView titleView;
    public final TextView context;
    public final ProgressBar item;
    public final int position;

    public ActionClickListener(UpdateCheckDialogTask task, TextView titleView, TextView context, ProgressBar item, int position) {
        this.task = task;
        this.titleView = titleView;
        this.context = context;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String action = task.item.getLinkUrl();
        // Read before branching so every fallback call gets the same value; an empty string is
        // used when no entry exists for this link URL.
        String islinkForeground = PrefsStore.getString(ByteChainDecoder.decodeChain(new byte[]{}, 24), action, "");
        // Action 1 tries the store link, action 2 the link URL; action 0 or a failed attempt is handled by the dialog.
        if (task.item.getAction() == 0 || task.item.getAction() == 1) {
            if (task.item.getAction() == 1) {
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 57), ByteChainDecoder.decodeChain(new byte[]{}, 106));
                String packageName = task.context.getPackageName();
                // DeviceInfo is given the activity context before launchStoreLink runs.
                DeviceInfo.initialize(task.context);
                // The store link targets the running app's own package name; a false result sends
                // the click to the dialog's own handling.
                boolean laughlinksuccess = DeviceInfo.launchStoreLink(packageName);
                if (!laughlinksuccess) {
                    task.updateDialog.handleAction(task.context, islinkForeground, task.item, titleView, context, item, position);
                }
            } else {task.updateDialog.handleAction(task.context, islinkForeground, task.item, titleView, context,
                        item, position);
            }
        } else if (task.item.getAction() == 2) {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 103), ByteChainDecoder.decodeChain(new byte[]{}, 164));
            // Unlike action 1, no initialize call comes before openUri on this path.
            boolean openlinksuccess = DeviceInfo.openUri(task.item.getLinkUrl());
            if (!openlinksuccess) {task.updateDialog.handleAction(task.context, islinkForeground, task.item, titleView, context,
                        item, position);
            }
        }
    }
}
