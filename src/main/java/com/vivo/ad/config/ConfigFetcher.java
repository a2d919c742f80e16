/*
 * Fetches ad configuration by calling a content provider with a random token on a background
 * thread, and writes any returned expire and cache limits into ConfigStore. requestConfigAsync
 * stores the token and time first, then queues the query, so callers get the token at once while
 * the provider call runs later. Failures are only logged and nothing is retried.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class ConfigFetcher {

    /**
     * Created lazily as a pool of at most one thread, whose worker exits after 3 idle seconds;
     * tasks wait in an unbounded queue.
     */
    private static ExecutorService executor;

    public static void requestConfig(Context context, String token, ConfigStore store) {
        queryConfig(context, token, store);
    }

    /**
     * Sends the token in a Bundle through ContentResolver.call and reads a JSON string back. A
     * null Bundle, empty JSON or a thrown exception marks the request as failed.
     */
    private static void queryConfig(Context context, String token, ConfigStore store) {
        boolean success = true;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 185));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(new byte[]{}, 20), token);

            Bundle result = context.getContentResolver().call(uri,
                    StringDecoder.decode(new byte[]{}, 6), null, extras);
            if (result != null) {
                String json = result.getString(StringDecoder.decode(new byte[]{}, 62));

                AdLog.logInfo(StringDecoder.decode(new byte[]{}, 72),
                        StringDecoder.decode(new byte[]{}, 78) + json);

                if (TextUtils.isEmpty(json)) {
                    success = false;
                } else {
                    try {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 106));
                            String msg = jsonObject.optString(StringDecoder.decode(new byte[]{}, 39));
                            // A missing limit becomes -1, which saveLimits ignores, so the stored
                            // value stays as it is.
                            long expireInterval = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 148), -1L);
                            long cacheInterval = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 189), -1L);
                            store.saveLimits(expireInterval, cacheInterval);
                            AdLog.logInfo(StringDecoder.decode(new byte[]{}, 186),
                                    StringDecoder.decode(new byte[]{}, 96) + code + StringDecoder.decode(new byte[]{}, 170) + msg
                                            + StringDecoder.decode(new byte[]{}, 23) + expireInterval + StringDecoder.decode(new byte[]{}, 145) + cacheInterval);
                        } catch (JSONException e) {
                            AdLog.logError(StringDecoder.decode(new byte[]{}, 115),
                                    StringDecoder.decode(new byte[]{}, 149), e);
                        }
                    } catch (Exception e) {
                        // failures after a response was received are logged but do not count as a failed request
                        AdLog.logError(StringDecoder.decode(new byte[]{}, 240),
                                StringDecoder.decode(new byte[]{}, 129), e);
                    }
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            success = false;
            AdLog.logError(StringDecoder.decode(new byte[]{}, 240),
                    StringDecoder.decode(new byte[]{}, 129), e);
        }
        // Only a failed call logs this extra line; a JSON parse error does not set success to
        // false.
        if (!success) {
            AdLog.logInfo(StringDecoder.decode(new byte[]{}, 68),
                    StringDecoder.decode(new byte[]{}, 218));
        }
    }

    public static String requestConfigAsync(final Context context, final ConfigStore store, final long lastUpdateTime) {
        // The token is the decimal form of the absolute random int. Integer.MIN_VALUE has no
        // positive counterpart, so that one draw yields a negative string.
        int value = Math.abs(new Random().nextInt());
        final String token = Integer.toString(value);

        // The token is stored before the task is queued, so it is written even if the background
        // query never runs.
        store.saveValue(token, lastUpdateTime);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The task captures the context, which stays referenced until the queued query
                // finishes.
                requestConfig(context, token, store);
            }
        });
        return token;
    }

}
