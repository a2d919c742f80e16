package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.jhds.vivo.R;

import app.asset.cache.LogHelper;
import app.download.task.worker.net.DownloadManager2;

/**
 * The update dialog of an activity: {@link #show} offers an update; its buttons go to the app store, open the
 * update's link or download the update in the app, close the dialog or close the game.
 */
public class UpdateDialog {
    public static final String TAG = "UpdateDialog";

    public final Activity activity;
    public DownloadManager2 downloadManager;
    public Dialog dialog;
    public int shows;

    public UpdateDialog(Activity activity) {
        this.activity = activity;
        downloadManager = DownloadManager2.getInstance(activity);
    }

    /** Offers the update on the activity; a forced update can only be taken or the game closed. */
    public void show(UpdateItem item, boolean force) {
        shows++;
        activity.runOnUiThread(new UpdateCheckDialogTask(this, activity, item, force, shows));
    }

    /** Shows the dialog built for the item, with the item's title, unless the activity has gone meanwhile. */
    public static void showDelayed(UpdateDialog updateDialog, Activity context, UpdateItem item, TextView titleView) {
        if (context.isFinishing()) return;
        titleView.setText(item.getTitle());
        updateDialog.dialog.show();
    }

    /**
     * Downloads the update in the app while the dialog stays up: the title and the progress views say so.
     * {@code recorded} is what the settings keep for the update's link; {@code position} counts the dialog's showings.
     */
    public void handleAction(Activity context, String recorded, UpdateItem item, TextView titleView, TextView progressText,
                             ProgressBar progressBar, int position) {
        titleView.setText(R.string.update_downloading);
        handleDialogAction(context, recorded, item, progressText, progressBar, position);
    }

    /** Downloads the update in the app; with the dialog closed, a toast says so. */
    public void handleDialogAction(Activity context, String recorded, UpdateItem item, TextView progressText,
                                   ProgressBar progressBar, int position) {
        LogHelper.debugInfo(TAG, "download " + item.getLinkUrl() + " (showing " + position + ", kept: " + recorded + ")");
        downloadManager.enqueue(new DownloadManager2.DownloadRequest(item.getLinkUrl()));
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(R.string.update_downloading);
        if (dialog == null || !dialog.isShowing()) {
            Toast.makeText(context, R.string.update_downloading, Toast.LENGTH_SHORT).show();
        }
    }
}
