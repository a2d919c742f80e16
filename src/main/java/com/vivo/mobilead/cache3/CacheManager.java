/*
 * Keeps one process-wide disk cache for ad data and passes lookups, stores, removals and clears
 * through to it. init must run first. It builds the DiskCache once, sets size limits only when
 * they are positive, and picks a directory under the external or internal app cache based on
 * storage permissions and an app config switch. Until init has built the cache, the static field
 * is null, so every pass-through method does nothing and returns null or an empty string.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.AdCacheEntry;
import com.vivo.mobilead.diskcache.CacheItem;
import com.vivo.mobilead.diskcache.DiskCache;
import com.vivo.mobilead.util.AppConfig;

import java.io.File;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CacheManager {

    /**
     * The JVM initialises a holder class only on first use, so the instance is created on the
     * first getInstance call, and class initialisation makes that creation thread-safe without
     * locking.
     */
    public static class InstanceHolder {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }

    }

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Both the guard and the cache are static, so they are shared by the whole process and not
     * tied to any one CacheManager object.
     */
    private static boolean initialized;

    private static DiskCache cache;

    /**
     * Synchronized so that two racing first calls build only one cache; later calls return at
     * once, and the sizes they pass are ignored.
     */
    public synchronized void init(Context context, int maxSize, int cacheLimit) {
        if (!initialized) {
            initialized = true;
            context.getApplicationContext();
            cache = buildCache(context, maxSize, cacheLimit);
        }
    }

    public static DiskCache getCache() {
        // The comment notes that false means init has not run, so the cache should not be used
        // yet.
        if (!initialized) {  //false说明没有初始化, 就不用使用了
            return null;
        }
        return cache;
    }

    public AdCacheEntry getCachedItem(String key) {
        if (cache != null) {
            return cache.getEntry(key);
        }
        return null;
    }

    public void removeCachedItem(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    private static DiskCache buildCache(Context context, int maxSize, int cacheLimit) {
        DiskCache.Builder builder = new DiskCache.Builder(context)
                .setCacheDir(resolveCacheDir(context));
        // A value of zero or less leaves the builder's own default in place, and the same holds
        // for cacheLimit below.
        if (maxSize > 0) {
            builder.setMaxSize(maxSize);
        }
        if (cacheLimit > 0) {
            builder.setCacheLimit((long) cacheLimit);
        }

        return builder.build();
    }

    public void putCachedItem(String key, CacheItem value) {
        if (cache != null && value != null) {
            cache.put(key, value);
        }
    }

    public String getCachedString(String url) {
        if (cache != null) {
            return cache.getValue(url, true);
        } else {
            return "";
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    private static File resolveCacheDir(Context context) {
        final String name = ByteChainDecoder.decodeChain(new byte[]{}, 203);
        final String name2 = ByteChainDecoder.decodeChain(new byte[]{}, 198);
        final String subdir = StringDecoder.decode(new byte[]{}, 61);
        boolean hasPermissions = true;
        // From Android M on, both runtime permissions named by the decoded strings must be
        // granted; on older releases they count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermissions =
                    context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(name2) == PackageManager.PERMISSION_GRANTED;

        }

        // From Android R on, the result is replaced by the all-files-access check, so the two
        // permission results no longer count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasPermissions = Environment.isExternalStorageManager();
        }

        boolean external = hasPermissions && AppConfig.getInstance().isExternalCacheAllowed();
        File appCacheDir;
        // Any exception while forming the path falls back to the internal cache directory with a
        // different sub-directory name.
        try {
            if (external) {
                appCacheDir = new File(context.getExternalCacheDir(), subdir);
            } else {
                appCacheDir = new File(context.getCacheDir(), ByteChainDecoder.decodeChain(new byte[]{}, 247));
            }
        } catch (Exception ignore) {
            appCacheDir = new File(context.getCacheDir(), ByteChainDecoder.decodeChain(new byte[]{}, 111));
        }
        return appCacheDir;
    }

}
