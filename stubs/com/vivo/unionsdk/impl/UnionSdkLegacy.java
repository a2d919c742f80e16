// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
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
import com.vivo.unionsdk.pay2.PackageVersionUtils;

import java.util.List;

// The game-center path: each operation goes to the core manager PackageVersionUtils.
public class UnionSdkLegacy implements UnionSdkApi {

    private PackageVersionUtils manager() {
        return PackageVersionUtils.getInstance();
    }

    @Override
    public PayParams getAccountInfo(String packageName) {
        return PluginManager.getInstance().findByPackage(packageName);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onWindowFocusChanged(int focus) {
    }

    @Override
    public void openGameCenter(Activity activity) {
        manager().openGameCenter(activity);
    }

    @Override
    public void logUnsupportedPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        manager().payWithHold(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public String getAppId() {
        return manager().getAppKey();
    }

    @Override
    public void onResume() {
        manager().onAppResume();
    }

    @Override
    public void onConfigurationChanged(int orientation) {
    }

    @Override
    public void runAsync(Activity activity) {
        manager().jumpToLogin(activity);
    }

    @Override
    public void checkRealNameStatus(Activity activity, FillRealNameCallback fillRealNameCallback) {
        manager().startRealName(activity, fillRealNameCallback);
    }

    @Override
    public void logSignPayUnsupported(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        manager().signPay(activity, signPayInfo, signPayResultCallback);
    }

    @Override
    public void loginAccount(Activity activity, VivoAccountCallback vivoAccountCallback) {
        manager().registerAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        manager().exit(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        manager().payOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int type) {
        manager().payOrderWithType(activity, vivoPayInfo, vivoPayCallback, type);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        manager().queryRealName(activity, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        manager().recharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void onEventReported(Activity activity, String event, String arg1, String arg2, String arg3) {
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        manager().startMissOrders(context, missOrderEventHandler);
    }

    @Override
    public void enableSecretary(Context context, SecretaryHandler onSecretaryHandler) {
        manager().registerSecretary(context, onSecretaryHandler);
    }

    @Override
    public void requestWithCallback(Context context, String key, String params, VivoCallback vivoCallback) {
        manager().sendCommand(context, key, params, vivoCallback);
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo vivoConfigInfo) {
        manager().init(context, appId, debug, vivoConfigInfo);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        manager().requestVibrate(vibrateStatusCallback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback vivoCommunityCallback) {
        manager().openCommunity(vivoCommunityCallback);
    }

    @Override
    public void showJumpTip(VivoConstants.JumpType jumpType) {
        manager().jump(jumpType);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo vivoRoleInfo) {
        manager().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void notifyGameEvent(String message) {
        manager().queryMissOrders(message);
    }

    @Override
    public void reportPlayedItems(List orders, boolean flag) {
        manager().reportMissOrders(orders, flag);
    }
}
