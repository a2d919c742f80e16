// Stand-in for the ad SDK's disk cache value (called by cache3.CacheManager.putCachedItem): the text to store.
package com.vivo.mobilead.diskcache;

public class CacheItem {
    public final String value;

    public CacheItem(String value) {
        this.value = value;
    }
}
