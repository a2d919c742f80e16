/*
 * Keeps a user id, three attribute strings and a JSON array of per-source records in static
 * fields, and copies each change to MmkvStore so loadPrefs can restore them on a later start.
 * onEvent and mergeRecord update this state from incoming parameter maps, and each accepted value
 * is persisted right away. report gathers the stored values into one parameter map, prunes dated
 * records first, adds ConfigManager's pending entries and hands the map to StatsManager.track. All
 * state is static, so every instance and caller sees the same values.
 */
package app.config.payload;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config2.ConfigManager;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.asset.cache.NtpTimeKeeper;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CacheManager {

    /**
     * Created lazily by getInstance; the data fields below are static and do not depend on it.
     */
    public static CacheManager instance;
    public static String userId = "";
    public static String channel = "";
    public static String appVersion = "";
    public static String sessionTime = "";
    /**
     * Array of JSON objects, at most one per source value after merging; stays null until
     * loadPrefs parses stored text or mergeRecord adds the first entry.
     */
    public static JSONArray records;

    /**
     * Set by the first pruneExpired call that sees a non-zero NTP time, so pruning happens at most
     * once per process.
     */
    public static boolean initialized = false;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Runs three independent sections; a failing cast or JSON error in a later section is caught
     * below, but writes already made by earlier sections stay in memory and storage.
     */
    public static void mergeRecord(Map<String, Object> params) {
        try {
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 108))) {
                userId = (String) params.get(StringDecoder.decode(new byte[]{}, 109));
                saveString(ByteChainDecoder.decodeChain(new byte[]{}, 100), userId);
            }
            // The type string picks which of three fields receives the value; a type matching none
            // of the three is ignored without error.
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 50))) {
                String type = (String) params.get(StringDecoder.decode(new byte[]{}, 168));
                String value = (String) params.get(ByteChainDecoder.decodeChain(new byte[]{}, 236));
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 1), type)) {
                    channel = value;
                    saveString(ByteChainDecoder.decodeChain(new byte[]{}, 171), channel);
                } else if (TextUtils.equals(ByteChainDecoder.decodeChain(new byte[]{}, 200), type)) {
                    appVersion = value;
                    saveString(StringDecoder.decode(new byte[]{}, 253), appVersion);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 198), type)) {
                    sessionTime = value;
                    saveString(StringDecoder.decode(new byte[]{}, 215), sessionTime);
                }
            }
            if (params.containsKey(StringDecoder.decode(new byte[]{}, 123))) {
                String adSource = (String) params.get(ByteChainDecoder.decodeChain(new byte[]{}, 91));
                // Optional fields default to "" so a record always carries all four entries, even
                // when the map lacks them.
                String adId = "";
                String actionType = "";
                String actionValue = "";
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 220))) {
                    adId = (String) params.get(StringDecoder.decode(new byte[]{}, 250));
                }
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 77))) {
                    actionType = (String) params.get(StringDecoder.decode(new byte[]{}, 57));
                }
                if (params.containsKey(StringDecoder.decode(new byte[]{}, 70))) {
                    actionValue = (String) params.get(StringDecoder.decode(new byte[]{}, 218));
                }
                boolean needAppend = true;
                if ((records != null) && records.length() > 0) {
                    // Upserts by source: the first record whose field equals adSource is
                    // overwritten in place and the loop stops, so later duplicates are left as
                    // they are.
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = (JSONObject) records.get(i);
                        if (record.has(ByteChainDecoder.decodeChain(new byte[]{}, 58))) {
                            // TextUtils.equals treats two nulls as equal, so a null adSource
                            // matches a record whose field holds null.
                            if (TextUtils.equals(record.getString(StringDecoder.decode(new byte[]{}, 39)), adSource)) {
                                record.put(StringDecoder.decode(new byte[]{}, 80), adSource);
                                record.put(StringDecoder.decode(new byte[]{}, 197), adId);
                                record.put(ByteChainDecoder.decodeChain(new byte[]{}, 208), actionType);
                                record.put(StringDecoder.decode(new byte[]{}, 4), actionValue);
                                needAppend = false;
                                break;
                            }
                        }
                    }
                } else if (records == null) {
                    records = new JSONArray();
                }
                // Reached with needAppend true when records was empty, null or had no matching
                // entry.
                if (needAppend) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 180), adSource);
                    jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 195), adId);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 115), actionType);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, 34), actionValue);
                    records.put(jsonObject);
                }
                // The whole array is serialised and saved after every change, replacing the stored
                // copy.
                saveString(StringDecoder.decode(new byte[]{}, 71), records.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Null or empty values are not written, so clearing a field in memory leaves the earlier
     * stored value for the next loadPrefs.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            MmkvStore.putString(key, value);
        }
    }

    public static void pruneExpired() {
        // Skips until NTP reports a time; once it does, the flag is set even when records is null
        // or empty, so records added later in the same process are never pruned.
        if (NtpTimeKeeper.getInstance().getCurrentDate().getTime() != 0 && !initialized) {
            initialized = true;
            if ((records != null) && (records.length() > 0)) {
                for (int i = 0; i < records.length(); i++) {
                    try {
                        JSONObject record = (JSONObject) records.get(i);
                        if (record.has(StringDecoder.decode(new byte[]{}, 140))) {
                            String adId = record.getString(ByteChainDecoder.decodeChain(new byte[]{}, 19));
                            // The record's field and the formatted current date are each split
                            // into parts, and the first three are compared as integers, most
                            // significant first; for current parts 3,5,9 against stored parts
                            // 3,5,7 the third part is larger, so the record is removed.
                            String[] adParts = adId.split(StringDecoder.decode(new byte[]{}, 241));
                            Date currentDate = new Date(NtpTimeKeeper.getInstance().getCurrentDate().getTime());
                            String currentDateStr = new SimpleDateFormat(ByteChainDecoder.decodeChain(new byte[]{}, 216)).format(currentDate);
                            String[] currentParts = currentDateStr.split(ByteChainDecoder.decodeChain(new byte[]{}, 87));
                            // Drop records whose date lies before the current date; JSONArray.remove needs API 19
                            if ((Integer.parseInt(currentParts[0]) > Integer.parseInt(adParts[0])
                                    || (Integer.parseInt(currentParts[0]) == Integer.parseInt(adParts[0]) && Integer.parseInt(currentParts[1]) > Integer.parseInt(adParts[1]))
                                    || (Integer.parseInt(currentParts[0]) == Integer.parseInt(adParts[0]) && Integer.parseInt(currentParts[1]) == Integer.parseInt(adParts[1]) && Integer.parseInt(currentParts[2]) > Integer.parseInt(adParts[2])))
                                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                records.remove(i);
                                // Stepping back after a removal keeps the element that shifted
                                // into index i from being skipped.
                                i--;
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    public void report(int reportType) {
        // The info log is written first, then the parameter map is built from scratch on each
        // call.
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 18));
        HashMap<String, Object> params = new HashMap<>();
        // The report type is sent as a string rather than an int.
        params.put(StringDecoder.decode(new byte[]{}, 165), "" + reportType);
        if (!TextUtils.isEmpty(userId)) {
            params.put(ByteChainDecoder.decodeChain(new byte[]{}, 128), userId);
        }
        if (!TextUtils.isEmpty(channel)) {
            params.put(StringDecoder.decode(new byte[]{}, 219), channel);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            params.put(StringDecoder.decode(new byte[]{}, 138), appVersion);
        }
        if (!TextUtils.isEmpty(sessionTime)) {
            params.put(ByteChainDecoder.decodeChain(new byte[]{}, 251), sessionTime);
        }
        if ((records != null) && (records.length() > 0)) {
            // Pruning runs before the array is attached, and the length is checked again because
            // pruning can empty it.
            pruneExpired();
            if (records.length() > 0) {
                params.put(ByteChainDecoder.decodeChain(new byte[]{}, 148), records.toString());
            }
        }
        HashMap<String, Object> configMap = ConfigManager.getInstance().pendingData;
        if (configMap != null && configMap.size() > 0) {
            // Pending entries are added last, so they replace any earlier parameter with the same
            // key.
            params.putAll(configMap);
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 155) + configMap.size());
        }
        StatsManager.getInstance().track(StringDecoder.decode(new byte[]{}, 245), params);
    }

    /**
     * Both checks run on every call, so one event can match the first and also one of the two
     * names in the second.
     */
    public void onEvent(String eventName, Map<String, Object> params) {
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 160), eventName) && params.containsKey(ByteChainDecoder.decodeChain(new byte[]{}, 233))) {
            userId = (String) params.get(ByteChainDecoder.decodeChain(new byte[]{}, 206));
            saveString(StringDecoder.decode(new byte[]{}, 42), userId);
        }
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 188), eventName)
                || TextUtils.equals(StringDecoder.decode(new byte[]{}, 101), eventName)) {
            mergeRecord(params);
        }
    }

    /**
     * Missing keys restore as ""; values merged into memory before this call are overwritten by
     * what is stored.
     */
    public void loadPrefs() {
        userId = MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[]{}, 63), "");
        channel = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 186), "");
        appVersion = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 164), "");
        sessionTime = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 146), "");
        String recordsStr = MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[]{}, 106), "");
        if (recordsStr.length() > 0) {
            try {
                // Malformed stored text is caught below and leaves records at its previous value,
                // null on first load.
                records = new JSONArray(recordsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new three-entry map, with priority boxed as an Integer; the map is not stored in
     * any field.
     */
    public HashMap<String, Object> buildRecord(int priority, String adSource, String adType) {
        HashMap<String, Object> record = new HashMap<>();
        record.put(ByteChainDecoder.decodeChain(new byte[]{}, 182), priority);
        record.put(ByteChainDecoder.decodeChain(new byte[]{}, 23), adSource);
        record.put(ByteChainDecoder.decodeChain(new byte[]{}, 61), adType);
        return record;
    }
}
