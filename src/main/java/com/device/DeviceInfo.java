package com.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.ads.splash.SplashAdManager;
import app.asset.cache.DeviceHelper;
import app.asset.cache.MmkvStore;
import app.lifecycle.deeplink.SplashLauncher;

/**
 * Static device and app identity: ids, build fields, telephony, network, battery and sound,
 * the app's stored values, and links opened in other apps.
 */
public final class DeviceInfo {

    private static final String KEY_ANDROID_ID = "device_android_id";
    private static final String KEY_INSTALL_ID = "device_install_id";
    private static final String KEY_UUID = "device_uuid";
    private static final String KEY_JSON_CACHE = "device_json_cache";
    private static final String KEY_TOKEN = "device_token";
    private static final String KEY_TOKEN2 = "device_token2";
    private static final String KEY_CREDENTIAL = "device_credential";
    private static final String KEY_VALUE2 = "device_value2";
    private static final String KEY_NAME = "device_name";
    private static final String KEY_INT2 = "device_int2";
    private static final String STORE_LINK = "market://details?id=";
    private static final long CHECK_DELAY_MS = 3000L;
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private static Context context;

    private DeviceInfo() {
    }

    /** Keeps the context that the other members use. */
    public static void initialize(Context ctx) {
        context = ctx;
    }

    /** The kept context, or the app's context when none was given. */
    private static Context getContext() {
        return context != null ? context : SplashAdManager.instance().getContext();
    }

    /** Opens the app store's page of the given package; false when nothing can show it. */
    public static boolean launchStoreLink(String packageName) {
        return openUri(STORE_LINK + packageName);
    }

    /** Opens the given URI in the app that handles it; false when none does. */
    public static boolean openUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Reads a stored string, falling back to the supplied default. */
    public static String queryPrefValue(String key, String defaultValue) {
        return MmkvStore.getString(key, defaultValue);
    }

    /** Reads a stored config value, falling back to the supplied default. */
    public static String getConfigValue(String key, String defaultValue) {
        return MmkvStore.getString(key, defaultValue);
    }

    /** Caches a key/value pair in the stored JSON object. */
    public static void cacheJsonPair(String key, String value) {
        try {
            JSONObject json = new JSONObject(MmkvStore.getString(KEY_JSON_CACHE, "{}"));
            json.put(key, value);
            MmkvStore.putString(KEY_JSON_CACHE, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The stored token. */
    public static String getStoredToken() {
        return MmkvStore.getString(KEY_TOKEN, "");
    }

    /** The second stored token. */
    public static String getStoredToken2() {
        return MmkvStore.getString(KEY_TOKEN2, "");
    }

    /** The stored credential. */
    public static String getStoredCredential() {
        return MmkvStore.getString(KEY_CREDENTIAL, "");
    }

    /** The second stored value. */
    public static String getStoredValue2() {
        return MmkvStore.getString(KEY_VALUE2, "");
    }

    /** The stored name. */
    public static String getStoredName() {
        return MmkvStore.getString(KEY_NAME, "");
    }

    /** The second stored integer. */
    public static int getStoredInt2() {
        return MmkvStore.getInt(KEY_INT2, 0);
    }

    /** The channel that the launcher saved in its preferences. */
    public static String getStoredString(Context ctx) {
        return ctx.getSharedPreferences(SplashLauncher.PREFS, Context.MODE_PRIVATE)
                .getString(SplashLauncher.CHANNEL, "");
    }

    /** The channel that the package was built for, from the manifest's meta-data. */
    public static String resolveDeviceId() {
        return DeviceHelper.getMetaDataString(getContext(), SplashLauncher.CHANNEL);
    }

    /** Reads the device's Android id from the system settings. */
    public static String fetchDeviceId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Android id kept in the store, fetched and kept on first use. */
    public static String getCachedOrFetchedId() {
        String id = MmkvStore.getString(KEY_ANDROID_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = fetchDeviceId();
            if (TextUtils.isEmpty(id)) {
                return "";
            }
            MmkvStore.putString(KEY_ANDROID_ID, id);
        }
        return id;
    }

    /** The Android id already kept in the store, or "" when none is yet. */
    public static String resolveCachedId() {
        return MmkvStore.getString(KEY_ANDROID_ID, "");
    }

    /** The device id: the kept Android id. */
    public static String getDeviceId() {
        return getCachedOrFetchedId();
    }

    /** The MD5 hex of the kept Android id. */
    public static String getHashedDeviceId() {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return bytesToHex(digest.digest(getCachedOrFetchedId().getBytes()));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** A UUID made from the kept Android id. */
    public static String getDeviceKey() {
        return UUID.nameUUIDFromBytes(getCachedOrFetchedId().getBytes()).toString();
    }

    /** The device key as first made, kept in the store. */
    public static String getOrCreateUuid() {
        String uuid = MmkvStore.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = getDeviceKey();
            MmkvStore.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** A random id made once for this install, kept in the store. */
    public static String getOrCreateInstallId() {
        String id = MmkvStore.getString(KEY_INSTALL_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            MmkvStore.putString(KEY_INSTALL_ID, id);
        }
        return id;
    }

    /** The install id already kept in the store, or "" when none is yet. */
    public static String readSavedIdentifier() {
        return MmkvStore.getString(KEY_INSTALL_ID, "");
    }

    /** Fetches and keeps the Android id a short while after start. */
    public static void startDelayedCheck() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getCachedOrFetchedId();
            }
        }, CHECK_DELAY_MS);
    }

    /** The app's id: its package name. */
    public static String getAppIdentifier() {
        return getPackageName();
    }

    /** The app's package name. */
    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The hash code of the app's signing certificate, or "" when it cannot be read. */
    public static String getHashCode() {
        try {
            return String.valueOf(getContext().getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's brand. */
    public static String getBrand() {
        return Build.BRAND;
    }

    /** The device's hardware name. */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    /** The build's id label. */
    public static String getBuildId() {
        return Build.ID;
    }

    /** The serial number from the Build field (before Android 8). */
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /** The serial number from Android 8 on; "unknown" without the permission to read it. */
    public static String getSerial() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    /** The serial number the way this Android version gives it. */
    public static String getBuildSerial() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getSerial() : getDeviceSerial();
    }

    /** A Build field by name, else the system property of that name. */
    public static String getBuildProperty(String name) {
        try {
            return String.valueOf(Build.class.getField(name).get(null));
        } catch (Exception e) {
            return System.getProperty(name, "");
        }
    }

    /** The wall-clock time at which the device booted. */
    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** Milliseconds since boot. */
    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** The SIM operator's name. */
    public static String getCarrierName() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getSimOperatorName();
    }

    /** The phone type of the radio (none, GSM, CDMA or SIP). */
    public static int getCarrierType() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return telephony.getPhoneType();
    }

    /** The ConnectivityManager type of the active network, or -1 when none is connected. */
    public static int getNetworkType() {
        ConnectivityManager connectivity = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** The SSID of the connected Wi-Fi network. */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getSSID();
    }

    /** The ringer's volume. */
    public static int getRingerVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_RING);
    }

    /** The battery level in percent, or -1 when the battery state is not known. */
    public static int getBatteryLevel() {
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** What the battery is plugged into (0 on battery), or -1 when not known. */
    public static int getBatteryPlugType() {
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }

    /** Decodes a hex string into bytes. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Encodes bytes as a lower-case hex string. */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }
}
