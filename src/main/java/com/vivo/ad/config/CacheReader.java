/*
 * Decides, under a class-wide lock, whether to hand back cached data or start a fresh background
 * fetch. The choice depends on how many seconds have passed since the stored update time, measured
 * against the expire and cache limits held in ConfigStore.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.battery.strings.StringDecoder;

public class CacheReader {

    public static synchronized String resolve(final Context context, final SharedPreferences prefs) {
        ConfigStore store = ConfigStore.create(context, prefs);

        long currentTime = System.currentTimeMillis();
        String cachedData = store.getCachedValue();
        long lastUpdateTime = store.getLastUpdateTime();
        // This is the age in seconds. Math.abs keeps a clock set backwards from giving a negative
        // age, e.g. now being 1000 ms before the stored time counts as 1 second.
        long expireInterval = Math.abs(currentTime - lastUpdateTime) / 1000L;

        // An empty cache, or an age beyond the expire limit (default 28800 s), starts a fetch, and
        // the new random token is returned in place of data.
        if (!(!TextUtils.isEmpty(cachedData) && expireInterval <= store.getExpireInterval())) {
            String token = ConfigFetcher.requestConfigAsync(context, store, currentTime);
            if (AdLog.debug) {
                String message = StringDecoder.decode(new byte[]{}, 255)
                        + token
                        + StringDecoder.decode(new byte[]{}, 196)
                        + lastUpdateTime
                        + StringDecoder.decode(new byte[]{}, 57)
                        + store.getExpireInterval();
                AdLog.logInfo(StringDecoder.decode(new byte[]{}, 110), message);
            }
            return token;
        } else if (expireInterval <= store.getCacheInterval()) {
            if (AdLog.debug) {
                String message = StringDecoder.decode(new byte[]{}, 31)
                        + cachedData
                        + StringDecoder.decode(new byte[]{}, 51)
                        + lastUpdateTime
                        + StringDecoder.decode(new byte[]{}, 236)
                        + store.getCacheInterval();
                AdLog.logInfo(StringDecoder.decode(new byte[]{}, 168), message);
            }
            return cachedData;
        } else {
            // Between the cache and expire limits the cached data is still returned, but the
            // current time is saved as the update time, e.g. an age of 20000 s with the default
            // limits.
            store.saveLastUpdateTime(currentTime);
            if (AdLog.debug) {
                String message = StringDecoder.decode(new byte[]{}, 62)
                        + cachedData
                        + StringDecoder.decode(new byte[]{}, 131)
                        + lastUpdateTime
                        + StringDecoder.decode(new byte[]{}, 138)
                        + store.getCacheInterval();
                AdLog.logInfo(StringDecoder.decode(new byte[]{}, 34), message);
            }
            return cachedData;
        }
    }

}
