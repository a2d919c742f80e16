/*
 * Carries one payment request and runs it against a PackageVersionUtils controller, reading and
 * changing its state only through static helpers. If the controller is not ready, the request is
 * parked on the controller with pending action 1 and a progress display, and nothing is sent.
 * Otherwise it checks the client version when needed, starts the pay flow, stores the callback
 * under the request's key, and chooses a jump command from the pay type and installed client
 * version. The command is then sent to the server and the pay info is reported.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.ServicePluginChannel;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class PayTask implements Runnable {
   public final PackageVersionUtils controller;
   public final Activity activity;
   public final VivoPayInfo payInfo;
   public final VivoPayCallback callback;

   public PayTask(PackageVersionUtils pkgUtils, VivoPayInfo info, Activity activity, VivoPayCallback cb) {
      this.controller = pkgUtils;
      this.payInfo = info;
      this.activity = activity;
      this.callback = cb;
   }

   @Override
   public void run() {
      // Info, callback and action are stored together so the controller holds everything it needs
      // for this request.
      if (!PackageVersionUtils.callCheckReady(this.controller)) {
         PackageVersionUtils.setPendingAction(this.controller, 1);
         PackageVersionUtils.callShowProgress(this.controller, this.activity);
         PackageVersionUtils.setPendingPayInfo(this.controller, this.payInfo);
         PackageVersionUtils.setPendingPayCallback(this.controller, this.callback);
         PackageVersionUtils.callShowProgress(this.controller, this.activity);
      } else {
         // Pending action is reset to -1 before any checks, so a failed check below still leaves
         // no parked request.
         PackageVersionUtils.setPendingAction(this.controller, -1);
         if (PackageVersionUtils.isDebugEnabled(this.controller)) {
            Toast.makeText(PackageVersionUtils.getAppContext(this.controller),
                    ReportConstants.resolve(ByteChainDecoder.decodeChain(new byte[]{}, 212)),
                    Toast.LENGTH_LONG).show();
         }

         // The version check runs only when hasSecondNum is true; if it fails, nothing is sent and
         // the callback is not called here.
         if (!this.payInfo.hasSecondNum() || PackageVersionUtils.getPayFlow(this.controller).checkClientVersion(this.activity)) {
            // A false result from startPay stops the request before any callback is stored.
            if (PackageVersionUtils.getPayFlow(this.controller).startPay(this.activity, this.payInfo, this.callback,
                    PackageVersionUtils.getAppTypeValue(this.controller))) {
               PackageVersionUtils.setPluginRequested(this.controller, true);
               // A later request with the same callback key replaces this callback.
               PackageVersionUtils.getPayCallbacks(this.controller).put(this.payInfo.getCallbackKey(), this.callback);
               JumpCommand cmd = null;
               // This version is compared against 1500 to choose between the older plugin-channel
               // path and the newer direct command.
               int clientVersion = DeviceUtils.getIntValue(PackageVersionUtils.getAppContext(this.controller),
                       StringDecoder.decode(new byte[]{}, 226));
               // Branch order decides the command. Withhold pay gives 45, then a non-empty ext uid
               // or access openid gives 3, then a client below 1500 gives 27, and otherwise 39.
               // For example, a plain payment on version 1600 gets 39.
               if (this.payInfo.isWithHoldPay()) {
                  cmd = new JumpCommand(this.activity, 45,
                          PackageVersionUtils.callBuildPayParams(this.controller, this.payInfo));
               } else if (!TextUtils.isEmpty(this.payInfo.getExtUid())
                       || !TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                  // launchCode defaults to 1 and is replaced by the app type unless that is -1,
                  // and it is registered only for clients below 1500.
                  int launchCode = 1;
                  if (clientVersion < 1500) {
                     if (PackageVersionUtils.getAppTypeValue(this.controller) != -1) {
                        launchCode = PackageVersionUtils.getAppTypeValue(this.controller);
                     }

                     ExitState pluginExit = PackageVersionUtils.getPluginController(this.controller).getChannel();
                     if (pluginExit instanceof ServicePluginChannel) {
                        ((ServicePluginChannel)pluginExit).registerClient(launchCode);
                     }
                  }

                  Map<String, String> params = PackageVersionUtils.callBuildPayParams(this.controller, this.payInfo);
                  cmd = new JumpCommand(this.activity, 3, params);
               } else if (clientVersion < 1500) {
                  // Conversion changes payInfo before toMapParams, so the sent parameters hold
                  // converted values on this branch only.
                  this.payInfo.unitConvert();
                  ExitState pluginExit = PackageVersionUtils.getPluginController(this.controller).getChannel();
                  if (pluginExit instanceof ServicePluginChannel) {
                     ((ServicePluginChannel)pluginExit).registerClient(0);
                     cmd = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                  }
               } else {
                  cmd = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
               }

               // Logging, sending and reporting follow whichever branch set the command.
               PackageVersionUtils.callLogPayInfo(this.controller, this.payInfo);
               CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), cmd);
               ReportHelper.reportPayInfo(this.activity, this.payInfo);
            }
         }
      }

   }
}
