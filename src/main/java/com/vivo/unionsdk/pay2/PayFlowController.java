/*
 * Hands a payment request from the calling app over to an installed client. Based on the client's
 * version code, network state and synced settings, it either sends a jump command, opens a client
 * activity by URL, or returns true so the caller carries on itself. The entry methods store the
 * activity, pay info, callback and payMode in fields. Later, onCommandResult, launchClientPay or
 * retryPendingPay reads payMode and either runs the matching action through dispatchPay or reports
 * failure through notifyPayFailed. Both of those end in resetState, which clears the per-request
 * fields. The jumpPending and payPending flags stop startPayFlow and startPay from starting again
 * until resetPending clears them.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.ServicePluginChannel;
import com.vivo.unionsdk.sync.DataSyncManager;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class PayFlowController {
    private Activity activity;
    private final Context appContext;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Holds -1 when no request is active. startPayFlow sets 0, startPay sets 1 and startPayCenter
     * sets 2, and this value picks the branch in both dispatchPay and notifyPayFailed.
     */
    private int payMode = -1;
    /**
     * Set by startPay and cleared only by resetPending or by the mode 1 branch of notifyPayFailed.
     * While it is true, startPay returns true without starting anything.
     */
    private boolean payPending = false;
    /**
     * Stored only by startPayCenter and read only by the mode 2 branch of dispatchPay.
     */
    private int resultCode = -1;
    /**
     * Re-entry guard for startPayFlow, cleared by resetPending or by the mode 0 branch of
     * notifyPayFailed.
     */
    private boolean jumpPending = false;
    /**
     * Set when onCommandResult reports success, and consumed at most once by retryPendingPay.
     */
    private boolean resumePending = false;

    public PayFlowController(Context context) {
        // Only the application context is kept here. It serves toasts, version lookups and the
        // package name, while the activity is stored per request.
        this.appContext = context.getApplicationContext();
    }

    private void sendJumpCommand(Activity targetActivity) {
        // Sent under the target activity's own package name.
        JumpCommand command = new JumpCommand(
                targetActivity, 25, null);
        CommandClient.getInstance().sendCommandToServer(
                targetActivity.getPackageName(), command);
    }

    private void dispatchPay() {
        Logger.d(StringDecoder.decode(new byte[]{}, 77),
                StringDecoder.decode(new byte[]{}, 167) + payMode);
        // Returning here skips resetState, so the stored request fields and payMode stay as they
        // were.
        if (activity == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 218),
                    StringDecoder.decode(new byte[]{}, 17));
            return;
        }
        // A payMode of -1, or any other unmatched value, runs no case, but resetState below still
        // clears the request.
        switch (payMode) {
            case 0:
                PackageVersionUtils.getInstance().jumpToLogin(activity);
                break;
            case 1:
                PackageVersionUtils.getInstance().postPay(
                        activity, payInfo, payCallback);
                break;
            case 2:
                PackageVersionUtils.getInstance().postPayWithType(
                        activity, payInfo, payCallback, resultCode);
                break;
        }
        resetState();
    }

    /**
     * Passes -1 with an order result built from payInfo to the stored callback. Mode 0 clears
     * jumpPending and mode 1 clears payPending, but mode 2 clears neither flag. Every case shows a
     * short toast.
     */
    private void notifyPayFailed() {
        switch (payMode) {
            case 0:
                PackageVersionUtils.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 249));
                jumpPending = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 163), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                PackageVersionUtils.getInstance().dispatchPayResult(
                        -1, OrderResultInfo.fromOrderResultInfo(payInfo),
                        payCallback);
                payPending = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 98), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                PackageVersionUtils.getInstance().dispatchPayResult(
                        -1, OrderResultInfo.fromOrderResultInfo(payInfo),
                        payCallback);
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 96), Toast.LENGTH_SHORT).show();
                break;
        }
        resetState();
    }

    /**
     * Returns true only for payType 0 with a version in the range 9 to 599 while the network is
     * available. For example, version 300, payType 0 and network up gives true, so startPay
     * returns true early. A negative version always gives false.
     */
    private boolean isWithinLimit(int payType) {
        int ver = DeviceUtils.getVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 79));
        if (ver < 0) return false;
        return payType == 0 && ver < 600 && ver >= 9 && DeviceUtils.isNetworkAvailable();
    }

    /**
     * Uses the same version window as isWithinLimit without the payType or lower bound: any
     * version from 0 to 599 with network up gives true.
     */
    private boolean isLaunchRecent() {
        int ver = DeviceUtils.getVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 132));
        if (ver < 0) return false;
        return ver < 600 && DeviceUtils.isNetworkAvailable();
    }

    /**
     * Clears every per-request field. The two pending guards are also cleared, but only when this
     * version lookup returns zero or less.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        resultCode = -1;
        activity = null;
        int engineVer = DeviceUtils.getVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 209));
        if (engineVer <= 0) {
            resetPending();
        }
    }

    /**
     * Each of these three ability checks delegates to CommandClient with its own key.
     */
    public boolean hasPayAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(StringDecoder.decode(new byte[]{}, 162));
    }

    public boolean hasPayCenterAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(StringDecoder.decode(new byte[]{}, 116));
    }

    public boolean hasJumpAbility() {
        return CommandClient.getInstance()
                .checkApkAbility(StringDecoder.decode(new byte[]{}, 7));
    }

    public boolean isPayVersionSupported(Context context) {
        int version = DeviceUtils.getVersionCode(
                context, StringDecoder.decode(new byte[]{}, 61));
        // The boundary is inclusive, so version 5320 counts as supported.
        return version >= 5320;
    }

    /**
     * The activity is stored first because launchClientPay returns early without one. Any version
     * below 4200, including a negative one, takes the failure launch and returns false.
     */
    public boolean checkAndStartPay(Activity activity) {
        this.activity = activity;
        int version = DeviceUtils.getVersionCode(
                activity, StringDecoder.decode(new byte[]{}, 205));
        if (version < 4200) {
            launchClientPay(0, true, null);
            return false;
        }
        return true;
    }

    public boolean checkClientVersion(Activity activity) {
        this.activity = activity;
        int version = DeviceUtils.getVersionCode(
                activity, StringDecoder.decode(new byte[]{}, 104));
        // Works the same way as checkAndStartPay, with a threshold of 3370 and a different version
        // key.
        if (version < 3370) {
            launchClientPay(0, true, null);
            return false;
        }
        return true;
    }

    /**
     * With no activity it only logs. When the activity is finishing, or the type is neither 0 nor
     * 101, no URL is opened: a true failed value runs notifyPayFailed and a false one runs
     * dispatchPay. Otherwise it builds a client URL and jumps to it.
     */
    public void launchClientPay(int type, boolean failed, String localOrderNo) {
        if (activity == null) {
            Logger.e(StringDecoder.decode(new byte[]{}, 205),
                    StringDecoder.decode(new byte[]{}, 21));
            return;
        }
        boolean finishing = activity.isFinishing();
        String logKey = StringDecoder.decode(new byte[]{}, 133) + type
                + StringDecoder.decode(new byte[]{}, 22) + failed
                + StringDecoder.decode(new byte[]{}, 86) + payMode
                + StringDecoder.decode(new byte[]{}, 196) + finishing;
        Logger.d(StringDecoder.decode(new byte[]{}, 153), logKey);
        if (finishing || (type != 0 && type != 101)) {
            if (failed) {
                notifyPayFailed();
            } else {
                dispatchPay();
            }
            return;
        }
        String orderNo = localOrderNo;
        // Type 0 replaces the given localOrderNo with the plugin path. Type 101 passes
        // localOrderNo through unchanged, even when it is null.
        if (type == 0) {
            orderNo = PackageVersionUtils.getInstance().getPluginPath();
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 71), String.valueOf(26));
        params.put(StringDecoder.decode(new byte[]{}, 187), orderNo);
        // The failed flag travels to the client as the string form of the boolean.
        params.put(StringDecoder.decode(new byte[]{}, 25), String.valueOf(failed));
        String url = UrlUtils.buildUrl(
                StringDecoder.decode(new byte[]{}, 51),
                params);
        JumpUtils.jumpToClientActivity(
                this.activity, url, appContext.getPackageName(), null);
    }

    /**
     * Returns true when the caller should carry on itself, and false when this method has already
     * launched or jumped.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo,
                            VivoPayCallback callback, int payType) {
        // Resetting first may also clear both pending guards, through the version check inside
        // resetState, before payPending is tested.
        resetState();
        this.resumePending = false;
        if (payPending || isWithinLimit(payType)) {
            return true;
        }
        payPending = true;
        payMode = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        int version = DeviceUtils.getVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 27));
        // Both stored settings default to an empty string. minVer stays -1 when the setting is
        // empty or not numeric, and intercept is true only when the setting equals "true",
        // ignoring case.
        String withholdVer = DataSyncManager.getStorage(DataSyncManager.getInstance()).getString(StringDecoder.decode(new byte[]{}, 215), "");
        String withholdInt = DataSyncManager.getStorage(DataSyncManager.getInstance()).getString(StringDecoder.decode(new byte[]{}, 134), "");
        boolean intercept = Boolean.parseBoolean(withholdInt);
        int minVer = -1;
        if (!TextUtils.isEmpty(withholdVer)) {
            try {
                minVer = Integer.parseInt(withholdVer);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 172),
                        StringDecoder.decode(new byte[]{}, 88), e);
            }
        }
        // An order carrying a CP order number needs version 1800 or above, and a withhold payment
        // needs 2110 or above. Anything older takes the failure launch and returns false.
        if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && version < 1800)
                || (payInfo.isWithHoldPay() && version < 2110))) {
            launchClientPay(0, true, null);
            return false;
        }
        // Installed service must be new enough for the requested pay type and network state
        if (version >= 0 && (payType != 0 || version >= 9) && (payType != 2 || version >= 600)
                && (DeviceUtils.isNetworkAvailable() || version >= 600)
                && (DeviceUtils.isNetworkAvailable() || version >= minVer || !intercept)) {
            // Returning true here leaves payPending set and payMode at 1, so a second startPay
            // returns true early until resetPending runs.
            if (version < 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 4),
                        StringDecoder.decode(new byte[]{}, 21));
                return true;
            }
            if (version >= 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 15),
                        StringDecoder.decode(new byte[]{}, 223));
                sendJumpCommand(activity);
            }
        } else {
            // Uses type 0 with failed set, so the client URL opens unless the activity is
            // finishing.
            launchClientPay(0, true, null);
            Logger.d(StringDecoder.decode(new byte[]{}, 153),
                    StringDecoder.decode(new byte[]{}, 114));
        }
        return false;
    }

    /**
     * Mirrors startPay, but uses jumpPending and payMode 0, stores no pay info or callback, and
     * uses isLaunchRecent as its early-return test.
     */
    public boolean startPayFlow(Activity activity, int payType) {
        Logger.d(StringDecoder.decode(new byte[]{}, 241),
                StringDecoder.decode(new byte[]{}, 150) + payType);
        resetState();
        this.resumePending = false;
        if (jumpPending || isLaunchRecent()) {
            return true;
        }
        jumpPending = true;
        payMode = 0;
        this.activity = activity;
        int version = DeviceUtils.getVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 234));
        String withholdVer = DataSyncManager.getStorage(DataSyncManager.getInstance()).getString(StringDecoder.decode(new byte[]{}, 36), "");
        String withholdInt = DataSyncManager.getStorage(DataSyncManager.getInstance()).getString(StringDecoder.decode(new byte[]{}, 23), "");
        boolean intercept = Boolean.parseBoolean(withholdInt);
        int minVer = -1;
        if (!TextUtils.isEmpty(withholdVer)) {
            try {
                minVer = Integer.parseInt(withholdVer);
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 141),
                        StringDecoder.decode(new byte[]{}, 56), e);
            }
        }
        if (version >= 0 && (payType != 0 || version >= 9) && (payType != 2 || version >= 600)
                && (DeviceUtils.isNetworkAvailable() || version >= 600)
                && (DeviceUtils.isNetworkAvailable() || version >= minVer || !intercept)) {
            if (version < 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 29),
                        StringDecoder.decode(new byte[]{}, 51));
                return true;
            }
            if (version >= 600) {
                Logger.d(StringDecoder.decode(new byte[]{}, 17),
                        StringDecoder.decode(new byte[]{}, 121));
                sendJumpCommand(activity);
            }
        } else {
            launchClientPay(0, true, null);
            Logger.d(StringDecoder.decode(new byte[]{}, 63),
                    StringDecoder.decode(new byte[]{}, 123));
        }
        return false;
    }

    /**
     * Sets no pending guard. The old path is chosen when any of these holds: a CP order number
     * with version below 1800, version below 21, version below 600 with no network, or the
     * wxNoncePlaceholder flag with version below 1500.
     */
    public boolean startPayCenter(Activity activity, VivoPayInfo payInfo,
                                  VivoPayCallback callback, int resultCode,
                                  int payType, boolean wxNoncePlaceholder) {
        resetState();
        resumePending = false;
        int version = DeviceUtils.getVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 8));
        Logger.d(StringDecoder.decode(new byte[]{}, 115),
                StringDecoder.decode(new byte[]{}, 156) + version);
        boolean useOldPay = (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())
                && version < 1800);
        if (version < 21) {
            useOldPay = true;
        }
        if (version < 600 && !DeviceUtils.isNetworkAvailable()) {
            useOldPay = true;
        }
        // Example: version 1200 with the flag set forces the old path even with the network up.
        if (wxNoncePlaceholder && version < 1500) {
            useOldPay = true;
        }
        // The URL opens on the current window activity from PackageVersionUtils, while the passed
        // activity is stored for a later dispatchPay.
        Activity windowActivity = PackageVersionUtils.getInstance().getCurrentActivity();
        if (useOldPay && windowActivity != null) {
            payMode = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.resultCode = resultCode;
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 251), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 239), PackageVersionUtils.getInstance().getPluginPath());
            params.put(StringDecoder.decode(new byte[]{}, 176), String.valueOf(true));
            String url = UrlUtils.buildUrl(
                    StringDecoder.decode(new byte[]{}, 145),
                    params);
            JumpUtils.jumpToClientActivity(
                    windowActivity, url, appContext.getPackageName(), null);
            return false;
        }
        String logKey = StringDecoder.decode(new byte[]{}, 222) + useOldPay
                + StringDecoder.decode(new byte[]{}, 33) + windowActivity;
        Logger.i(StringDecoder.decode(new byte[]{}, 15), logKey);
        // Returns true either when the old path is not needed or when no window activity exists,
        // and the request fields stay cleared in both cases.
        return true;
    }

    public void onCommandResult(boolean success, boolean failed, int payType) {
        String logKey = StringDecoder.decode(new byte[]{}, 78) + success
                + StringDecoder.decode(new byte[]{}, 247) + failed
                + StringDecoder.decode(new byte[]{}, 236) + payType;
        Logger.d(StringDecoder.decode(new byte[]{}, 21), logKey);
        // On failure, the last pay time is recorded only when failed is false, meaning the request
        // was dispatched rather than reported as failed.
        if (!success) {
            if (failed) {
                notifyPayFailed();
            } else {
                dispatchPay();
            }
            if (!failed) {
                AppInfoProvider.getInstance(appContext)
                        .setLastPayTime(System.currentTimeMillis());
            }
            return;
        }
        // With a ServicePluginChannel the request is dispatched at once, and resetState clears it.
        // resumePending is still set, so a later retryPendingPay finds no activity, and
        // dispatchPay logs and returns.
        if (PackageVersionUtils.getInstance().getPluginChannel() instanceof ServicePluginChannel) {
            dispatchPay();
        }
        resumePending = true;
    }

    /**
     * Dispatches at most once per success result, and clears the flag whether or not it was set.
     */
    public void retryPendingPay() {
        String logKey = StringDecoder.decode(new byte[]{}, 129) + payMode
                + StringDecoder.decode(new byte[]{}, 101) + resumePending;
        Logger.d(StringDecoder.decode(new byte[]{}, 245), logKey);
        if (resumePending) {
            dispatchPay();
        }
        resumePending = false;
    }

    /**
     * Clears both re-entry guards. resetState calls it only when its version lookup returns zero
     * or less.
     */
    public void resetPending() {
        jumpPending = false;
        payPending = false;
    }

}
