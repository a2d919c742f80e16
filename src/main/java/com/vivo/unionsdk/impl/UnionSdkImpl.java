/*
 * Implements the UnionSdkApi entry points on top of the SDK's account, pay, report and network
 * helpers. init must run first. It stores the context, app id and start time, and creates a
 * main-thread Handler that later tasks are posted to. Some methods forward straight to
 * AccountManager or PayManager, some answer their callback at once with a fixed value, and some do
 * nothing. The missed-order manager made by setMissOrderHandler gates notifyGameEvent and
 * reportPlayedItems, while the static accessors let this package's listener and task classes read
 * the private state.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.battery.strings.StringDecoder;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.net.NetworkRequester;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamsUtils;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.HashMap;
import java.util.List;

public class UnionSdkImpl implements UnionSdkApi {

    /**
     * Created only by setMissOrderHandler. While it is null, notifyGameEvent throws and
     * reportPlayedItems does nothing.
     */
    private MissOrderManager orderHandler;
    private String appId;
    private Context context;
    private Handler handler;
    /**
     * Wall-clock milliseconds taken in init. ExitDialogListener subtracts it from the click time
     * to get the session length.
     */
    private long startTime;

    // Accessors used by the listener and task classes of this package.
    public static Context getContext(UnionSdkImpl owner) {
        return owner.context;
    }

    public static String getAppIdOf(UnionSdkImpl owner) {
        return owner.appId;
    }

    public static MissOrderManager getMissOrderManager(UnionSdkImpl owner) {
        return owner.orderHandler;
    }

    public static long getStartTime(UnionSdkImpl owner) {
        return owner.startTime;
    }

    /**
     * Runnables are dropped without notice until init has created the handler. After that they run
     * on the main looper's thread.
     */
    private void postToHandler(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public PayParams getAccountInfo(String str) {
        // The str argument is ignored, and the result comes from the shared AccountManager
        // instance.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onWindowFocusChanged(int pi) {
    }

    @Override
    public void openGameCenter(Activity activity) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 173));
        hashMap.put(StringDecoder.decode(new byte[]{}, 171), activity.getPackageName());
        hashMap.put(StringDecoder.decode(new byte[]{}, 233), activity.getPackageName());
        hashMap.put(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 191));
        hashMap.put(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 152));
        // The map holds the caller's package name under two keys plus three fixed pairs, and it
        // goes to JumpUtils along with the package name.
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 234), activity.getPackageName(), hashMap);
    }

    @Override
    public void logUnsupportedPay(Activity activity, VivoPayInfo vivoPayInfo,
                                     VivoPayCallback vivoPayCallback) {
        // No payment is made here: the call only writes a log line and never invokes
        // vivoPayCallback.
        Logger.log(StringDecoder.decode(new byte[]{}, 208),
                StringDecoder.decode(new byte[]{}, 174));
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onConfigurationChanged(int i) {
    }

    @Override
    public void runAsync(Activity activity) {
        // The request gets this instance and the activity, and TaskExecutor runs it.
        TaskExecutor.execute(new DelayedStartRequest(this, activity));
    }

    @Override
    public void checkRealNameStatus(Activity activity, FillRealNameCallback fillRealNameCallback) {
        // No query is made. Status 5 is reported and then passed to the callback on the calling
        // thread every time, and activity is unused.
        ReportHelper.reportArray(this.context, StringDecoder.decode(new byte[]{}, 59),
                new String[]{String.valueOf(5)});
        fillRealNameCallback.onRealNameStatus(5);
    }

    @Override
    public void logSignPayUnsupported(Activity activity, SignPayInfo signPayInfo,
                                     SignPayResultCallback callback) {
        // Only a log line is written, and the callback is never called.
        Logger.log(StringDecoder.decode(new byte[]{}, 225),
                StringDecoder.decode(new byte[]{}, 27));
    }

    @Override
    public void loginAccount(Activity activity, VivoAccountCallback vivoAccountCallback) {
        AccountManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    @Override
    public void showExitDialog(final Activity activity, final VivoExitCallback callback) {
        // With a null activity or a null callback, no dialog is shown and the caller hears nothing
        // back.
        if (activity != null && callback != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(StringDecoder.decode(new byte[]{}, 99)).
                    setNegativeButton(StringDecoder.decode(new byte[]{}, 157),
                            new ExitCancelListener(this, callback)).
                            setPositiveButton(StringDecoder.decode(new byte[]{}, 37),
                    new ExitDialogListener(this, callback)).
                    setCancelable(false).create();
            // Together with setCancelable(false), this blocks both back-key and outside-tap
            // dismissal, so the dialog closes only through one of its two buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().pay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithCode(Activity activity, VivoPayInfo vivoPayInfo,
                               VivoPayCallback vivoPayCallback, int i) {
        // The int argument is passed through unchanged as the pay type.
        PayManager.getInstance().payWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        HashMap hashMap = new HashMap();
        PayParams parseAccountInfo = CookieHelper.parseAccountInfo(ReportConstants.COOKIE_URL);
        // Account values from the cookie for COOKIE_URL are added only when parsing gives a
        // result. Otherwise the request carries just the common parameters.
        if (parseAccountInfo != null) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 89), parseAccountInfo.getOrderId());
            hashMap.put(StringDecoder.decode(new byte[]{}, 175), parseAccountInfo.getAccountValue());
        }
        ParamsUtils.appendCommonParams(activity, hashMap);
        RealNameRequestCallback jVar = new RealNameRequestCallback(this, callback);
        // RealNameResultParser parses the response, and RealNameRequestCallback, which wraps the
        // caller's callback, receives it.
        NetworkRequester.request(StringDecoder.decode(new byte[]{}, 207), hashMap,
                jVar, new RealNameResultParser(this));
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo,
                            VivoPayCallback vivoPayCallback) {
        // No recharge is done; the callback gets code -11 and a null payload at once.
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void onEventReported(Activity activity, String str, String str2, String str3, String str4) {
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // The check is on the stored context, not the argument, so init must have run first or
        // this throws.
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 18));
        } else {
            this.orderHandler = new MissOrderManager(this.context, missOrderEventHandler);
            // Each call also switches PayManager to test mode and replaces any earlier
            // MissOrderManager.
            PayManager.getInstance().setTestMode(true);
        }
    }

    @Override
    public void enableSecretary(Context context, SecretaryHandler onSecretaryHandler) {
        // A null handler throws. Otherwise the handler is told at once with false and 4, and the
        // context argument is unused.
        if (onSecretaryHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 56));
        } else {
            onSecretaryHandler.onSecretaryEnable(false, 4);
        }
    }

    @Override
    public void requestWithCallback(Context context, String str, String str2,
                                       VivoCallback vivoCallback) {
    }

    @Override
    public void init(Context context, String str, boolean z, VivoConfigInfo vivoConfigInfo) {
        // The context must be non-null, because its main looper is read right after AccountManager
        // is initialised.
        AccountManager.getInstance().init(context, str, z, vivoConfigInfo);
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
        this.appId = str;
        // This one timestamp feeds both the init report below and the session length in
        // ExitDialogListener.
        this.startTime = System.currentTimeMillis();
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(this.startTime));
        hashMap.put(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 106));
        hashMap.put(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 91));
        ReportHelper.reportDefault(hashMap, this.context, 1,
                this.context.getPackageName(), null);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // Answers at once with the fixed status 3.
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void openCommunity(VivoCommunityCallback vivoCommunityCallback) {
        // Always reports false with two empty strings.
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        // The stored context is used, so a call before init passes null to Toast.makeText.
        // Duration 0 is Toast.LENGTH_SHORT, and jumpType is ignored.
        Toast.makeText(this.context,
                StringDecoder.decode(new byte[]{}, 8), 0).show();
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void notifyGameEvent(String str) {
        // Unlike reportPlayedItems, a missing missed-order manager here is an error rather than a
        // silent no-op.
        if (this.orderHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 30));
        }
        // The task runs later on the main thread, while the report below is sent right away.
        postToHandler(new NotifyEventTask(this, str));
        ReportHelper.reportArray(this.context,
                StringDecoder.decode(new byte[]{}, 221), new String[0]);
    }

    @Override
    public void reportPlayedItems(List list, boolean z) {
        if (this.orderHandler != null) {
            int i;
            // The task is posted before the join, so it is queued even when the joined text turns
            // out empty.
            postToHandler(new ReportItemsTask(this, list));
            StringBuilder stringBuilder = new StringBuilder();
            // A separator goes only between neighbours: items a, b, c give a, sep, b, sep, c with
            // none trailing. Every element must be a String, or the cast throws.
            for (i = 0; i < list.size(); i++) {
                stringBuilder.append((String) list.get(i));
                if (i < list.size() - 1) {
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 124));
                }
            }
            // An empty list, or a single empty item, gives empty text, so no report is sent.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                String eventKey = StringDecoder.decode(new byte[]{}, 149);
                String eventValue;
                // The flag only chooses which of two values is sent with the event key.
                if (z) {
                    eventValue = StringDecoder.decode(new byte[]{}, 141);
                } else {
                    eventValue = StringDecoder.decode(new byte[]{}, 78);
                }
                ReportHelper.reportArray(this.context, eventKey, eventValue, stringBuilder.toString());
            }
        }
    }
}
