/*
 * Process-wide singleton that initializes the SDK and chooses which UnionSdkApi implementation
 * serves later calls. The full init checks the thread, config and process, initializes helper
 * subsystems in a fixed order, and computes useImpl in setupEnvironment. Only after that does it
 * create the api through getApi, which caches the first choice. ChannelSyncCallback writes flags
 * asynchronously into ChannelPrefs, where setupEnvironment later reads them. Two timestamps let
 * callers throttle repeated calls and payments.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.BannerView;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.impl.UnionSdkApi;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.impl.UnionSdkLegacy;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.sync.DataSyncManager;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.EnvHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import app.battery.strings.StringDecoder;

public class NetworkManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static NetworkManager instance;

    /**
     * True selects UnionSdkImpl in getApi; its final value is settled at the end of
     * setupEnvironment.
     */
    private boolean useImpl;
    /**
     * Cached on the first getApi call and replaced only by resetApi.
     */
    private UnionSdkApi api;
    /**
     * Starts at 0, so the first isDuplicatePay call is never a duplicate, because the gap is far
     * above 2000 ms.
     */
    private long lastPayTime = 0;
    /**
     * Starts at 0, so the first isDuplicateCall call is never a duplicate.
     */
    private long lastCallTime = 0;
    /**
     * Set when the full init runs in a process other than the configured one; nothing here clears
     * it.
     */
    private boolean invalidProcess;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    private NetworkManager() {
    }

    /**
     * On a vivo device the stored flag is used directly; elsewhere a different stored flag is
     * inverted. App type 2 then forces false, and the external call decides last. Example:
     * non-vivo device, stored flag false, so useImpl is true; with app type 2 it becomes false
     * before the final call.
     */
    private void setupEnvironment(Context context, VivoConfigInfo configInfo) {
        String channelName;
        boolean deviceMatch = DeviceUtils.isVivoDevice();

        if (deviceMatch) {
            ChannelPrefs prefs = ChannelPrefs.getInstance(context);
            useImpl = prefs.getFlag(StringDecoder.decode(new byte[]{}, 142));
            channelName = StringDecoder.decode(new byte[]{}, 153);
        } else {
            ChannelPrefs prefs = ChannelPrefs.getInstance(context);
            boolean legacyFlag = prefs.getFlag(StringDecoder.decode(new byte[]{}, 33));
            useImpl = !legacyFlag;
            channelName = StringDecoder.decode(new byte[]{}, 240);
        }

        // The load starts after the flag above was read, so its result can only affect later
        // reads.
        loadChannelData(context, channelName);

        StringBuilder msg = new StringBuilder();
        msg.append(StringDecoder.decode(new byte[]{}, 41)).append(DeviceUtils.isVivoDevice()).append(StringDecoder.decode(new byte[]{}, 55)).append(useImpl);
        Logger.i(StringDecoder.decode(new byte[]{}, 170), msg.toString());

        // This override comes after the log, so the log shows the value before this override and
        // the final external call.
        if (configInfo.getAppType() == 2) {
            useImpl = false;
        }

        useImpl = com.vivo.unionsdk.f.d.驶().驶(useImpl);
    }

    /**
     * A null context skips the load. The callback stores its result under channelName, keyed by
     * this app's package.
     */
    private void loadChannelData(Context context, String channelName) {
        if (context == null) {
            return;
        }

        String packageName = context.getPackageName();
        DataSyncManager.getInstance().loadData(packageName, new ChannelSyncCallback(this, channelName, context));
    }

    /**
     * Only the first call picks the implementation; later changes to useImpl do not replace a
     * cached api. Calling this before setupEnvironment sets useImpl would lock in UnionSdkLegacy,
     * because the field defaults to false.
     */
    public UnionSdkApi getApi() {
        if (api == null) {
            if (useImpl) {
                api = new UnionSdkImpl();
            } else {
                api = new UnionSdkLegacy();
            }
        }
        return api;
    }

    // A repeated call within one second is reported without moving the reference time.
    public boolean isDuplicateCall() {
        // The currentTime > lastCallTime guard means a clock that moved backwards is not a
        // duplicate and resets the reference. Example: last 10000, now 10500 gives true; now 11000
        // gives a gap of 1000, which is not below 1000, so the call passes and last becomes 11000.
        long currentTime = System.currentTimeMillis();
        if (currentTime > lastCallTime && currentTime - lastCallTime < 1000L) {
            return true;
        }
        lastCallTime = currentTime;
        return false;
    }

    // A repeated call within two seconds is reported without moving the reference time.
    public boolean isDuplicatePay() {
        // Same rule with a 2000 ms window. Example: last 5000, now 6999 is a duplicate; now 7000
        // passes and becomes the new reference.
        long currentTime = System.currentTimeMillis();
        if (currentTime > lastPayTime && currentTime - lastPayTime < 2000L) {
            return true;
        }
        lastPayTime = currentTime;
        return false;
    }

    public boolean isUseImpl() {
        return useImpl;
    }

    /**
     * Always installs UnionSdkImpl whatever useImpl holds, and leaves useImpl unchanged, so
     * isUseImpl can disagree with the returned api.
     */
    public UnionSdkApi resetApi() {
        api = new UnionSdkImpl();
        return api;
    }

    public boolean isInvalidProcess() {
        return invalidProcess;
    }

    /**
     * Lightweight entry point: it only starts a channel data load and logs the device check. It
     * sets neither useImpl nor api.
     */
    public void init(Context context) {
        if (context == null) {
            Logger.w(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 156));
            return;
        }

        String channelName = DeviceUtils.isVivoDevice() ? StringDecoder.decode(new byte[]{}, 29) : StringDecoder.decode(new byte[]{}, 59);
        loadChannelData(context, channelName);

        StringBuilder msg = new StringBuilder();
        msg.append(StringDecoder.decode(new byte[]{}, 231)).append(DeviceUtils.isVivoDevice());
        Logger.i(StringDecoder.decode(new byte[]{}, 193), msg.toString());
    }

    public void init(final Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        // Must be called on the main thread; otherwise it throws before any state changes.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 201));
        }

        if (configInfo == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 236));
        }

        // Runs before the process check, so it also happens in processes that are later rejected.
        com.vivo.unionsdk.f.i.驶().驶(configInfo.isPassPrivacy(), configInfo.getAppType());

        String requiredProcName = configInfo.getProcessName();
        // With no configured process name, the main process named after the package is required.
        if (TextUtils.isEmpty(requiredProcName)) {
            requiredProcName = context.getPackageName();
        }

        // An app type of -1 is normalized to 1 before setupEnvironment reads it.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }

        // Initialization only runs in the configured process.
        String currentProcName = DeviceUtils.getProcessName(context);
        // A mismatch only logs and sets invalidProcess; no subsystem or api is created in that
        // process.
        if (!requiredProcName.equals(currentProcName)) {
            StringBuilder msg = new StringBuilder();
            msg.append(StringDecoder.decode(new byte[]{}, 147)).append(requiredProcName).append(StringDecoder.decode(new byte[]{}, 99)).append(DeviceUtils.getProcessName(context));
            Logger.i(StringDecoder.decode(new byte[]{}, 214), msg.toString());
            invalidProcess = true;
            return;
        }

        // The appId and context checks are reached only in the matching process.
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 193));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 198));
        }
        // Subsystems start before setupEnvironment, so DataSyncManager is initialized before the
        // load that setupEnvironment triggers. getApi is called last so it sees the final useImpl.
        Wave.init();
        MiitHelper.initMiitLibrary();
        try {
            EnvHelper.init(context);
        } catch (Exception e) {
            // An EnvHelper failure is logged and initialization continues.
            Logger.e(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 73));
        }
        BannerView.init(context);
        ChannelManager.getInstance().initialize(context);
        DataSyncManager.getInstance().init(context);
        setupEnvironment(context, configInfo);
        getApi().init(context, appId, debug, configInfo);
    }
}
