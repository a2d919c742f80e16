// Stand-in for the channel SDK's open API (outside code, not served): the entry point. Here login signs in a local
// account (an id made once and kept on the device), pay always answers unpaid, real-name answers failed, exit asks
// in a two-button dialog, the lost-order query finds none and the rest keeps or drops what it is given.
// A host (a test or the start command) may set loginAnswer = LOGIN_CANCEL to play the user who closes the login window.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {

    public static final int LOGIN_OK = 0;
    public static final int LOGIN_CANCEL = 1;

    // How the next logins end: LOGIN_OK signs in, LOGIN_CANCEL answers onVivoAccountLoginCancel().
    public static volatile int loginAnswer = LOGIN_OK;

    // Pay answer: a plain failure (the caller reports it as failed; -1 would be "cancelled", -100 "look for lost orders").
    private static final int PAY_FAILED = -2;

    private static final String PREFS = "unionsdk_account";

    private static Context appContext;
    private static String appId;
    private static VivoConfigInfo configInfo;
    private static boolean privacyAgreed;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    private static Handler mainHandler;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo config) {
        appContext = context.getApplicationContext();
        appId = id;
        configInfo = config;
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        if (callback == null) {
            return;
        }
        if (loginAnswer == LOGIN_CANCEL) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onVivoAccountLoginCancel();
                }
            });
            return;
        }
        // The local account: an open id and a token, made on the first login and kept.
        Context context = activity != null ? activity.getApplicationContext() : appContext;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("openId", null);
        String token = prefs.getString("authToken", null);
        if (id == null || token == null) {
            id = UUID.randomUUID().toString();
            token = UUID.randomUUID().toString();
            prefs.edit().putString("openId", id).putString("authToken", token).apply();
        }
        final String openId = id;
        final String authToken = token;
        final String name = "player" + id.substring(id.length() - 6);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoAccountLogin(openId, name, authToken);
            }
        });
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        // Nothing is paid here: the order comes back unpaid, as it was given.
        final OrderResultInfo result = new OrderResultInfo(payInfo.get("cpOrderNo"), "", payInfo.get("orderAmount"));
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(PAY_FAILED, result);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        final MissOrderEventHandler handler = missOrderHandler;
        if (handler == null) {
            return;
        }
        // No order is ever paid, so none is lost.
        post(new Runnable() {
            @Override
            public void run() {
                handler.process(new ArrayList<OrderResultInfo>());
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean autoComplete) {
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
