// Stand-in for the ad SDK's internals (outside code, not served): hands a material found in the cache to the load task's callback.
package com.vivo.mobilead.util.prefetch.task;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class NotifyRunnable extends SafeRunnable {
    private final LoadTask task;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public NotifyRunnable(LoadTask task, byte[] bytes, File file, Bitmap bitmap) {
        this.task = task;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (task.callback == null) {
            return;
        }
        if (bitmap != null) {
            task.callback.onBitmapLoaded(task.url, bitmap);
        } else {
            task.callback.onFileLoaded(task.url, bytes, file);
        }
    }
}
