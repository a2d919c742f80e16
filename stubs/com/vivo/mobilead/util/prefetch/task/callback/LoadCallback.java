// Stand-in for the ad SDK's internals (outside code, not served): the callback of a material load (util.prefetch.task.*): the bitmap or file loaded, or the error.
package com.vivo.mobilead.util.prefetch.task.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface LoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onFailed(VivoAdError error);

    void onError(VivoAdError error);
}
