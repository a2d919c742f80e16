// Stand-in for the ad plugin's internal ImageLoader, written from its callers: runs an ImageLoadTask for a URL and a view.
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import com.qq.e.comm.plugin.util.ThreadRunner;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        ThreadRunner.execute(new ImageLoadTask(url, imageView, null, false, null));
    }
}
