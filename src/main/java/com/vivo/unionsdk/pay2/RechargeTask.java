package com.vivo.unionsdk.pay2;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.Map;

import app.battery.strings.StringDecoder;

public class RechargeTask implements Runnable {
    public final PackageVersionUtils manager;
    public final VivoRechargeInfo info;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(PackageVersionUtils manager, VivoRechargeInfo info, VivoPayCallback callback, Activity activity) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PackageVersionUtils.isReady(manager)) {
            PackageVersionUtils.setStatus(manager, -1);
            info.setTransNo(String.valueOf(PackageVersionUtils.generateTransNo()));
            Map<String, String> params = info.toMapParams();
            
            PackageVersionUtils.getPayCallbackMap(manager).put(info.getTransNo(), callback);
            
            params.put(StringDecoder.decode(new byte[]{}, 24), String.valueOf(true));
            
            String versionCode = StringDecoder.decode(new byte[]{}, 144);
            int version = DeviceUtils.compareVersion(activity, versionCode);
            
            if (version < 622) {
                String transNo = info.getTransNo();
                OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                manager.finishPay(-1, resultInfo, (VivoPayCallback) PackageVersionUtils.getPayCallbackMap(manager).get(transNo));
                PackageVersionUtils.getPayCallbackMap(manager).remove(transNo);
                return;
            }

            JumpCommand command = new JumpCommand(activity, 13, params);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
        } else {
            PackageVersionUtils.setActivity(manager, activity);
            PackageVersionUtils.setRechargeInfo(manager, info);
            PackageVersionUtils.setCallback(manager, callback);
            PackageVersionUtils.clearActivity(manager, activity);
        }
    }
}
