/*
 * Routes a tap on the dialog's button by the item's action code, but first dismisses the dialog it
 * was given, and falls back to updateDialog.handleDialogAction, which takes no title view. The
 * preference lookup keyed by the item's link URL happens after the dismissal, and its result is
 * passed on every fallback path. Action codes other than 0, 1 and 2 only close the dialog.
 */
package app.config;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.asset.cache.LogHelper;
import app.asset.cache.PrefsStore;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class DismissActionClickListener implements View.OnClickListener {
    public final UpdateCheckDialogTask task;
    public final Dialog dialog;
    public final TextView context;
    public final ProgressBar item;
    public final int position;

    public DismissActionClickListener(UpdateCheckDialogTask task, Dialog dialog, TextView context, ProgressBar item, int position) {
        this.task = task;
        this.dialog = dialog;
        this.context = context;
        this.item = item;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Dismissed before any link is tried, so a failed launch that falls back to
        // handleDialogAction runs with this dialog already closed.
        dialog.dismiss();
        String action = task.item.getLinkUrl();
        String islinkForeground = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 231), action, "");
        // Action 1 tries the store link, action 2 the link URL; action 0 or a failed attempt is handled by the dialog.
        if (task.item.getAction() == 0 || task.item.getAction() == 1) {
            if (task.item.getAction() == 1) {
                LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 148), ByteChainDecoder.decodeChain(new byte[]{}, 233));
                DeviceInfo.initialize(task.context);
                // The store link targets the running app's own package; false means it was not
                // opened and the dialog handles the action instead.
                boolean laughlinksuccess = DeviceInfo.launchStoreLink(task.context.getPackageName());
                if (!laughlinksuccess) {
                    task.updateDialog.handleDialogAction(task.context, islinkForeground, task.item, context, item, position);
                }
            } else {task.updateDialog.handleDialogAction(task.context, islinkForeground, task.item, context, item, position);
            }
        } else if (task.item.getAction() == 2) {
            LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 171));
            boolean openlinksuccess = DeviceInfo.openUri(task.item.getLinkUrl());
            // A false result means the URI could not be opened, so the dialog takes over with the
            // same arguments as the action 0 path.
            if (!openlinksuccess) {
                task.updateDialog.handleDialogAction(task.context, islinkForeground, task.item, context, item,
                        position);
            }
        }
    }
}
