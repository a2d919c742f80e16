/*
 * Entry point for prefetching resources by URL. A lazily created singleton owns a HandlerThread
 * and a Handler on its looper, which LoadTask posts to. A static map from URL to PrefetchTask lets
 * concurrent loads of the same URL find each other. load rejects empty URLs and hands each other
 * request to a LoadTask on ThreadHelper's cached executor.
 */
package com.vivo.mobilead.util.prefetch.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.util.prefetch.task.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.battery.strings.StringDecoder;

public class ResourceLoader {

    private static volatile ResourceLoader instance;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Static, so it is shared by every LoadTask. getEntries exposes it raw-typed, so callers cast
     * the values.
     */
    private static ConcurrentHashMap<String, PrefetchTask> entries = new ConcurrentHashMap<>();

    private ResourceLoader(){
        // The thread must be started before the Handler is built, because getLooper returns null
        // for a thread that was never started.
        thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 0));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap getEntries() {
        return entries;
    }

    public static ResourceLoader getInstance(){
        if(instance == null){
            synchronized (ResourceLoader.class) {
                if(instance == null){
                    instance = new ResourceLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url) {
        this.load(url, null);
    }

    public void load(final String url, final LoadCallback callback) {
        // A null or empty URL never starts a task. The error with code 40219 is delivered on the
        // background executor, and only when a callback was given.
        if (TextUtils.isEmpty(url)) {
            BackgroundExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(StringDecoder.decode(new byte[]{}, 141), 40219));
                    }
                }
            });
            return;
        }
        LoadTask loadTask = new LoadTask(this, url, callback);
        ThreadHelper.executeCached(loadTask);
    }

    public static Handler getHandler(ResourceLoader loader) {
        return loader.handler;
    }

}
