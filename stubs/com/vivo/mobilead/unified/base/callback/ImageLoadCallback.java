// Stand-in for the ad SDK's image load callback (called by cache2.ResourceCache.loadBitmap): the url and its bitmap, null when not loaded.
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onResult(String url, Bitmap bitmap);
}
