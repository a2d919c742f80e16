/*
 * Runs on the activity's UI thread, because UpdateDialog.show posts it with runOnUiThread. It
 * builds the dialog, stores it on the shared UpdateDialog and posts the dialog's showing 1000 ms
 * later. The force flag decides which click listeners the two buttons get; each listener receives
 * this task and the showing count.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yh.jhds.vivo.R;

import app.asset.cache.MainThread;

/**
 * Builds the update dialog for one update on the activity and has it shown a moment later
 * ({@link DelayedActionRunnable}). A forced update keeps the dialog up while the update is got and its other
 * button closes the game; otherwise the dialog closes on either button.
 */
public class UpdateCheckDialogTask implements Runnable {
    public static final long SHOW_DELAY = 1000;

    public final UpdateDialog updateDialog;
    public final Activity context;
    public final UpdateItem item;
    public final boolean force;
    /**
     * The showing count that UpdateDialog.show had when this task was made: the second show call
     * gives 2.
     */
    public final int position;
    public TextView titleView;

    public UpdateCheckDialogTask(UpdateDialog updateDialog, Activity context, UpdateItem item, boolean force, int position) {
        this.updateDialog = updateDialog;
        this.context = context;
        this.item = item;
        this.force = force;
        this.position = position;
    }

    @Override
    public void run() {
        // When the activity is finishing, nothing is built and the UpdateDialog keeps its previous
        // dialog.
        if (context.isFinishing()) return;
        View layout = context.getLayoutInflater().inflate(R.layout.update_dialog, null);
        titleView = layout.findViewById(R.id.update_title);
        TextView contentView = layout.findViewById(R.id.update_content);
        ProgressBar progressBar = layout.findViewById(R.id.update_progress);
        TextView progressText = layout.findViewById(R.id.update_progress_text);
        Button confirmButton = layout.findViewById(R.id.update_confirm);
        Button cancelButton = layout.findViewById(R.id.update_cancel);
        contentView.setText(item.getContent());

        Dialog dialog = new Dialog(context, R.style.NoticeDialog);
        // Neither the back key nor a touch outside closes the dialog, so it goes away only through
        // what the button listeners do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (force) {
            confirmButton.setOnClickListener(new ActionClickListener(this, titleView, progressText, progressBar, position));
            cancelButton.setText(R.string.update_exit);
            cancelButton.setOnClickListener(new ExitClickListener(this, position));
        } else {
            confirmButton.setOnClickListener(new DismissActionClickListener(this, dialog, progressText, progressBar, position));
            cancelButton.setOnClickListener(new ReportDismissClickListener(this, position, dialog));
        }
        dialog.setContentView(layout);
        // Stored before the delayed show is posted, because UpdateDialog.showDelayed shows this
        // field rather than a dialog passed to it.
        updateDialog.dialog = dialog;
        MainThread.postDelayed(new DelayedActionRunnable(this), SHOW_DELAY);
    }
}
