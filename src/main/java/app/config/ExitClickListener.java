/*
 * Exits the app from the update dialog: reports an event whose name and key depend on whether the
 * item is installed, with the click position as value, records the link URL if a download manager
 * exists, then finishes the activity and ends the process.
 */
package app.config;

import android.view.View;

import com.obvara.EventReporter;

import app.download.task.worker.net.DownloadManager2;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements View.OnClickListener {
    public final UpdateCheckDialogTask task;
    public final int position;

    public ExitClickListener(UpdateCheckDialogTask task, int position) {
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Map<String, Object> map;
        String event;
        if (task.item.isInstalled()) {map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 14), this.position);
            event = StringDecoder.decode(new byte[]{}, 85);}
        else {map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 49), this.position);
            event = ByteChainDecoder.decodeChain(new byte[]{}, 223);}

        EventReporter.reportEventMap(event, map);
        DownloadManager2 downloadHandler = task.updateDialog.downloadManager;
        // With no download manager the link URL is simply not recorded; the exit still proceeds.
        if (downloadHandler != null) {downloadHandler.recordLinkUrl(task.item.getLinkUrl());}
        task.context.finish();
        // Reporting and recording are placed before this call because nothing after System.exit
        // runs.
        System.exit(0);}
}
