// Stand-in for Glide's RequestManager (an AAR, not on a Maven class path): starts a bitmap request.
package com.bumptech.glide;

import android.graphics.Bitmap;

public class RequestManager {
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>();
    }
}
