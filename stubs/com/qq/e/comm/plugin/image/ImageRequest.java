// Stand-in for the ad plugin's internal ImageRequest, written from its callers: what a finished image load gives its callback.
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

public class ImageRequest {
    public final Movie movie;
    public final Bitmap bitmap;
    public final boolean skipCache;
    public final File cacheFile;

    private ImageRequest(Builder builder) {
        movie = builder.movie;
        bitmap = builder.bitmap;
        skipCache = builder.skipCache;
        cacheFile = builder.cacheFile;
    }

    public static class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean skipCache;
        private File cacheFile;

        public Builder setMovie(Movie movie) { this.movie = movie; return this; }

        public Builder setBitmap(Bitmap bitmap) { this.bitmap = bitmap; return this; }

        public Builder setSkipCache(boolean skipCache) { this.skipCache = skipCache; return this; }

        public Builder setCacheFile(File cacheFile) { this.cacheFile = cacheFile; return this; }

        public ImageRequest build() { return new ImageRequest(this); }
    }
}
