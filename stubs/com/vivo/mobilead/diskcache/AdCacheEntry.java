// Stand-in for the ad SDK's disk cache entry (called by cache3.CacheManager.getCachedItem): a stored key, its file and text.
package com.vivo.mobilead.diskcache;

import java.io.File;

public class AdCacheEntry {
    public final String key;
    public final File file;
    public final String value;

    public AdCacheEntry(String key, File file, String value) {
        this.key = key;
        this.file = file;
        this.value = value;
    }
}
