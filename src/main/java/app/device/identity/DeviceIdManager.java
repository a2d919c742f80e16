/*
 * Builds a per-device identifier, turns it into a name-based UUID, and stores it with a raw tag in
 * MMKV. getUuid reads the stored UUID. If that is empty and the splash manager is initialized, it
 * retries through saveId once more than 1500 ms have passed. saveId either hashes an id supplied
 * by the caller or falls back to generateId, which tries device sources in a fixed order. The
 * singleton's uuid, rawId, retryCount and lastAttemptTime fields are shared state across all these
 * calls.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.battery.strings.StringDecoder;
import app.core.sdk.common.util.AdEngine;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.ads.splash.SplashAdManager;

public class DeviceIdManager {
    public static DeviceIdManager instance;
    public String uuid;
    public String rawId;
    public long lastAttemptTime;
    public int retryCount;

    /**
     * Creates the instance on the first call; every later call returns the same object.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    // Tries several device sources in turn until one yields a valid id.
    public final void generateId() {
        String newId;
        // Below Android O, serial plus hardware is tried first. On O and later this step is
        // skipped, and the serial is only tried further down. String concatenation turns a null
        // part into the text null, so newId is seldom empty here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            newId = DeviceInfo.getDeviceSerial() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(newId)) {
                rawId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 255);
                // UUID.nameUUIDFromBytes is deterministic, so the same source string always gives
                // the same UUID across runs.
                uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
            }
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 46) + newId);
        }
        // Each later step runs only while uuid still fails isValidId, so the first valid source
        // wins and the rest are skipped.
        if (!isValidId(uuid)) {
            newId = DeviceInfo.getCachedOrFetchedId();
            if (!TextUtils.isEmpty(newId)) {
                rawId = newId + StringDecoder.decode(new byte[]{}, 206);
                uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
            }
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 190) + newId);
        }
        if (!isValidId(uuid)) {
            newId = DeviceInfo.getOrCreateInstallId();
            if (!TextUtils.isEmpty(newId)) {
                rawId = newId + StringDecoder.decode(new byte[]{}, 86);
                uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
            }
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 250) + newId);
        }
        if (!isValidId(uuid)) {
            String serial = DeviceInfo.getBrand();
            // This step applies only when the brand, lowercased, equals one of two decoded values.
            // Other brands go straight to the next step.
            if (!TextUtils.isEmpty(serial) && (serial.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 91)) || serial.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 188)))) {
                newId = DeviceInfo.getBuildProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(newId)) {
                    rawId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 45);
                    uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
                }
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 49) + newId);
            }
        }
        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceInfo.getSerial();
            // A serial equal to the decoded placeholder value is skipped, as is an empty one.
            if (!TextUtils.isEmpty(serial) && !serial.equals(StringDecoder.decode(new byte[]{}, 204))) {
                newId = DeviceInfo.getSerial() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(newId)) {
                    rawId = DeviceInfo.getBuildId() + StringDecoder.decode(new byte[]{}, 115);
                    uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
                }
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 23) + newId);
            }
        }
        if (!isValidId(uuid)) {
            newId = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(newId)) {
                rawId = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 28);
                uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
            }
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 92) + newId);
        }
        // When every source fails, uuid is set to a decoded constant, so uuid is never null when
        // the method continues.
        if (!isValidId(uuid)) {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 114));
            uuid = StringDecoder.decode(new byte[]{}, 154);
        }
        // Both uuid and rawId are persisted only when uuid differs from this decoded constant.
        if (!uuid.equals(StringDecoder.decode(new byte[]{}, 90))) {
            MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 160), uuid);
            MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 174), rawId);
        }
    }

    /**
     * A valid stored uuid ends the call with no change. Otherwise, a call with retryCount 0 and an
     * empty decodedId only increments retryCount; for example, the first call with an empty
     * decodedId leaves retryCount at 1 and stores nothing. Later, a valid decodedId is hashed and
     * stored. An invalid one triggers generateId only when an activity is resumed or forceGenerate
     * is true.
     */
    public void saveId(String decodedId, boolean forceGenerate) {
        uuid = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 2), "");
        if (!isValidId(uuid)) {
            if (retryCount > 0 || !TextUtils.isEmpty(decodedId)) {
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 189) + decodedId);
                if (isValidId(decodedId)) {
                    rawId = StringDecoder.decode(new byte[]{}, 227);
                    uuid = UUID.nameUUIDFromBytes(decodedId.getBytes()).toString();
                    MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 33), uuid);
                    MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 28), rawId);
                    return;
                } else {
                    if (SplashAdManager.instance().getResumedActivity() != null || forceGenerate) {
                        generateId();
                        return;
                    } else {
                        return;
                    }
                }
            }
            retryCount++;
        }
    }

    public String getEncodedId() {
        // rawId is loaded lazily from MMKV and then falls back to a decoded constant, so the
        // encode step always gets a non-null string.
        if (TextUtils.isEmpty(rawId)) {
            rawId = MmkvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 137), "");
            if (TextUtils.isEmpty(rawId)) {
                rawId = StringDecoder.decode(new byte[]{}, 115);
            }
        }
        String encodedId = AdEngine.encode(rawId.getBytes());
        LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 220) + encodedId);
        return encodedId;
    }

    // An id is valid when it is non-empty and does not match the rejection pattern.
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The pattern is compiled on each call, and matches() requires the whole id to match
        // before the id is rejected.
        return !Pattern.compile(StringDecoder.decode(new byte[]{}, 158)).matcher(id).matches();
    }

    public void setId(String id) {
        // Passes forceGenerate as false, so generateId runs only if an activity is currently
        // resumed.
        saveId(id, false);
    }

    public String getUuid() {
        uuid = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 200), "");
        if (TextUtils.isEmpty(uuid)) {
            if (SplashAdManager.instance().isInitialized()) {
                long lastTime = lastAttemptTime;
                long currentTime = System.currentTimeMillis();
                // The first empty read only records the time and returns empty. For example, a
                // first call at 1000 ms stores 1000, and a call at 2600 ms, 1600 ms later,
                // retries. lastAttemptTime is not updated afterwards, so every call after that
                // window retries.
                if (lastTime == 0) {
                    lastAttemptTime = currentTime;
                } else if (currentTime - lastAttemptTime > 1500L) {
                    retryCount++;
                    saveId(DeviceInfo.fetchDeviceId(), true);
                }
            }
        }
        // Returns uuid, which saveId may already have changed during this same call.
        return uuid;
    }
}
