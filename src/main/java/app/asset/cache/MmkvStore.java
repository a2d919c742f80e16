package app.asset.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.store.data.io.DeviceInfo;

import app.battery.strings.StringDecoder;

/**
 * MMKV-backed key-value store.
 *
 * <p>Uses an MMKV instance with a dedicated ID and offers typed
 * get/put operations.</p>
 */
public final class MmkvStore {
    private static final String mmkvId = new String(decode(new byte[]{}, Integer.valueOf(29)));
    private static boolean initialized = false;
    private MmkvStore() {
    }

    private static void migrateLegacyPrefs(Context context) {
        if (getInt(StringDecoder.decode(new byte[]{}, 104), 0) != 0) return;
        if (getBoolean(StringDecoder.decode(new byte[]{}, 50), false)) return;
        int k1 = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 198), 0);
        if (k1 == 0) {
            int legacyRes7 = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[]{}, 37), 0);
            putInt(StringDecoder.decode(new byte[]{}, 215), legacyRes7);
        } else {
            SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 77), 0);
                getMMKV().importFromSharedPreferences(sp);
        }
        putBoolean(StringDecoder.decode(new byte[]{}, 219), true);
    }

    // 逆序异或链解码
    private static byte[] decode(byte[] data, Integer key) {
        if (data.length == 0) return data;
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        byte first = data[0];
        data[0] = (byte) (key.byteValue() ^ first);
        return data;
    }

    /** Initializes MMKV and performs legacy preference migration. */
    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }
        DeviceInfo.getInstance().collectDeviceInfo();
        initialized = true;
    }

    /** Clears all values stored in the MMKV instance. */
    public static void clear() {
        getMMKV().clearAll();
    }

    /** Checks whether a key exists in the MMKV store. */
    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    /** Reads a boolean value, falling back to the supplied default. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    /** Reads a float value, falling back to the supplied default. */
    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    /** Reads an integer value, falling back to the supplied default. */
    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    /** Reads a long value, falling back to the supplied default. */
    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    /** Returns the MMKV instance for this store. */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, 2);
    }

    /** Reads a string value, falling back to the supplied default. */
    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    /** Writes a boolean value to the MMKV store. */
    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    /** Writes a float value to the MMKV store. */
    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    /** Writes an integer value to the MMKV store. */
    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    /** Writes a long value to the MMKV store. */
    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    /** Writes a string value to the MMKV store. */
    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    /** Removes a key from the MMKV store. */
    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
