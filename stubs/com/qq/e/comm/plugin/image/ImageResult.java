// Stand-in for the ad plugin's internal ImageResult, written from its callers: a decoded image (bitmap or GIF movie).
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

public class ImageResult {
    private Bitmap bitmap;
    private Movie movie;

    public ImageResult() {
    }

    public ImageResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageResult(Movie movie) {
        this.movie = movie;
    }

    public boolean isMovie() { return movie != null; }

    public Movie getMovie() { return movie; }

    public Bitmap getBitmap() { return bitmap; }
}
