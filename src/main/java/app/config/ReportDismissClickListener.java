/*
 * Closes the dialog after bookkeeping: an event is reported whose name and parameter key are
 * chosen by the item's installed state, with the click position as the value, and the link URL is
 * recorded when a download manager is present. Unlike the exit listener, the app keeps running;
 * only the dialog given at construction is dismissed.
 */
package app.config;

import android.app.Dialog;
import android.view.View;

import com.obvara.EventReporter;

import app.download.task.worker.net.DownloadManager2;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ReportDismissClickListener implements View.OnClickListener {
    public final UpdateCheckDialogTask task;
    public final int position;
    public final Dialog dialog;

    public ReportDismissClickListener(UpdateCheckDialogTask task, int position, Dialog dialog) {
        this.task = task;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> map;
        String event;
        if (task.item.isInstalled()) {
            map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 244), this.position);
            event = StringDecoder.decode(new byte[]{}, 167);
        } else {
            map = new HashMap<>();
            map.put(ByteChainDecoder.decodeChain(new byte[]{}, 51), this.position);
            event = ByteChainDecoder.decodeChain(new byte[]{}, 21);
        }
        EventReporter.reportEventMap(event, map);
        // downloadManager may be null; then the link URL is not recorded but the dialog is still
        // dismissed.
        DownloadManager2 downloadHandler = task.updateDialog.downloadManager;
        if (downloadHandler != null) {
            downloadHandler.recordLinkUrl(task.item.getLinkUrl());}
        // Dismissal comes last, after the event has been reported.
        this.dialog.dismiss();}
}
