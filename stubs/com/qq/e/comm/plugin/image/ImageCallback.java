// Stand-in for the ad plugin's internal ImageCallback, written from its callers: the outcome of an image load.
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

public interface ImageCallback {
    void onLoaded(String url, ImageView imageView, ImageRequest request);

    void onError(String url, int errorCode, Exception exception);
}
