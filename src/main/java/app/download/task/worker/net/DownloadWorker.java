/*
 * Runs on a WorkManager background thread with the input data that DownloadManager2.enqueue built,
 * reading the same keys. The link is fetched with a new OkHttp client and streamed into the file,
 * while TaskInfo events go over EventBus to DownloadManager2.onMessageEvent and, for ad requests,
 * the notifier shows the percent.
 */
package app.download.task.worker.net;

import android.app.DownloadManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import ad.splash.DownloadCoordinator;

/**
 * Downloads the link the manager put in the input data into the file it names. Posts a TaskInfo with the request id
 * as its timestamp: STATUS_RUNNING with the percent as count, then STATUS_SUCCESSFUL with the file's path as name,
 * or STATUS_FAILED with the reason as name (android.app.DownloadManager's status codes, as priority).
 */
public class DownloadWorker extends Worker {

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String url = data.getString(ByteChainDecoder.decodeChain(new byte[]{}, 165));
        File file = new File(data.getString(ByteChainDecoder.decodeChain(new byte[]{}, 130)));
        // Defaults to 0 when the key is missing.
        long requestId = data.getLong(StringDecoder.decode(new byte[]{}, 27), 0L);
        // The request's ad flag doubles as the switch for the progress notification.
        boolean notify = data.getBoolean(StringDecoder.decode(new byte[]{}, 192), false);
        String title = data.getString(StringDecoder.decode(new byte[]{}, 143));
        DownloadCoordinator.DownloadNotifier notifier = DownloadCoordinator.DownloadNotifier.getInstance(getApplicationContext());
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status is turned into an IOException so it takes the same failure path:
            // the partial file is deleted, the notification cancelled and STATUS_FAILED posted.
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + url);
            }
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length, and progress then stays 0.
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0L;
                int shown = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Set when the work is cancelled by tag; the partial file is removed and no
                    // TaskInfo is posted, so listeners get no event for the stop.
                    if (isStopped()) {
                        out.close();
                        file.delete();
                        return Result.failure();
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // With 2,000,000 bytes in total and 500,000 read, progress is 500000 * 100 /
                    // 2000000 = 25; the long product avoids int overflow on large files.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the percent changes and stays below 100, so at most 100
                    // running events go out per download; completion is reported by
                    // STATUS_SUCCESSFUL instead.
                    if (progress != shown && progress < 100) {
                        shown = progress;
                        EventBus.getDefault().post(new TaskInfo(requestId, DownloadManager.STATUS_RUNNING, progress, done));
                        if (notify) {
                            notifier.show(url, title, progress);
                        }
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
            if (notify) {
                notifier.cancel(url);
            }
            EventBus.getDefault().post(new TaskInfo(requestId, DownloadManager.STATUS_FAILED, e.toString()));
            return Result.failure();
        }
        // Success shows 100 percent in the notification before the final event is posted.
        if (notify) {
            notifier.show(url, title, 100);
        }
        EventBus.getDefault().post(new TaskInfo(requestId, DownloadManager.STATUS_SUCCESSFUL, file.getPath()));
        return Result.success();
    }
}
