// Stand-in for the ad SDK's cached-image load task (called by cache2.ResourceCache.loadBitmap): reads the scaled bitmap from the cache and hands it to the callback.
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.callback.ImageLoadCallback;

public class PreloadTask implements Runnable {
    private final String url;
    private final int sampleSize;
    private final ImageLoadCallback callback;

    public PreloadTask(String url, int sampleSize, ImageLoadCallback callback) {
        this.url = url;
        this.sampleSize = sampleSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(url, ResourceCache.getInstance().getScaledBitmap(url, sampleSize));
        }
    }
}
