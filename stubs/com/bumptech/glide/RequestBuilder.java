// Stand-in for Glide's RequestBuilder (an AAR, not on a Maven class path): submit() reads the url on a thread of
// its own and decodes the bitmap; the future's value is null when the data is no image.
package com.bumptech.glide;

import android.graphics.BitmapFactory;

import com.bumptech.glide.request.FutureTarget;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class RequestBuilder<TranscodeType> {
    private String url;

    public RequestBuilder<TranscodeType> load(String url) {
        this.url = url;
        return this;
    }

    public FutureTarget<TranscodeType> submit() {
        final String source = url;
        Target<TranscodeType> target = new Target<>(new Callable<TranscodeType>() {
            @SuppressWarnings("unchecked")
            @Override
            public TranscodeType call() throws Exception {
                try (InputStream in = new URL(source).openStream()) {
                    return (TranscodeType) BitmapFactory.decodeStream(in);
                }
            }
        });
        new Thread(target).start();
        return target;
    }

    private static class Target<R> extends FutureTask<R> implements FutureTarget<R> {
        Target(Callable<R> callable) {
            super(callable);
        }
    }
}
