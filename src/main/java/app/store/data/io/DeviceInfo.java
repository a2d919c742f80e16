/*
 * Gathers device and app identifiers into one shared holder, mostly by delegating to static
 * methods of com.device.DeviceInfo and to MmkvStore, ConfigManager, StatsManager and
 * DeviceIdManager. Most getters fetch their value on every call and keep nothing.
 * collectDeviceInfo copies a batch of values into the public fields, so those fields hold their
 * initial values until it runs. Storage keys and fixed texts come from StringDecoder.decode or
 * ByteChainDecoder.decodeChain at the point of use.
 */
package app.store.data.io;

import android.os.Build;
import android.text.TextUtils;

import app.config2.ConfigManager;
import app.config.payload.StatsManager;
import app.asset.cache.MmkvStore;
import app.device.identity.DeviceIdManager;
import com.mbewex.RemoteConfig;

import java.util.Locale;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class DeviceInfo {
    /**
     * Shared instance, created by the first getInstance call; being public, other code can also
     * read or replace it directly.
     */
    public static DeviceInfo instance;
    public String extraInfo = "";
    public String deviceId = "";
    public String channel = "";
    public String subscriberId = "";
    public String hardwareId = "";
    public String serialNumber = "";
    public String carrierCode = "";
    public String networkName = "";
    /**
     * packageName is set only here; collectDeviceInfo does not overwrite it.
     */
    public String packageName = StringDecoder.decode(new byte[0], 66);
    public String osVersion = "";
    public String deviceBrand = "";
    public String deviceModel = "";
    /**
     * Initial platform value; collectDeviceInfo replaces it with one of two decoded texts.
     */
    public String platform = StringDecoder.decode(new byte[0], 201);
    public String language = "";
    public int counter = 0;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public String getBuildSerial() {
        return com.device.DeviceInfo.getOrCreateInstallId();
    }

    public String getServerUrl() {
        // The server address is whatever RemoteConfig returns for the decoded config key.
        return RemoteConfig.fetchConfig(StringDecoder.decode(new byte[0], 110));
    }

    public String getMacAddress() {
        return com.device.DeviceInfo.getWifiSsid();
    }

    public String getAppName() {
        return ConfigManager.getInstance().getStoredText();
    }

    public int getSavedVersionCode() {
        // Yields 0 when the store has no int under the decoded key.
        return MmkvStore.getInt(ByteChainDecoder.decodeChain(new byte[0], 36), 0);
    }

    public String getConfigAppId() {
        return ConfigManager.getInstance().getUmengDeviceId(StatsManager.getInstance().appContext);
    }

    public String getSdkVersionName() {
        return DeviceIdManager.getInstance().getEncodedId();
    }

    public String getCountryCode() {
        // Prefers a stored region code; a missing value (default "") or an empty one falls back to
        // the default Locale's country, e.g. "US" for en_US.
        String regCode = MmkvStore.getString(StringDecoder.decode(new byte[0], 55), "");
        return TextUtils.isEmpty(regCode) ? Locale.getDefault().getCountry() : regCode;
    }

    public int getDeviceType() {
        return com.device.DeviceInfo.getStoredInt2();
    }

    public String getDeviceName() {
        return com.device.DeviceInfo.getCarrierName();
    }

    public String getScreenDensity() {
        // The numeric result is turned into text, e.g. 3 becomes "3".
        return String.valueOf(com.device.DeviceInfo.getCarrierType());
    }

    public String getOperatorName() {
        return com.device.DeviceInfo.getDeviceSerial();
    }

    /**
     * Overwrites the eleven fields it sets on each call, so calling it again refreshes them.
     */
    public void collectDeviceInfo() {
        this.deviceId = com.device.DeviceInfo.getOrCreateUuid();
        this.channel = StatsManager.getInstance().getDailyId();
        this.subscriberId = com.device.DeviceInfo.getDeviceKey();
        this.hardwareId = com.device.DeviceInfo.resolveDeviceId();
        this.serialNumber = com.device.DeviceInfo.getDeviceId();
        this.carrierCode = com.device.DeviceInfo.getAppIdentifier();
        this.networkName = com.device.DeviceInfo.getVersionName();
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceBrand = Build.BRAND;
        this.deviceModel = Build.MODEL;
        this.language = com.device.DeviceInfo.getPackageName();
        // A network-type result of exactly 2 picks the StringDecoder text; any other value picks
        // the ByteChainDecoder text.
        this.platform = com.device.DeviceInfo.getNetworkType() == 2 ? StringDecoder.decode(new byte[0], 0) : ByteChainDecoder.decodeChain(new byte[0], 109);
    }

    public String getDeviceUuid() {
        return com.device.DeviceInfo.getBuildSerial();
    }

    public String getChannelName() {
        return com.device.DeviceInfo.getStoredString(StatsManager.getInstance().appContext);
    }

    public String getBuildNumber() {
        return com.device.DeviceInfo.getCachedOrFetchedId();
    }

    public String getLanguage() {
        return com.device.DeviceInfo.getHashCode();
    }

    public String getRegionCode() {
        return com.device.DeviceInfo.getStoredToken();
    }

    public String getStoredUserId() {
        // Yields "" when nothing is stored under the decoded key; getStoredSessionId behaves the
        // same with its own key.
        return MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[0], 136), "");
    }

    public String getStoredSessionId() {
        return MmkvStore.getString(ByteChainDecoder.decodeChain(new byte[0], 189), "");
    }

    public String getAndroidIdValue() {
        return com.device.DeviceInfo.getStoredToken2();
    }
}
