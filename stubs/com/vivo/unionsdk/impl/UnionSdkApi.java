// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.params.PayParams;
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

import java.util.List;

// The SDK's operations behind its open facade: the web path (UnionSdkImpl) and the game-center path
// (UnionSdkLegacy) each do them; NetworkManager picks one.
public interface UnionSdkApi {

    PayParams getAccountInfo(String packageName);

    void onPause();

    void onWindowFocusChanged(int focus);

    void openGameCenter(Activity activity);

    void logUnsupportedPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    String getAppId();

    void onResume();

    void onConfigurationChanged(int orientation);

    void runAsync(Activity activity);

    void checkRealNameStatus(Activity activity, FillRealNameCallback fillRealNameCallback);

    void logSignPayUnsupported(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback);

    void loginAccount(Activity activity, VivoAccountCallback vivoAccountCallback);

    void showExitDialog(Activity activity, VivoExitCallback callback);

    void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    void payWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int type);

    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback);

    void onEventReported(Activity activity, String event, String arg1, String arg2, String arg3);

    void setMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler);

    void enableSecretary(Context context, SecretaryHandler onSecretaryHandler);

    void requestWithCallback(Context context, String key, String params, VivoCallback vivoCallback);

    void init(Context context, String appId, boolean debug, VivoConfigInfo vivoConfigInfo);

    void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback);

    void openCommunity(VivoCommunityCallback vivoCommunityCallback);

    void showJumpTip(VivoConstants.JumpType jumpType);

    void submitRoleInfo(VivoRoleInfo vivoRoleInfo);

    void notifyGameEvent(String message);

    void reportPlayedItems(List orders, boolean flag);
}
