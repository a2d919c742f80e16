/*
 * A process-wide singleton that holds account state for the host app: the application context,
 * package name, app type, the latest PayParams, login callbacks keyed by activity class, and a map
 * of state flags. init must run first, because it stores the context that reporting and
 * preferences use and registers an activity lifecycle listener built around this manager. The
 * static accessors take the manager as an argument so other classes in the package can read and
 * write its private fields. notifyAccountChanged stores a logged-in flag in preferences, then
 * passes each login, logout or cancel result to every registered callback and reports logins and
 * cancels.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AccountManager {
   private String packageName;
   private Context context;
   private int appType;
   private PayParams accountInfo;
   /**
    * Keyed by the registering activity's canonical class name, so a second registration from the
    * same activity class replaces the first; stays null until registerCallback first runs.
    */
   private HashMap callbacks;
   private static AccountManager instance;
   /**
    * When set, openUrlInClient launches from this activity instead of the one passed in.
    */
   private Activity currentActivity = null;
   private boolean pendingLogin = false;
   /**
    * hasActiveState is true only if some value equals Boolean.TRUE, so an empty map gives false.
    */
   private HashMap stateFlags = new HashMap();

   // Static accessors for the singleton's internal state.
   public static Activity getCurrentActivity(AccountManager manager) {
      return manager.currentActivity;
   }

   public static HashMap getCallbacks(AccountManager manager) {
      return manager.callbacks;
   }

   /**
    * Returns the assigned value so callers can use the assignment inline.
    */
   public static Activity setCurrentActivity(AccountManager manager, Activity activity) {
      manager.currentActivity = activity;
      return activity;
   }

   public static HashMap getStateFlags(AccountManager manager) {
      return manager.stateFlags;
   }

   public static boolean setPendingLogin(AccountManager manager, boolean pending) {
      manager.pendingLogin = pending;
      return pending;
   }

   /**
    * Synchronized so concurrent first calls cannot create two instances; every later call returns
    * the same object.
    */
   public static synchronized AccountManager getInstance() {
      if (instance == null) {
         instance = new AccountManager();
      }

      return instance;
   }

   public void init(Context ctx, String appId, boolean debug, VivoConfigInfo config) {
      // Only the first call with a context takes effect, and later calls just log a warning, so
      // appType and packageName keep their first values; config must be non-null on that first
      // call.
      if (this.context == null) {
         this.context = ctx.getApplicationContext();
         this.packageName = this.context.getPackageName();
         this.appType = config.getAppType();
         Logger.debug(StringDecoder.decode(new byte[]{}, 107), ByteChainDecoder.decodeChain(new byte[]{}, 79) + this.packageName + ByteChainDecoder.decodeChain(new byte[]{}, 177) + this.appType);
         // Registration sits inside the first-init branch, so the listener is added once; the
         // application context is cast to Application, which covers every activity in the process.
         this.registerLifecycle((Application)this.context);
      } else {
         Logger.warning(StringDecoder.decode(new byte[]{}, 141), ByteChainDecoder.decodeChain(new byte[]{}, 186));
      }

   }

   public boolean hasActiveState() {
      return this.stateFlags.containsValue(Boolean.TRUE);
   }

   public void setAccountInfo(PayParams info) {
      this.accountInfo = info;
   }

   public PayParams getAccountInfo() {
      return this.accountInfo;
   }

   public void reportSdkStatus(String item) {
      // The report carries one of two fixed values chosen by whether item is null or empty; item
      // itself is not sent.
      ReportHelper.reportArray(this.context, ByteChainDecoder.decodeChain(new byte[]{}, 99), new String[]{TextUtils.isEmpty(item) ? StringDecoder.decode(new byte[]{}, 21) : StringDecoder.decode(new byte[]{}, 161)});
   }

   /**
    * event 0 with non-null info is a login, event 2 a logout with code, and anything else a
    * cancel. For example, event 0 with null info writes false, calls onVivoAccountLoginCancel and
    * reports with null title and data.
    */
   public void notifyAccountChanged(int event, PayParams info, int code) {
      // The flag is written only after init has set the context; commit writes synchronously.
      if (this.context != null) {
         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
         prefs.edit().putBoolean(ByteChainDecoder.decodeChain(new byte[]{}, 157), event == 0 && info != null).commit();
      }

      if (this.callbacks != null) {
         // Callbacks run in HashMap order, and null entries are skipped.
         for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            VivoAccountCallback cb = (VivoAccountCallback)entry.getValue();
            if (cb == null) {
               continue;
            }

            if (entry.getKey() != null && entry.getKey() instanceof String) {
               String key = (String)entry.getKey();
               Logger.info(StringDecoder.decode(new byte[]{}, 55), ByteChainDecoder.decodeChain(new byte[]{}, 247) + key);
            }

            Logger.info(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 87) + cb.toString());
            if (event == 0 && info != null) {
               cb.onVivoAccountLogin(info.getOpenid(), info.getAuthToken(), info.getNickname());
               this.reportEvent(event, info.getOrderId(), info.getAuthToken());
               continue;
            }

            // Logout is not reported, so reportEvent's event-2 case is never reached from here.
            if (event == 2) {
               cb.onVivoAccountLogout(code);
               continue;
            }

            cb.onVivoAccountLoginCancel();
            this.reportEvent(event, (String)null, (String)null);
         }
      }

   }

   public void openUrlInClient(Activity activity, String url, int type) {
      // Only http or https URLs go on; anything else does nothing.
      if (URLUtil.isNetworkUrl(url)) {
         HashMap<String, String> params = new HashMap();
         String mValue = String.valueOf(1001);
         params.put(ByteChainDecoder.decodeChain(new byte[]{}, 30), mValue);
         params.put(ByteChainDecoder.decodeChain(new byte[]{}, 248), url);
         mValue = String.valueOf(type);
         params.put(StringDecoder.decode(new byte[]{}, 246), mValue);
         Activity target = this.currentActivity != null ? this.currentActivity : activity;

         // The package name always comes from the passed activity, so it must be non-null even
         // when currentActivity is set.
         String packageName = activity.getPackageName();
         JumpUtils.jumpToClientActivity(target, ByteChainDecoder.decodeChain(new byte[]{}, 226), packageName, params);
      }
   }

   public void registerCallback(Activity activity, VivoAccountCallback cb) {
      if (activity != null) {
         if (this.callbacks == null) {
            this.callbacks = new HashMap();
         }

         // A null callback is stored but skipped by notifyAccountChanged.
         this.callbacks.put(activity.getClass().getCanonicalName(), cb);
      }

   }

   private void reportEvent(int event, String title, String data) {
      String status = null;
      // Event 0 and event 2 each get their own status, and 1 or any other value, such as 5, shares
      // the default status.
      switch(event) {
      case 0:
         status = ByteChainDecoder.decodeChain(new byte[]{}, 74);
         break;
      case 1:
      default:
         status = StringDecoder.decode(new byte[]{}, 172);
         break;
      case 2:
         status = null;
      }

      HashMap<String, String> params = new HashMap();
      params.put(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 254));
      params.put(ByteChainDecoder.decodeChain(new byte[]{}, 78), status);
      params.put(StringDecoder.decode(new byte[]{}, 126), ByteChainDecoder.decodeChain(new byte[]{}, 163));
      ReportHelper.reportWithTitle(params, this.context, this.appType, this.packageName, title, data);
   }

   private void registerLifecycle(Application app) {
      app.registerActivityLifecycleCallbacks(new AccountLifecycleCallbacks(this));
   }
}
