/*
 * Keeps downloaded resources in disk caches under the app's cache directory and reads them back as
 * byte arrays, bitmaps, sizes and file paths. Three DiskLruCache stores hold images, material
 * files and apk files, and each URL is first hashed into a hex key. A fourth store is a plain
 * folder of extracted zip archives, tracked by an in-memory LruCache from key to folder path. The
 * single instance is reached through getInstance, and init(context) must run before the other
 * methods, because every store field stays null until openCache fills it.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.ImageLoadCallback;
import com.vivo.mobilead.util.PreloadTask;
import com.vivo.mobilead.util.ThreadHelper;
import com.vivo.mobilead.cache2.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.battery.strings.StringDecoder;

/**
 * Each public read or write method takes the original URL and hashes it with hashKey, so callers
 * never deal with cache keys directly.
 */
public class ResourceCache {

    /**
     * The log tag is decoded once, when the class loads, and is shared by every warning this class
     * writes.
     */
    private static final String TAG = StringDecoder.decode(new byte[0], 102);

    public static String getTag() {
        return TAG;
    }

    /**
     * The holder class is not initialised until this first call, so the instance is created lazily
     * without any locking code here.
     */
    public static ResourceCache getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Image store, opened by init with a 20 MiB limit; every bitmap, size and byte reader in this
     * class reads value index 0 from it.
     */
    private DiskLruCache imageCache;
    private DiskLruCache materialCache;
    private DiskLruCache apkCache;
    /**
     * Maps a hashed key to the absolute path of its extracted folder under rootDir; its size limit
     * counts entries, not bytes.
     */
    private LruCache<String, String> lruIndex;
    /**
     * Folder that holds the extracted zip archives; each child is named by the hashed key of the
     * URL it came from.
     */
    private File rootDir;

    /**
     * Hashes the URL with a MessageDigest and hex-encodes the result, so keys contain only
     * lowercase hex characters and have a fixed length per algorithm.
     */
    private String hashKey(String data) {
        // An empty or null URL yields an empty key, and the callers that check for it then treat
        // the entry as missing.
        if (TextUtils.isEmpty(data)) return "";
        
        String hashedKey;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[0], 73));
            md.update(data.getBytes());
            hashedKey = toHex(md.digest());

        } catch (NoSuchAlgorithmException e) {
            // If the digest fails, the fallback is the decimal String.hashCode, which can carry a
            // minus sign, so keys made this way differ in form from hex keys.
            hashedKey = String.valueOf(data.hashCode());
        } catch (Exception e) {
            hashedKey = String.valueOf(data.hashCode());
        }
        return hashedKey;
    }

    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0–255 first; for example -1 becomes
            // 255, which is written as "ff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Pads single-digit values so each byte takes exactly two characters; 0x0A becomes
            // "0a", not "a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Builds the expected apk path from the cache directory, two decoded path segments, the hashed
     * key and a decoded suffix, but only when the apk store already holds the URL; otherwise it
     * returns "".
     */
    public String getApkPath(Context context, String url) {
        String apkPath = "";
        if (containsApk(url)) {
            try {
                StringBuilder sb = new StringBuilder(context.getCacheDir().getAbsolutePath())
                        .append(StringDecoder.decode(new byte[0], 87))
                        .append(StringDecoder.decode(new byte[0], 233))
                        .append(hashKey(url))
                        .append(StringDecoder.decode(new byte[0], 112));
                apkPath = sb.toString();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 152) + e.getMessage());
            }
        }

        return apkPath;
    }

    /**
     * Works the same way as getApkPath but checks the material store and uses its own decoded
     * segments; it returns "" when the entry is missing or the path cannot be built.
     */
    public String getMaterialPath(Context context, String url) {
        String videoPath = "";
        if (containsMaterial(url)) {
            try {
                StringBuilder sb = new StringBuilder(context.getCacheDir().getAbsolutePath())
                        .append(StringDecoder.decode(new byte[0], 126))
                        .append(StringDecoder.decode(new byte[0], 254))
                        .append(hashKey(url))
                        .append(StringDecoder.decode(new byte[0], 239));
                videoPath = sb.toString();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 212) + e.getMessage());
            }
        }
        return videoPath;
    }


    public boolean containsMaterial(String url) {
        return containsEntry(materialCache, url);
    }

    public boolean containsImage(String url) {
        return containsEntry(imageCache, url);
    }

    public boolean containsApk(String url) {
        return containsEntry(apkCache, url);
    }

    /**
     * Reports only whether a snapshot exists for the hashed key; a missing store, an empty URL, an
     * empty key or any exception all give false.
     */
    public boolean containsEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) return false;

        if (cache == null) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 206));
            return false;
        }

        DiskLruCache.Snapshot s = null;
        try {
            // The hash runs inside the try, so a failure while building the key is logged and
            // reported as not cached.
            String key = hashKey(url);
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            s = cache.get(key);
            if (s != null) {
                return true;
            }

        } catch (IOException e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 185) + e.getMessage());
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 177) + e.getMessage());
        } finally {
            // The snapshot is closed even on the true path, because the finally block runs after
            // the return, so a presence check never keeps the entry's streams open.
            if (s != null) {
                try {
                    s.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 53) + e.getMessage());
                }
            }
        }

        return false;
    }


    /**
     * The put methods only pick the target store; writeCache does the copying and closes the
     * caller's stream.
     */
    public boolean putMaterial(String url, InputStream is) {
        return writeCache(materialCache, url, is);
    }

    public boolean putImage(String url, InputStream is) {
        return writeCache(imageCache, url, is);
    }

    public boolean putApk(String url, InputStream is) {
        return writeCache(apkCache, url, is);
    }

    /**
     * Unzips the stream into rootDir/key and records the folder in lruIndex; it returns true if
     * the key is already indexed, and false on any failure, since errors are swallowed.
     */
    public boolean saveToDisk(String url, InputStream is) {
        try {
            String key = hashKey(url);
            // A key already present in the index counts as saved, so the stream is not read in
            // that case.
            String savePath = lruIndex.get(key);
            if (!TextUtils.isEmpty(savePath)) {
                return true;
            }

            savePath = rootDir.getAbsolutePath() + File.separator + key;
            // The index entry is added only after extraction succeeds, so a failed extract never
            // leaves a path that getFilePath would return.
            if(FileUtils.extractZip(savePath, is)) {
                lruIndex.put(key, savePath);
                return true;
            }
        }catch (Exception e){
            // ignore
        }

        return false;
    }

    /**
     * Returns the file that the image store reports for value 0 of the hashed key; any exception
     * is logged and null is returned.
     */
    public File getFile(String url) {
        try {
            String key = hashKey(url);
            return imageCache.getFile(key, 0);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 187) + e.getMessage());
        }finally {
            DiskLruCache.release(null);
        }
        return null;
    }

    /**
     * Resolves the extracted folder for a URL, first from the in-memory index and then from disk;
     * it returns "" when neither has it. lruIndex has no null guard here, so init must have run
     * first.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String savePath = lruIndex.get(key);
        if (!TextUtils.isEmpty(savePath)) {
            return savePath;
        }
        // A folder left on disk, for example one whose index entry was evicted after the prefill
        // at startup, is found by name and added back to the index.
        savePath = rootDir.getAbsolutePath() + File.separator + key;
        File waitCheckFile = new File(savePath);
        if(waitCheckFile.exists()){
            savePath = waitCheckFile.getAbsolutePath();
            lruIndex.put(key, savePath);
            return savePath;
        }
        return "";
    }

    /**
     * Reads the whole cached image into a byte array; it returns null if the entry cannot be read,
     * and the snapshot is released on every path.
     */
    public byte[] getBytes(String url) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        byte[] bytes;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            is = snapshot.getInputStream(0);
            if (is == null) {
                DiskLruCache.release(snapshot);
                return null;
            } else {
                bos = new ByteArrayOutputStream();
                // The buffer is sized to the entry's recorded length, so a single read can often
                // take the whole value; the loop still runs until the stream reports its end.
                int length = (int) snapshot.getLength(0);
                byte[] b = new byte[length];
                is.mark(length);
                int len;
                while ((len = is.read(b, 0, length)) != -1) {
                    bos.write(b, 0, len);
                }
                bos.flush();
                bytes = bos.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 246) + e.getMessage());
            DiskLruCache.release(snapshot);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 63) + e2.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 11) + e3.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            DiskLruCache.release(snapshot);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 227) + e2.getMessage());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 137) + e3.getMessage());
                }
            }
            throw t;
        }
        // Normal path: the snapshot is released first, then both streams are closed, with each
        // close failure logged on its own.
        DiskLruCache.release(snapshot);
        try {
            bos.close();
        } catch (Exception e2) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 106) + e2.getMessage());
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e3) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 121) + e3.getMessage());
            }
        }
        return bytes;
    }

    /**
     * Returns {width, height} of a cached image without decoding its pixels; it returns null for
     * an empty path, a missing store, a missing entry or an error.
     */
    public int[] getImageSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (imageCache == null) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 73));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        int[] size;
        try {
            String key = hashKey(path);
            snapshot = imageCache.get(key);
            if (snapshot == null) {
                return null;
            } else {
                is = snapshot.getInputStream(0);

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, BitmapFactory only parses the header and fills
                // outWidth and outHeight; it does not allocate a bitmap.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, opts);
                // If the header cannot be parsed, BitmapFactory leaves the out fields at -1, so
                // the caller gets {-1, -1} rather than null.
                size = new int[]{opts.outWidth, opts.outHeight};
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 17) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 7) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 167) + e1.getMessage());
                }
            }
            return null;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 59) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 220) + e1.getMessage());
                }
            }
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 2) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 33) + e.getMessage());
            }
        }
        return size;
    }

    /**
     * Computes a whole-number downscale factor for a cached image against the requested size and
     * never returns less than 1.
     */
    public int getSampleSize(String path,float requestWidth,float requestHeight) {
        // With both requested sides zero there is nothing to scale against, so the image is kept
        // at full size.
        if (TextUtils.isEmpty(path) || (requestWidth ==0 && requestHeight==0)) {
            return 1;
        }

        if (imageCache == null) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 63));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        int sampleSize = 1;
        try {
            String key = hashKey(path);
            snapshot = imageCache.get(key);
            if (snapshot!= null) {
                is = snapshot.getInputStream(0);
                // 第二步：将options.inJustDecodeBounds设置为true，不用decode bitmap
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);

                // 第三步：根据options.outWidth和options.outHeight，得出sampleSize
                int widthSampleSize =  requestWidth == 0 ? 1: (int) Math.floor(options.outWidth / requestWidth);
                int heightSampleSize =  requestHeight == 0 ? 1: (int) Math.floor(options.outHeight / requestHeight);
                // Taking the smaller factor keeps both sides at least as large as requested; for
                // example 1080x1920 against 300x500 gives floor(3.6)=3 and floor(3.84)=3, so the
                // result is 3.
                sampleSize = Math.min(widthSampleSize, heightSampleSize);
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 16) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 61) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 69) + e1.getMessage());
                }
            }
            return 1;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 172) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 194) + e1.getMessage());
                }
            }
            throw t;
        }
        // A factor of 0 or less, which happens when the image is smaller than the request or when
        // decoding failed and left -1, falls through to the final return of 1.
        if (sampleSize > 1) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 190) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 42) + e.getMessage());
                }
            }
            return sampleSize;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 127) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 219) + e.getMessage());
            }
        }
        return 1;
    }


    /**
     * Returns the URLs that are not yet in the image store, keeping their order and any
     * duplicates; a null or empty input gives null rather than an empty list.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls){
        if(urls == null || urls.isEmpty()){
            return null;
        }
        ArrayList<String> resultList = new ArrayList<>();
        for(String url : urls){
            if(!containsImage(url)){
                resultList.add(url);
            }
        }
        return resultList;
    }

    /**
     * Decodes the full-size cached image; it returns null when the URL is empty, the store or
     * entry is missing, or decoding fails.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (imageCache == null) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 3));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot == null) {
                return null;
            } else {
                is = snapshot.getInputStream(0);
                // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
                // is returned as is.
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 130) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 252) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 57) + e1.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 44) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 128) + e1.getMessage());
                }
            }
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 180) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 73) + e.getMessage());
            }
        }
        return bitmap;
    }


    /**
     * Decodes a cached image with a sample size; values of 1 or less decode at full size, the same
     * as getBitmap.
     */
    public Bitmap getScaledBitmap(String url, int sampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (imageCache == null) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 178));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                if(sampleSize > 1){
                    is = snapshot.getInputStream(0);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    // A sample size of 2 yields roughly half the width and half the height, which
                    // is about a quarter of the pixels.
                    opts.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(is, null, opts);
                }else {
                    is = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 239) + e.getMessage());
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 254) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 176) + e1.getMessage());
                }
            }
            return bitmap;
        } catch (Throwable t) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 74) + e1.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 250) + e1.getMessage());
                }
            }
            throw t;
        }
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 238) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 16) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Hands the decode to a PreloadTask on a background thread, and the result arrives through the
     * callback.
     */
    public void loadBitmap(String url, int sampleSize, ImageLoadCallback callback) {
        // An empty URL or a missing image store makes the callback receive a null bitmap right
        // away, on the calling thread.
        if ((TextUtils.isEmpty(url) || imageCache == null) && callback != null) {
            callback.onResult(url, null);
        }
        ThreadHelper.executeBackground(new PreloadTask(url, sampleSize, callback));
    }

    /**
     * Returns the number of readable bytes of the cached image, or -1 if it is not cached.
     */
    public int getAvailableSize(String url) {
        // The result comes from InputStream.available() on value 0 of the entry, and any exception
        // gives -1.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        DiskLruCache.Snapshot s = null;
        InputStream sis = null;
        int available = -1;

        try {
            if(imageCache != null) {
                s = imageCache.get(hashKey(url));
                if (s != null) {
                    sis = s.getInputStream(0);
                    if (sis != null) {
                        available = sis.available();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logVerbose(TAG, StringDecoder.decode(new byte[0], 91) + e.getMessage());
            try {
                IoUtils.closeQuietly(sis, s);
            } catch (Exception ei) {
                LogUtil.logVerbose(TAG, StringDecoder.decode(new byte[0], 2) + ei.getMessage());
            }
            return -1;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(sis, s);
            } catch (Exception ei) {
                LogUtil.logVerbose(TAG, StringDecoder.decode(new byte[0], 63) + ei.getMessage());
            }
            throw t;
        }

        // A non-null stream means the entry was found, so the measured count is returned;
        // otherwise both handles are closed and -1 is returned.
        if (sis != null) {
            try {
                IoUtils.closeQuietly(sis, s);
            } catch (Exception ei) {
                LogUtil.logVerbose(TAG, StringDecoder.decode(new byte[0], 98) + ei.getMessage());
            }
            return available;
        }
        try {
            IoUtils.closeQuietly(sis, s);
        } catch (Exception ei) {
            LogUtil.logVerbose(TAG, StringDecoder.decode(new byte[0], 226) + ei.getMessage());
        }

        return -1;
    }

    /**
     * The constructor is private so that SingletonHolder.INSTANCE is the only instance.
     */
    private ResourceCache() {
    }

    public static class SingletonHolder {
        private static final ResourceCache INSTANCE = new ResourceCache();

        public static ResourceCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Creates the folder under the cache directory if needed, then fills one store field chosen by
     * type: 1 image, 2 material, 3 apk, 4 zip index. Failures are logged and leave that field
     * null.
     */
    private void openCache(int type, Context context, String dir, int version, int valueCount, long maxSize) {

        String path = context.getCacheDir().getAbsolutePath() + dir;
        File file = new File(path);
        // mkdir creates only the last path level, which is enough because the app cache directory
        // already exists.
        if (!file.exists()) {
            file.mkdir();
        }
        if (file.exists()) {
            try {
                if (type == 1) {
                    imageCache = DiskLruCache.open(file, version, valueCount, maxSize);
                } else if (type == 2) {
                    materialCache = DiskLruCache.open(file, version, valueCount, maxSize);
                } else if (type == 3) {
                    apkCache = DiskLruCache.open(file, version, valueCount, maxSize);
                } else if (type == 4) {
                    this.rootDir = file;
                    // maxSize 50 is passed as the LruCache capacity; since no sizeOf override is
                    // present, each entry counts as 1, so the index holds at most 50 folders.
                    this.lruIndex = new LruCache<String, String>((int)maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.logWarn(TAG, key + StringDecoder.decode(new byte[0], 176) + oldValue + StringDecoder.decode(new byte[0], 188) + newValue);
                            // entryRemoved also runs when put replaces a value or remove is
                            // called, so only a true eviction deletes the old folder from disk.
                            if(evicted) {
                                FileUtils.deleteFileAsync(oldValue);
                            }
                        }
                    };
                    // The index is rebuilt from the folder names on disk, which are the hashed
                    // keys that saveToDisk writes; with more than 50 folders, the earliest ones
                    // loaded are evicted and deleted.
                    File[] files = file.listFiles();
                    for (File f : files) {
                        lruIndex.put(f.getName(), f.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 198) + e.getMessage());
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 242) + e.getMessage());
            }

        }


    }

    /**
     * Opens the four stores; the image, material and apk stores use version 1 and one value per
     * entry.
     */
    public void init(Context context) {
        // 10 * 1024 * 1024 * 2 = 20971520 bytes, which fits in an int before the cast, so the
        // image store is limited to 20 MiB.
        openCache(1, context, StringDecoder.decode(new byte[0], 94), 1, 1, (long) (10 * 1024 * 1024 * 2));
        openCache(2, context, StringDecoder.decode(new byte[0], 166), 1, 1, (long) (10 * 1024 * 1024));
        openCache(3, context, StringDecoder.decode(new byte[0], 209), 1, 1, (long) (10 * 1024 * 1024));
        // Here 50 is an entry count for the zip index, not a byte limit.
        openCache(4, context, StringDecoder.decode(new byte[0], 37), 1, 1, 50L);
    }


    /**
     * Copies the stream into value 0 of the hashed key and commits it; it returns true only after
     * a commit. The caller's stream is closed through its BufferedInputStream wrapper on every
     * path, so the caller must not reuse it.
     */
    public boolean writeCache(DiskLruCache cache, String url, InputStream is) {
        boolean state = false;
        DiskLruCache.Editor editor = null;
        OutputStream os = null;
        InputStream bufferIn = null;
        BufferedOutputStream bufferOut = null;
        if (cache == null) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 163));
            return false;
        }
        try {
            String key = hashKey(url);
            // When edit yields no editor, nothing is written and false is returned, but the store
            // is still flushed.
            editor = cache.edit(key);
            if (editor != null) {
                os = editor.newOutputStream(0);
                bufferOut = new BufferedOutputStream(os, 8 * 1024);
                bufferIn = new BufferedInputStream(is, 8 * 1024);
                int b;
                // Bytes are copied one at a time, and the 8 KiB buffers on both sides keep each
                // call from touching the underlying streams.
                while ((b = bufferIn.read()) != -1) {
                    bufferOut.write(b);
                }
                bufferOut.flush();
                // The data is flushed before commit so that the committed entry holds every byte
                // read.
                editor.commit();
                state = true;
            }
            cache.flush();
        } catch (IOException e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 38) + e.getMessage());
            // On an I/O error the editor is aborted so the half-written value is not committed;
            // other exceptions only close the streams.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 119) + e.getMessage());
                }
            }
            try {
                // The output buffer is closed before the input, which also closes the editor's
                // output stream and the caller's input stream.
                IoUtils.closeQuietly(bufferOut);
                IoUtils.closeQuietly(bufferIn);
            } catch (Exception e1) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 97) + e1.getMessage());
            }
            return state;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 63) + e.getMessage());
            try {
                IoUtils.closeQuietly(bufferOut);
                IoUtils.closeQuietly(bufferIn);
            } catch (Exception e1) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 37) + e1.getMessage());
            }
            return state;
        } catch (Throwable t) {
            try {
                IoUtils.closeQuietly(bufferOut);
                IoUtils.closeQuietly(bufferIn);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 199) + e.getMessage());
            }
            throw t;
        }
        try {
            IoUtils.closeQuietly(bufferOut);
            IoUtils.closeQuietly(bufferIn);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[0], 142) + e.getMessage());
        }
        return state;
    }

}
