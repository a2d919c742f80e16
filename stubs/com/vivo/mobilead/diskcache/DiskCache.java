// Stand-in for the ad SDK's text disk cache (called by cache3.CacheManager): one file per key in the cache dir, oldest files dropped above maxSize entries or cacheLimit bytes.
package com.vivo.mobilead.diskcache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCache {
    private final File dir;
    private final int maxSize;
    private final long cacheLimit;

    private DiskCache(File dir, int maxSize, long cacheLimit) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.cacheLimit = cacheLimit;
        dir.mkdirs();
    }

    private File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public synchronized AdCacheEntry getEntry(String key) {
        String value = getValue(key, true);
        return value == null ? null : new AdCacheEntry(key, fileOf(key), value);
    }

    public synchronized String getValue(String key, boolean touch) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        if (touch) {
            file.setLastModified(System.currentTimeMillis());
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    public synchronized void put(String key, CacheItem item) {
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(String.valueOf(item.value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            fileOf(key).delete();
            return;
        }
        trim();
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long bytes = 0;
        for (File file : files) {
            bytes += file.length();
        }
        int count = files.length;
        for (File file : files) {
            if ((maxSize <= 0 || count <= maxSize) && (cacheLimit <= 0 || bytes <= cacheLimit)) {
                break;
            }
            bytes -= file.length();
            count--;
            file.delete();
        }
    }

    public static class Builder {
        private final Context context;
        private File cacheDir;
        private int maxSize;
        private long cacheLimit;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setCacheLimit(long cacheLimit) {
            this.cacheLimit = cacheLimit;
            return this;
        }

        public DiskCache build() {
            return new DiskCache(cacheDir != null ? cacheDir : context.getCacheDir(), maxSize, cacheLimit);
        }
    }
}
