/*
 * Loads an image from a URL into an ImageView, trying a small in-memory bitmap cache first, then a
 * file cache on disk, then a download. run first waits briefly on any download of the same URL
 * already in progress, then checks the memory cache, then decodes the cached file. If the file is
 * absent or cannot be decoded, it downloads under a per-URL monitor shared through loadingLocks
 * and decodes again. Results and errors are posted through ThreadRunner. The view is updated only
 * while its tag still holds this URL, and the callback is then told.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.view.MovieImageView;
import com.qq.e.comm.plugin.net.NetworkException;
import com.qq.e.comm.plugin.net.RequestConfig;
import com.qq.e.comm.plugin.net.download.FileDownloader;
import com.qq.e.comm.plugin.util.X;
import com.qq.e.comm.plugin.util.ImageUtils;
import com.qq.e.comm.plugin.util.ThreadRunner;
import com.qq.e.comm.util.FileUtil;
import com.yh.jhds.vivo.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Shared by every download: HTTP caching is off, and both the connect and read timeouts are 10
     * seconds.
     */
    private static final RequestConfig requestConfig = new RequestConfig.Builder()
            .setUseCache(false)
            .setConnectTimeout(10000)
            .setReadTimeout(10000).build();
    /**
     * Holds at most five entries keyed by URL plus target size. Soft references let the runtime
     * reclaim bitmaps under memory pressure, so a hit can still yield null.
     */
    private static final LruCache<String, SoftReference<Bitmap>> memoryCache = new LruCache<String, SoftReference<Bitmap>>(5);
    /**
     * Maps a URL to the monitor of the task currently downloading it. waitForLock and run use it
     * so concurrent tasks for one URL wait on each other.
     */
    private static final ConcurrentHashMap<String, Object> loadingLocks = new ConcurrentHashMap<String, Object>();
    private final ImageCallback callback;
    private final WeakReference<ImageView> viewRef;
    private final boolean noCache;
    private final String url;
    private final File cacheFile;

    /**
     * The placeholder is shown and the view tagged with the URL at construction time, before run
     * does any work.
     */
    public ImageLoadTask(String url, ImageView imageView, ImageCallback callback, boolean noCache, Bitmap placeholder) {
        this.url = url;
        showBitmap(imageView, placeholder);
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.callback = callback;
        // The file name comes from the URL, so every task for the same URL shares one file in the
        // X.d() directory.
        this.cacheFile = new File(X.d(), FileUtil.getFileName(url));
        this.noCache = noCache;
    }

    @Override
    public void run() {
        // Letting an in-flight download finish first often lets this task be served from the
        // memory cache or from the file that download wrote.
        waitForLock();
        if (!noCache) {
            Bitmap cached = getCachedBitmap();
            if (cached != null) {
                notifyResult(new ImageResult(cached), true);
                return;
            }
        }
        // tryDecode(true) deletes a file it cannot decode and returns false, so an unreadable
        // cache file falls through to a fresh download.
        if (!cacheFile.exists() || !tryDecode(true)) {
            Object created = new Object();
            // putIfAbsent makes exactly one monitor per URL win. A task arriving at the same
            // moment locks that same object, waits for the first download, then downloads again
            // itself.
            Object existing = loadingLocks.putIfAbsent(url, created);
            Object lock = existing != null ? existing : created;
            synchronized (lock) {
                try {
                    download();
                    tryDecode(false);
                } catch (NetworkException e) {
                    notifyError(e.getErrorCode(), e);
                } finally {
                    // The entry is removed before notifyAll so later tasks stop waiting on it.
                    // This runs even when download throws.
                    loadingLocks.remove(url);
                    lock.notifyAll();
                }
            }
        }
    }

    /**
     * Returns false only when checkFormat is true and decoding yields null. Every other path has
     * already posted a result or an error and returns true. With noCache, an empty ImageResult is
     * posted without reading the file.
     */
    private boolean tryDecode(boolean checkFormat) {
        if (noCache) {
            notifyResult(new ImageResult(), checkFormat);
        } else {
            try {
                ImageResult imageResult = decode();
                if (imageResult != null) {
                    notifyResult(imageResult, checkFormat);
                } else if (checkFormat) {
                    // Deleting the file makes the next attempt download it again rather than retry
                    // the same file.
                    cacheFile.delete();
                    return false;
                } else {
                    notifyError(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError oom) {
                // Code 101 marks running out of memory; 102 marks any other decode failure.
                notifyError(101, new Exception(oom));
            } catch (Exception e) {
                notifyError(102, new Exception("DecodeFailed"));
            }
        }
        return true;
    }

    // Waits briefly while another task is downloading the same URL.
    private void waitForLock() {
        Object lock = loadingLocks.get(url);
        if (lock != null) {
            synchronized (lock) {
                // Re-reading inside the monitor checks that the entry was not removed and notified
                // between the get and the lock. Without it, the task could wait the full 5 seconds
                // for a notify that has already happened.
                Object current = loadingLocks.get(url);
                if (current == lock) {
                    try {
                        current.wait(5000);
                    } catch (InterruptedException ignore) {
                    }
                }
            }
        }
    }

    /**
     * A reclaimed or recycled bitmap counts as a miss, and its entry is dropped.
     */
    private Bitmap getCachedBitmap() {
        String cacheKey = cacheKey();
        SoftReference<Bitmap> bitmapRef = memoryCache.get(cacheKey);
        Bitmap bitmap = null;
        if (bitmapRef != null) {
            bitmap = bitmapRef.get();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else {
            memoryCache.remove(cacheKey);
            return null;
        }
    }

    /**
     * The size is part of the key because bitmaps are decoded for the view's size. For example,
     * url "img" with a computed 200 by 100 size gives "img_200_100".
     */
    private String cacheKey() {
        ImageUtils.ImageSize size = ImageUtils.computeImageSize(viewRef.get(), 0, 0);
        return url + "_" + size.getWidth() + "_" + size.getHeight();
    }

    private ImageResult decode() throws OutOfMemoryError {
        // Movie decoding is tried first so animated images can reach a MovieImageView. Only
        // bitmaps are put in the memory cache.
        Movie movie = ImageUtils.decodeMovie(cacheFile);
        if (movie != null) {
            return new ImageResult(movie);
        }
        Bitmap bitmap = ImageUtils.decodeFile(cacheFile, viewRef.get());
        if (bitmap != null) {
            memoryCache.put(cacheKey(), new SoftReference<Bitmap>(bitmap));
            return new ImageResult(bitmap);
        }
        return null;
    }

    private void download() throws NetworkException {
        FileDownloader downloader = new FileDownloader(url, cacheFile, 1, requestConfig);
        // An attempt event is reported before the result is checked. On failure, a second event
        // carries the downloader's error code and the URL.
        ReportDispatcher.report(1402201, null);
        if (!downloader.isSuccess()) {
            ReportParams params = new ReportParams();
            params.put("", url);
            ReportDispatcher.reportWithParams(1402202, null, downloader.getErrorCode(), params);
            // Rethrown as NetworkException so run's catch forwards the downloader's error code to
            // the callback.
            throw new NetworkException(downloader.getErrorCode(), downloader.getErrorMessage());
        }
    }

    private void notifyError(final int errorCode, final Exception exception) {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(url, errorCode, exception);
                }
            }
        });
    }

    /**
     * fromCache arrives as setSkipCache on the request passed to onLoaded.
     */
    private void notifyResult(final ImageResult result, final boolean fromCache) {
        ThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final ImageView imageView = viewRef.get();
                showResult(imageView, result);
                if (callback != null) {
                    ImageRequest request = new ImageRequest.Builder()
                            .setMovie(result.getMovie())
                            .setBitmap(result.getBitmap())
                            .setSkipCache(fromCache)
                            .setCacheFile(cacheFile)
                            .build();
                    callback.onLoaded(url, imageView, request);
                }
            }
        });
    }

    /**
     * FIT_XY is applied to every result. A movie is shown only by a MovieImageView. A bitmap is
     * set only if the tag still equals this URL, since the view may have been given another URL
     * after this task started.
     */
    private void showResult(ImageView imageView, ImageResult result) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (result.isMovie() && imageView instanceof MovieImageView) {
                ((MovieImageView) imageView).setMovie(result.getMovie());
            } else {
                if (result.getBitmap() != null) {
                    Object tag = imageView.getTag(R.string.nub);
                    if (tag != null && tag.equals(url)) {
                        imageView.setImageBitmap(result.getBitmap());
                    }
                }
            }
        }
    }

    /**
     * When the view already carries this URL's tag, its current image is left alone. Otherwise the
     * placeholder is shown and the view is claimed for this URL.
     */
    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView != null) {
            Object tag = imageView.getTag(R.string.nub);
            if (tag == null || !tag.equals(url)) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.string.nub, url);
            }
        }
    }
}
