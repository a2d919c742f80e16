/*
 * Reports, at most once per method per process, whether the user agreed to reading the Android ID
 * and the device ID, as read from GlobalSetting. Each method sets its own static flag before
 * reporting, so later calls only log. The agreement maps to 1, 2 or -1 and goes out with a fixed
 * event code.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class DeviceInitializer {

    private static boolean androidIdReported;
    private static boolean deviceIdReported;
    private static final String logTag = StringDecoder.decode(new byte[0], 69);

    public static void reportAndroidIdPermission() {
        String tag1;
        if (androidIdReported) {
            tag1 = StringDecoder.decode(new byte[0], 136);
            Logger.logTagged(logTag, tag1);
            return;
        }
        // Set before the setting is read, so a state that is still unset is reported once and not
        // sent again after it changes.
        androidIdReported = true;
        Boolean agree = GlobalSetting.getAgreeReadAndroidId();
        // 1 = agreed, 2 = refused, -1 = not set
        int state;
        if (agree != null) {
            if (agree) {
                state = 1;
            } else {
                state = 2;
            }
        } else {
            state = -1;
        }
        String tag2 = StringDecoder.decode(new byte[0], 214);
        String msg = tag2 + state;
        Logger.logTagged(logTag, msg);
        // The Android ID state goes out under code 1130036, distinct from 1130035 used for the
        // device ID.
        ReportDispatcher.reportWithValue(1130036, null, state);
    }

    public static void reportDeviceIdPermission() {
        String tag1;
        if (deviceIdReported) {
            tag1 = StringDecoder.decode(new byte[0], 184);
            Logger.logTagged(logTag, tag1);
            return;
        }
        // Same once-only rule as reportAndroidIdPermission, with its own flag so each report is
        // tracked separately.
        deviceIdReported = true;
        Boolean agree = GlobalSetting.getAgreeReadDeviceId();
        // 1 = agreed, 2 = refused, -1 = not set
        int state;
        if (agree != null) {
            if (agree) {
                state = 1;
            } else {
                state = 2;
            }
        } else {
            state = -1;
        }
        String tag2 = StringDecoder2.callback(new byte[0], 242);
        String msg = tag2 + state;
        Logger.logTagged(logTag, msg);
        // The device ID state is sent as the value; the null argument matches the Android ID
        // report.
        ReportDispatcher.reportWithValue(1130035, null, state);
    }
}
