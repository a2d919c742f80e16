/*
 * Runs one resource fetch for a URL. It first tries ResourceCache; otherwise it joins or starts a
 * PrefetchTask kept in ResourceLoader's shared entries map. It then waits up to ten seconds for
 * that task's AdResponse and reports a bitmap, file data or an error through the task. Follow-up
 * work is posted to the loader's handler thread, so it stays ordered with other posts there.
 */
package com.vivo.mobilead.util.prefetch.task;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.prefetch.task.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.battery.strings.StringDecoder;

public class LoadTask extends SafeRunnable
{
    /**
     * Used only to reach the loader's handler thread.
     */
    public final ResourceLoader loader;
    public final String url;
    /**
     * Null when the load was started without a listener.
     */
    public final LoadCallback callback;

    public LoadTask(ResourceLoader loader, String url, LoadCallback callback)
    {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }


    @Override
    public void safelyRun()
    {
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        // URLs with this suffix are read from the cache as a file on API 28 and above and as raw
        // bytes below; any other URL is looked up as a bitmap.
        if (url.endsWith(StringDecoder.decode(new byte[]{}, 151))) {
            if (Build.VERSION.SDK_INT >= 28) {
                file = ResourceCache.getInstance().getFile(url);
            } else {
                bytes = ResourceCache.getInstance().getBytes(url);
            }
        } else {
            bitmap = ResourceCache.getInstance().getBitmap(url);
        }
        // A cache hit is delivered through NotifyRunnable on the background executor, and no fetch
        // task is created.
        if (bitmap != null || bytes != null || file != null) {
            BackgroundExecutor.getInstance().execute(new NotifyRunnable(this, bytes, file, bitmap));
            return;
        }
        else {
            PrefetchTask task = (PrefetchTask) ResourceLoader.getEntries().get(url);
            // An already running task only gets a follow-up notification when there is a callback to serve
            if (task != null && callback != null) {
                ResourceLoader.getHandler(loader).post(new CallbackRunnable(this));
            }
            else {
                // Reached for a new URL, and also when an entry exists but callback is null; in
                // that case the new task replaces the map entry.
                task = new PrefetchTask.TaskBuilder(url)
                        .withListener(this.callback)
                        .build();
                ResourceLoader.getEntries().put(url, task);
                AdResponse response;
                Future future = ThreadHelper.submit(task);
                try {
                    // Blocks this worker for up to 10000 ms. A timeout, an interruption, a task
                    // failure or a null response all end in the catch block.
                    response = (AdResponse) future.get(10000, TimeUnit.MILLISECONDS);
                    if (response.error == null) {
                        // The suffix decides whether the response is passed on as a bitmap or as
                        // bytes plus file.
                        if (!url.endsWith(StringDecoder.decode(new byte[]{}, 129))) {
                            task.notifyBitmap(response.bitmap);
                        } else {
                            task.notifyFileLoaded(response.bytes, response.file);
                        }
                    } else {
                        task.notifyError(response.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.notifyError(new VivoAdError(StringDecoder.decode(new byte[]{}, 131), 402110));
                    }
                } finally {
                    // Posted whether the fetch succeeded or failed, so it follows every task
                    // started here.
                    ResourceLoader.getHandler(loader).post(new CleanupRunnable(this));
                }
            }
        }
    }


}
