/*
 * Wraps one private SharedPreferences file behind static helpers. init must run before any other
 * method, because every other method uses prefs directly. Scalar values are stored under a key
 * built from two parts, while string sets and maps use the given key as it is. Maps are saved as
 * JSON text and read back as two-level string maps.
 */
package app.asset.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;

public class PrefsStore {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        // Later calls keep the first instance, so the Context passed first decides where prefs
        // comes from.
        if (prefs == null)
            prefs = context.getSharedPreferences(ByteChainDecoder.decodeChain(new byte[]{}, 71), Context.MODE_PRIVATE);
    }

    public static String key(String part1, String part2) {
        // This is plain concatenation with no separator, so key("score", "7") gives "score7".
        return part1 + part2;
    }

    public static void putInt(String key, String id, int value) {
        // commit writes synchronously before it returns, and its boolean result is ignored.
        prefs.edit().putInt(key(key, id), value).commit();
    }

    public static void putString(String key, String id, String value) {
        prefs.edit().putString(key(key, id), value).commit();
    }

    public static String getString(String key, String id, String defaultValue) {
        return prefs.getString(key(key, id), defaultValue);
    }

    public static int getInt(String key, String id, int defaultValue) {
        return prefs.getInt(key(key, id), defaultValue);
    }

    public static long getLong(String key, String id, long defaultValue) {
        return prefs.getLong(key(key, id), defaultValue);
    }

    public static boolean contains(String key, String id) {
        return prefs.contains(key(key, id));
    }

    public static void putBoolean(String key, String id, boolean value) {
        prefs.edit().putBoolean(key(key, id), value).commit();
    }

    public static boolean getBoolean(String key, String id, boolean defaultValue) {
        return prefs.getBoolean(key(key, id), defaultValue);
    }

    public static void putLong(String key, String id, long value) {
        prefs.edit().putLong(key(key, id), value).commit();
    }

    public static void putStringSet(final String id, final Set<String> value) {
        // apply queues the write asynchronously, unlike the commit used by the scalar setters.
        prefs.edit().putStringSet(id, value).apply();
    }

    public static Set<String> getStringSet(String id, final Set<String> defaultValue) {
        return prefs.getStringSet(id, defaultValue);
    }

    public static HashMap<String, String> parseMap(String jsonChild) {
        HashMap<String, String> map = new HashMap<>();
        try {
            final JSONObject jo = new JSONObject(jsonChild);
            final Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                // Android's getString returns non-string values as text. A JSONException stops the
                // loop, and the entries read up to that point are returned.
                map.put(key, jo.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        // A missing key and an empty stored string both return null, not an empty map.
        final String jsonParent = prefs.getString(key, "");
        if (jsonParent.length() > 0) {
            final HashMap<String, HashMap<String, String>> childrenMap = new HashMap<>();
            try {
                final JSONObject jo = new JSONObject(jsonParent);
                final Iterator<String> iterator = jo.keys();
                while(iterator.hasNext()) {
                    final String parentKey = iterator.next();
                    // Each top-level value is read back as JSON text and parsed again, so a value
                    // that is not an object gives an empty inner map.
                    childrenMap.put(parentKey, parseMap(jo.getString(parentKey)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return childrenMap;
        }
        return null;
    }

    public static <K, V> void putMap(final String key, final Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // JSONObject writes nested maps as objects, which is the form getNestedMap expects. If
            // this throws, apply still runs with no change queued.
            editor.putString(key, new JSONObject(map).toString());
        }catch(Exception error){
            error.printStackTrace();
        }
        editor.apply();
    }
}
