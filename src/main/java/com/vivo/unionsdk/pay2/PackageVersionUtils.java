/*
 * Central singleton that keeps the SDK's state after start-up and routes game calls to a plugin
 * controller or a command client, mostly by posting task objects to a main-thread Handler. The
 * calls cover login, payment, recharge, sign-pay, real-name, community, exit, missed orders and
 * the assist view. init must run first: it stores the application context and app type, builds the
 * handler and helper objects, and connects the plugin controller. onInitialized then, on code 0,
 * prepares PluginManager and CommandClient, sends launch, reconnect and restore commands, and
 * replays any call deferred in pendingAction. Results arrive through the on* methods, which look
 * up callbacks stored by order number or key, deliver them and remove them. The static accessor
 * and setter pairs take the instance explicitly so the task and receiver classes in this package
 * can reach its private fields.
 */
package com.vivo.unionsdk.pay2;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PluginPayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.params.MaskUtils;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.AppInfoProvider;
import com.vivo.unionsdk.AssitViewManager;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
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
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.PluginController;
import com.vivo.unionsdk.plugin.ServicePluginChannel;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class PackageVersionUtils {

  /**
   * Handed out by nextId with post-increment, so the first id is 0.
   */
  private static int idCounter;
  /**
   * Created lazily by the synchronized getInstance; one instance serves the whole process.
   */
  private static PackageVersionUtils instance;
  private Context appContext;
  /**
   * Read from the config in init. Value 0 drives the local float view, 1 takes pay identity from
   * the saved PayParams, and 2 uses the external uid. Logout and payment branch on these values.
   */
  private int appType;
  private String appKey;
  private boolean debugEnabled;
  private PluginController pluginController;
  private PayFlowController payFlow;
  private Handler mainHandler;
  /**
   * Set only by startMissOrderCheck and cleared when the ad helper reports the context as not
   * reportable. queryMissOrders and reportMissOrders refuse to work while it is false.
   */
  private boolean missOrderReady;
  /**
   * One of the three conditions onAppResume checks before it retries showing the assist view.
   */
  private boolean pluginRequested;
  private String packageName;
  /**
   * Only the constructor assigns it (true), so showAssitView's gate passes even when no logged-in
   * PayParams exists.
   */
  private boolean checkNeeded;
  private boolean selfCheck;
  private MissOrderEventHandler missOrderHandler;
  private AdReportHelper adReportHelper;
  /**
   * Activities tracked through lifecycle callbacks. Adds skip duplicates, and an empty list makes
   * the hide paths send their hide command.
   */
  private ArrayList activities;
  private AssitViewManager assitViewManager;
  private HashSet listeners;
  /**
   * Created in the constructor but registered only in init, for two actions and one data scheme.
   */
  private BroadcastReceiver packageReceiver;
  /**
   * Two elements, [width, height]. Filled lazily from AppInfoProvider in showAssitView or
   * overwritten by setScreenSize.
   */
  private int[] screenSize;
  private Activity currentActivity;
  /**
   * Built once in onInitialized and reused, so repeated initialization offers the same Thread to
   * addShutdownHook.
   */
  private Thread shutdownThread;
  /**
   * Pay callbacks keyed by order number, either the trans no or the CP order number depending on
   * the result method. Each entry is removed after its result is delivered, and onAppResume drains
   * them all.
   */
  private HashMap payCallbacks;
  /**
   * Sign-pay callbacks keyed by the resultMsg string passed to onSignPayResult, which removes the
   * entry it uses.
   */
  private HashMap signCallbacks;
  /**
   * Generic callbacks keyed by the status string of onCallbackResult; the entry is removed whether
   * or not one was found.
   */
  private Map callbacks;
  private MissOrderManager missOrderManager;
  private ProgressDialog progressDialog;
  /**
   * Call deferred until onInitialized: -1 none, 0 login, 1 pay, 2 pay with type, 3 recharge, 4
   * payWithParams, 5 signPay, 6 missed-order check. The fields below hold the arguments that
   * onInitialized replays.
   */
  private int pendingAction;
  private Activity pendingActivity;
  private VivoPayInfo pendingPayInfo;
  private VivoPayCallback pendingPayCallback;
  private VivoRechargeInfo pendingRechargeInfo;
  private SignPayInfo pendingSignInfo;
  private SignPayResultCallback pendingSignCallback;
  private int pendingPayType;
  private String pendingUid;
  private String pendingSession;
  private String pendingToken;
  private String pendingOrderId;
  /**
   * Maps a key (logged when it is a String package name) to a HashSet of VivoAccountCallback. It
   * is supplied through setAccountCallbacks and may be null, in which case updateLoginState
   * notifies no one.
   */
  private HashMap accountCallbacks;
  private VivoCommunityCallback communityCallback;
  private VivoExitCallback exitCallback;
  private VibrateStatusCallback vibrateCallback;
  private ResultCallback pluginResultCallback;
  private PluginPayCallback pluginPayCallback;
  private SecretaryHandler secretaryHandler;
  /**
   * Set as soon as the register command is sent. onMessageCountChanged drops counts until it is
   * true.
   */
  private boolean secretaryRegistered;
  private FillRealNameCallback realNameCallback;
  private VivoRealNameInfoCallback realNameInfoCallback;
  /**
   * Counts assist-view retries in onAppResume, capped at 5. Nothing in this class resets it.
   */
  private int retryCount;

  private Runnable checkTask;

  /**
   * Only context-free defaults are set here. Everything that needs a Context is built later in
   * init, and the receiver and check task keep a reference back to this instance.
   */
  private PackageVersionUtils() {
    pluginRequested = false;
    checkNeeded = true;
    selfCheck = true;
    activities = new ArrayList();
    listeners = new HashSet();
    currentActivity = null;
    shutdownThread = null;
    payCallbacks = new HashMap();
    signCallbacks = new HashMap();
    callbacks = new HashMap();
    pendingAction = -1;
    secretaryRegistered = false;
    packageReceiver = new PackageChangeReceiver(this);
    checkTask = new CheckTask(this);
  }

  /**
   * Static accessors like this one let helper classes in the package read private state; the
   * matching setters return the value they store.
   */
  public static Handler getMainHandler(PackageVersionUtils utils) {
    return utils.mainHandler;
  }

  public static PayFlowController getPayFlow(PackageVersionUtils utils) {
    return utils.payFlow;
  }

  public static ArrayList getActivityList(PackageVersionUtils utils) {
    return utils.activities;
  }

  public static VivoExitCallback getExitCallback(PackageVersionUtils utils) {
    return utils.exitCallback;
  }

  /**
   * A null or finishing activity is skipped so dismiss is never called while the window is being
   * torn down. Only the dialog most recently created by showProgress is dismissed.
   */
  private void dismissProgress(Activity activity) {
    if (activity == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  public static void callDismissProgress(PackageVersionUtils utils, Activity activity) {
    utils.dismissProgress(activity);
  }

  /**
   * Returns the stored value so a caller can assign and use it in one expression. Values come from
   * the same table documented on the field.
   */
  public static int setPendingAction(PackageVersionUtils utils, int action) {
    utils.pendingAction = action;
    return action;
  }

  /**
   * Synchronized lazy creation, so concurrent first calls still share one instance.
   */
  public static synchronized PackageVersionUtils getInstance() {
    if (instance == null) {
      instance = new PackageVersionUtils();
    }
    return instance;
  }

  /**
   * Mutates info before converting it, so the map reflects the changes. For appType 1 with saved
   * params uid "u1" and order id "o1", info gets uid "o1", extUid "u1" and the saved token, and
   * the map gains "u1" under one extra key. For type 2 the uid is copied from extUid and the extra
   * entry is null. Any other type only logs a warning. A type 1 with no saved params also leaves
   * the extra entry null.
   */
  private Map buildPayParams(VivoPayInfo info) {
    int type = appType;
    String uid = null;
    if (type == 1) {
      PayParams params = PluginManager.getInstance().findByPackage(packageName);
      if (params != null) {
        uid = params.getUid();
        info.setUid(params.getOrderId());
        info.setExtUid(params.getUid());
        info.setToken(params.getToken());
      }
    } else if (type == 2) {
      info.setUid(info.getExtUid());
    } else {
      Logger.w(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 119));
    }
    Map payParams = info.toMapParams();
    payParams.put(StringDecoder.decode(new byte[]{}, 199), uid);
    return payParams;
  }

  public static void callShowProgress(PackageVersionUtils utils, Activity activity) {
    utils.showProgress(activity);
  }

  public static void callLogPayInfo(PackageVersionUtils utils, VivoPayInfo info) {
    utils.logPayInfo(info);
  }

  public static boolean isDebugEnabled(PackageVersionUtils utils) {
    return utils.debugEnabled;
  }

  public static boolean callCheckState(PackageVersionUtils utils, boolean show) {
    return utils.checkState(show);
  }

  public static Activity getCurrentActivityOf(PackageVersionUtils utils) {
    return utils.currentActivity;
  }

  private String getPackageName() {
    return packageName;
  }

  public static AssitViewManager getAssitViewManager(PackageVersionUtils utils) {
    return utils.assitViewManager;
  }

  /**
   * Sends one report event with an empty argument array.
   */
  private void reportEvent() {
    String[] args = {};
    ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 252), args);
  }

  /**
   * The flag is set right after sending, without waiting for an answer from the server. This is
   * what lets onMessageCountChanged forward counts.
   */
  private void sendRegisterSecretary() {
    RegisterSecretaryCommand command = new RegisterSecretaryCommand();
    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
    secretaryRegistered = true;
  }

  public static int setPendingPayType(PackageVersionUtils utils, int type) {
    utils.pendingPayType = type;
    return type;
  }

  public static Activity setCurrentActivity(PackageVersionUtils utils, Activity activity) {
    utils.currentActivity = activity;
    return activity;
  }

  public static Context getAppContext(PackageVersionUtils utils) {
    return utils.appContext;
  }

  public static VivoPayInfo setPendingPayInfo(PackageVersionUtils utils, VivoPayInfo info) {
    utils.pendingPayInfo = info;
    return info;
  }

  /**
   * The show command is sent on every add, including for an activity already tracked. appType 0
   * also shows the local float view.
   */
  private void onActivityAdded(Activity activity) {
    if (!activities.contains(activity)) {
      activities.add(activity);
    }
    showAssitView(StringDecoder.decode(new byte[]{}, 29));
    if (appType == 0) {
      int size = activities.size();
      if (size > 0) {
        assitViewManager.showFloat();
      }
    }
  }

  private void logPayInfo(VivoPayInfo info) {
    String msg = StringDecoder.decode(new byte[]{}, 65) + info;
    Logger.i(StringDecoder.decode(new byte[]{}, 117), msg);
  }

  public static PluginController getPluginController(PackageVersionUtils utils) {
    return utils.pluginController;
  }

  /**
   * Every call builds a fresh dialog and replaces the field, so dismissProgress can reach only the
   * latest one. The dialog cannot be cancelled by touch or back. ToastHintTask is posted after
   * 3000 ms and needs mainHandler, which exists only after init.
   */
  private void showProgress(Activity activity) {
    if (activity == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    progressDialog = new ProgressDialog(activity);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(false);
    String message = ReportConstants.getMessage(StringDecoder.decode(new byte[]{}, 126));
    progressDialog.setMessage(message);
    boolean showing = progressDialog.isShowing();
    if (!showing) {
      progressDialog.show();
    }
    mainHandler.postDelayed(new ToastHintTask(this, activity), 3000L);
  }

  public static void callOnActivityAdded(PackageVersionUtils utils, Activity activity) {
    utils.onActivityAdded(activity);
  }

  public static boolean callCheckReady(PackageVersionUtils utils) {
    return utils.checkReady();
  }

  public static int getAppTypeValue(PackageVersionUtils utils) {
    return utils.appType;
  }

  /**
   * Three gates apply in turn: a saved login or checkNeeded, at least one tracked activity, and
   * then checkState(false) inside sendShowAssitCommand. With no current activity, replace defaults
   * to true; otherwise it follows whether that activity is in the foreground.
   */
  private void showAssitView(String tag) {
    PluginManager manager = PluginManager.getInstance();
    String packageName = appContext.getPackageName();
    PayParams params = manager.findByPackage(packageName);
    if (params != null || checkNeeded) {
      int size = activities.size();
      if (size > 0) {
        if (screenSize == null) {
          AppInfoProvider provider = AppInfoProvider.getInstance(appContext);
          screenSize = provider.getScreenSize();
        }
        boolean replace = true;
        Activity activity = getCurrentActivity();
        if (activity != null) {
          replace = DeviceUtils.isActivityForeground(activity);
        }
        String key = appContext.getPackageName();
        sendShowAssitCommand(key, screenSize[0], screenSize[1], replace, tag);
      }
    } else {
      String msg = StringDecoder.decode(new byte[]{}, 102) + checkNeeded;
      Logger.d(StringDecoder.decode(new byte[]{}, 187), msg);
    }
  }

  public static AdReportHelper getAdReportHelper(PackageVersionUtils utils) {
    return utils.adReportHelper;
  }

  /**
   * Removing a key that is absent does nothing, so callers may call this after a lookup that found
   * no callback.
   */
  private void removePayCallback(String resultCode) {
    String msg = StringDecoder.decode(new byte[]{}, 11) + resultCode;
    Logger.i(StringDecoder.decode(new byte[]{}, 85), msg);
    payCallbacks.remove(resultCode);
  }

  public static HashMap getAccountCallbacks(PackageVersionUtils utils) {
    return utils.accountCallbacks;
  }

  /**
   * Callers must make sure realNameCallback is set. onSecretaryStatus checks it first, while
   * callNotifyRealNameStatus does not. The callback is cleared after one delivery.
   */
  private void notifyRealNameStatus(int status) {
    String[] args = {String.valueOf(status)};
    ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 199), args);
    realNameCallback.onRealNameStatus(status);
    realNameCallback = null;
  }

  public static VivoCommunityCallback getCommunityCallback(PackageVersionUtils utils) {
    return utils.communityCallback;
  }

  public static void callReportEvent(PackageVersionUtils utils) {
    utils.reportEvent();
  }

  public static HashMap getPayCallbacks(PackageVersionUtils utils) {
    return utils.payCallbacks;
  }

  public static HashMap getSignCallbacks(PackageVersionUtils utils) {
    return utils.signCallbacks;
  }

  public static String getPackageNameOf(PackageVersionUtils utils) {
    return utils.packageName;
  }

  public static Runnable getCheckTask(PackageVersionUtils utils) {
    return utils.checkTask;
  }

  /**
   * Post-increment: the calls return 0, 1, 2 and so on.
   */
  public static int nextId() {
    return idCounter++;
  }

  public static HashSet getListeners(PackageVersionUtils utils) {
    return utils.listeners;
  }

  /**
   * missOrderManager is assigned before the ready flag, so code that sees missOrderReady true also
   * finds a manager. missOrderHandler must already be set, which startMissOrders does on both of
   * its paths.
   */
  private void startMissOrderCheck() {
    MissOrderHandlerCommand command = new MissOrderHandlerCommand();
    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
    missOrderManager = new MissOrderManager(appContext, missOrderHandler);
    missOrderReady = true;
  }

  public static VivoRealNameInfoCallback getRealNameInfoCallback(PackageVersionUtils utils) {
    return utils.realNameInfoCallback;
  }

  /**
   * Same test as sendShowAssitCommand but with the toast shown when the plugin is not usable.
   */
  private boolean checkReady() {
    return checkState(true);
  }

  public static Map getCallbacks(PackageVersionUtils utils) {
    return utils.callbacks;
  }

  private void registerPackageReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(StringDecoder.decode(new byte[]{}, 62));
    filter.addAction(StringDecoder.decode(new byte[]{}, 59));
    filter.addDataScheme(StringDecoder.decode(new byte[]{}, 31));
    appContext.registerReceiver(packageReceiver, filter);
  }

  private int getAppType() {
    return appType;
  }

  /**
   * Picks a route from one package's version code and whether a saved login exists. Logged in with
   * version 1540 or more sends an indirect jump command. Logged in with 600 to 1539 opens a URL
   * built by replacing a placeholder with packageName. Not logged in with 1500 or more uses jump
   * type 2. Everything else, for example not logged in at version 1200 or logged in at version
   * 500, opens a client activity with the plugin path.
   */
  private void jumpForum() {
    int versionCode = DeviceUtils.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 252));
    boolean loggedIn = PluginManager.getInstance().findByPackage(packageName) != null;
    if (loggedIn && versionCode >= 600) {
      if (versionCode >= 1540) {
        JumpIndirectCommand command = new JumpIndirectCommand();
        command.setParams(VivoConstants.JumpType.FORUM);
        CommandClient.getInstance().sendCommandToServer(packageName, command);
      } else {
        HashMap params = new HashMap();
        params.put(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 132));
        params.put(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 244));
        String url = StringDecoder.decode(new byte[]{}, 107)
            .replace(StringDecoder.decode(new byte[]{}, 167), packageName);
        JumpUtils.jumpTo(getCurrentActivity(), url, packageName, params);
      }
    } else if (!loggedIn && versionCode >= 1500) {
      HashMap params = new HashMap();
      params.put(StringDecoder.decode(new byte[]{}, 79), String.valueOf(true));
      JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);
    } else {
      HashMap params = new HashMap();
      params.put(StringDecoder.decode(new byte[]{}, 50), String.valueOf(26));
      params.put(StringDecoder.decode(new byte[]{}, 158), getInstance().getPluginPath());
      params.put(StringDecoder.decode(new byte[]{}, 38), String.valueOf(true));
      Activity activity = getCurrentActivity();
      String name = appContext.getPackageName();
      JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[]{}, 140), name, params);
    }
  }

  /**
   * Answers from this instance when the context belongs to the initialized package; otherwise
   * CommandServer looks up the type by tag.
   */
  public static int getAppTypeOf(Context context, String tag) {
    boolean current = isCurrentPackage(context);
    if (current) {
      return getInstance().getAppType();
    }
    return CommandServer.getInstance(context).getAppType(tag);
  }

  public static Activity setPendingActivity(PackageVersionUtils utils, Activity activity) {
    utils.pendingActivity = activity;
    return activity;
  }

  public static MissOrderManager getMissOrderManager(PackageVersionUtils utils) {
    return utils.missOrderManager;
  }

  public static FillRealNameCallback setRealNameCallback(PackageVersionUtils utils, FillRealNameCallback callback) {
    utils.realNameCallback = callback;
    return callback;
  }

  public static SignPayInfo setPendingSignInfo(PackageVersionUtils utils, SignPayInfo info) {
    utils.pendingSignInfo = info;
    return info;
  }

  public static SignPayResultCallback setPendingSignCallback(PackageVersionUtils utils, SignPayResultCallback callback) {
    utils.pendingSignCallback = callback;
    return callback;
  }

  public static VibrateStatusCallback setVibrateCallback(PackageVersionUtils utils, VibrateStatusCallback callback) {
    utils.vibrateCallback = callback;
    return callback;
  }

  public static VivoCommunityCallback setCommunityCallback(PackageVersionUtils utils, VivoCommunityCallback callback) {
    utils.communityCallback = callback;
    return callback;
  }

  public static VivoExitCallback setExitCallback(PackageVersionUtils utils, VivoExitCallback callback) {
    utils.exitCallback = callback;
    return callback;
  }

  public static VivoPayCallback setPendingPayCallback(PackageVersionUtils utils, VivoPayCallback callback) {
    utils.pendingPayCallback = callback;
    return callback;
  }

  public static VivoRealNameInfoCallback setRealNameInfoCallback(PackageVersionUtils utils, VivoRealNameInfoCallback callback) {
    utils.realNameInfoCallback = callback;
    return callback;
  }

  public static VivoRechargeInfo setPendingRechargeInfo(PackageVersionUtils utils, VivoRechargeInfo info) {
    utils.pendingRechargeInfo = info;
    return info;
  }

  public static HashMap setAccountCallbacks(PackageVersionUtils utils, HashMap map) {
    utils.accountCallbacks = map;
    return map;
  }

  public static Map callBuildPayParams(PackageVersionUtils utils, VivoPayInfo info) {
    return utils.buildPayParams(info);
  }

  /**
   * Action 0 means login, 2 logout and anything else cancel. The preference is true only for
   * action 0 with params and is written with commit, which blocks until saved. Action 0 requires
   * non-null params because the tokens are read from it. An empty session token falls back to the
   * refresh token. saveSession runs once per callback, so two registered callbacks save twice.
   */
  private void updateLoginState(int action, PayParams params, int status) {
    String key = StringDecoder.decode(new byte[]{}, 199);
    if (appContext != null) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
      boolean logged = action == 0 && params != null;
      preferences.edit()
          .putBoolean(key, logged)
          .commit();
    }
    if (accountCallbacks != null) {
      Iterator iterator = accountCallbacks.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        HashSet callbacks = (HashSet) entry.getValue();
        if (callbacks == null) {
          continue;
        }

        if (entry.getKey() != null && entry.getKey() instanceof String) {
          String packageName = (String) entry.getKey();
          String msg = StringDecoder.decode(new byte[]{}, 86) + packageName;
          Logger.i(StringDecoder.decode(new byte[]{}, 238), msg);
        }
        Iterator callbackIterator = callbacks.iterator();
        while (callbackIterator.hasNext()) {
          VivoAccountCallback callback = (VivoAccountCallback) callbackIterator.next();
          if (callback == null) {
            continue;
          }

          String msg = StringDecoder.decode(new byte[]{}, 231) + callback.toString();
          Logger.i(StringDecoder.decode(new byte[]{}, 194), msg);
          if (action == 0) {
            String token = params.getSessionToken();
            if (TextUtils.isEmpty(token)) {
              Logger.d(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 151));
              token = params.getRefreshToken();
            }
            callback.onVivoAccountLogin(
                MaskUtils.mask(params.getAccountType()),
                params.getUid(),
                token);
            PayManager.getInstance().saveSession(params);
            continue;
          } else if (action == 2) {
            callback.onVivoAccountLogout(status);
          } else {
            callback.onVivoAccountLoginCancel();
          }
        }
      }
    }
  }

  /**
   * The hide command goes out only once no tracked activity remains, so moving between activities
   * does not hide the view.
   */
  private void notifyHideAssit(long delay, String key) {
    if (activities.size() <= 0) {
      sendHideAssitCommand(appContext.getPackageName(), delay, key);
    }
  }

  /**
   * Removal happens first so that the following size checks see the activity as gone.
   */
  private void onActivityRemoved(Activity activity, long delay, String key) {
    activities.remove(activity);
    notifyHideAssit(delay, key);
    if (appType == 0) {
      int size = activities.size();
      if (size <= 0) {
        assitViewManager.hideFloat();
      }
    }
  }

  /**
   * init passes the application context cast to Application, so that context must really be an
   * Application. Component callbacks are registered only when appContext is set.
   */
  private void registerLifecycle(Application app) {
    ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(this);
    app.registerActivityLifecycleCallbacks(tracker);
    if (appContext == null) {
      return;
    }
    ComponentCallbackListener listener = new ComponentCallbackListener(this);
    appContext.registerComponentCallbacks(listener);
  }

  public static void callNotifyRealNameStatus(PackageVersionUtils utils, int status) {
    utils.notifyRealNameStatus(status);
  }

  public static void callOnActivityRemoved(PackageVersionUtils utils, Activity activity, long delay, String key) {
    utils.onActivityRemoved(activity, delay, key);
  }

  public static void callSendHideAssitCommand(PackageVersionUtils utils, String key, long delay, String tag) {
    utils.sendHideAssitCommand(key, delay, tag);
  }

  /**
   * Before init the handler is null and the task is silently dropped, with no callback to the
   * caller.
   */
  private void postToMain(Runnable task) {
    if (mainHandler != null) {
      mainHandler.post(task);
    }
  }

  /**
   * Sent only when checkState(false) returns true, that is plugin state 0, and no toast is shown
   * otherwise.
   */
  private void sendShowAssitCommand(String key, int width, int height, boolean replace, String tag) {
    boolean ready = checkState(false);
    if (ready) {
      ShowAssitViewCommand command = new ShowAssitViewCommand();
      command.setCommandParams(width, height, replace, tag);
      CommandClient.getInstance().sendCommandToServer(key, command);
    }
  }

  /**
   * Same readiness rule as the show command; the delay and tag are passed through unchanged.
   */
  private void sendHideAssitCommand(String key, long delay, String tag) {
    boolean ready = checkState(false);
    if (ready) {
      HideAssitViewCommand command = new HideAssitViewCommand();
      command.setCommandParams(delay, tag);
      CommandClient.getInstance().sendCommandToServer(key, command);
    }
  }

  /**
   * Returns false before init, when no package name has been recorded yet.
   */
  private static boolean isCurrentPackage(Context context) {
    PackageVersionUtils utils = getInstance();
    String packageName = utils.getPackageName();
    return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
  }

  public static boolean setPluginRequested(PackageVersionUtils utils, boolean requested) {
    utils.pluginRequested = requested;
    return requested;
  }

  // Only state 0 counts as usable; unknown states trigger a reconnect on the main thread.
  private boolean checkState(boolean show) {
    // Thrown before init and after release, since both leave appContext null.
    if (appContext == null) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 236));
    }
    int state = pluginController.getState();
    boolean ready = false;
    // Any state other than 0 or 2 logs an error with a fresh stack trace and, when show is true, a
    // short toast. State 2 returns false quietly.
    if (state != 2 && state != 0) {
      if (show) {
        String message = ReportConstants.getMessage(StringDecoder.decode(new byte[]{}, 64));
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
      }
      String msg = StringDecoder.decode(new byte[]{}, 142) + state;
      Throwable tr = new Throwable();
      Logger.e(StringDecoder.decode(new byte[]{}, 9), msg, tr);
    }
    // packageName is taken from appContext in init, so this check fails only when the recorded
    // name is empty.
    boolean current = isCurrentPackage(appContext);
    if (!current) {
      throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 153));
    }
    // Only states outside 0, 1 and 2 post DelayedActionTask. For example, state 1 gives toast and
    // log but no task, and state 3 gives toast, log and the task.
    if (state != 0 && state != 2 && state != 1) {
      postToMain(new DelayedActionTask(this, state));
    }
    return state == 0 ? true : ready;
  }

  public String getAppKey() {
    return appKey;
  }

  /** The device's build fingerprint, for the web pages that ask for it. */
  public String getFingerCode() {
    return Build.FINGERPRINT;
  }

  /**
   * Null until init has created the controller.
   */
  public String getPluginPath() {
    if (pluginController == null) {
      return null;
    }
    return pluginController.getPluginPath();
  }

  public void showCoolLight(int color) {
    postToMain(new ShowCoolLightTask(this, color));
  }

  /**
   * Runs only while an exit callback is pending. It asks for logout with code 20000 first, then
   * confirms and clears the callback so a second confirmation does nothing. The ad helper is
   * stopped in every case.
   */
  public void onExitConfirmed(String what) {
    String msg = StringDecoder.decode(new byte[]{}, 192) + what;
    Logger.i(StringDecoder.decode(new byte[]{}, 195), msg);
    if (exitCallback != null) {
      requestLogout(20000);
      exitCallback.onExitConfirm();
      exitCallback = null;
    }
    if (adReportHelper != null) {
      adReportHelper.stop();
    }
  }

  /**
   * Codes 0 and 1 notify account callbacks of logout with that code, while other codes only stop
   * the ad helper. Every code ends with an immediate hide request, still subject to checkState.
   */
  public void onLogout(int code) {
    String msg = StringDecoder.decode(new byte[]{}, 165) + code;
    Logger.d(StringDecoder.decode(new byte[]{}, 214), msg);
    if (code != 0 && code != 1) {
      if (adReportHelper != null) {
        adReportHelper.stop();
      }
    } else {
      updateLoginState(2, null, code);
    }
    sendHideAssitCommand(appContext.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 210));
  }

  /**
   * The calling activity's package name is sent under two keys, next to fixed values.
   */
  public void openGameCenter(Activity activity) {
    HashMap params = new HashMap();
    params.put(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 105));
    params.put(StringDecoder.decode(new byte[]{}, 158), activity.getPackageName());
    params.put(StringDecoder.decode(new byte[]{}, 193), activity.getPackageName());
    params.put(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 151));
    params.put(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 148));
    JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 254), activity.getPackageName(), params);
  }

  /**
   * A null payInfo or activity is ignored without calling back. For appType 2 the cached entry for
   * the external uid is removed before the pay is posted. PayTask does the actual work on the main
   * thread.
   */
  public void postPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    if (payInfo == null) {
      return;
    }
    if (activity == null) {
      return;
    }
    if (appType == 2) {
      PluginManager manager = PluginManager.getInstance();
      String extUid = payInfo.getExtUid();
      manager.removeKey(extUid, appType);
    }
    postToMain(new PayTask(this, payInfo, activity, callback));
  }

  /**
   * Same null rules as postPay, without the appType 2 key removal; the type is handed to
   * PayLaunchTask.
   */
  public void postPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
    if (payInfo == null) {
      return;
    }
    if (activity == null) {
      return;
    }
    postToMain(new PayLaunchTask(this, payInfo, activity, callback, type));
  }

  /**
   * Action 1 makes updateLoginState call onVivoAccountLoginCancel on every account callback.
   */
  public void onLoginCancel(String message) {
    Logger.d(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 219));
    updateLoginState(1, null, -1);
    String[] args = {};
    ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 183), args);
  }

  /**
   * The entry is removed even when no callback was stored, so a status key is answered at most
   * once.
   */
  public void onCallbackResult(String status, String message, String data) {
    VivoCallback callback = (VivoCallback) callbacks.get(status);
    if (callback != null) {
      callback.onCallbackResult(status, message, data);
    }
    callbacks.remove(status);
  }

  public void onSecretaryEnable(boolean supported, int code) {
    if (secretaryHandler != null) {
      secretaryHandler.onSecretaryEnable(supported, code);
    }
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /**
   * appType 0 and 2 only stop the ad helper. Other types need a context and send a logout command
   * with code, unless one package's version is below 1500 and there is no saved login. For
   * example, version 1400 with a login sends the command, and version 1400 without one sends
   * nothing.
   */
  public void requestLogout(int code) {
    int type = appType;
    if (type != 0 && type != 2) {
      if (appContext == null) {
        return;
      }
      boolean loggedIn = PluginManager.getInstance().findByPackage(appContext.getPackageName()) != null;
      String msg = StringDecoder.decode(new byte[]{}, 178) + code
          + StringDecoder.decode(new byte[]{}, 136) + loggedIn;
      Logger.d(StringDecoder.decode(new byte[]{}, 212), msg);
      if (1500 > DeviceUtils.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 4)) && !loggedIn) {
        return;
      }
      ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
      command.setCommandParams(code);
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
      return;
    }
    if (adReportHelper != null) {
      adReportHelper.stop();
    }
  }

  /**
   * A non-empty agreement number is required, and payOrder then also requires a CP order number.
   * On failure the result is -1 through dispatchPayResult, which delivers nothing if
   * fromOrderResultInfo yields null.
   */
  public void payWithHold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
      payInfo.setWithHoldPay(true);
      payOrder(activity, payInfo, callback);
    } else {
      OrderResultInfo info = OrderResultInfo.fromOrderResultInfo(payInfo);
      dispatchPayResult(-1, info, callback);
    }
  }

  /**
   * Ignored until startMissOrderCheck has created the manager.
   */
  public void onMissOrderJson(String json) {
    if (missOrderManager != null) {
      missOrderManager.handleOrderJson(json);
    }
  }

  public ExitState getPluginChannel() {
    if (pluginController == null) {
      return null;
    }
    return pluginController.getChannel();
  }

  /**
   * registerSecretary stores the handler before sendRegisterSecretary sets the flag, so the
   * handler is non-null once this check passes.
   */
  public void onMessageCountChanged(int count) {
    if (!secretaryRegistered) {
      Logger.w(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 92));
      return;
    }
    secretaryHandler.onMessageCountChanged(count);
  }

  /**
   * One-shot: the callback is cleared after onExitCancel, and no logout is requested, unlike
   * onExitConfirmed.
   */
  public void onExitCancelled(String what) {
    String msg = StringDecoder.decode(new byte[]{}, 129) + what;
    Logger.i(StringDecoder.decode(new byte[]{}, 61), msg);
    if (exitCallback != null) {
      exitCallback.onExitCancel();
      exitCallback = null;
    }
  }

  public void showAssitViewDefault() {
    showAssitView(StringDecoder.decode(new byte[]{}, 251));
  }

  public void postVibrate(int value) {
    postToMain(new GameVibrateTask(this, value));
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public void logout() {
    requestLogout(20002);
  }

  /**
   * Delivered once, then cleared; a later status with no new callback is dropped.
   */
  public void onVibrateStatus(int status) {
    if (vibrateCallback != null) {
      vibrateCallback.onReceivedVibrateStatus(status);
      vibrateCallback = null;
    }
  }

  public void showAssitViewAgain() {
    showAssitView(StringDecoder.decode(new byte[]{}, 225));
  }

  /**
   * The callback stays set until clearPluginCallback, so every result reaches it.
   */
  public void onPluginResult(int resultCode) {
    if (pluginResultCallback != null) {
      pluginResultCallback.onResult(resultCode);
    }
  }

  // Fails every pending payment and retries showing the assist view a limited number of times.
  public void onAppResume() {
    String msg = StringDecoder.decode(new byte[]{}, 140) + pluginRequested;
    Logger.d(StringDecoder.decode(new byte[]{}, 27), msg);
    try {
      // Each stored callback gets code -100 with an info that carries only its key as trans no.
      Iterator iterator = payCallbacks.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        String key = (String) entry.getKey();
        VivoPayCallback callback = (VivoPayCallback) entry.getValue();
        OrderResultInfo info = new OrderResultInfo.Builder()
            .transNo(key)
            .build();
        dispatchPayResult(-100, info, callback);
      }
      // The map is cleared after the loop because removing entries during iteration would throw
      // ConcurrentModificationException.
      payCallbacks.clear();
      ExitState channel = pluginController.getChannel();
      // Retries need a ServicePluginChannel that is not below its minimum and a requested plugin.
      // retryCount allows five retries, so the sixth eligible resume shows nothing.
      if (channel instanceof ServicePluginChannel && pluginRequested
          && !((ServicePluginChannel) channel).isBelowMinimum()) {
        int retries = retryCount;
        if (retries < 5) {
          retryCount = retries + 1;
          Logger.i(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 58));
          showAssitView(StringDecoder.decode(new byte[]{}, 143));
        }
      }
    } catch (Exception ex) {
      String error = StringDecoder.decode(new byte[]{}, 35) + ex;
      Logger.w(StringDecoder.decode(new byte[]{}, 250), error);
    }
  }

  /**
   * After this, checkState throws and the context-guarded methods return early. Because init's
   * guard tests appContext, a later init runs in full again.
   */
  public void release() {
    appContext = null;
  }

  public String getSavedChannel() {
    ChannelPrefs preferences = ChannelPrefs.getInstance(appContext);
    return preferences.getSavedChannel();
  }

  public void openSecretary() {
    postToMain(new SecretaryTask(this));
  }

  public void openLoginJump() {
    postToMain(new LoginJumpTask(this, getCurrentActivity()));
  }

  public void clearPluginCallback() {
    pluginResultCallback = null;
  }

  public void clearPluginPayCallback() {
    pluginPayCallback = null;
  }

  /**
   * The log line joins the code, channel, app type, a fixed number and the package name.
   */
  public void onInitialized(int code) {
    String codePrefix = StringDecoder.decode(new byte[]{}, 152);
    String invokerPrefix = StringDecoder.decode(new byte[]{}, 148);
    String invoker = String.valueOf(pluginController.getChannel());
    String typePrefix = StringDecoder.decode(new byte[]{}, 109);
    Context context = appContext;
    String msg = codePrefix + code + invokerPrefix + invoker + typePrefix
        + getAppTypeOf(context, context.getPackageName())
        + StringDecoder.decode(new byte[]{}, 110) + "4741" + StringDecoder.decode(new byte[]{}, 251)
        + StringDecoder.decode(new byte[]{}, 138)
        + StringDecoder.decode(new byte[]{}, 81) + appContext.getPackageName();
    Logger.d(StringDecoder.decode(new byte[]{}, 54), msg);
    // A false result here hands the code to the same object and ends the method before any other
    // start-up work.
    com.vivo.unionsdk.f.i config = com.vivo.unionsdk.f.i.驶();
    boolean enabled = config.始();
    if (!enabled) {
      com.vivo.unionsdk.f.i config2 = com.vivo.unionsdk.f.i.驶();
      config2.驶(code);
      return;
    }
    // Only code 0 continues; a missing context also stops here.
    if (code != 0) {
      return;
    }
    if (appContext == null) {
      return;
    }
    // CommandClient is initialized and told the current channel before the first command is sent
    // through it.
    PluginManager.getInstance().init(appContext);
    CommandClient.getInstance().init(appContext);
    CommandClient.getInstance().onInvokerChanged(pluginController.getChannel());
    ClientLaunchCommand command = new ClientLaunchCommand();
    command.setParams(ChannelManager.getInstance().getChannel(), DeviceUtils.getVersionCode(appContext));
    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), new ClientReconnectRemoteCommand());
    // A saved login is restored on the server. An entry with an order id also carries its parent
    // entry, found by parent id, when one exists.
    PayParams params = PluginManager.getInstance().findByPackage(appContext.getPackageName());
    if (params != null) {
      String userMsg = StringDecoder.decode(new byte[]{}, 39) + params.getUid();
      Logger.i(StringDecoder.decode(new byte[]{}, 199), userMsg);
      RestoreLoginStateCommand command2 = new RestoreLoginStateCommand();
      command2.setCommandPrams(params);
      if (params.hasOrderId()) {
        PayParams parentParams = PluginManager.getInstance().findByKey(params.getParentId());
        if (parentParams != null) {
          String userMsg2 = StringDecoder.decode(new byte[]{}, 25) + parentParams.getUid();
          Logger.i(StringDecoder.decode(new byte[]{}, 142), userMsg2);
          command2.addParentParam(parentParams);
        }
      }
      CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command2);
    }
    // The ad reporting and report helpers start for every type, the assist manager only for types
    // 0 and 1.
    adReportHelper.start();
    ReportHelper.init(appContext);
    int type = appType;
    if (type == 0 || type == 1) {
      assitViewManager.start();
    }
    // addShutdownHook throws IllegalArgumentException when the same thread is already registered,
    // so a repeated initialization only logs a warning here.
    if (shutdownThread == null) {
      shutdownThread = new Thread(new PendingCheckTask(this));
    }
    try {
      Runtime.getRuntime().addShutdownHook(shutdownThread);
    } catch (Exception e) {
      Logger.w(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 193), e);
    }
    // Shows the assist view at start-up when one package's version is 1500 or more and checkNeeded
    // holds.
    if (1500 <= DeviceUtils.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 56)) && checkNeeded) {
      showAssitView(StringDecoder.decode(new byte[]{}, 33));
    }
    // Replays the call that was deferred while the plugin was not ready.
    int action = pendingAction;
    // Each branch first dismisses the progress dialog shown when the call was deferred, then
    // replays it with the saved arguments.
    if (action == 0) {
      dismissProgress(pendingActivity);
      Activity activity = pendingActivity;
      if (activity != null) {
        jumpToLogin(activity);
      }
    } else if (action == 1) {
      dismissProgress(pendingActivity);
      Activity activity = pendingActivity;
      if (activity != null && pendingPayInfo != null && pendingPayCallback != null) {
        postPay(activity, pendingPayInfo, pendingPayCallback);
        pendingActivity = null;
        pendingPayInfo = null;
        pendingPayCallback = null;
      }
    } else if (action == 2) {
      dismissProgress(pendingActivity);
      Activity activity = pendingActivity;
      if (activity != null && pendingPayInfo != null && pendingPayCallback != null) {
        postPayWithType(activity, pendingPayInfo, pendingPayCallback, pendingPayType);
      }
    } else if (action == 3) {
      dismissProgress(pendingActivity);
      Activity activity = pendingActivity;
      if (activity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
        recharge(activity, pendingRechargeInfo, pendingPayCallback);
      }
    } else if (action == 4) {
      dismissProgress(pendingActivity);
      Activity activity = pendingActivity;
      // payWithParams checks readiness again and either clears pendingAction or defers once more.
      if (activity != null && pendingUid != null) {
        payWithParams(activity, pendingUid, pendingSession, pendingToken, pendingOrderId);
      }
    } else if (action == 5) {
      dismissProgress(pendingActivity);
      Activity activity = pendingActivity;
      if (activity != null && pendingSignInfo != null && pendingSignCallback != null) {
        signPay(activity, pendingSignInfo, pendingSignCallback);
        pendingActivity = null;
        pendingSignInfo = null;
        pendingSignCallback = null;
      }
    } else if (action == 6) {
      startMissOrderCheck();
    }
  }

  /**
   * Overrides the lazily read size both here and in AppInfoProvider, so later show commands use
   * these values.
   */
  public void setScreenSize(int width, int height) {
    if (screenSize == null) {
      screenSize = new int[2];
    }
    screenSize[0] = width;
    screenSize[1] = height;
    AppInfoProvider provider = AppInfoProvider.getInstance(appContext);
    provider.setScreenSize(width, height);
  }

  /**
   * A null info or callback means nothing is delivered or reported. The report carries null, the
   * code and the trans no.
   */
  public void dispatchPayResult(int code, OrderResultInfo info, VivoPayCallback callback) {
    if (info == null || callback == null) {
      return;
    }
    callback.onVivoPayResult(code, info);
    String[] args = {null, String.valueOf(code), info.getTransNo()};
    ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 198), args);
  }

  /**
   * Needs adReportHelper, which exists only after init.
   */
  public void reportAdResult(int type, boolean isCpHasAd, String packageName) {
    AdReportHelper helper = adReportHelper;
    helper.report(type, isCpHasAd, packageName);
  }

  /**
   * A null activity is ignored; LoginJumpTask runs on the main thread.
   */
  public void jumpToLogin(Activity activity) {
    if (activity == null) {
      return;
    }
    postToMain(new LoginJumpTask(this, activity));
  }

  public void startRealName(Activity activity, FillRealNameCallback callback) {
    postToMain(new RealNameTask(this, callback, activity));
  }

  /**
   * A null callback leaves nobody to answer, so nothing happens. A null payInfo answers -3 with
   * null data right away, and a null activity is ignored silently.
   */
  public void signPay(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
    if (callback == null) {
      return;
    }
    if (payInfo == null) {
      callback.onSignPayResult(-3, null);
      return;
    }
    if (activity == null) {
      return;
    }
    postToMain(new SignPayTask(this, payInfo, callback, activity));
  }

  public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
    postToMain(new AccountCallbackTask(this, activity, callback));
  }

  public void exit(Activity activity, VivoExitCallback callback) {
    if (activity == null) {
      return;
    }
    postToMain(new ExitConfirmTask(this, callback, activity));
  }

  /**
   * Requires a non-empty CP order number. It marks the info as pushed by the SDK and goes through
   * postPay; otherwise it answers -1.
   */
  public void payOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
      payInfo.setPushBySdk(true);
      postPay(activity, payInfo, callback);
    } else {
      OrderResultInfo info = OrderResultInfo.fromOrderResultInfo(payInfo);
      dispatchPayResult(-1, info, callback);
    }
  }

  /**
   * Same rule as payOrder, with the type passed on to postPayWithType.
   */
  public void payOrderWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
    if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
      payInfo.setPushBySdk(true);
      postPayWithType(activity, payInfo, callback, type);
    } else {
      OrderResultInfo info = OrderResultInfo.fromOrderResultInfo(payInfo);
      dispatchPayResult(-1, info, callback);
    }
  }

  public void queryRealName(Activity activity, VivoRealNameInfoCallback callback) {
    if (activity == null) {
      return;
    }
    postToMain(new RealNameQueryTask(this, callback, activity));
  }

  /**
   * Only the activity is checked here; RechargeTask receives rechargeInfo and callback as given.
   */
  public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
    if (activity == null) {
      return;
    }
    postToMain(new RechargeTask(this, rechargeInfo, callback, activity));
  }

  /**
   * checkReady shows a toast when the plugin is not usable and throws before init or after
   * release. When ready, the arguments become PayParams for AccountParamsTask. Otherwise they are
   * saved under action 4 behind a progress dialog for onInitialized to replay. mainHandler.post is
   * called directly, relying on appContext being set only by init.
   */
  public void payWithParams(Activity activity, String uid, String session, String token, String orderId) {
    if (appContext == null) {
      return;
    }
    if (checkReady()) {
      pendingAction = -1;
      PayParams params = new PayParams();
      params.setUid(uid);
      params.setSessionToken(session);
      params.setToken(token);
      params.setOrderId(orderId);
      mainHandler.post(new AccountParamsTask(this, params, uid, session, token, orderId, activity));
    } else {
      pendingAction = 4;
      showProgress(activity);
      pendingUid = uid;
      pendingActivity = activity;
      pendingSession = session;
      pendingToken = token;
      pendingOrderId = orderId;
    }
  }

  /**
   * Reportability is checked first, before any null check. A negative answer reports an event,
   * marks missed orders not ready and returns. Then a missing context or handler throws. A ready
   * plugin starts the check now, and otherwise action 6 replays it after initialization.
   */
  public void startMissOrders(Context context, MissOrderEventHandler handler) {
    AdReportHelper helper = adReportHelper;
    boolean reportable = helper.isReportable(context);
    if (!reportable) {
      String[] args = new String[0];
      ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 132), args);
      missOrderReady = false;
      Logger.w(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 153));
      return;
    }
    if (appContext == null) {
      throw new RuntimeException(StringDecoder.decode(new byte[]{}, 144));
    }
    if (handler == null) {
      throw new RuntimeException(StringDecoder.decode(new byte[]{}, 191));
    }
    boolean ready = checkReady();
    if (ready) {
      pendingAction = -1;
      missOrderHandler = handler;
      startMissOrderCheck();
    } else {
      pendingAction = 6;
      missOrderHandler = handler;
      Logger.d(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 37));
    }
  }

  /**
   * The handler is stored before the checks so every outcome can answer through it: 1 when the
   * plugin is not ready, 2 when the helper says the feature is unsupported. Otherwise the register
   * command is sent.
   */
  public void registerSecretary(Context context, SecretaryHandler handler) {
    if (handler == null) {
      throw new RuntimeException(StringDecoder.decode(new byte[]{}, 213));
    }
    secretaryHandler = handler;
    if (checkState(false)) {
      if (!adReportHelper.isSecretarySupported()) {
        secretaryHandler.onSecretaryEnable(false, 2);
        return;
      }
      sendRegisterSecretary();
    } else {
      secretaryHandler.onSecretaryEnable(false, 1);
    }
  }

  /**
   * A null context is ignored after logging; CommandSendTask performs the send on the main thread.
   */
  public void sendCommand(Context context, String tag, String key, VivoCallback callback) {
    String msg = StringDecoder.decode(new byte[]{}, 136) + tag;
    Logger.i(StringDecoder.decode(new byte[]{}, 113), msg);
    if (context == null) {
      return;
    }
    postToMain(new CommandSendTask(this, context, callback, tag, key));
  }

  /**
   * A second call while a context is set only logs an error. The application context is stored
   * first because everything built afterwards uses it. connect runs last, after the handler,
   * assist manager, pay flow, receiver, lifecycle callbacks and ad helper that onInitialized
   * relies on.
   */
  public void init(Context context, String appKey, boolean debug, VivoConfigInfo info) {
    if (appContext != null) {
      Logger.e(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 201));
      return;
    }
    Context applicationContext = appContext = context.getApplicationContext();
    if (debug) {
      String message = ReportConstants.getMessage(StringDecoder.decode(new byte[]{}, 21));
      Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show();
    }
    com.vivo.unionsdk.f.d.驶().驶(context, appKey, info);
    selfCheck = info.isSelfCheck();
    appType = info.getAppType();
    debugEnabled = debug;
    this.appKey = appKey;
    packageName = appContext.getPackageName();
    String msg = StringDecoder.decode(new byte[]{}, 21) + packageName;
    Logger.d(StringDecoder.decode(new byte[]{}, 106), msg);
    mainHandler = new Handler(appContext.getMainLooper());
    assitViewManager = new AssitViewManager(appContext, appType);
    payFlow = new PayFlowController(appContext);
    registerPackageReceiver();
    // Throws ClassCastException if the application context is not an Application.
    registerLifecycle((Application) appContext);
    adReportHelper = new AdReportHelper(appContext);
    pluginController = new PluginController(appContext, appKey, appType, debug);
    pluginController.connect();
  }

  /**
   * Plain login: oneKey is false, so account callbacks are notified at once.
   */
  public void login(PayParams params) {
    loginWithParams(params, false, StringDecoder.decode(new byte[]{}, 116));
  }

  /**
   * Shows the assist view and sends the login command with the app id and the oneKey flag. Without
   * oneKey it also notifies account callbacks of login at once, so params must be non-null on that
   * path because updateLoginState reads its tokens.
   */
  public void loginWithParams(PayParams params, boolean oneKey, String message) {
    String msg = StringDecoder.decode(new byte[]{}, 224) + oneKey;
    Logger.d(StringDecoder.decode(new byte[]{}, 246), msg);
    if (appContext == null) {
      return;
    }
    showAssitView(StringDecoder.decode(new byte[]{}, 216));
    ClientLoginCommand command = new ClientLoginCommand();
    AppInfoProvider provider = AppInfoProvider.getInstance(appContext);
    String appId = provider.getAppId();
    command.setCommandParams(appId, oneKey);
    CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
    if (!oneKey) {
      updateLoginState(0, params, -1);
      String[] args = new String[]{StringDecoder.decode(new byte[]{}, 199), message};
      ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 153), args);
    }
  }

  /**
   * Replaces any earlier result callback. onPluginResult uses it until clearPluginCallback.
   */
  public void sendPluginCommand(BaseCommand command, ResultCallback callback, String packageName) {
    pluginResultCallback = callback;
    com.vivo.unionsdk.f.b.驶().驶(packageName, command);
  }

  /**
   * Replaces any earlier pay callback, which onPluginPay then uses until clearPluginPayCallback.
   */
  public void sendPluginPayCommand(BaseCommand command, PluginPayCallback callback, String packageName) {
    pluginPayCallback = callback;
    com.vivo.unionsdk.f.b.驶().驶(packageName, command);
  }

  /**
   * The key is the CP order number or the trans no, chosen by the flag. An empty or non-numeric
   * code becomes -100, so "0" gives 0 and "abc" gives -100. The entry is removed even when no
   * callback was found.
   */
  public void onOrderResult(OrderResultInfo info, String code, boolean useCpOrderNumber) {
    String msg = StringDecoder.decode(new byte[]{}, 74) + info.toString()
        + StringDecoder.decode(new byte[]{}, 204) + code;
    Logger.i(StringDecoder.decode(new byte[]{}, 111), msg);
    String orderNumber;
    if (useCpOrderNumber) {
      orderNumber = info.getCpOrderNumber();
    } else {
      orderNumber = info.getTransNo();
    }
    VivoPayCallback callback = (VivoPayCallback) payCallbacks.get(orderNumber);
    if (callback != null) {
      int resultCode = -100;
      try {
        boolean empty = TextUtils.isEmpty(code);
        if (!empty) {
          resultCode = Integer.valueOf(code);
        }
      } catch (NumberFormatException ex) {
        Logger.d(StringDecoder.decode(new byte[]{}, 66), ex.toString());
      }

      dispatchPayResult(resultCode, info, callback);
    }
    removePayCallback(orderNumber);
  }

  /**
   * Always reports code 0; when no callback is stored, dispatchPayResult drops it.
   */
  public void onOrderFinished(OrderResultInfo info, boolean useCpOrderNumber) {
    String msg = StringDecoder.decode(new byte[]{}, 55) + info.toString();
    Logger.i(StringDecoder.decode(new byte[]{}, 197), msg);
    String orderNumber;
    if (useCpOrderNumber) {
      orderNumber = info.getCpOrderNumber();
    } else {
      orderNumber = info.getTransNo();
    }
    dispatchPayResult(0, info, (VivoPayCallback) payCallbacks.get(orderNumber));
    removePayCallback(orderNumber);
  }

  /**
   * Always reports -1 whatever frozen is; frozen appears only in the log.
   */
  public void onOrderStatus(OrderResultInfo info, boolean frozen, boolean useCpOrderNumber) {
    String msg = StringDecoder.decode(new byte[]{}, 7) + info.toString()
        + StringDecoder.decode(new byte[]{}, 195) + frozen;
    Logger.i(StringDecoder.decode(new byte[]{}, 97), msg);
    String orderNumber;
    if (useCpOrderNumber) {
      orderNumber = info.getCpOrderNumber();
    } else {
      orderNumber = info.getTransNo();
    }
    dispatchPayResult(-1, info, (VivoPayCallback) payCallbacks.get(orderNumber));
    removePayCallback(orderNumber);
  }

  public void requestVibrate(VibrateStatusCallback callback) {
    postToMain(new VibrateStatusTask(this, callback));
  }

  public void openCommunity(VivoCommunityCallback callback) {
    if (appContext == null) {
      return;
    }
    postToMain(new CommunityTask(this, callback));
  }

  /**
   * A null type and a missing context each log a warning. FORUM and SECRETARY are routed; any
   * other type returns without doing anything.
   */
  public void jump(VivoConstants.JumpType type) {
    String tag;
    String msg;
    if (type == null) {
      tag = StringDecoder.decode(new byte[]{}, 104);
      msg = StringDecoder.decode(new byte[]{}, 86);
    } else {
      if (appContext != null) {
        switch (type) {
          case FORUM:
            jumpForum();
            break;
          case SECRETARY:
            openSecretary();
            break;
          default:
            break;
        }
        return;
      }
      tag = StringDecoder.decode(new byte[]{}, 212);
      msg = StringDecoder.decode(new byte[]{}, 24);
    }
    Logger.w(tag, msg);
  }

  /**
   * The callback is not cleared, so every plugin pay reaches it until clearPluginPayCallback.
   */
  public void onPluginPay(VivoPayInfo info) {
    if (pluginPayCallback != null) {
      pluginPayCallback.onPay(info);
    }
  }

  public void reportRoleInfo(VivoRoleInfo info) {
    if (appContext == null) {
      return;
    }
    postToMain(new RoleTask(this, info));
  }

  /**
   * missOrderManager is set before missOrderReady in startMissOrderCheck, so the throw below is
   * reached only if the manager is cleared elsewhere. MissOrderQueryTask does the query on the
   * main thread.
   */
  public void queryMissOrders(String message) {
    if (!missOrderReady) {
      Logger.w(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 65));
      return;
    }
    if (missOrderManager == null) {
      throw new RuntimeException(StringDecoder.decode(new byte[]{}, 229));
    }
    postToMain(new MissOrderQueryTask(this));
    String[] args = {};
    ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 112), args);
  }

  /**
   * Feeds the pending real-name callback. A hint that parses as true (case-insensitive) gives 1,
   * anything else including null gives 2.
   */
  public void onSecretaryStatus(String status, String hint) {
    String msg = StringDecoder.decode(new byte[]{}, 142) + status + StringDecoder.decode(new byte[]{}, 33) + hint;
    Logger.i(StringDecoder.decode(new byte[]{}, 131), msg);
    if (realNameCallback != null) {
      int result = hint != null && Boolean.parseBoolean(hint) ? 1 : 2;
      notifyRealNameStatus(result);
    }
  }

  /**
   * resultMsg is the key of the stored callback, and an empty one means nothing happens. flag1
   * becomes the code, with -100 when empty or non-numeric, and flag2 is passed through. The
   * callback is removed as it is taken.
   */
  public void onSignPayResult(String flag1, String flag2, String resultMsg) {
    String msg = StringDecoder.decode(new byte[]{}, 56) + flag1
        + StringDecoder.decode(new byte[]{}, 63) + flag2
        + StringDecoder.decode(new byte[]{}, 38) + resultMsg;
    Logger.i(StringDecoder.decode(new byte[]{}, 150), msg);
    if (!TextUtils.isEmpty(resultMsg)) {
      int invalid = -100;
      try {
        boolean empty = TextUtils.isEmpty(flag1);
        if (!empty) {
          invalid = Integer.valueOf(flag1);
        }
      } catch (NumberFormatException ex) {
        Logger.d(StringDecoder.decode(new byte[]{}, 224), ex.toString());
      }

      HashMap callbacks = signCallbacks;
      SignPayResultCallback callback = (SignPayResultCallback) callbacks.remove(resultMsg);
      if (callback != null) {
        callback.onSignPayResult(invalid, flag2);
      }
    }
  }

  /**
   * A null or empty list and a not-ready state each only log a warning. Otherwise
   * MissOrderListTask is posted and the ids are reported joined with a separator between items but
   * not after the last; three orders a, b, c give a, separator, b, separator, c. Elements must be
   * Strings, and flag selects the report id.
   */
  public void reportMissOrders(List orders, boolean flag) {
    String tag;
    String msg;
    if (orders != null && !orders.isEmpty()) {
      if (missOrderReady) {
        if (missOrderManager == null) {
          throw new RuntimeException(StringDecoder.decode(new byte[]{}, 248));
        }
        postToMain(new MissOrderListTask(this, orders));

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < orders.size(); i++) {
          builder.append((String) orders.get(i));
          if (i < orders.size() - 1) {
            builder.append(StringDecoder.decode(new byte[]{}, 74));
          }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
          String missId = flag ? StringDecoder.decode(new byte[]{}, 162) : StringDecoder.decode(new byte[]{}, 22);
          ReportHelper.reportArray(appContext, StringDecoder.decode(new byte[]{}, 43), missId, builder.toString());
        }
        return;
      }
      tag = StringDecoder.decode(new byte[]{}, 54);
      msg = StringDecoder.decode(new byte[]{}, 62);
    } else {
      tag = StringDecoder.decode(new byte[]{}, 88);
      msg = StringDecoder.decode(new byte[]{}, 87);
    }
    Logger.w(tag, msg);
  }

  /**
   * Code -1 means failure; any other code is passed on with the result. The callback is cleared
   * after one delivery.
   */
  public void onRealNameInfo(boolean result, int code) {
    VivoRealNameInfoCallback callback = realNameInfoCallback;
    if (callback != null) {
      if (code == -1) {
        callback.onGetRealNameInfoFailed();
      } else {
        callback.onGetRealNameInfoSucc(result, code);
      }
      realNameInfoCallback = null;
    }
  }

  /**
   * One-shot like the real-name callback: delivered, then cleared.
   */
  public void onCommunityResult(boolean ok, String result, String opentime) {
    VivoCommunityCallback callback = communityCallback;
    if (callback != null) {
      callback.onCommunityResult(ok, result, opentime);
      communityCallback = null;
    }
  }

  /**
   * Needs adReportHelper, so it is usable only after init.
   */
  public void reportAd(boolean isAdSelling, boolean isCpHasAd, int type) {
    AdReportHelper helper = adReportHelper;
    helper.reportAd(isAdSelling, isCpHasAd, type);
  }

  /**
   * Copied from the config in init and false until then.
   */
  public boolean isSelfCheck() {
    return selfCheck;
  }

}
