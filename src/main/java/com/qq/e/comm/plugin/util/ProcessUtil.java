/*
 * Collects identifying details for reporting. Login and ad fields are copied into ReportParams,
 * and the current process and thread are described as JSON. getProcessName finds the running
 * process whose pid matches this one, and isMainProcess and buildProcessInfo both build on it.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class ProcessUtil {

  public static int getDefaultValue() {
    return 1;
  }

  public static ReportParams buildLoginParams(LoadAdParams loadAdParams) {
    // A null input yields null rather than empty params, so callers must check the result.
    if (loadAdParams == null) {
      return null;
    }
    ReportParams params = new ReportParams();
    return params.put(StringDecoder2.callback(new byte[]{}, 183), loadAdParams.getLoginAppId())
        .put(StringDecoder2.callback(new byte[]{}, 86), loadAdParams.getLoginType())
        .put(StringDecoder2.callback(new byte[]{}, 175), loadAdParams.getLoginOpenid())
        .put(StringDecoder.decode(new byte[]{}, 11), loadAdParams.getExtraInfo());
  }

  public static ReportParams buildAdParams(AdInfo adInfo) {
    // As with login params, a null adInfo gives a null result.
    if (adInfo == null) {
      return null;
    }
    ReportParams params = new ReportParams();
    return params.put(StringDecoder.decode(new byte[]{}, 102), adInfo.getAppId())
        .put(StringDecoder2.callback(new byte[]{}, 35), adInfo.getPlacementId())
        .put(StringDecoder2.callback(new byte[]{}, 67), adInfo.getAdType())
        .put(StringDecoder.decode(new byte[]{}, 5), adInfo.getRequestId());
  }

  public static String getProcessName(Context context) {
    int pid = android.os.Process.myPid();
    ActivityManager manager =
        (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 144));
    // getRunningAppProcesses can return null, which falls through to the fixed fallback name just
    // as finding no matching pid does.
    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
        if (processInfo.pid == pid) {
          return processInfo.processName;
        }
      }
    }
    return StringDecoder2.callback(new byte[]{}, 142);
  }

  public static JSONObject buildProcessInfo(Context context, Object obj) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(new byte[]{}, 134), android.os.Process.myPid());
      jsonObject.put(StringDecoder2.callback(new byte[]{}, 87), getProcessName(context))
          .put(StringDecoder2.callback(new byte[]{}, 131), Thread.currentThread().getId())
          .put(StringDecoder2.callback(new byte[]{}, 200),
              Thread.currentThread().getName());
      // obj is optional, and its hashCode is added only when one is given.
      if (obj != null) {
        jsonObject.put(StringDecoder.decode(new byte[]{}, 198), obj.hashCode());
      }
    } catch (JSONException e) {
      // A JSONException leaves the keys already put in place, and the partly filled object is
      // still returned.
      e.printStackTrace();
    }
    return jsonObject;
  }

  public static boolean isMainProcess(Context context) {
    // Returns true only when this process's name equals the package name, which is the name the
    // platform gives an app's default process.
    return TextUtils.equals(context.getApplicationContext().getPackageName(),
        getProcessName(context));
  }

}
