/*
 * Declares setup, cache clearing, a cache key, and storing or removing string values by integer
 * index.
 */
package sdk.core.internal.cache.events.api;

public interface StorageBridge {
    void clearCache();

    void init();

    void putValue(int index, String value);

    void removeValue(int index);

    void setCacheKey(String key);
}
