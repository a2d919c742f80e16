/*
 * Declares one contract that game code uses to reach SDK features: lifecycle forwarding, device
 * and configuration queries, payments, ads, analytics-style events, accounts, invites, cash
 * withdrawal and opening web pages or app markets. The interface has only abstract methods, with
 * no fields or default bodies, so every implementation must supply all of them. Most methods
 * return void and take no callback, so the caller gets nothing back from those calls directly.
 * Others return a String, int, long or boolean at once, and a few take EventCache callbacks. The
 * interface does not enforce any order of calls.
 */
package app.lifecycle.deeplink;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import sdk.core.deeplink.EventCache;

public interface AppSdkService {
   String getAppKey();

   String getAppName();

   String getChannel();

   String getOaid();

   String getSignature();

   /**
    * The six hooks from here to onStop have the same signatures as the androidx
    * DefaultLifecycleObserver callbacks, so an implementation can be driven by a Lifecycle it
    * observes, although this interface does not extend that type.
    */
   void onCreate(LifecycleOwner owner);

   void onDestroy(LifecycleOwner owner);

   void onPause(LifecycleOwner owner);

   void onResume(LifecycleOwner owner);

   void onStart(LifecycleOwner owner);

   void onStop(LifecycleOwner owner);

   /**
    * Takes a single permission string and returns nothing; grantedPermission below is the
    * synchronous boolean query for the same kind of string.
    */
   void requestPermissions(String permission);

   void applicationExit();

   int authState();

   void closeAccount();

   String consumePayOrder(String orderId);

   /**
    * The amount is a float, so a value such as 0.1 is carried as the nearest float and not as an
    * exact decimal.
    */
   void netCashGetNewWithDraw(String key, String aliAction, float money);

   boolean grantedPermission(String permission);

   void getHbGroupMsg(int msgId, String userId);

   /**
    * This is one of three TJCustomEvent overloads, which differ in the second argument: String,
    * none, or HashMap. A call such as TJCustomEvent("id", null) does not compile, because the
    * String and HashMap overloads are equally specific.
    */
   void TJCustomEvent(String eventId, String jsonStr);

   /**
    * This is one of ten orderPay overloads. The compiler picks one by argument count and types.
    * This eight-argument form differs from the nine-argument one further down only by the trailing
    * extendData string.
    */
   void orderPay(int productid, int sdkType, String payIcon, String payName, int price, String completeName,
         String decrible, String saleCode);

   void gameHolidays();

   boolean CDKeyIsSupport();

   void getAccountLevel();

   void getCashConfig();

   boolean getAuditSwitch();

   void OpenWebGLGame(String str);

   void TJPay(double cash, double virtualCurrency, int source);

   String getAndroidId();

   void getChatList();

   void getGameNoticeConfig();

   void getIntegralData();

   void TJChargeResult(String orderId);

   void TJCustomEvent(String eventId);

   void checkOrderId(String tradeId);

   /**
    * The void return means the callback is the only route this signature gives for passing
    * anything back to the caller.
    */
   void setExitCallBack(EventCache.ExitCallback callback);

   /**
    * Paired by name and type with setConsumeOrderSwitch(boolean).
    */
   boolean getConsumeOrderSwitch();

   String getAppid();

   void getWeChatInfo(int line);

   void getInviteInfo();

   void getLoginNoticeConfig();

   void getLostOrderData();

   void initGameConfig(int model);

   void closeAd(String id);

   void getLostOrderDataV3();

   void certification(String userName, String userNumber);

   /**
    * Paired by name with setKeyEnable, which also takes a long time value.
    */
   boolean getKeyEnable();

   void netCashQuickAward(int cionNum, String content, int type);

   String getAutoNodeInfo();

   void getProdouctData();

   void closeAutoPos(String id);

   void getProdouctDataV3();

   void closeMSGAD(String str);

   void downloadApp(String id);

   void getBlackConfig(String key);

   void getQuestionWinConfig();

   /**
    * Overloaded with an int third parameter further down. Java picks the overload by the
    * argument's static type: netCashGetRequireWithDraw("u", "k", 5) selects the int form, while 5f
    * selects this float form.
    */
   void netCashGetRequireWithDraw(String userId, String key, float day);

   void getDhmInfo(String userId);

   void getInviteDevoteList(int startDate, int endDate);

   int getBannerHeight(String id);

   void getMailConfig(String userId);

   void getOrderData(String userId);

   void gameSystemBind(String userId, String channel, String partner, String wechat, String alipay, int quickLogin);

   void inviteWithDraw(int usdCount, float cnyCount);

   String getDefaultFeeItem(int index);

   void exposure(String id, String name);

   void netCashLimitWithdraw(String name, int count, float number);

   void getReportUserData();

   long getElapsedRealtime();

   /**
    * Declares checked reflection exceptions, so every caller must catch IllegalAccessException and
    * InvocationTargetException or declare them too. The same holds for getScreenSafeRect.
    */
   boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException;

   void getSurveyVerForNet();

   void getOrderDataV3(String userId);

   void getInviteDrawList(int startDate, int endDate);

   String getBuyChannel();

   String getBuyUserId();

   String getCity();

   void inviteADReport(int spreadId);

   void getSurveyWinConfig();

   void xyxAdClickExposure(boolean isClick, String itemName);

   void failLevel(String levelId, String failType);

   void invitePassReport(int channelId);

   int getChargeStatus();

   boolean isKey();

   String getAssetsFileData(String filename);

   void reportUserGameInfo(String openId, String unionId, int signId, String nickName, String headImageUrl,
         String sceneId, int outTime, int awardMsg, String ramColor);

   String getDefaultFeeInfo();

   void finishLevel(String levelId, String levelSore);

   /**
    * The parameter is typed HashMap, not Map, so a LinkedHashMap is accepted but a TreeMap or an
    * immutable Map is rejected at compile time.
    */
   void orderPay(HashMap<String, String> data);

   String getDnid();

   String getFeeItemByTypeAndId(int type, int id);

   String getImei();

   void getUserSysInfo(String deep);

   String getImsi();

   void orderPay(int productid, int sdkType);

   void netCashBindAL(String aliInfo);

   void openYsAd(String placeId, int yaxis, int height, int ypxis);

   String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException;

   void netCashGetUserInfo(String userId, String userName);

   void getUnshippedOrderListInThread();

   int getCurBatteryLev();

   void pvpTicketReport(int spreadId, int channelId);

   String getAdPositionParam(String id, String name);

   void getVerForNet();

   void openActivityWeb(String url, String longTitle);

   void openDialogWeb(String longTitle, String clickArea);

   boolean identityCardVerification(String idNumber);

   void hideUpdateWin();

   void inviteGetRankInfo();

   void inviteLogin();

   void netCashGetRecordRequire(String key);

   /**
    * This overload has thirteen parameters, as does the other gameSystemLogin, but userId is fifth
    * here and third there, and awards is a HashMap here and a String there. Only the awards type
    * tells the two apart, so swapping the String arguments still compiles.
    */
   void gameSystemLogin(int type, String deviceId, String productCode, String customCode, String userId, int hour,
         int minute, int day, int height, HashMap<String, String> awards, String remark, String itoken, String outId);

   void setAuthForceClose(boolean isClose);

   String getFeeInfoByType(int type);

   void netCashAwardCoins(int number);

   void TJEventValue(String eventId, HashMap<String, String> attributes, int duration);

   void pvpBindWX(String wxCode, String iconImageUrl, String wxName);

   int openDeepLink(String path);

   void onPageEnd(String pageName);

   void share(HashMap<String, String> data);

   /**
    * Like login and loginAndGetUserInfo, the result can only come back through the ResultCallback,
    * because the method returns void.
    */
   void getUserInfo(int type, EventCache.ResultCallback callback);

   boolean isMoreGameBtn();

   void onPageStart(String pageName);

   String getIp();

   void TJPayAndBuy(double cash, String item, int number, double virtualCurrency, int source);

   void openAd(String name);

   void openAutoPos(String id);

   String getLaunchOption();

   void initContext(Context context);

   void inviteShare();

   void inviteVisit();

   void openFeedback(String path);

   void netCashEnterWallet();

   void openFeedback(String path, String uid);

   void netCashGetCoins();

   void openMarketPlus(String appPkg, String marketPkg);

   void orderPay(int productid);

   String getConfigValue(String key);

   void netCashGetPiggly();

   /**
    * Differs from the other gameSystemReport only in param being a String instead of a HashMap.
    * Passing a null literal for param is ambiguous and does not compile.
    */
   void gameSystemReport(int type, String userId, int oprType, int totalNum, int oprTime, String param,
         String itoken, String outId);

   void netCashGetPigglyInfo();

   void openInnerUrl(String url);

   void netCashGetWithDrawConfig();

   void openMarket(String pkgName);

   void openYsAdLimitSize(String placeId, int yaxis, int width, int ypxis, int isX, int height);

   int getDefaultPayType();

   void netCashLogin();

   void openClientCenter(String extra, String appid, boolean onlyWx);

   /**
    * Setter counterpart of getConsumeOrderSwitch.
    */
   void setConsumeOrderSwitch(boolean state);

   void netCashWithDrawCoins(String key, int income, float total);

   String getLsn();

   void login(int delayTime, EventCache.ResultCallback callback);

   void openAd(String adNamex, int wxPos, int hxPos, int sizex, int sizey);

   void openActivityNotice();

   void openNewIntegralActivity(String fristParam);

   void openActivityPage();

   void openAppraise();

   /**
    * Read side of setHideAdFlag(int); both use a plain int flag.
    */
   int getHideAdFlag();

   void openNewIntegralActivityV3(String fristParam);

   void openAuth();

   void openDB();

   void openExitGame();

   String getOpenGLVersion();

   void inviteBindWX(String userId, String otherId, String appName, String secretKey);

   void openQuestionH5(String isHori);

   void buy(String item, int itemNumber, double priceInVirtualCurrency);

   void openMiniProgram(String path, String appId);

   boolean isAdReady(String ad_name);

   void openFeedback();

   void openIntegralActivity();

   void openQuestionnaire(String fristParam);

   String getPkgName();

   void use(String item, int number, double price);

   void cashMoney(int angle, String rank, String orderId, float cashMoney, int score);

   int getIsHarmonyOs();

   boolean isAdTypeExist(String id);

   void profileSignIn(String specialId, String userName);

   void openMoreGame();

   void reportPayResult(String payName, int width, int coin, int price);

   String getPrjid();

   void openSurveyH5(String isHori);

   void kafkaReport(int spreadId, String deviceId);

   void openUrl(String url);

   /**
    * Overloaded with a four-argument bonus that adds a JSON string, a coin count and a double
    * balance ahead of source.
    */
   void bonus(double coin, int source);

   boolean isBillingPointExist(String id);

   String getRedPacketSwitch();

   boolean isPayReady();

   String getHostUrl(String channel, String key);

   int getMarketType();

   void openPrivacyPolicy();

   String getTasksActvitys();

   void orderPay(String orderJsonStr);

   int getMusicVolume();

   void pullLaunchAppList(String postId);

   void setDebug(boolean state);

   void netCashBindWX(String openId, String unionID, String userName, String iconUrl);

   int getNetState();

   void pvpGameStart(String msg);

   boolean isAdBeOpenInLevel(String str, int levelId);

   void openRank();

   void pvpAdReport(int spreadId);

   /**
    * Both bonus overloads end with an int source. Here the numeric amount is split into int
    * coinNum and double appbalance.
    */
   void bonus(String jsonStr, int coinNum, double appbalance, int source);

   void netCashCustomWithDraw(String key, float money);

   void setGameSystemUrl(String url, String value);

   void gameSystemReport(int type, String userId, int oprType, int totalNum, int oprTime, HashMap<String,
         String> param, String itoken, String outId);

   boolean isSupportSocialAgent(int type);

   void gameSystemLogin(int type, String id, String userId, String productCode, String customCode, int hour,
         int minute, int day, int height, String awards, String remark, String itoken, String outId);

   void pvpReceiveAward(String eventCode);

   void pvpWithDraw(String eventCode);

   void reportAbTestAction(String result);

   void reportIntegral(String exStr);

   void openUserAgreement();

   void netCashWithdraw(String key, int count, float number);

   /**
    * The argument name gives milliseconds as the unit. shockPhone further down takes no duration
    * at all.
    */
   void shockPhoneTime(long milliseconds);

   void reportUserData(String report);

   void requestXyxConfig(String key);

   void pvpWithDrawList(int type, int amount);

   void orderPay(int productid, int sdkType, String completeName);

   void setALiYunUpData(String data);

   void showMsgAD(String url, String id);

   void setDomainType(int type);

   String getConfigVigameValue(String key);

   void openUserAgreementByWeb();

   String getUnshippedOrderList();

   String getUpdateInfo();

   /**
    * Write side of getHideAdFlag.
    */
   void setHideAdFlag(int flag);

   void openWxCustomer(String title, String resultPath, EventCache.ResultCallback callback);

   /**
    * Takes a long time together with the flag, while getKeyEnable returns only the boolean.
    */
   void setKeyEnable(boolean enable, long time);

   void loginAndGetUserInfo(int delayTime, EventCache.ResultCallback callback);

   int getQuestionResState();

   void openUserAgreementNoCompany();

   void setAccountId(String accountId);

   void setCommonParameter(String jsonStr);

   void setGameName(String name);

   void profileSignOff();

   boolean isSupportExit();

   void replenishmentPayOrder();

   void setNodeInfo(String info);

   String getCustomSwitch(String key);

   String getUuid();

   void setSceneName(String name);

   boolean isExistModule(String name);

   void setPayWxFirst();

   void orderPay(int productid, int sdkType, int priceValue, String orderJsonStr);

   String getVerName();

   void setTjParameter(String jsonStr);

   void setPayZfbFirst();

   void orderPayWithType(int productid, int type, int height, String bgPngName);

   String getWifiSSID();

   String getXyxConfigString();

   void shockPhone();

   void showPayFailDialog();

   void updateADCfg();

   void setTrackArtifact(String jsonStr);

   String nativeGetConfigString();

   void wordFilterUpdate();

   void orderPay(int productid, String completeName);

   void netCashWXLogin(String openId, String unionID, String userName, String iconUrl);

   void orderPay(int productid, int sdkType, String payIcon, String payName, int price, String completeName,
         String decrible, String saleCode, String extendData);

   String getNativeData(String keyCode);

   int getVideoLimitOpenNum();

   boolean openNotificationSettings();

   /**
    * The leading int here is named sdkType, whereas in the int-first orderPay overloads it is
    * productid. orderPay(3, map) therefore passes 3 as an sdkType, not as a product.
    */
   void orderPay(int sdkType, HashMap<String, String> data);

   void pvpLogin(String params1, String params2, String params3);

   void showToast(String text);

   void setForceUpdate(boolean force);

   String wordFilter(String value);

   void TJCustomEvent(String eventId, HashMap<String, String> jsonsMaps);

   boolean redeemEnable();

   void startLevel(String levelId);

   void updateOrderState(String id);

   void updateOrderStateV3(String id);

   void useCDKey(String data);

   void reportBalance(int sourceType, int coinNum);

   int getSurveyResState();

   int getButtonType(int id);

   int getGiftCtrlFlagUse(int payType);

   /**
    * The int sibling of the float overload above. An int argument binds here, and any float or
    * double-typed argument binds to the other one or fails to compile.
    */
   void netCashGetRequireWithDraw(String userId, String key, int money);

   /**
    * Takes extras as a HashMap and a long millis value, so callers cannot pass a general Map.
    */
   void notifyNotification(int childid, String repostTitle, long millis, int type, HashMap<String, String> extras);

   void setLogFlag(boolean flag);

   /**
    * The last of several reporting calls that take only ints and strings and return void, so the
    * caller gets no result.
    */
   void sumbitRankData(String rankKey, int type, int cornKey, int ramuser, int weightType);
}
