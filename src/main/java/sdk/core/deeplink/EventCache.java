package sdk.core.deeplink;

import app.bridge.ConfigListener;
import app.bridge.Settings2;
import com.g.login.LoginManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.device.DeviceInfo;
import com.yh.jhds.vivo.R;

import gameserver.GameServer;
import com.lansavo.vivosdk.VivoGameSdk;
import com.mi.ads.AdProvider;
import com.paybridge.PayBridge;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.InvocationTargetException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.cache.AssetReader;
import app.asset.cache.IpCityManager;
import app.config.UpdateDialog;
import app.config.UpdateItem;
import app.device.identity.DeviceIdManager;
import app.asset.cache.DeviceIdProvider;
import app.asset.cache.MainThread;
import app.config.remote.ConfigHolder;
import app.config2.ConfigManager;
import app.lifecycle.deeplink.AppSdkService;
import app.lifecycle.deeplink.Card;
import app.lifecycle.deeplink.PromptDialog;
import app.lifecycle.deeplink.SplashLauncher;
import app.logging.Logger;
import com.mbewex.RemoteConfig;
import com.talmetec.tracker.CompositeTracker;
import com.zalrerel.AnalyticsReporter;
import app.login.vivo.AccountManager;
import app.navigation.NavigationLauncher;
import app.notice.NoticeManager;
import app.pay.order.ConfigOptions;
import app.pay.order.OrderPayManager;
import app.pay.order.XmlConfigParser;
import app.sdk.order.AdRequest;
import app.toast.ToastUtil;
import renbezo.ads.vivo.agent.AdManager;
import renbezo.lifecycle.AdSource;
import sdk.core.internal.cache.events.version.VersionChecker;

/**
 * The game facade that the game activity calls: each job is handed on to the part of the app that does it.
 * Jobs that end later answer the game activity through an {@link AdEngine} event on EventBus.
 */
public class EventCache implements AppSdkService, DefaultLifecycleObserver {

    private static final EventCache INSTANCE = new EventCache();
    /** The request code whose answer the game activity sends on to the game. */
    private static final int PERMISSION_REQUEST = 1;
    /** How long shockPhone() vibrates. */
    private static final long SHOCK_TIME = 200L;
    private static final String NOTIFY_CHANNEL = "game";
    /** Option of the game's settings: whether the game takes the device keys (1, the default) or not (0). */
    private static final String KEY_OPTION = "keys";
    /** The platform id of the channel provider (VivoGameSdk.getPlatformId). */
    private static final int VIVO_PLATFORM = 3;
    /** The game activity's event codes: an order's result, the undelivered-order list. */
    private static final int PAY_RESULT = 11;
    private static final int UNSHIPPED_LIST = 26;
    private static final int CDKEY_RESULT = 14;
    /** The game activity's event codes: a login's result, the real-name answer. */
    private static final int LOGIN_RESULT = 0;
    private static final int AUTH_RESULT = 24;
    /** The game activity's event codes of the game server's answers. */
    private static final int GAME_PARAM = 4;
    private static final int CASH_INFO = 5;
    private static final int INTEGRAL = 6;
    private static final int NET_CASH = 7;
    private static final int INVITE = 8;
    private static final int HB_GROUP = 12;
    private static final int QUESTION = 13;
    private static final int PVP = 15;
    private static final int SURVEY = 16;
    private static final int APK_UPDATE = 17;
    private static final int REPORT_USER_DATA = 23;
    private static final int QUESTIONNAIRE = 27;
    private static final int ACCOUNT_LEVEL = 28;
    /** The game activity has no callback for these answers (rank, mail, chat, holidays, word filter, the
     * publisher server's reports, order and product data and settings). */
    private static final int NO_EVENT = -1;

    /** The game activity's event codes of the ads: an ad started (or failed to), a message ad's result. */
    private static final int AD_START = 20;
    private static final int MSG_AD_RESULT = 21;
    /** The ad requests' Card events (their limit): shown, the show's result. */
    private static final int AD_SHOWN = 2;
    private static final int AD_RESULT = 3;
    /** The ad settings: the positions ("positions", each a request's data) and the daily video limit. */
    private static final String AD_SETTINGS = "ad_settings.json";
    private static final String HIDE_AD_FLAG = "hide_ad_flag";
    /** The ad settings' type of a splash position. */
    private static final String SPLASH = "splash";

    /** The game's consume-order switch. */
    private boolean consumeOrderSwitch;
    /** The game server's last answer about the app's version. */
    private static String updateInfo = "";
    /** Whether an offered update must be taken (the game's setForceUpdate), and the update window last offered. */
    private boolean forceUpdate;
    private UpdateDialog updateDialog;

    private Context context;
    private Activity activity;
    private ExitCallback exitCallback;
    /** The signed-in player's account, once the channel answered a login. */
    private JSONObject account;
    /** The last order that ended unpaid, for the pay-failed chooser. */
    private ConfigOptions lastUnpaid;
    private boolean keyEnable;
    private boolean nextKeyEnable;
    /** The ad settings, the positions' requests by the game's ad name, the positions shown as message ads. */
    private Context adsContext;
    private JSONObject adSettings = new JSONObject();
    private final HashMap<String, renbezo.lifecycle.AdRequest> adPositions = new HashMap<>();
    private final HashSet<String> msgAds = new HashSet<>();
    /** The game server's last cross-promotion settings. */
    private String xyxConfig = "";

    /** Sets the key state that setKeyEnable asked for, once its delay has passed. */
    private final Runnable keyTask = new Runnable() {
        @Override
        public void run() {
            keyEnable = nextKeyEnable;
        }
    };

    public static EventCache getInstance() {
        return INSTANCE;
    }

    /** Answers a job that ends later. */
    public interface ResultCallback {
        void onResult(boolean success, String msg);
    }

    /** Told when the game is to exit. */
    public interface ExitCallback {
        void onExit();
    }

    // ---- Lifecycle ----

    /** Keeps the game activity and the app's context; order results and undelivered-order lists go to the game. */
    @Override
    public void initContext(Context context) {
        OrderPayManager.getInstance().setPayResultCallback(new AdRequest.PayResultListener() {
            @Override
            public void onResult(ConfigOptions result) {
                if (result.getStatus() != 0) {
                    lastUnpaid = result;
                }
                app.module.lifecycle.PluginManager.getInstance().onPayResult(result.getStatus(), result.getLimit());
                EventBus.getDefault().post(new AdEngine(PAY_RESULT, String.valueOf(result.getStatus()),
                        result.getAmount(), orEmpty(result.getProductName()), orEmpty(result.getMessage())));
            }
        });
        OrderPayManager.getInstance().setUnshippedCallback(new OrderPayManager.PayCallback() {
            @Override
            public void onResult(int resultCode, String message) {
                EventBus.getDefault().post(new AdEngine(UNSHIPPED_LIST, String.valueOf(resultCode), message));
            }
        });
        // A login the provider ends on its own (the login-required dialog's re-login) reaches the game too
        AccountManager.getInstance().listener = new AccountResult(null, false);
        OrderPayManager.getInstance().setCCertificationListener(new AdRequest.CertificationListener() {
            @Override
            public void onResult(boolean verified, int age) {
                EventBus.getDefault().post(new AdEngine(AUTH_RESULT, authAnswer(verified, age)));
            }
        });
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    // The game activity's steps go to the pay manager, which starts the channel providers for it, and to the
    // social agents.
    @Override
    public void onCreate(LifecycleOwner owner) {
        OrderPayManager.getInstance().activityOnCreate((Activity) owner);
        try {
            LoginManager.getInstance().activityOnCreate((Activity) owner);
        } catch (RuntimeException e) {
            Log.w("EventCache", "the social agents failed to start: " + e);
        }
        // The game comes after the agreement: the app's components are started (the game activity waits for them
        // as the activity in front), then the ads
        SplashLauncher.startComponents(context);
        startAds();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        OrderPayManager.getInstance().activityOnStart((Activity) owner);
        LoginManager.getInstance().activityonStart((Activity) owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        OrderPayManager.getInstance().activityOnResume((Activity) owner);
        LoginManager.getInstance().activityOnResume((Activity) owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        OrderPayManager.getInstance().activityOnPause((Activity) owner);
        LoginManager.getInstance().activityOnPause((Activity) owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LoginManager.getInstance().activityOnStop((Activity) owner);
    }

    /** Lets the game activity go. */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        OrderPayManager.getInstance().activityOnDestroy((Activity) owner);
        LoginManager.getInstance().activityOnDestroy((Activity) owner);
        if (owner == activity) {
            activity = null;
        }
    }

    /** Asks the game server; its answer goes to the game through the event the activity maps to the callback. */
    private static void askServer(String api, final int event) {
        GameServer.request(api, new GameServer.Callback() {
            @Override
            public void onResult(int code, String message) {
                Object[] args;
                switch (event) {
                    case GAME_PARAM: args = new Object[]{message, code}; break;
                    case CASH_INFO: args = new Object[]{code, 0, message}; break;
                    case INTEGRAL: case QUESTION: case SURVEY: args = new Object[]{String.valueOf(code), message}; break;
                    case APK_UPDATE: updateInfo = message; INSTANCE.offerUpdate(message); args = new Object[]{message}; break;
                    case ACCOUNT_LEVEL: args = new Object[]{message}; break;
                    case REPORT_USER_DATA: args = new Object[]{"", code, message}; break;
                    case QUESTIONNAIRE: args = new Object[]{code == 0}; break;
                    default: args = new Object[]{code, "", message}; break;
                }
                EventBus.getDefault().post(new AdEngine(event, args));
            }
        });
    }

    /** Asks the game server for its notices; an answer with notices is shown. */
    private static void askNotice(String api) {
        GameServer.request(api, new GameServer.Callback() {
            @Override
            public void onResult(int code, String message) {
                if (code == 0) {
                    NoticeManager.getInstance().showNotice(message);
                }
            }
        });
    }

    /** The JSON object's keys and values. */
    private static HashMap<String, Object> toMap(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    private static CompositeTracker tracker() {
        return CompositeTracker.getInstance();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    // ---- Keys ----

    @Override
    public boolean isKey() {
        return ConfigHolder.getInstance().getInt(KEY_OPTION, 1) == 1;
    }

    @Override
    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** Lets the keys through or not once the delay has passed; a later call replaces one still waiting. */
    @Override
    public void setKeyEnable(boolean enable, long time) {
        MainThread.getMainHandler().removeCallbacks(keyTask);
        nextKeyEnable = enable;
        MainThread.postDelayed(keyTask, time);
    }

    // ---- Exit ----

    @Override
    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    @Override
    public void applicationExit() {
        exitCallback.onExit();
    }

    // ---- Device and app ----

    @Override
    public String getAndroidId() {
        return DeviceInfo.getCachedOrFetchedId();
    }

    @Override
    public String getImei() {
        return DeviceIdProvider.getDeviceId(context);
    }

    @Override
    public String getImsi() {
        return DeviceIdProvider.getSubscriberId(context);
    }

    /** The app's own id of this device (DeviceIdManager tries the device's ids in turn). */
    @Override
    public String getUuid() {
        return DeviceIdManager.getInstance().getUuid();
    }

    @Override
    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    /** The ConnectivityManager type of the active network, or -1 when none is connected. */
    @Override
    public int getNetState() {
        return DeviceInfo.getNetworkType();
    }

    @Override
    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    @Override
    public int getMusicVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    /** 1 on HarmonyOS (its build class names the OS brand), else 0. */
    @Override
    public int getIsHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getElapsedRealtime() {
        return DeviceInfo.getElapsedRealtime();
    }

    @Override
    public String getPkgName() {
        return DeviceInfo.getPackageName();
    }

    @Override
    public String getVerName() {
        return DeviceInfo.getVersionName();
    }

    @Override
    public String getAppName() {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /** The channel that the launcher saved. */
    @Override
    public String getChannel() {
        return DeviceInfo.getStoredString(context);
    }

    @Override
    public String getSignature() {
        return DeviceInfo.getHashCode();
    }

    @Override
    public String getAssetsFileData(String filename) {
        return AssetReader.readAsset(filename, context);
    }

    @Override
    public String getConfigValue(String key) {
        return ConfigHolder.getInstance().getValue(key);
    }

    @Override
    public boolean isExistModule(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // ---- Permissions ----

    /** Asks for the permission; the game activity sends the answer on to the game. */
    @Override
    public void requestPermissions(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    @Override
    public boolean grantedPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- Notch and safe area ----

    @Override
    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DeviceIdProvider.hasCutout(activity);
    }

    /** The safe area as "left top right bottom". */
    @Override
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return DeviceIdProvider.getSafeArea(activity).flattenToString();
    }

    // ---- Toast and vibration ----

    @Override
    public void showToast(String text) {
        ToastUtil.showShort(context, text);
    }

    @Override
    public void shockPhone() {
        shockPhoneTime(SHOCK_TIME);
    }

    @Override
    public void shockPhoneTime(long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    // ---- Notifications ----

    /** Shows a notification with the given id and title after the given delay; a tap opens the app with the extras. */
    @Override
    public void notifyNotification(final int childid, final String repostTitle, long millis, int type,
            final HashMap<String, String> extras) {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                for (Map.Entry<String, String> extra : extras.entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                PendingIntent pending = PendingIntent.getActivity(context, childid, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, getAppName(),
                            NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context, NOTIFY_CHANNEL);
                } else {
                    builder = new Notification.Builder(context);
                }
                manager.notify(childid, builder.setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(repostTitle)
                        .setContentIntent(pending)
                        .setAutoCancel(true)
                        .build());
            }
        }, millis);
    }

    /** Opens the system's notification settings of the app; false when nothing can show them. */
    @Override
    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // ---- Login and account ----

    /** Asks the channel to sign the player in after the delay; the callback hears the result. */
    @Override
    public void login(int delayTime, final ResultCallback callback) {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().listener = new AccountResult(callback, false);
                VivoUnionSDK.login(activity);
            }
        }, delayTime);
    }

    /** The signed-in player's account as JSON, or failure while nobody is signed in. */
    @Override
    public void getUserInfo(int type, ResultCallback callback) {
        callback.onResult(account != null, account != null ? account.toString() : "");
    }

    @Override
    public void loginAndGetUserInfo(int delayTime, final ResultCallback callback) {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().listener = new AccountResult(callback, true);
                VivoUnionSDK.login(activity);
            }
        }, delayTime);
    }

    /** Asks the channel for the player's real-name state; the answer reaches the game's real-name callback. */
    @Override
    public void openAuth() {
        OrderPayManager.getInstance().openCertification(null);
    }

    /** The real-name answer as the game's callback reads it: the code (0 verified) and the data (Base64 JSON, age). */
    private static String authAnswer(boolean verified, int age) {
        try {
            String data = new JSONObject().put("age", age).toString();
            return new JSONObject().put("code", verified ? 0 : 1)
                    .put("data", Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setAccountId(String accountId) {
        AccountManager.getInstance().updateUserId(accountId);
        tracker().setAccountId(accountId);
    }

    /**
     * Answers the game with each of the channel's login results (the game's pending call, or else the activity's
     * login callback), and keeps the account until a logout.
     */
    private final class AccountResult implements app.account.callback.AdEngine {
        private final ResultCallback callback;
        private final boolean withInfo;

        AccountResult(ResultCallback callback, boolean withInfo) {
            this.callback = callback;
            this.withInfo = withInfo;
        }

        @Override
        public void onVivoAccountLogin(String openId, String userName, String authToken) {
            JSONObject info = new JSONObject();
            try {
                info.put("openId", openId);
                info.put("userName", userName);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            account = info;
            if (callback != null) {
                AccountManager.getInstance().listener = new AccountResult(null, false);
                callback.onResult(true, withInfo ? info.toString() : userName);
            } else {
                EventBus.getDefault().post(new AdEngine(LOGIN_RESULT, true));
            }
        }

        @Override
        public void onVivoAccountLogout(int code) {
            account = null;
        }

        @Override
        public void onVivoAccountLoginCancel() {
            if (callback != null) {
                AccountManager.getInstance().listener = new AccountResult(null, false);
                callback.onResult(false, "");
            }
        }
    }

    /** 1 once the channel answered that the player is verified, else 0. */
    @Override
    public int authState() {
        return OrderPayManager.getInstance().isCertificationed() ? 1 : 0;
    }

    /** The channel checks the real name itself: the game's name and id number go nowhere else. */
    @Override
    public void certification(String userName, String userNumber) {
        openAuth();
    }

    // ---- Account: closing it and its level ask the game server; the id card and the forced closing of the real-name
    // window have no first-commit part and stay empty ----

    @Override
    public void closeAccount() {
        askServer("closeAccount", NO_EVENT);
    }

    @Override
    public void getAccountLevel() {
        askServer("getAccountLevel", ACCOUNT_LEVEL);
    }

    @Override
    public void getWeChatInfo(int line) {
        LoginManager.getInstance().updateUserInfo(1, line);
    }

    @Override
    public boolean identityCardVerification(String idNumber) {
        return false;
    }

    @Override
    public boolean isSupportSocialAgent(int type) {
        return LoginManager.getInstance().isSupportSocialAgent(type);
    }

    @Override
    public void setAuthForceClose(boolean isClose) {
    }

    // ---- Billing and orders ----

    /** Pays for the game's fee point through the default channel. */
    @Override
    public void orderPay(int productid) {
        OrderPayManager.getInstance().orderPay(productid);
    }

    /** Pays for the order the JSON describes. */
    @Override
    public void orderPay(String orderJsonStr) {
        try {
            OrderPayManager.getInstance().orderPay(toMap(orderJsonStr));
        } catch (JSONException e) {
            ToastUtil.showShort(context, "order: " + e.getMessage());
        }
    }

    @Override
    public void orderPay(HashMap<String, String> data) {
        OrderPayManager.getInstance().orderPay(data);
    }

    @Override
    public void orderPay(int productid, int sdkType) {
        payWith(productid, sdkType, "");
    }

    @Override
    public void orderPay(int productid, String completeName) {
        OrderPayManager.getInstance().orderPay(productid, completeName);
    }

    @Override
    public void orderPay(int productid, int sdkType, String completeName) {
        payWith(productid, sdkType, completeName);
    }

    @Override
    public void orderPay(int sdkType, HashMap<String, String> data) {
        OrderPayManager.getInstance().orderPay(sdkType, data);
    }

    @Override
    public void orderPay(int productid, int sdkType, int priceValue, String orderJsonStr) {
        OrderPayManager.getInstance().orderPay(productid, priceValue, sdkType, "", orderJsonStr);
    }

    @Override
    public void orderPay(int productid, int sdkType, String payIcon, String payName, int price, String completeName,
            String decrible, String saleCode) {
        OrderPayManager.getInstance().orderPay(productid, price, sdkType, payName, completeName);
    }

    @Override
    public void orderPay(int productid, int sdkType, String payIcon, String payName, int price, String completeName,
            String decrible, String saleCode, String extendData) {
        OrderPayManager.getInstance().orderPay(productid, price, sdkType, payName, extendData);
    }

    @Override
    public void orderPayWithType(int productid, int type, int height, String bgPngName) {
        payWith(productid, type, "");
    }

    /** Pays for the fee point at the price that the channel's fee info gives it; an unknown fee point is refused. */
    private void payWith(int productid, int sdkType, String extra) {
        XmlConfigParser fees = OrderPayManager.getInstance().getFeeInfo(sdkType);
        XmlConfigParser.ConfigEntry fee = fees == null ? null : fees.findByGroup(productid);
        if (fee == null) {
            ConfigOptions refused = new ConfigOptions();
            refused.setLimit(productid);
            refused.setStatus(1);
            PayBridge.onResult(refused);
            return;
        }
        OrderPayManager.getInstance().orderPay(productid, fee.getSlot(), sdkType, fee.getLabel(), extra);
    }

    @Override
    public boolean isPayReady() {
        return AdRequest.getInstance().getProvider(getDefaultPayType()) != null;
    }

    @Override
    public boolean isBillingPointExist(String id) {
        XmlConfigParser fees = OrderPayManager.getInstance().getDefaultFeeInfo();
        return fees != null && fees.findByGroup(Integer.parseInt(id)) != null;
    }

    @Override
    public int getDefaultPayType() {
        return OrderPayManager.getInstance().getDefaultPayType();
    }

    @Override
    public String getDefaultFeeInfo() {
        XmlConfigParser fees = OrderPayManager.getInstance().getDefaultFeeInfo();
        return fees == null ? "" : fees.getRawXml();
    }

    @Override
    public String getDefaultFeeItem(int index) {
        return getFeeItemByTypeAndId(getDefaultPayType(), index);
    }

    @Override
    public String getFeeInfoByType(int type) {
        XmlConfigParser fees = OrderPayManager.getInstance().getFeeInfo(type);
        return fees == null ? "" : fees.getRawXml();
    }

    @Override
    public String getFeeItemByTypeAndId(int type, int id) {
        XmlConfigParser fees = OrderPayManager.getInstance().getFeeInfo(type);
        XmlConfigParser.ConfigEntry fee = fees == null ? null : fees.findByGroup(id);
        return fee == null ? "" : fee.describe();
    }

    @Override
    public int getMarketType() {
        return OrderPayManager.getInstance().getMarketType();
    }

    /** 1 while gift parameters are kept for the pay type, else 0. */
    @Override
    public int getGiftCtrlFlagUse(int payType) {
        return OrderPayManager.getInstance().getPayGiftParam(String.valueOf(payType), false) != null ? 1 : 0;
    }

    @Override
    public void checkOrderId(String tradeId) {
        OrderPayManager.getInstance().checkOrderId(tradeId);
    }

    @Override
    public String consumePayOrder(String orderId) {
        return OrderPayManager.getInstance().consumeOrderLocked(orderId);
    }

    /** Asks the channel for orders paid but never delivered; they come back as results. */
    @Override
    public void replenishmentPayOrder() {
        AdProvider provider = AdRequest.getInstance().getProvider(VIVO_PLATFORM);
        if (provider instanceof VivoGameSdk) {
            ((VivoGameSdk) provider).queryMissOrders();
        }
    }

    @Override
    public String getUnshippedOrderList() {
        return OrderPayManager.getInstance().getUnshippedOrderList();
    }

    @Override
    public void getUnshippedOrderListInThread() {
        OrderPayManager.getInstance().getUnshippedOrderListInThread();
    }

    /** Offers the other channels for the last order that was not paid. */
    @Override
    public void showPayFailDialog() {
        if (lastUnpaid != null && activity != null) {
            OrderPayManager.getInstance().showPayFailDialog(activity, lastUnpaid);
        }
    }

    // ---- Billing switches and server order data: the orders and products ask the game server, the lost orders the
    // channel's query; the charge status and the pay-method preference have no first-commit part and stay empty ----

    @Override
    public int getChargeStatus() {
        return 0;
    }

    @Override
    public void setPayWxFirst() {
    }

    @Override
    public void setPayZfbFirst() {
    }

    @Override
    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    @Override
    public void setConsumeOrderSwitch(boolean state) {
        consumeOrderSwitch = state;
    }

    @Override
    public void updateOrderState(String id) {
        askServer("updateOrderState", NO_EVENT);
    }

    @Override
    public void updateOrderStateV3(String id) {
        askServer("updateOrderStateV3", NO_EVENT);
    }

    @Override
    public void getOrderData(String userId) {
        askServer("getOrderData", NO_EVENT);
    }

    @Override
    public void getOrderDataV3(String userId) {
        askServer("getOrderDataV3", NO_EVENT);
    }

    @Override
    public void getLostOrderData() {
        replenishmentPayOrder();
    }

    @Override
    public void getLostOrderDataV3() {
        replenishmentPayOrder();
    }

    @Override
    public void getProdouctData() {
        askServer("getProdouctData", NO_EVENT);
    }

    @Override
    public void getProdouctDataV3() {
        askServer("getProdouctDataV3", NO_EVENT);
    }

    // ---- Ads: the game's ad names are the positions of the ad settings (asset AD_SETTINGS); each position's
    // request goes to the vivo ad manager, which keeps it until the ad SDK is ready, and its events reach the game ----

    /** Reads the ad positions, starts the vivo ad manager and the ad SDK (with the first position's app id) and
     * loads every position. */
    private void startAds() {
        if (adsContext == context) {
            return;
        }
        adsContext = context;
        adPositions.clear();
        adSettings = new JSONObject();
        try (InputStream in = context.getAssets().open(AD_SETTINGS)) {
            byte[] data = new byte[in.available()];
            in.read(data);
            adSettings = new JSONObject(new String(data, StandardCharsets.UTF_8));
            JSONArray list = adSettings.optJSONArray("positions");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, item.getString(key));
                }
                renbezo.lifecycle.AdRequest request = new renbezo.lifecycle.AdRequest(params);
                adPositions.put(request.getPlacement(), request);
                renbezo.lifecycle.AdManager.getInstance().putRequest(request);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AdManager.getInstance().init();
        AdManager.getInstance().initSDK(new AdSource() {
            @Override
            public String getAppId() {
                return adPositions.isEmpty() ? null : adPositions.values().iterator().next().getAppId();
            }
        });
        updateADCfg();
    }

    /** The game is told when an ad starts or fails to, and when a message ad ends. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(Card card) {
        if (card.limit == AD_SHOWN || card.limit == AD_RESULT && card.mode != 0) {
            EventBus.getDefault().post(new AdEngine(AD_START, card.limit == AD_SHOWN, card.name));
        }
        if (card.limit == AD_RESULT && msgAds.contains(card.name)) {
            EventBus.getDefault().post(new AdEngine(MSG_AD_RESULT, card.name));
        }
    }

    /** A splash position opens through the ad manager's splash entry (its code id, app id, bidding and key); any
     * other position is loaded when it is not ready and opened; a name the settings don't have fails at once. */
    @Override
    public void openAd(String name) {
        renbezo.lifecycle.AdRequest request = adPositions.get(name);
        if (request == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("placement", name);
            new renbezo.lifecycle.AdRequest(params).reportError("-1", "no ad position " + name);
        } else if (SPLASH.equals(request.getType())) {
            AdManager.getInstance().openSplash(request.getPosId(), request.getAppId(), request.getString("bidding"),
                    request.getKey());
        } else {
            if (!request.isReady()) {
                AdManager.getInstance().loadAD(request);
            }
            AdManager.getInstance().openAD(request, renbezo.lifecycle.AdManager.getInstance());
        }
    }

    @Override
    public void openAd(String adNamex, int wxPos, int hxPos, int sizex, int sizey) {
        openAd(adNamex);
    }

    @Override
    public void closeAd(String id) {
        if (adPositions.containsKey(id)) {
            AdManager.getInstance().closeAD(adPositions.get(id));
        }
    }

    @Override
    public boolean isAdReady(String ad_name) {
        return adPositions.containsKey(ad_name) && adPositions.get(ad_name).isReady();
    }

    @Override
    public boolean isAdTypeExist(String id) {
        return adPositions.containsKey(id);
    }

    /** Whether the position opens in that level: from its "openLevel" on (from the first when it has none). */
    @Override
    public boolean isAdBeOpenInLevel(String str, int levelId) {
        return adPositions.containsKey(str) && levelId >= adPositions.get(str).readInt("openLevel");
    }

    @Override
    public String getAdPositionParam(String id, String name) {
        return adPositions.containsKey(id) ? adPositions.get(id).getString(name) : "";
    }

    /** The height (px) of the banner shown over the game, 0 when none is. */
    @Override
    public int getBannerHeight(String id) {
        return renbezo.lifecycle.AdManager.getInstance().getBannerHeight();
    }

    @Override
    public void openYsAd(String placeId, int yaxis, int height, int ypxis) {
        openAd(placeId);
    }

    @Override
    public void openYsAdLimitSize(String placeId, int yaxis, int width, int ypxis, int isX, int height) {
        openAd(placeId);
    }

    @Override
    public void openAutoPos(String id) {
        openAd(id);
    }

    @Override
    public void closeAutoPos(String id) {
        closeAd(id);
    }

    @Override
    public void showMsgAD(String url, String id) {
        msgAds.add(id);
        openAd(id);
    }

    @Override
    public void closeMSGAD(String str) {
        closeAd(str);
    }

    @Override
    public int getHideAdFlag() {
        return context.getSharedPreferences(NOTIFY_CHANNEL, Context.MODE_PRIVATE).getInt(HIDE_AD_FLAG, 0);
    }

    @Override
    public void setHideAdFlag(int flag) {
        context.getSharedPreferences(NOTIFY_CHANNEL, Context.MODE_PRIVATE).edit().putInt(HIDE_AD_FLAG, flag).apply();
    }

    @Override
    public int getVideoLimitOpenNum() {
        return adSettings.optInt("videoLimitOpenNum");
    }

    /** Loads every position that is not ready again. */
    @Override
    public void updateADCfg() {
        for (renbezo.lifecycle.AdRequest request : adPositions.values()) {
            if (!request.isReady()) {
                AdManager.getInstance().loadAD(request);
            }
        }
    }

    @Override
    public int getButtonType(int id) {
        renbezo.lifecycle.AdRequest request = renbezo.lifecycle.AdManager.getInstance().getRequest(id);
        return request == null ? 0 : Math.max(0, request.readInt("buttonType"));
    }

    @Override
    public void exposure(String id, String name) {
        AnalyticsReporter.reportEventWithLabel("ad_exposure", id + ":" + name);
    }

    @Override
    public void downloadApp(String id) {
        AdRequest.getInstance().openMarket(id);
    }

    @Override
    public void xyxAdClickExposure(boolean isClick, String itemName) {
        AnalyticsReporter.reportEventWithLabel(isClick ? "xyx_click" : "xyx_exposure", itemName);
    }

    @Override
    public String getXyxConfigString() {
        return xyxConfig;
    }

    /** Asks the game server for the cross-promotion settings; getXyxConfigString gives its last answer. */
    @Override
    public void requestXyxConfig(String key) {
        GameServer.request("xyxConfig", new GameServer.Callback() {
            @Override
            public void onResult(int code, String message) {
                if (code == 0) {
                    xyxConfig = message;
                }
            }
        });
    }

    @Override
    public void pullLaunchAppList(String postId) {
        askServer("pullLaunchAppList", NO_EVENT);
    }

    // ---- Analytics and reports: the analytics dispatcher (it converts the game's arguments for the tracker engine),
    // the tracker engine and the remote config ----

    @Override
    public void bonus(double coin, int source) {
        AnalyticsReporter.reportBonusAmount(coin, source);
    }

    @Override
    public void bonus(String jsonStr, int coinNum, double appbalance, int source) {
        AnalyticsReporter.reportBonus(jsonStr, coinNum, appbalance, source);
    }

    @Override
    public void buy(String item, int itemNumber, double priceInVirtualCurrency) {
        AnalyticsReporter.reportBuy(item, itemNumber, priceInVirtualCurrency);
    }

    @Override
    public void use(String item, int number, double price) {
        AnalyticsReporter.reportItemUse(item, number, price);
    }

    @Override
    public void TJChargeResult(String orderId) {
        AnalyticsReporter.reportEventWithLabel("charge_result", orderId);
    }

    @Override
    public void TJCustomEvent(String eventId) {
        AnalyticsReporter.reportEvent(eventId);
    }

    @Override
    public void TJCustomEvent(String eventId, String jsonStr) {
        AnalyticsReporter.reportEventWithJson(eventId, jsonStr);
    }

    @Override
    public void TJCustomEvent(String eventId, HashMap<String, String> jsonsMaps) {
        AnalyticsReporter.reportEventWithParams(eventId, jsonsMaps);
    }

    @Override
    public void TJEventValue(String eventId, HashMap<String, String> attributes, int duration) {
        AnalyticsReporter.reportEventValue(eventId, attributes, duration);
    }

    @Override
    public void TJPay(double cash, double virtualCurrency, int source) {
        AnalyticsReporter.reportPay(cash, virtualCurrency, source);
    }

    @Override
    public void TJPayAndBuy(double cash, String item, int number, double virtualCurrency, int source) {
        AnalyticsReporter.reportPayDetailed(cash, item, number, virtualCurrency, source);
    }

    @Override
    public void reportPayResult(String payName, int width, int coin, int price) {
        AnalyticsReporter.reportPay(price, coin, width);
    }

    @Override
    public void profileSignIn(String specialId, String userName) {
        AnalyticsReporter.profileSignInWithChannel(specialId, userName);
    }

    @Override
    public void profileSignOff() {
        AnalyticsReporter.profileSignOff2();
    }

    @Override
    public void startLevel(String levelId) {
        AnalyticsReporter.reportLevelStart(levelId);
    }

    @Override
    public void finishLevel(String levelId, String levelSore) {
        AnalyticsReporter.reportLevelFinish(levelId, levelSore);
    }

    @Override
    public void failLevel(String levelId, String failType) {
        AnalyticsReporter.reportLevelFail(levelId, failType);
    }

    @Override
    public void onPageStart(String pageName) {
        AnalyticsReporter.reportPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        AnalyticsReporter.reportPageEnd(pageName);
    }

    @Override
    public void setTjParameter(String jsonStr) {
        tracker().trackCustomParameter(jsonStr);
    }

    @Override
    public void setCommonParameter(String jsonStr) {
        try {
            tracker().trackCommonParameter(toMap(jsonStr));
        } catch (JSONException e) {
            // not a JSON object: no parameters
        }
    }

    @Override
    public void setTrackArtifact(String jsonStr) {
        tracker().trackCustomParameter(jsonStr);
    }

    @Override
    public void reportAbTestAction(String result) {
        AnalyticsReporter.reportEventWithLabel("ab_test", result);
    }

    @Override
    public void reportBalance(int sourceType, int coinNum) {
        askServer("reportBalance", NO_EVENT);
    }

    @Override
    public void kafkaReport(int spreadId, String deviceId) {
        askServer("kafkaReport", NO_EVENT);
    }

    @Override
    public void setALiYunUpData(String data) {
        askServer("setALiYunUpData", NO_EVENT);
    }

    @Override
    public void reportUserData(String report) {
        AnalyticsReporter.reportEventWithLabel("user_data", report);
    }

    @Override
    public void reportUserGameInfo(String openId, String unionId, int signId, String nickName, String headImageUrl,
            String sceneId, int outTime, int awardMsg, String ramColor) {
        askServer("reportUserGameInfo", NO_EVENT);
    }

    @Override
    public void getReportUserData() {
        askServer("getReportUserData", REPORT_USER_DATA);
    }

    // ---- Ids and settings of the publisher, its server and the attribution: no first-commit part keeps them, so
    // they stay empty (ip and city: the app's ip-city store; the black list, the game's settings and its names: the
    // game server) ----

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getDnid() {
        return "";
    }

    @Override
    public String getLsn() {
        return "";
    }

    @Override
    public String getIp() {
        return IpCityManager.getInstance().getIp();
    }

    @Override
    public String getCity() {
        return IpCityManager.getInstance().getCity();
    }

    @Override
    public String getAppid() {
        return "";
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getPrjid() {
        return "";
    }

    @Override
    public String getBuyChannel() {
        return "";
    }

    @Override
    public String getBuyUserId() {
        return "";
    }

    @Override
    public String getLaunchOption() {
        return "";
    }

    @Override
    public String getConfigVigameValue(String key) {
        return ConfigHolder.getInstance().getValue(key);
    }

    @Override
    public String getCustomSwitch(String key) {
        return RemoteConfig.getValue(key);
    }

    @Override
    public boolean getAuditSwitch() {
        return false;
    }

    @Override
    public String getRedPacketSwitch() {
        return "";
    }

    @Override
    public String nativeGetConfigString() {
        return new JSONObject(ConfigManager.getInstance().remoteData).toString();
    }

    @Override
    public String getNativeData(String keyCode) {
        return RemoteConfig.getValue(keyCode);
    }

    @Override
    public String getHostUrl(String channel, String key) {
        return ConfigHolder.getInstance().getValue(channel + "." + key);
    }

    @Override
    public void getBlackConfig(String key) {
        askServer("getBlackConfig", NO_EVENT);
    }

    @Override
    public void initGameConfig(int model) {
        askServer("initGameConfig", NO_EVENT);
    }

    @Override
    public void setDomainType(int type) {
    }

    @Override
    public void setGameName(String name) {
        askServer("setGameName", NO_EVENT);
    }

    @Override
    public void setSceneName(String name) {
        askServer("setSceneName", NO_EVENT);
    }

    @Override
    public void setNodeInfo(String info) {
        askServer("setNodeInfo", NO_EVENT);
    }

    @Override
    public String getAutoNodeInfo() {
        return "";
    }

    // ---- App update: the version the game server offers (the update dialog waits for its answer) ----

    @Override
    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    /**
     * Offers the update when the version answer names a newer version than this app's: its "versionCode", and the
     * update's "title", "content", "linkUrl" and "action" (as {@link UpdateItem} takes them).
     */
    private void offerUpdate(String answer) {
        JSONObject version;
        try {
            version = new JSONObject(answer);
        } catch (JSONException e) {
            return;
        }
        if (activity == null || version.optLong("versionCode") <= VersionChecker.getVersionCode(activity)) {
            return;
        }
        updateDialog = new UpdateDialog(activity);
        updateDialog.show(new UpdateItem(version.optString("title"), version.optString("content"),
                version.optString("linkUrl"), version.optInt("action"), false), forceUpdate);
    }

    @Override
    public String getUpdateInfo() {
        return updateInfo;
    }

    @Override
    public void getVerForNet() {
        askServer("version", APK_UPDATE);
    }

    @Override
    public void hideUpdateWin() {
        if (updateDialog != null && updateDialog.dialog != null) {
            updateDialog.dialog.dismiss();
        }
    }

    // ---- Web pages, agreements, notices, market and sharing (the pages no first-commit part opens stay empty) ----

    @Override
    public void openUrl(String url) {
        DeviceInfo.openUri(url);
    }

    @Override
    public void openInnerUrl(String url) {
        NavigationLauncher.instance().navigate(activity, "", "", url);
    }

    @Override
    public void openActivityWeb(String url, String longTitle) {
        NavigationLauncher.instance().navigate(activity, "", longTitle, url);
    }

    @Override
    public void openDialogWeb(String longTitle, String clickArea) {
    }

    @Override
    public void openActivityNotice() {
        askNotice("activity_notice");
    }

    @Override
    public void openActivityPage() {
    }

    @Override
    public void openUserAgreement() {
        report.upload.RemoteConfig.getInstance().openUserAgreement(activity, 0);
    }

    @Override
    public void openUserAgreementByWeb() {
        report.upload.RemoteConfig.getInstance().openUserAgreement(activity, 0);
    }

    @Override
    public void openUserAgreementNoCompany() {
        report.upload.RemoteConfig.getInstance().openUserAgreement(activity, 0);
    }

    @Override
    public void openPrivacyPolicy() {
        report.upload.RemoteConfig.getInstance().openPrivacyPolicy(activity, 0);
    }

    @Override
    public void openFeedback(String path) {
    }

    @Override
    public void openFeedback() {
    }

    @Override
    public void openFeedback(String path, String uid) {
    }

    @Override
    public void openClientCenter(String extra, String appid, boolean onlyWx) {
    }

    @Override
    public void openWxCustomer(String title, String resultPath, final ResultCallback callback) {
        LoginManager.getInstance().openWxCustomer(title, resultPath, new ConfigListener() {
            @Override
            public void onConfigure(Settings2 settings) {
                callback.onResult(settings != null, settings == null ? "" : settings.getName());
            }
        });
    }

    @Override
    public void openMarket(String pkgName) {
        AdRequest.getInstance().openMarket(pkgName);
    }

    @Override
    public void openMarketPlus(String appPkg, String marketPkg) {
        AdRequest.getInstance().openMarket(appPkg);
    }

    @Override
    public void openAppraise() {
        AdRequest.getInstance().openAppraise();
    }

    @Override
    public void openMoreGame() {
        AdRequest.getInstance().openMoreGame();
    }

    @Override
    public boolean isMoreGameBtn() {
        return AdRequest.getInstance().isMoreGame();
    }

    @Override
    public void openMiniProgram(String path, String appId) {
        LoginManager.getInstance().launchMiniProgram(1, path, appId);
    }

    @Override
    public int openDeepLink(String path) {
        return DeviceInfo.openUri(path) ? 1 : 0;
    }

    @Override
    public void OpenWebGLGame(String str) {
        NavigationLauncher.instance().navigate(activity, "", "", str);
    }

    @Override
    public void openRank() {
        askServer("openRank", NO_EVENT);
    }

    @Override
    public void sumbitRankData(String rankKey, int type, int cornKey, int ramuser, int weightType) {
        askServer("sumbitRankData", NO_EVENT);
    }

    @Override
    public void getGameNoticeConfig() {
        askNotice("game_notice");
    }

    @Override
    public void getLoginNoticeConfig() {
        askNotice("login_notice");
    }

    @Override
    public void getMailConfig(String userId) {
        askServer("getMailConfig", NO_EVENT);
    }

    @Override
    public void getChatList() {
        askServer("getChatList", NO_EVENT);
    }

    @Override
    public void gameHolidays() {
        askServer("gameHolidays", NO_EVENT);
    }

    @Override
    public void share(HashMap<String, String> data) {
        LoginManager.getInstance().share(data);
    }

    @Override
    public void openDB() {
    }

    @Override
    public String getTasksActvitys() {
        return "";
    }

    // ---- Exit dialog ----

    @Override
    public void openExitGame() {
        AdRequest.getInstance().openExitGame();
    }

    @Override
    public boolean isSupportExit() {
        return AdRequest.getInstance().isExitGame();
    }

    // ---- CDKey ----

    /** The redeem-code dialog is part of the app. */
    @Override
    public boolean CDKeyIsSupport() {
        return true;
    }

    @Override
    public boolean redeemEnable() {
        return true;
    }

    /** Asks the player for a redeem code; the code goes on to the game. */
    @Override
    public void useCDKey(final String data) {
        PromptDialog dialog = new PromptDialog(activity, R.style.NoticeDialog);
        dialog.setCallback(new PromptDialog.ConfirmListener() {
            @Override
            public void onConfirm(String code) {
                EventBus.getDefault().post(new AdEngine(CDKEY_RESULT, "0", code, orEmpty(data)));
            }
        });
        dialog.show();
    }

    // ---- CDKey server data: the game server ----

    @Override
    public void getDhmInfo(String userId) {
        askServer("getDhmInfo", NO_EVENT);
    }

    // ---- Survey and questionnaire: the game server ----

    @Override
    public void openQuestionnaire(String fristParam) {
        askServer("openQuestionnaire", QUESTIONNAIRE);
    }

    @Override
    public void openQuestionH5(String isHori) {
        askServer("openQuestionH5", QUESTION);
    }

    @Override
    public void openSurveyH5(String isHori) {
        askServer("openSurveyH5", SURVEY);
    }

    @Override
    public int getQuestionResState() {
        return 0;
    }

    @Override
    public void getQuestionWinConfig() {
        askServer("getQuestionWinConfig", QUESTION);
    }

    @Override
    public int getSurveyResState() {
        return 0;
    }

    @Override
    public void getSurveyVerForNet() {
        askServer("getSurveyVerForNet", SURVEY);
    }

    @Override
    public void getSurveyWinConfig() {
        askServer("getSurveyWinConfig", SURVEY);
    }

    // ---- Points: the game server ----

    @Override
    public void openIntegralActivity() {
        askServer("openIntegralActivity", INTEGRAL);
    }

    @Override
    public void openNewIntegralActivity(String fristParam) {
        askServer("openNewIntegralActivity", INTEGRAL);
    }

    @Override
    public void openNewIntegralActivityV3(String fristParam) {
        askServer("openNewIntegralActivityV3", INTEGRAL);
    }

    @Override
    public void getIntegralData() {
        askServer("getIntegralData", INTEGRAL);
    }

    @Override
    public void reportIntegral(String exStr) {
        askServer("reportIntegral", INTEGRAL);
    }

    // ---- Net cash: the game server ----

    @Override
    public void netCashAwardCoins(int number) {
        askServer("netCashAwardCoins", NET_CASH);
    }

    @Override
    public void netCashBindAL(String aliInfo) {
        askServer("netCashBindAL", NET_CASH);
    }

    @Override
    public void netCashBindWX(String openId, String unionID, String userName, String iconUrl) {
        askServer("netCashBindWX", NET_CASH);
    }

    @Override
    public void netCashCustomWithDraw(String key, float money) {
        askServer("netCashCustomWithDraw", NET_CASH);
    }

    @Override
    public void netCashEnterWallet() {
        askServer("netCashEnterWallet", NET_CASH);
    }

    @Override
    public void netCashGetCoins() {
        askServer("netCashGetCoins", NET_CASH);
    }

    @Override
    public void netCashGetNewWithDraw(String key, String aliAction, float money) {
        askServer("netCashGetNewWithDraw", NET_CASH);
    }

    @Override
    public void netCashGetPiggly() {
        askServer("netCashGetPiggly", NET_CASH);
    }

    @Override
    public void netCashGetPigglyInfo() {
        askServer("netCashGetPigglyInfo", NET_CASH);
    }

    @Override
    public void netCashGetRecordRequire(String key) {
        askServer("netCashGetRecordRequire", NET_CASH);
    }

    @Override
    public void netCashGetRequireWithDraw(String userId, String key, float day) {
        askServer("netCashGetRequireWithDraw", NET_CASH);
    }

    @Override
    public void netCashGetRequireWithDraw(String userId, String key, int money) {
        askServer("netCashGetRequireWithDraw", NET_CASH);
    }

    @Override
    public void netCashGetUserInfo(String userId, String userName) {
        askServer("netCashGetUserInfo", NET_CASH);
    }

    @Override
    public void netCashGetWithDrawConfig() {
        askServer("netCashGetWithDrawConfig", NET_CASH);
    }

    @Override
    public void netCashLimitWithdraw(String name, int count, float number) {
        askServer("netCashLimitWithdraw", NET_CASH);
    }

    @Override
    public void netCashLogin() {
        askServer("netCashLogin", NET_CASH);
    }

    @Override
    public void netCashQuickAward(int cionNum, String content, int type) {
        askServer("netCashQuickAward", NET_CASH);
    }

    @Override
    public void netCashWXLogin(String openId, String unionID, String userName, String iconUrl) {
        askServer("netCashWXLogin", NET_CASH);
    }

    @Override
    public void netCashWithDrawCoins(String key, int income, float total) {
        askServer("netCashWithDrawCoins", NET_CASH);
    }

    @Override
    public void netCashWithdraw(String key, int count, float number) {
        askServer("netCashWithdraw", NET_CASH);
    }

    @Override
    public void cashMoney(int angle, String rank, String orderId, float cashMoney, int score) {
        askServer("cashMoney", NET_CASH);
    }

    @Override
    public void getCashConfig() {
        askServer("getCashConfig", CASH_INFO);
    }

    @Override
    public void getHbGroupMsg(int msgId, String userId) {
        askServer("getHbGroupMsg", HB_GROUP);
    }

    // ---- Invite: the game server ----

    @Override
    public void inviteADReport(int spreadId) {
        askServer("inviteADReport", INVITE);
    }

    @Override
    public void inviteBindWX(String userId, String otherId, String appName, String secretKey) {
        askServer("inviteBindWX", INVITE);
    }

    @Override
    public void inviteGetRankInfo() {
        askServer("inviteGetRankInfo", INVITE);
    }

    @Override
    public void inviteLogin() {
        askServer("inviteLogin", INVITE);
    }

    @Override
    public void invitePassReport(int channelId) {
        askServer("invitePassReport", INVITE);
    }

    @Override
    public void inviteShare() {
        askServer("inviteShare", INVITE);
    }

    @Override
    public void inviteVisit() {
        askServer("inviteVisit", INVITE);
    }

    @Override
    public void inviteWithDraw(int usdCount, float cnyCount) {
        askServer("inviteWithDraw", INVITE);
    }

    @Override
    public void getInviteDevoteList(int startDate, int endDate) {
        askServer("getInviteDevoteList", INVITE);
    }

    @Override
    public void getInviteDrawList(int startDate, int endDate) {
        askServer("getInviteDrawList", INVITE);
    }

    @Override
    public void getInviteInfo() {
        askServer("getInviteInfo", INVITE);
    }

    // ---- PvP: the game server ----

    @Override
    public void pvpAdReport(int spreadId) {
        askServer("pvpAdReport", PVP);
    }

    @Override
    public void pvpBindWX(String wxCode, String iconImageUrl, String wxName) {
        askServer("pvpBindWX", PVP);
    }

    @Override
    public void pvpGameStart(String msg) {
        askServer("pvpGameStart", PVP);
    }

    @Override
    public void pvpLogin(String params1, String params2, String params3) {
        askServer("pvpLogin", PVP);
    }

    @Override
    public void pvpReceiveAward(String eventCode) {
        askServer("pvpReceiveAward", PVP);
    }

    @Override
    public void pvpTicketReport(int spreadId, int channelId) {
        askServer("pvpTicketReport", PVP);
    }

    @Override
    public void pvpWithDraw(String eventCode) {
        askServer("pvpWithDraw", PVP);
    }

    @Override
    public void pvpWithDrawList(int type, int amount) {
        askServer("pvpWithDrawList", PVP);
    }

    // ---- Game server: the game server ----

    @Override
    public void gameSystemBind(String userId, String channel, String partner, String wechat, String alipay,
            int quickLogin) {
        askServer("gameSystemBind", GAME_PARAM);
    }

    @Override
    public void gameSystemLogin(int type, String id, String userId, String productCode, String customCode, int hour,
            int minute, int day, int height, String awards, String remark, String itoken, String outId) {
        askServer("gameSystemLogin", GAME_PARAM);
    }

    @Override
    public void gameSystemLogin(int type, String deviceId, String productCode, String customCode, String userId,
            int hour, int minute, int day, int height, HashMap<String, String> awards, String remark, String itoken,
            String outId) {
        askServer("gameSystemLogin", GAME_PARAM);
    }

    @Override
    public void gameSystemReport(int type, String userId, int oprType, int totalNum, int oprTime, String param,
            String itoken, String outId) {
        askServer("gameSystemReport", GAME_PARAM);
    }

    @Override
    public void gameSystemReport(int type, String userId, int oprType, int totalNum, int oprTime,
            HashMap<String, String> param, String itoken, String outId) {
        askServer("gameSystemReport", GAME_PARAM);
    }

    @Override
    public void getUserSysInfo(String deep) {
        askServer("getUserSysInfo", GAME_PARAM);
    }

    @Override
    public void setGameSystemUrl(String url, String value) {
        askServer("setGameSystemUrl", GAME_PARAM);
    }

    // ---- Word filter: its update asks the game server, which sends no word list here ----

    @Override
    public String wordFilter(String value) {
        return value;
    }

    @Override
    public void wordFilterUpdate() {
        askServer("wordFilterUpdate", NO_EVENT);
    }

    // ---- Debug and log switches ----

    @Override
    public void setDebug(boolean state) {
        Logger.getInstance().setEnabled(state);
    }

    @Override
    public void setLogFlag(boolean flag) {
        Logger.getInstance().setEnabled(flag);
    }
}
