// Stand-in for the ad SDK's internals (outside code, not served): the download callbacks of a material load (called by
// unified.base.view.widget.AdWidgetItemView through prefetch.task.ResourceLoader): the loaded bytes or file, a
// loaded bitmap as PNG bytes, or the failure.
package com.vivo.mobilead.util.prefetch.task;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.prefetch.task.callback.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ResourceCallbacks {

    public abstract static class DownloadListener implements LoadCallback {
        public abstract void onDownloaded(String url, byte[] data, File file);

        @Override
        public abstract void onFailed(VivoAdError error);

        @Override
        public void onFileLoaded(String url, byte[] bytes, File file) {
            onDownloaded(url, bytes, file);
        }

        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            if (bitmap == null) {
                onDownloaded(url, null, null);
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            onDownloaded(url, out.toByteArray(), null);
        }

        @Override
        public void onError(VivoAdError error) {
            onFailed(error);
        }
    }
}
