/*
 * Downloads images with OkHttp, stores the downloaded or recompressed bytes as files in an
 * app-private directory, and records each URL's file path in an LRU map so later requests decode
 * straight from disk. loadImageInternal first checks that map, then joins a download already
 * running for the same URL, and otherwise starts one whose callback either saves the raw bytes or
 * downsamples and recompresses them. Listeners waiting on a URL are grouped in pendingRequests,
 * which the download path and both notify methods share. notifyBitmapLoaded and notifyLoadError
 * post to the main thread, hand every waiting listener its result, then drop the URL's entry.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.asset.cache.HashUtil;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.net.task.AbstractTask;
import app.net.task.TaskExecutor;
import app.singleton.SingletonFactory;
import app.battery.strings.StringDecoder;

import static app.battery.strings.ByteChainDecoder.decodeChain;

/**
 * Loads images over HTTP, stores them as files in a private directory and notifies the waiting listeners.
 */
public class ImageLoader extends SingletonFactory {
    
    /**
     * LruCache's default sizeOf counts each entry as 1, so this caps the map at 500 URL-to-path
     * entries, evicting the least recently used first.
     */
    private static final int MEMORY_CACHE_SIZE = 500;
    /**
     * Byte budget for a stored image: 80 KiB, that is 81920 bytes; larger downloads are
     * recompressed, and the JPEG quality loop in compressBitmap stops once output drops below it.
     */
    private static final int MAX_THUMBNAIL_SIZE = 80 * 1024;
    /**
     * Pixel budget passed as maxNumOfPixels when picking a sample size: 262144 pixels, for example
     * a 512x512 image.
     */
    private static final int MAX_DECODE_SIZE = 256 * 1024;
    
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * Maps an original URL to the absolute path of its cache file; only saveToDisk adds entries.
     * Evicting an entry leaves its file on disk.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(MEMORY_CACHE_SIZE);
    /**
     * A key's presence means a download for that URL is in flight; both notify methods do nothing
     * for a URL that is not a key here.
     */
    public ConcurrentHashMap<String, Set<LoadListener>> pendingRequests = new ConcurrentHashMap<>();

    @Deprecated
    public ImageLoader() {
        // The created cache is not kept.
        new LruCache<>(MEMORY_CACHE_SIZE);
    }

    /**
     * Callbacks for listeners queued in pendingRequests are posted to the main handler;
     * loadFromMemory posts onBitmapLoaded but calls onError directly.
     */
    public interface LoadListener {
        void onError(String originalUrl, String errorMsg);
        void onBitmapLoaded(String originalUrl, Bitmap bitmap);
    }


    public static ImageLoader getLoader() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }


    public void loadImage(final Context context, final String originalUrl, final LoadListener listener) {
        loadImageWithFlag(context, originalUrl, 2, listener);
    }


    public void loadImageWithFlag(final Context context, final String originalUrl, final int flag, final LoadListener listener) {
        loadImageInternal(context, originalUrl, listener);
    }


    /**
     * Three outcomes: a valid cache entry is served from disk, a URL already downloading gains
     * another listener, and anything else starts a new request.
     */
    public void loadImageInternal(final Context context, final String originalUrl, final LoadListener listener) {
        // isCached needs both a map entry and a file that decodes, so a path whose file was
        // deleted falls through to a fresh download.
        if (isCached(originalUrl)) {
            LogHelper.printInfo(
                decodeChain(new byte[]{}, 190),
                StringDecoder.decode(new byte[]{}, 92) + originalUrl
            );
            // The cached path serves this listener alone and never touches pendingRequests.
            loadFromMemory(originalUrl, listener);
            return;
        }
        // Another download for this URL is running, so the listener joins its set and one response
        // serves all of them.
        if (pendingRequests.containsKey(originalUrl)) {
            LogHelper.printInfo(
                decodeChain(new byte[]{}, 186),
                StringDecoder.decode(new byte[]{}, 246) + originalUrl
            );
            Set<LoadListener> listeners = pendingRequests.get(originalUrl);
            if (listeners == null) {
                listeners = new HashSet<>();
            }
            listeners.add(listener);
            return;
        }

        try {
            String actualUrl = originalUrl;
            // lastIndexOf gives -1 when the separator is absent, so the +1 > 0 test means it was
            // found; only the text after it is a candidate for encoding.
            int fileNameLastBackSlash = originalUrl.lastIndexOf(decodeChain(new byte[]{}, 63));
            if (fileNameLastBackSlash + 1 > 0) {
                String fileName = originalUrl.substring(fileNameLastBackSlash + 1);
                if (isValidUrl(fileName)) {
                    String urlEncodeFileName = URLEncoder.encode(
                        fileName, 
                        StringDecoder.decode(new byte[]{}, 220)
                    );
                    // Only the last segment is percent-encoded; the prefix keeps its separator,
                    // and the unencoded originalUrl stays the key for the cache and pending map.
                    actualUrl = originalUrl.substring(0, fileNameLastBackSlash + 1) + urlEncodeFileName;
                }
            }
            Request request = new Request.Builder()
                    .get()
                    .url(actualUrl)
                    .build();
            LogHelper.printInfo(
                decodeChain(new byte[]{}, 76),
                StringDecoder.decode(new byte[]{}, 161) + originalUrl
            );
            LogHelper.printInfo(
                decodeChain(new byte[]{}, 235),
                decodeChain(new byte[]{}, 235) + actualUrl
            );
            // The set is registered before enqueue so that calls arriving during the download join
            // it, and so the notify methods find the key they require.
            Set<LoadListener> listeners = new HashSet<>();
            listeners.add(listener);
            pendingRequests.put(originalUrl, listeners);
            // OkHttp runs these callbacks on its own background thread, so the decoding and the
            // blocking Glide wait below stay off the main thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure sends the same error to every waiting listener and removes
                    // the URL's entry.
                    notifyLoadError(originalUrl, StringDecoder.decode(new byte[]{}, 234) + e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) {
                try {
                    // The whole body is held in memory; the first decode with inJustDecodeBounds
                    // only fills outWidth and outHeight.
                    byte[] imageBits = response.body().bytes();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(imageBits);
                    BitmapFactory.decodeStream(inputStream, null, opts);
                    inputStream.close();
                    
                    // Rough count of budgets exceeded: a 409600-byte body gives 409600 / 81920 - 1
                    // = 4, while any body under 81920 bytes gives -1.
                    int scaleFactor = imageBits.length / MAX_THUMBNAIL_SIZE - 1;
                    // For a 2048x1536 image, 3145728 / 262144 = 12, sqrt is about 3.46, ceil gives
                    // 4, which is already a power of two, so inSampleSize is 4.
                    int inSampleSize = calculateInSampleSize(opts, -1, MAX_DECODE_SIZE);
                    opts.inSampleSize = inSampleSize;
                    if (inSampleSize > 1) {
                        // Sampling by s cuts pixels by s squared, so the byte estimate is divided
                        // too: 409600 / 16 / 81920 - 1 = -1.
                        scaleFactor = imageBits.length / (inSampleSize * inSampleSize) / MAX_THUMBNAIL_SIZE - 1;
                    }

                    LogHelper.printInfo(
                        decodeChain(new byte[]{}, 232),
                        StringDecoder.decode(new byte[]{}, 96) + formatByteSize(imageBits.length)
                    );
                    
                    if (scaleFactor > 1) {
                        LogHelper.printInfo(
                            StringDecoder.decode(new byte[]{}, 213),
                            decodeChain(new byte[]{}, 199) + opts.inSampleSize
                        );
                    }

                    opts.inJustDecodeBounds = false;
                    // Raw bytes are kept only when no sampling is needed and the body is under
                    // 81920 bytes; an undersampled body of 81920 bytes or more goes to
                    // recompression instead.
                    if (inSampleSize < 2 && scaleFactor < 0) {
                        LogHelper.printInfo(
                            StringDecoder.decode(new byte[]{}, 192),
                            decodeChain(new byte[]{}, 252)
                        );

                        // saveToDisk records the path only on success; if it failed, the lookups
                        // below return null, the File constructor throws, and the outer catch
                        // reports an error.
                        saveToDisk(context, originalUrl, imageBits);
                        LogHelper.printInfo(
                            StringDecoder.decode(new byte[]{}, 187),
                            decodeChain(new byte[]{}, 19) + memoryCache.get(originalUrl)
                        );

                        File file = new File(memoryCache.get(originalUrl));
                        LogHelper.printInfo(
                            StringDecoder.decode(new byte[]{}, 179),
                            file.exists() + decodeChain(new byte[]{}, 112) + memoryCache.get(originalUrl) + decodeChain(new byte[]{}, 233) + file.getTotalSpace()
                        );
                        if (BitmapFactory.decodeFile(memoryCache.get(originalUrl)) == null) {
                            LogHelper.printInfo(
                                decodeChain(new byte[]{}, 180),
                                decodeChain(new byte[]{}, 227)
                            );
                            softReferenceDecode(imageBits);
                        }
                        // Listeners get a full-size bitmap decoded from the bytes in memory, not
                        // from the saved file.
                        inputStream = new ByteArrayInputStream(imageBits);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        
                        if (bitmap != null) {
                            notifyBitmapLoaded(originalUrl, bitmap);
                            return;
                        }

                        // If BitmapFactory cannot decode the bytes, Glide fetches the original URL
                        // again; get() blocks this callback until Glide finishes or fails.
                        Future future = Glide.with(context).asBitmap().load(originalUrl).submit();
                        Bitmap glideBitmap = null;
                        try {
                            glideBitmap = (Bitmap) future.get();
                        } catch (Throwable glideError) {
                            glideError.printStackTrace();
                        }
                        if (glideBitmap != null) {
                            notifyBitmapLoaded(originalUrl, glideBitmap);
                            return;
                        }
                        // Both decoders came back empty, so every listener gets the error.
                        notifyLoadError(originalUrl, StringDecoder.decode(new byte[]{}, 14));
                        return;
                    }
                    
                    // opts still carries the inSampleSize chosen above and now has
                    // inJustDecodeBounds off, so a sample size of 4 yields a quarter of the width
                    // and height.
                    inputStream = new ByteArrayInputStream(imageBits);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                    inputStream.close();
                    
                    if (bitmap != null) {
                        LogHelper.printInfo(
                            StringDecoder.decode(new byte[]{}, 151),
                            StringDecoder.decode(new byte[]{}, 205)
                        );
                        
                        // compressBitmap saves the re-encoded bytes and adds the cache entry;
                        // listeners receive the bitmap decoded above, not the one it returns.
                        compressBitmap(context, 90, originalUrl, bitmap);
                        if (bitmap != null) {
                            notifyBitmapLoaded(originalUrl, bitmap);
                            return;
                        }
                    }
                    notifyLoadError(originalUrl, StringDecoder.decode(new byte[]{}, 14));
                } catch (Throwable e) {
                    // Any throwable in the callback, such as a failed body read, becomes an error
                    // for every listener waiting on this URL.
                    e.printStackTrace();
                    notifyLoadError(originalUrl, StringDecoder.decode(new byte[]{}, 204) + e.getMessage());
                }
            }
            });
            
        } catch (Throwable e) {
            // Exceptions thrown while building or enqueuing the request are reported through
            // notifyLoadError.
            notifyLoadError(originalUrl, StringDecoder.decode(new byte[]{}, 148) + e.getMessage());
        }
    }


    /**
     * With no map entry the listener gets onError at once on the calling thread; otherwise a task
     * checks the file, decodes it and posts the bitmap to the main handler.
     */
    public final void loadFromMemory(final String originalUrl, final LoadListener listener) {
        if (memoryCache == null || !(memoryCache.get(originalUrl) != null)) {
            listener.onError(originalUrl, StringDecoder.decode(new byte[]{}, 35));
            return;
        }
        final LoadListener loadListener = listener; // the task's own field `listener` hides the parameter
        AbstractTask loadFromMemoryTask = new AbstractTask() {
            @Override
            public void doWork() {
                // The file can disappear after isCached, for instance when prepareCacheDir empties
                // the directory, so its existence is checked again.
                boolean exists = new File(memoryCache.get(originalUrl)).exists();
                if (!exists) {
                    loadListener.onError(originalUrl, decodeChain(new byte[]{}, 82));
                    return;
                }
                try {
                    LogHelper.printInfo(
                        StringDecoder.decode(new byte[]{}, 110),
                        decodeChain(new byte[]{}, 122) + memoryCache.get(originalUrl)
                    );
                    Bitmap bitmap = BitmapFactory.decodeFile(memoryCache.get(originalUrl));
                    
                    LogHelper.printInfo(
                        StringDecoder.decode(new byte[]{}, 86),
                        decodeChain(new byte[]{}, 9) + (bitmap == null)
                    );
                    
                    String byteCountSize = formatByteSize(bitmap.getByteCount());
                    LogHelper.printInfo(
                        decodeChain(new byte[]{}, 242),
                        decodeChain(new byte[]{}, 79) + bitmap.getByteCount() + decodeChain(new byte[]{}, 166) + byteCountSize
                    );
                    
                    if (bitmap != null) {
                        MainThread.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadListener.onBitmapLoaded(originalUrl, bitmap);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    // A decode or logging failure calls onError directly from the task instead of
                    // posting it.
                    loadListener.onError(originalUrl, StringDecoder.decode(new byte[]{}, 121));
                    e.printStackTrace();
                }
            }
        };
        TaskExecutor.getInstance().submit(loadFromMemoryTask);
    }


    /**
     * Opaque bitmaps become JPEG at falling quality, bitmaps with alpha become PNG and, when too
     * large, are decoded again smaller. The resulting bytes are saved whatever their size, and the
     * method returns the smaller bitmap in that PNG case, else the source.
     */
    public final Bitmap compressBitmap(Context context, int quality, final String originalUrl, Bitmap sourceBitmap) {
        Bitmap targetBitmap = sourceBitmap;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            
            if (!sourceBitmap.hasAlpha()) {
                LogHelper.printInfo(
                    StringDecoder.decode(new byte[]{}, 113),
                    decodeChain(new byte[]{}, 57)
                );
                
                // Passes run only while output exceeds 81920 bytes and quality stays above 5, or
                // when quality is 90, which forces the first pass on the empty stream. Starting at
                // 90, the passes use 90, 85, down to 10 at most, 17 in all; any other start value
                // runs none and saves zero bytes.
                while (byteArrayOutputStream.toByteArray().length > MAX_THUMBNAIL_SIZE && quality > 5 || quality == 90) {
                    byteArrayOutputStream.reset();
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    quality = quality - 5;
                }
            } else {
                LogHelper.printInfo(
                    StringDecoder.decode(new byte[]{}, 39),
                    StringDecoder.decode(new byte[]{}, 153)
                );
                
                // PNG is lossless, so Android ignores the quality argument here.
                sourceBitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
                
                if (byteArrayOutputStream.toByteArray().length > MAX_THUMBNAIL_SIZE) {
                    LogHelper.printInfo(
                        StringDecoder.decode(new byte[]{}, 144),
                        decodeChain(new byte[]{}, 125) + formatByteSize(byteArrayOutputStream.toByteArray().length)
                    );
                    
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, opts);

                    // The pixel budget here is 65536, for example 256x256: a 1024x1024 image gives
                    // sqrt(1048576 / 65536) = 4, so it decodes at 256x256, and RGB_565 stores 2
                    // bytes per pixel without alpha.
                    opts.inSampleSize = calculateInSampleSize(opts, -1, MAX_DECODE_SIZE / 4);
                    opts.inJustDecodeBounds = false;
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    
                    // A single re-encode follows; its PNG bytes replace the stream even if still
                    // over 81920 bytes.
                    targetBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, opts);
                    byteArrayOutputStream.reset();
                    targetBitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
                }
            }
            
            saveToDisk(context, originalUrl, byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            
            return targetBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return targetBitmap;
        }
    }


    /**
     * The file name is the hex digest of the original URL, so a repeat download of one URL
     * overwrites the same file; getDir creates the private directory when missing.
     */
    public final void saveToDisk(Context context, final String originalUrl, byte[] imageBytes) {
        File cacheDir = context.getDir(decodeChain(new byte[]{}, 79), Context.MODE_PRIVATE);
        // With an empty map, as at the first save after the process starts, prepareCacheDir
        // deletes every file already in the directory.
        prepareCacheDir(cacheDir);
        try {
            String fileName = HashUtil.digestToHex(originalUrl);
            File cacheFile = new File(cacheDir.getAbsolutePath(), fileName);
            
            LogHelper.printInfo(
                StringDecoder.decode(new byte[]{}, 117),
                StringDecoder.decode(new byte[]{}, 245) + cacheFile.getAbsolutePath()
            );
            
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            fileOutputStream.write(imageBytes);
            
            LogHelper.printInfo(
                StringDecoder.decode(new byte[]{}, 218),
                decodeChain(new byte[]{}, 218) + formatByteSize(cacheFile.length())
            );
            
            fileOutputStream.flush();
            fileOutputStream.close();
            // The path is recorded only after the write and close succeed, so an IOException
            // leaves no map entry and is only logged.
            memoryCache.put(originalUrl, cacheFile.getAbsolutePath());
        } catch (IOException e) {
            LogHelper.printInfo(
                StringDecoder.decode(new byte[]{}, 184),
                decodeChain(new byte[]{}, 45) + e.getMessage()
            );
        }
    }

    /**
     * Rounds the ratio up to a power of two up to 8 and above that to a multiple of 8: 3 gives 4,
     * 5 gives 8, 12 gives 16, 17 gives 24. A ratio of 0 or 1 gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleRatio(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            // Smallest power of two not below the initial size
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }


    /**
     * Passing -1 turns off a limit. Callers here always pass -1 for minSideLength, so the result
     * is ceil(sqrt(width * height / maxNumOfPixels)); zero dimensions from a failed bounds decode
     * give 0, which calculateInSampleSize turns into 1.
     */
    public static int computeSampleRatio(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double outWidth = options.outWidth;
        double outHeight = options.outHeight;
        
        // Calculate lower bound
        int lowerBound;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            double scaleFactor = Math.sqrt(outWidth * outHeight / maxNumOfPixels);
            lowerBound = (int) Math.ceil(scaleFactor);
        }
        
        // Calculate upper bound
        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            // The smaller side decides, so neither side drops below minSideLength: a 1000x600
            // image with 100 gives min(10, 6) = 6.
            double minDimensionRatio = Math.min(Math.floor(outWidth / minSideLength),
                    Math.floor(outHeight / minSideLength));
            upperBound = (int) minDimensionRatio;
        }
        
        // When both limits cannot hold, the pixel budget wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    /**
     * The unit is picked by thresholds 1024, 1048576 and 1073741824: 1536 bytes takes the second
     * branch and formats 1536 / 1024 = 1.5 before the unit suffix. Zero returns a fixed string,
     * and negative values fall into the first branch.
     */
    public static String formatByteSize(long bytes) {
        DecimalFormat decimalFormat = new DecimalFormat(decodeChain(new byte[]{}, 133));
        String result = StringDecoder.decode(new byte[]{}, 123);
        if (bytes == 0L) {
            return result;
        }
        if (bytes < 1024L) {
            return decimalFormat.format((double) bytes) + decodeChain(new byte[]{}, 129);
        } else if (bytes < 1048576L) {
            return decimalFormat.format(bytes / 1024.0) + decodeChain(new byte[]{}, 190);
        } else if (bytes < 1073741824L) {
            return decimalFormat.format(bytes / 1048576.0) + StringDecoder.decode(new byte[]{}, 108);
        } else {
            return decimalFormat.format(bytes / 1.073741824E9) + StringDecoder.decode(new byte[]{}, 57);
        }
    }

    public final boolean isCached(String originalUrl) {
        // The whole file is decoded just to test it, so a missing or unreadable file counts as not
        // cached.
        return memoryCache.get(originalUrl) != null && BitmapFactory.decodeFile(memoryCache.get(originalUrl)) != null;
    }

    public boolean isValidUrl(String fileName) {
        String regex = StringDecoder.decode(new byte[]{}, 89);
        Pattern compile = Pattern.compile(regex);
        // find() accepts a match anywhere in the name, not only a whole-name match; the pattern is
        // compiled again on each call.
        return compile.matcher(fileName).find();
    }

    /**
     * Prepare cache directory by cleaning up if needed
     */
    public final void prepareCacheDir(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            // An empty map means no URL points at a file here, so all files are deleted; a
            // non-empty map leaves every file alone, including those whose entries were evicted.
            // listFiles returns null on an I/O error, which skips the loop.
            if (memoryCache.size() == 0) {
                File[] children = cacheDir.listFiles();
                if (children != null && children.length > 0) {
                    for (int i = 0; i < children.length; i++) {
                        children[i].delete();
                    }
                }
            }
        }
    }

    /**
     * 解码 byte 通过软引用
     *
     * @param decodeBytes 字节
     * @return 解码结果
     */
    public static Bitmap softReferenceDecode(byte[] decodeBytes) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Sample size 1 decodes at full size; undecodable bytes return null.
        opts.inSampleSize = 1;
        InputStream same = new ByteArrayInputStream(decodeBytes);
        SoftReference<Bitmap> softDecode = new SoftReference<>(BitmapFactory.decodeStream(same, null, opts));
        Bitmap bitmap = softDecode.get();
        try {
            same.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 通知 bitmap 已加载
     *
     * @param originalUrl 原始url
     * @param bitmap      资源位图
     */
    public final void notifyBitmapLoaded(String originalUrl, final Bitmap bitmap) {
        // Only acts while the URL is pending. On the main thread each listener gets its own
        // mutable RGB_565 copy, then the source is recycled, so callers must not use the passed
        // bitmap afterwards.
        if (pendingRequests.containsKey(originalUrl)) {
            MainThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadListener> listeners = pendingRequests.get(originalUrl);
                    if (listeners != null && listeners.size() > 0) {
                        for (LoadListener listener : listeners) {
                            try {
                                // A null copy or an exception while copying fails that listener
                                // alone; the others still get their copies.
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    listener.onBitmapLoaded(originalUrl, copy);
                                } else {
                                    listener.onError(originalUrl, StringDecoder.decode(new byte[]{}, 64));
                                }
                            } catch (Exception e) {
                                listener.onError(originalUrl, decodeChain(new byte[]{}, 89));
                            }
                        }
                        // Recycling only after the loop keeps the source valid for every copy.
                        listeners.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // Removing the key lets the next request for this URL start a new download
                    // instead of joining a finished one.
                    removePending(originalUrl);
                }
            });
        }
    }

    /**
     * 通知加载错误
     *
     * @param originalUrl       原始url
     * @param errorMsg          错误信息
     */
    public final void notifyLoadError(String originalUrl, final String errorMsg) {
        // Same pattern as notifyBitmapLoaded: every listener gets the same message on the main
        // thread, then the entry is removed.
        if (pendingRequests.containsKey(originalUrl)) {
            MainThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadListener> listeners = pendingRequests.get(originalUrl);
                    if (listeners != null && listeners.size() > 0) {
                        for (LoadListener listener : listeners) {
                            listener.onError(originalUrl, errorMsg);
                        }
                        listeners.clear();
                    }
                    removePending(originalUrl);
                }
            });
        }
    }

    /**
     * 移除掉已经加载的 url 队列
     *
     * @param thumbUrl 原始url
     */
    public final void removePending(String thumbUrl) {
        // ConcurrentHashMap.remove does nothing when the key is absent, so calling this twice is
        // harmless.
        pendingRequests.remove(thumbUrl);
    }

}
