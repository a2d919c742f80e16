// Stand-in for the ad SDK's internals (outside code, not served): the bitmap callbacks of a material load (called by util.AdViewHelper through prefetch.task.ResourceLoader); a loaded file is decoded to a bitmap, a failure goes to onError.
package com.vivo.mobilead.util.prefetch.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public class ResourceCallback {

    public interface LoadCallback extends com.vivo.mobilead.util.prefetch.task.callback.LoadCallback {
    }

    public abstract static class SimpleLoadCallback implements LoadCallback {
        public abstract void onLoaded(String url, Bitmap bitmap);

        @Override
        public abstract void onError(VivoAdError error);

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            onLoaded(url, bitmap);
        }

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            Bitmap bitmap = null;
            if (bytes != null && bytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } else if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            onLoaded(url, bitmap);
        }

        @Override
        public void onFailed(VivoAdError error) {
            onError(error);
        }
    }
}
