/*
 * Stores and reloads configuration and counters through MmkvStore, reads a gzip-compressed,
 * AES-encrypted config bundled as an app asset, and sends analytics events to StatsManager. Two
 * in-memory maps hold key/value data. pendingData is filled by saveJsonConfig or loadPendingData
 * and written back as one JSON string by flushPendingData. remoteData is replaced by
 * saveRemoteConfig, merged from storage by loadRemoteData and written by flushRemoteData.
 * loadConfigFile chains readAssetBytes, decompress and AesCrypto.decryptBase64, and returns an
 * empty string when a step fails; most other methods catch and log errors and fall back to
 * defaults.
 */
package app.config2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.ads.splash.Reporter;
import app.ads.splash.SplashAdManager;
import app.analytics.state.SessionState;
import app.asset.cache.AesCrypto;
import app.asset.cache.AssetReader;
import app.asset.cache.HashUtil;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.asset.cache.NtpTimeKeeper;
import app.config.payload.StatsManager;
import app.strings.internal.StringConstants;
import app.battery.strings.StringDecoder;

public class ConfigManager {

    /**
     * Shared instance, created on the first getInstance call; it is public and non-final, so other
     * code can also assign it directly.
     */
    public static ConfigManager instance;

    /**
     * Entries are only ever added or overwritten here, never removed, so a key missing from a
     * later save keeps its earlier value.
     */
    public HashMap<String, Object> pendingData = new HashMap<String, Object>();
    /**
     * saveRemoteConfig clears and refills this map, while loadRemoteData only adds to it.
     */
    public HashMap<String, Object> remoteData = new HashMap<String, Object>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Inflates gzip data into a growing in-memory buffer and returns the inflated bytes. On any
     * failure (non-gzip or truncated data, or a null array, which the stream constructor rejects)
     * the error is logged and output is returned while still null, because toByteArray runs only
     * after the read loop finishes.
     */
    public static byte[] decompress(byte[] data) {

        byte[] output = null;
        ByteArrayInputStream bis = null;
        ByteArrayOutputStream bos = null;
        GZIPInputStream gzip = null;

        try {
            bis = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bis);

            byte[] buf = new byte[1024];
            int num = -1;
            bos = new ByteArrayOutputStream();
            // read returns -1 at the end of the compressed stream and may return fewer than 1024
            // bytes per call, so only num bytes are copied each time.
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, num);
            }
            output = bos.toByteArray();
            bos.flush();
        } catch (Throwable t) {
            // If logging the original failure itself throws, the streams are closed in the nested
            // handler and that logging error is rethrown in place of a null result.
            try {
                t.printStackTrace();
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 96),
                        StringDecoder.decode(new byte[]{}, 72) + t);
            } catch (Throwable logError) {
                // close whatever was opened before passing the failure on
                try {
                    if (bos != null) {
                        bos.close();
                    }
                    if (gzip != null) {
                        gzip.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 125),
                            StringDecoder.decode(new byte[]{}, 104) + closeError);
                }
                throw logError;
            }

            // Null checks are needed here because the failure may have happened before some
            // streams were created.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gzip != null) {
                    gzip.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 149),
                        StringDecoder.decode(new byte[]{}, 38) + closeError);
            }

            return output;
        }

        // On the success path all three streams exist, so they are closed without checks; a
        // failure while closing is only logged and the inflated bytes are still returned.
        try {
            bos.close();
            gzip.close();
            bis.close();
        } catch (Throwable t) {
            t.printStackTrace();

            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 187),
                    StringDecoder.decode(new byte[]{}, 42) + t);
        }

        return output;

    }

    /**
     * Parses jsonData as a JSON object and merges each top-level key into pendingData, then
     * persists the whole map. Nested objects and arrays are stored as JSONObject or JSONArray
     * values. Empty or null input skips parsing but still calls flushPendingData, which writes
     * nothing if the map is empty; malformed JSON fails in the constructor, so nothing is merged
     * and the error is logged.
     */
    public void saveJsonConfig(String jsonData) {

        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 65),
                StringDecoder.decode(new byte[]{}, 23) + jsonData);

        try {
            if (!TextUtils.isEmpty(jsonData)) {
                JSONObject json = new JSONObject(jsonData);
                Iterator<String> keyiter = json.keys();
                while (keyiter.hasNext()) {
                    String key = keyiter.next();
                    Object value = json.get(key);

                    pendingData.put(key, value);

                    LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 123),
                            StringDecoder.decode(new byte[]{}, 237) + key
                                    + StringDecoder.decode(new byte[]{}, 86) + value);
                }
            }

            flushPendingData();
        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 123),
                    StringDecoder.decode(new byte[]{}, 180) + t);
        }
    }

    /**
     * An unset flag reads as false.
     */
    public boolean isEnabled() {
        return MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 242), false);
    }

    /**
     * The asset name is a digest of the app identifier, so each identifier maps to one bundled
     * file. The bytes are gunzipped, turned into a Base64 string and decrypted with key. A missing
     * asset leaves the result as "", and any exception in between, including a null from
     * decompress reaching new String, is caught and also yields "".
     */
    public String loadConfigFile(String key) {

        String assetFile = HashUtil.digestFormatted(DeviceInfo.getAppIdentifier());

        String jsonData = "";

        try {
            byte[] compress = readAssetBytes(assetFile, SplashAdManager.instance().getContext());
            if (compress != null) {
                byte[] decompress = decompress(compress);

                jsonData = AesCrypto.decryptBase64(new String(decompress), key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 247),
                    StringDecoder.decode(new byte[]{}, 43) + t);
        }

        return jsonData;
    }

    /**
     * Serialises the whole map as one JSON string under a fixed key; an empty map leaves the
     * stored value untouched, so clearing the map cannot be persisted through this method.
     */
    public void flushPendingData() {
        if (pendingData != null && pendingData.size() > 0) {
            JSONObject json = new JSONObject(pendingData);

            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 4), json.toString());
        }
    }

    /**
     * reportCode and eventParams must be non-null. reportCode picks a configSwitch suffix from a
     * fixed table of six codes. Unknown codes leave it empty, and the event is then tracked under
     * reportCode itself. Otherwise an optional extra event may be tracked, and then an event named
     * from several parameters plus the suffix.
     */
    public void reportEvent(String reportCode, HashMap<String, String> eventParams) {

        HashMap<String, Object> newEvent = new HashMap<>();

        String configSwitch = "";

        if (reportCode.equals(StringDecoder.decode(new byte[]{}, 51))) {
            configSwitch = StringDecoder.decode(new byte[]{}, 171);
        } else if (reportCode.equals(StringDecoder.decode(new byte[]{}, 54))) {
            configSwitch = StringDecoder.decode(new byte[]{}, 18);
        } else if (reportCode.equals(StringDecoder.decode(new byte[]{}, 24))) {
            configSwitch = StringDecoder.decode(new byte[]{}, 138);
        } else if (reportCode.equals(StringDecoder.decode(new byte[]{}, 7))) {
            configSwitch = StringDecoder.decode(new byte[]{}, 25);
        } else if (reportCode.equals(StringDecoder.decode(new byte[]{}, 238))) {
            configSwitch = StringDecoder.decode(new byte[]{}, 226);
        } else if (reportCode.equals(StringDecoder.decode(new byte[]{}, 49))) {
            configSwitch = StringDecoder.decode(new byte[]{}, 141);
        }


        for (String key : eventParams.keySet()) {

            // One fixed parameter key is never copied into the tracked event.
            if (StringDecoder.decode(new byte[]{}, 118).equals(key)) {
                continue;
            }

            String value = eventParams.get(key);

            // numeric-looking values of matching keys are sent as integers
            if (key.contains(StringDecoder.decode(new byte[]{}, 14)) && !TextUtils.isEmpty(value)) {
                // Integer.valueOf throws for text such as "12a" or "3000000000" (beyond int
                // range), in which case the raw string is kept; "12" becomes the number 12.
                try {
                    newEvent.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    newEvent.put(key, value);
                }
            } else {
                newEvent.put(key, value);
            }

        }


        // Non-empty only when reportCode matched one of the six mapped codes above.
        if (configSwitch.length() > 0) {

            // A further match against three codes tracks an additional event before the main one,
            // built from one parameter and the suffix.
            if (reportCode.equals(StringDecoder.decode(new byte[]{}, 17))
                    || reportCode.equals(StringDecoder.decode(new byte[]{}, 187))
                    || reportCode.equals(StringDecoder.decode(new byte[]{}, 110))) {

                StatsManager.getInstance()
                        .track(StringDecoder.decode(new byte[]{}, 207)
                                        + eventParams.get(StringDecoder.decode(new byte[]{}, 136))
                                        + StringDecoder.decode(new byte[]{}, 163) + configSwitch,
                                newEvent);
            }

            // Absent parameters come back as null and are concatenated into names as the text
            // "null".
            String config = eventParams.get(StringDecoder.decode(new byte[]{}, 0));

            // When the suffix contains a certain substring, a fixed value replaces the config
            // parameter in the event name.
            String eventValue = configSwitch.contains(StringDecoder.decode(new byte[]{}, 250))
                    ? StringDecoder.decode(new byte[]{}, 33) : config;

            String eventName = StringDecoder.decode(new byte[]{}, 158)
                    + eventParams.get(StringDecoder.decode(new byte[]{}, 27))
                    + StringDecoder.decode(new byte[]{}, 160) + eventValue
                    + StringDecoder.decode(new byte[]{}, 51) + configSwitch;

            // The same parameter map is reused for the extra event and this one.
            StatsManager.getInstance().track(eventName, newEvent);

        } else {
            StatsManager.getInstance().track(reportCode, newEvent);
        }
    }

    /**
     * Uses the device clock, unlike buildReportParams, which reads the NTP-corrected time.
     */
    public void markTimestamp() {
        SessionState.getInstance().startTime = System.currentTimeMillis();
    }

    /**
     * Merges the stored JSON into remoteData without clearing it first; a parse failure is logged
     * and leaves the map as it was.
     */
    public void loadRemoteData() {
        try {
            String jsonData = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 159), "");

            if (!TextUtils.isEmpty(jsonData)) {
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 247),
                        StringDecoder.decode(new byte[]{}, 172) + jsonData);

                JSONObject json = new JSONObject(jsonData);

                Iterator<String> keyiter = json.keys();
                while (keyiter.hasNext()) {
                    String key = keyiter.next();
                    Object value = json.get(key);

                    remoteData.put(key, value);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 205),
                    StringDecoder.decode(new byte[]{}, 124) + t);
        }
    }

    /**
     * Gzips the platform-default-charset bytes of jsonData, sizing the output buffer to the
     * uncompressed length as an initial capacity. Returns null on IOException; a null jsonData
     * throws NullPointerException, which is not caught here.
     */
    public byte[] compress(String jsonData) {
        byte[] buffer = null;

        ByteArrayOutputStream out = new ByteArrayOutputStream(jsonData.getBytes().length);

        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(jsonData.getBytes());
            // close must run before toByteArray because it writes the gzip trailer (CRC and
            // length); bytes read earlier would form a truncated stream.
            gzip.close();
            buffer = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * Like flushPendingData, an empty map writes nothing, so stored remote data survives a cleared
     * map.
     */
    public void flushRemoteData() {
        if (remoteData != null && remoteData.size() > 0) {
            JSONObject json = new JSONObject(remoteData);

            MmkvStore.putString(StringDecoder.decode(new byte[]{}, 33), json.toString());
        }
    }

    /**
     * Read-add-write on one stored int, synchronized on this instance so concurrent calls through
     * it do not lose updates. A missing key starts at 0: stored 3 with value 2 stores and returns
     * 5, and a negative value decrements. saveInt writes the same store without this lock.
     */
    public synchronized int incrementCounter(String key, int value) {

        int adDayTimes = MmkvStore.getInt(key, 0);

        adDayTimes += value;

        MmkvStore.putInt(key, adDayTimes);

        return adDayTimes;
    }


    public int getSessionCount() {
        // Returns 60 when nothing is stored.
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 247), 60);
    }

    /**
     * Returns the stored ID when present. Otherwise it asks UMConfigure.getUmengZID, stores a
     * non-empty result and returns it. An empty result returns "" without storing, so the next
     * call asks again. If an exception is thrown, whatever deviceId holds at that point is
     * returned.
     */
    public String getUmengDeviceId(Context context) {


        String deviceId = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 189), "");


        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UMConfigure.getUmengZID(context);


                if (TextUtils.isEmpty(deviceId)) {
                    return "";
                }

                MmkvStore.putString(StringDecoder.decode(new byte[]{}, 187), deviceId);

                return deviceId;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


        return deviceId;
    }

    public int getFirstLaunchFlag() {
        // Returns 1 when nothing is stored.
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 15), 1);

    }

    /**
     * Returns null when the asset is absent or reading throws IOException. The buffer is sized
     * from available() and filled by a single read call, so its length is whatever available()
     * reported.
     */
    public byte[] readAssetBytes(String fileName, Context context) {

        byte[] buffer = null;

        boolean assetExist = AssetReader.assetExists(fileName, context);

        if (assetExist) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                int size = inputStream.available();
                buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return buffer;
    }

    /**
     * Replaces remoteData with the given entries and persists them; a null or empty map changes
     * neither memory nor storage. putAll copies references, so mutable values stay shared with the
     * caller's map.
     */
    public void saveRemoteConfig(Map<String, Object> jsonData) {
        try {
            if (jsonData != null && jsonData.size() > 0) {
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 137),
                        StringDecoder.decode(new byte[]{}, 159) + jsonData);

                if (remoteData != null) {
                    remoteData.clear();
                    remoteData.putAll(jsonData);

                    flushRemoteData();
                }

            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 253),
                    StringDecoder.decode(new byte[]{}, 128) + t);
        }
    }

    public boolean isNetworkAvailable(Context context) {

        // Starts as true, so if the lookup throws the method still reports the network as
        // available; a null manager or no available active network gives false.
        boolean isNetworkAvailable = true;

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(StringDecoder.decode(new byte[]{}, 41));
            if (cm == null) {
                isNetworkAvailable = false;
            } else {
                final NetworkInfo network = cm.getActiveNetworkInfo();
                if (network != null && network.isAvailable()) {
                    isNetworkAvailable = true;
                } else {
                    isNetworkAvailable = false;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 135),
                    StringDecoder.decode(new byte[]{}, 112) + t);
        }

        return isNetworkAvailable;
    }

    public String getStoredText() {
        // Returns "" when nothing is stored.
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 253), "");
    }

    public void saveInt(String key, int value) {
        MmkvStore.putInt(key, value);
    }

    /**
     * Same merge behaviour as loadRemoteData, applied to pendingData from its own stored key.
     */
    public void loadPendingData() {
        try {
            String jsonData = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 84), "");

            if (!TextUtils.isEmpty(jsonData)) {
                LogHelper.printInfo(
                        StringDecoder.decode(new byte[]{}, 185),
                        StringDecoder.decode(new byte[]{}, 126)

                                + jsonData
                );

                JSONObject json = null;

                json = new JSONObject(jsonData);

                Iterator<String> keyiter = json.keys();
                while (keyiter.hasNext()) {
                    String key = keyiter.next();
                    Object value = json.get(key);

                    pendingData.put(key, value);
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 235),
                    StringDecoder.decode(new byte[]{}, 42) + t);
        }
    }

    /**
     * Falls back to StringConstants.AES_KEY when no key is stored or the stored one is empty.
     */
    public String getStoredKey() {


        String clueKey = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 252), "");

        if (TextUtils.isEmpty(clueKey)) {
            clueKey = StringConstants.AES_KEY;
        }

        return clueKey;
    }


    public int getRetryCount() {
        // Returns 30 when nothing is stored.
        return MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 235), 30);
    }

    /**
     * Builds report parameters from two elapsed times. The first is the milliseconds since
     * StatsManager.lastSeenTime, clamped at 0. The second is timeOffset in seconds, where 0 means
     * it is derived from Reporter's start time.
     */
    public HashMap<String, Object> buildReportParams(String label, int timeOffset) {

        HashMap<String, Object> reportParams = new HashMap<>();

        long curTime = NtpTimeKeeper
                .getInstance()
                .getCurrentDate()
                .getTime();

        long hideTime = StatsManager.getInstance().lastSeenTime;

        int waitTime = (int) (curTime - hideTime);
        // Clamping covers a last-seen time ahead of the current time: now 10000 with last seen
        // 12500 gives -2500, which is stored as 0.
        waitTime = waitTime < 0 ? 0 : waitTime;
        reportParams.put(StringDecoder.decode(new byte[]{}, 31), waitTime);


        // The difference is cast to int and then divided: 25400 ms after start gives an offset of
        // 25.
        if (timeOffset == 0) {
            long nowTime = NtpTimeKeeper
                    .getInstance()
                    .getCurrentDate()
                    .getTime();
            long startTime = Reporter.getStartTimeMillis();
            timeOffset = (int) (nowTime - startTime) / 1000;
        }


        // offsets above 40 seconds are capped
        if (timeOffset > 40) {
            // For example an offset of 55 is stored as 40 under two keys, together with an extra
            // marker entry; an offset of 12 goes through the else branch unchanged, as do negative
            // offsets.
            reportParams.put(StringDecoder.decode(new byte[]{}, 254), 40);
            reportParams.put(StringDecoder.decode(new byte[]{}, 87), 40);
            reportParams.put(StringDecoder.decode(new byte[]{}, 225),
                    StringDecoder.decode(new byte[]{}, 180));
        } else {
            reportParams.put(StringDecoder.decode(new byte[]{}, 120), timeOffset);
            reportParams.put(StringDecoder.decode(new byte[]{}, 87), timeOffset);
        }


        return reportParams;
    }

    /**
     * Falls back to a DeviceInfo preference lookup with a default when no channel is stored; the
     * fallback is not written back, so it repeats on every call until a channel is stored.
     */
    public String getAppChannel() {

        String channel = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 102), "");

        if (TextUtils.isEmpty(channel)) {
            channel = DeviceInfo.queryPrefValue(StringDecoder.decode(new byte[]{}, 101),
                    StringDecoder.decode(new byte[]{}, 5));
        }

        return channel;
    }
}
