/*
 * Adapts the vivo union SDK to the host's AdProvider contract, covering login, real-name checks,
 * channel lookup, payments and missed-order recovery. canLoad runs the one-time setup: it
 * registers the purchase listener, handles privacy, reads channel info, registers the miss-order
 * handler, logs in, starts a 200 ms polling task and registers the exit hooks. requestAd stores
 * the request in pendingCallback and hands it to PayTask, which signs the parameters and calls
 * payV2. Results come back through payCallback, onActivityResult or the delayed resume check; each
 * writes a status and label onto pendingCallback and ends in handleResult, which clears
 * adRequested. Login callbacks set sdkInitialized and can restart a payment that stopped for lack
 * of an account.
 */
package com.lansavo.vivosdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.talmetec.tracker.CompositeTracker;
import com.device.DeviceInfo;
import com.mi.ads.AdProvider;
import com.qq.e.base.IInApp;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.asset.cache.MainThread;
import app.account.callback.AdEngine;
import app.asset.cache.PrefsStore;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import app.asset.cache.ProcessUtils;
import app.battery.strings.StringDecoder;
import app.pay.order.SdkCore;
import app.config.remote.ConfigHolder;
import app.login.callback.LoginStateListener;
import app.pay.order.ConfigOptions;
import app.sdk.order.AdRequest;
import app.pay.order.CacheManager;
import app.pay.order.XmlConfigParser;
import app.sdk.purchase.CachedOrder;
import app.cache.model.RequestInfo;
import app.cache.model.Response2;
import app.singleton.AdContainer;
import app.hook.instrumentation.PollingTask;
import app.hook.instrumentation.RequestSigner;
import app.singleton.SdkInitializer;
import app.singleton.config.ConfigLoader;
import app.util.AppRuntimeUtils;
import app.login.vivo.AccountManager;
import sdk.vivo.init.VivoSdkHelper;

/**
 * VivoGame 平台SDK适配器
 */
public class VivoGameSdk extends AdProvider {
	public static final String DEFAULT_TEXT = null;
    public static final String EMPTY_TEXT = null;
    public static final int DEFAULT_MODE = 3;
    /**
     * Boxed flag that requestAd sets to TRUE and handleResult sets back to FALSE;
     * onActivityResumed unboxes it to decide whether a payment is still waiting for a result.
     */
    public Boolean adRequested = Boolean.FALSE;

    /**
     * Given to the AdContainer that appears when login is cancelled; onStart retries vivo login
     * and onStop kills all app processes.
     */
    public LoginStateListener loginListener;
    /**
     * Set to true only by PayTask.startPay when no account is saved, so that the next successful
     * login starts the payment again; canLoad resets it to false.
     */
    public boolean loaded;
    /**
     * Created on the first login cancel and reused afterwards, so each later cancel shows the same
     * container again.
     */
    public AdContainer dialog;
    public SdkCore.IntCallback intCallback;
    /**
     * The payment request now in progress. It is replaced only in requestAd when isLoaded() is
     * true, and every result path writes its status and label onto this object.
     */
    public ConfigOptions pendingCallback = null;
    /**
     * Single-thread executor; startTimerTask uses it to run pollingTask at a fixed delay.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Incremented in onActivityPaused, so a value of 1 marks the first pause of the session; only
     * that pause schedules a miss-order query.
     */
    public int resumeCount = 0;
    public VivoPayCallback payCallback;
    /**
     * Scheduled by startTimerTask; intCallback marks it finished, and its listener's onCancel runs
     * showSplashIfReady again.
     */
    public PollingTask pollingTask;

    public static final int DEFAULT_PRIORITY = 107 ; 
    /**
     * Registered with CacheManager in canLoad; it completes cached orders with vivo once a cached
     * response arrives.
     */
    public CacheManager.PurchaseListener configOptions;

    /**
     * Set to true by both the login-success and the login-cancel callbacks; the 15-second retry in
     * showSplashIfReady logs in again only while it is still false.
     */
    public boolean sdkInitialized; 


	/**
	 * Returns the same value as DEFAULT_PRIORITY.
	 */
	@Override
	public int getAdType() {
		return 107;
	}

	/**
	 * Only builds the callback objects and the scheduler; no vivo SDK call happens until canLoad
	 * runs.
	 */
	public VivoGameSdk() {
        Executors.newScheduledThreadPool(1);
        pollingTask = new PollingTask();
        scheduler = Executors.newScheduledThreadPool(1);
    	// For any integer delivered through SdkCore (registered in startTimerTask), this logs and
    	// marks pollingTask finished; the value itself is ignored.
    	this.intCallback = new SdkCore.IntCallback() {
            @Override
            public void onValue(int value) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 21));
                pollingTask.setFinished(true);
            }
        };
        this.loginListener = new LoginStateListener() {
            @Override
            public void onStart() {     
                LogHelper.info(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 232));
                LogHelper.info(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 180));
                
                // A tracking event is recorded before the login call, so the attempt is counted
                // even if login never calls back.
                CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 160));
                
                VivoUnionSDK.login(SdkCore.getInstance().getActivity());
            }

			@Override
			public void onStop() {
                // Stopping from the login container ends the whole app instead of returning to the
                // game.
                AppRuntimeUtils.killAllProcesses(SdkCore.getInstance().getActivity());
			}
        };
      
      
    // Maps vivo pay result codes onto pendingCallback: 0 gives status 0 and caches the
    // transaction; -1 gives status 2; -100 triggers a miss-order query with no report; any other
    // code gives status 1. Every branch except -100 then reports through handleResult.
    this.payCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                // 日志获取订单信息
                String orderMsg = StringDecoder.decode(new byte[]{}, 82) + (orderResultInfo != null ? orderResultInfo.getCpOrderNumber() : "") + StringDecoder.decode(new byte[]{}, 95) + resultCode;
                LogHelper.info(StringDecoder.decode(new byte[]{}, 161), orderMsg);
                
                if (resultCode == 0) {
                    pendingCallback.setStatus(0);
                    // 设置订单文本描述
                    pendingCallback.setLabel(StringDecoder.decode(new byte[]{}, 24));
                    String amountLog = StringDecoder.decode(new byte[]{}, 217) + pendingCallback.getProductId();
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 97), amountLog);
                    // 保存交易流水号到缓存
                    String transNumber;
                    // A null result info yields an empty transaction number, which is still cached
                    // and stored under the product id.
                    if (orderResultInfo != null) {
                        transNumber = orderResultInfo.getTransNo();
                    } else {
                        transNumber = "";
                    }
                    CacheManager.getInstance().setTag(StringDecoder.decode(new byte[]{}, 0), transNumber);
                    CacheManager cache = CacheManager.getInstance();
                    // The cached order pairs the product id (as url) with the transaction number
                    // (as message); the purchase listener later reads it back to complete the
                    // order with vivo.
                    CachedOrder.ConfigHolder holder = new CachedOrder.ConfigHolder();
                    holder.setUrl(pendingCallback.getProductId());
                    holder.setMessage(transNumber);
                    CachedOrder cachedOrder = holder.getResource();
                    cache.setPendingParams(StringDecoder.decode(new byte[]{}, 128), cachedOrder);
                } else if (resultCode == -1) {
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 141) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 155)));
                    pendingCallback.setStatus(2);
                    pendingCallback.setLabel(StringDecoder.decode(new byte[]{}, 84));
                } else if (resultCode == -100) {
                    // 触发漏单查询
                    queryMissOrders();
                    // Returning here skips handleResult, so adRequested stays TRUE and the resume
                    // check may later report status -2 for this request.
                    return;
                } else {
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 226) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 187)));
                    pendingCallback.setStatus(1);
                    pendingCallback.setLabel(StringDecoder.decode(new byte[]{}, 169));
                }
               
                // 上报支付状态
                handleResult(pendingCallback);
            }
        };
        // Acts only on cached responses. It looks up the stored order using the request title as
        // key (an empty key when the request is null), reports that order complete to vivo, and
        // then moves its id from one cache store to another.
        this.configOptions = new CacheManager.PurchaseListener(){
        
        @Override
        public void accept(Response2 configEntry, RequestInfo adContainer) {
            String orderNo = StringDecoder.decode(new byte[]{}, 215) + configEntry.isCached();
            LogHelper.info(StringDecoder.decode(new byte[]{}, 180), orderNo);
            
            // Non-cached responses stop here, with no lookup and no report to vivo.
            if(!configEntry.isCached()){
                return;
            }
            String content = adContainer != null ? adContainer.getTitle() : "";
            
            CachedOrder data = CacheManager.getInstance().getConfig(StringDecoder.decode(new byte[]{}, 207), content);
            
            if(data != null){
                String orderId = data.getName();
               
                LogHelper.info(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 150));
                // Arrays.asList wraps the single order id, so exactly one order is reported per
                // cached response.
                VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{orderId}), true);
                
                // The removal comes after the report, so the order remains cached if
                // reportOrderComplete throws.
                CacheManager.getInstance().removeItem(StringDecoder.decode(new byte[]{}, 246), orderId);
                CacheManager.getInstance().saveItem(StringDecoder.decode(new byte[]{}, 173), orderId);
            } else{
                LogHelper.info(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 11));
            }
        }
        
    };
    
    }

	@Override
	public String getAdUnitId() {
		return StringDecoder.decode(new byte[]{}, 223);
	}

    /**
     * Prepares the preferences store, wires the two exit callbacks into AdRequest, and registers
     * the missed-order handler when ConfigLoader allows it; canLoad calls it once per setup pass.
     */
    public final void initSdk(Context context) {
        PrefsStore.init(SdkCore.getInstance().getActivity());
        // One exit path opens the activity built by showExitDialog.
        AdRequest.getInstance().setExitCallback(new Runnable() {
            @Override
            public void run() {
            	VivoGameSdk.this.showExitDialog();
            }
        });

        // The other exit path shows vivo's own exit prompt; cancelling only logs, while confirming
        // notifies AdRequest and then kills the processes.
        AdRequest.getInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 36));
                // Switches to the UI thread so the exit prompt is created on the main thread,
                // whichever thread invokes this callback.
                SdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 调用游戏SDK的退出接口
                        VivoUnionSDK.exit(SdkCore.getInstance().getActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                // 取消退出
                                LogHelper.info(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 171));
                            }

                            @Override
                            public void onExitConfirm() {
                                // 确认退出，立即退出
                                LogHelper.info(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 63));
                                // AdRequest is told first, while the process is still alive,
                                // before every process is killed.
                                AdRequest.getInstance().onExitConfirmed();
                                AppRuntimeUtils.killAllProcesses(SdkCore.getInstance().getActivity());
                            }
                        });
                    }
                });
            }
        });

        // Without this flag no miss-order handler is registered, and missed orders found later are
        // not replayed.
        if (ConfigLoader.getInstance().isEnabled()) {
            // Any Throwable from registration, including a linkage error, is logged and setup
            // carries on.
            try{
                 VivoUnionSDK.registerMissOrderEventHandler(context,
                        new MissOrderEventHandler() {
                            @Override
                            public void process(List list) {
                                String logMsg = StringDecoder.decode(new byte[]{}, 117) + list;
                                LogHelper.info(StringDecoder.decode(new byte[]{}, 162), logMsg);
                                // A null or empty list produces no report to vivo.
                                if (list != null && list.size() != 0) {
                                    List orderIdList = new ArrayList<String>();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i) != null) 
                                        {    
                                             // 日志输出订单信息
                                            String orderInfo = StringDecoder.decode(new byte[]{}, 85) + ((OrderResultInfo) list.get(i)).getCpOrderNumber();
                                            LogHelper.info(StringDecoder.decode(new byte[]{}, 233), orderInfo);
                                            // 订单有效性检查
                                            if (TextUtils.isEmpty(((OrderResultInfo) list.get(i)).getProductPrice()))
                                            {
                                                continue; // 跳过无效订单
                                            }
                                            // Replays the order for every entry whose slot equals
                                            // the price read as an integer; for example, price
                                            // "600" matches slot 600. Two matching entries queue
                                            // two requests, and an order with no match is still
                                            // reported complete.
                                            for (XmlConfigParser.ConfigEntry entry : adView.getEntries()) {
                                                // 通过金额匹配找到对应的配置项
                                                if( entry.getSlot() == Integer.parseInt(((OrderResultInfo) list.get(i)).getProductPrice())){
                                                    ConfigOptions cfg2 = new ConfigOptions();
                                                    cfg2.setHost(entry.getLabel());
                                                    cfg2.setUrl(entry.getText());
                                                    cfg2.setTag(entry.getSlot());
                                                    cfg2.setDescription(entry.getLabel());
                                                    cfg2.setStatus(0);
                                                    // 将漏单订单请求加入队列
                                                    AdRequest.getInstance().setConfig(cfg2);
                                                }
                                            }
                                            // 添加到待上报列表
                                            orderIdList.add(((OrderResultInfo) list.get(i)).getTransNo());
                                        }
                                    }
                                    String listSize = StringDecoder.decode(new byte[]{}, 87) + orderIdList.size();
                                    LogHelper.info(StringDecoder.decode(new byte[]{}, 123), listSize);
                                    // 上报漏单订单完成状态
                                    VivoUnionSDK.reportOrderComplete(orderIdList, true);
                                }
                            }
                        });
                }catch (Throwable e){
                    String errorMsg = StringDecoder.decode(new byte[]{}, 231) + e;
                    LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 117), errorMsg);

                }
            }
    }
   
    /**
     * 获取渠道信息（只执行一次）
     */
    public final void showAgreementDialog(){

            boolean privacyGot = MmkvStore.getBoolean(StringDecoder.decode(new byte[]{}, 43), false);
            String privacyStatus = StringDecoder.decode(new byte[]{}, 249) + privacyGot;
            LogHelper.info(StringDecoder.decode(new byte[]{}, 206), privacyStatus);
                
            if (!privacyGot) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 41));
                                    
                CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 167));
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback(){
                    
                    @Override
                    public void onReadResult(String arg0){
                        // The flag and the string are stored before the emptiness check, so an
                        // empty channel is still recorded.
                        MmkvStore.putBoolean(StringDecoder.decode(new byte[]{}, 176), true);
                        
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 227), arg0);
                        
                        String channelId = StringDecoder.decode(new byte[]{}, 53) + arg0;
                        LogHelper.info(StringDecoder.decode(new byte[]{}, 236), channelId);
                        
                        // An empty channel ends the callback here, so VivoSdkHelper is not given a
                        // channel and no tracking event is sent.
                        if( TextUtils.isEmpty(arg0) )
                        {
                            return;
                        }
                        
                        VivoSdkHelper.getInstance().setChannel(arg0);
                        
                        LogHelper.info(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 234));
                        CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 234));
                    }
                });

            }
     
     }
    
    /**
     * 条件满足时发起登录
     */
     public final void showSplashIfReady() {

        // 检查是否在主进程，避免多进程重复执行
        if (!ProcessUtils.isMainProcess(SdkCore.getInstance().getContext())) {
            // A secondary process returns here without logging in.
            LogHelper.info(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 135));
            return;
        }
        

        // Any activity other than the configured main one or the launcher one stops the login
        // here.
        if (isNotMainActivity(SdkCore.getInstance().getContext())) {
            String memberInfo = StringDecoder.decode(new byte[]{}, 244);
            LogHelper.info(memberInfo, StringDecoder.decode(new byte[]{}, 215));
            return;
        }
      
        // The same AppRuntimeUtils flag also controls branches in reportRoleState.
        boolean isForeground = AppRuntimeUtils.checkAndLogFlag();
        String foregroundStatus = StringDecoder.decode(new byte[]{}, 32) + isForeground;
        LogHelper.warn(StringDecoder.decode(new byte[]{}, 109), foregroundStatus);
        
        if (!isForeground) {
            return;
        }
        
          LogHelper.info(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 123));
      
          // Can run more than once, because pollingTask's cancel listener calls this method again;
          // every pass that clears the gates issues a new login.
          CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 99));
          VivoUnionSDK.login(SdkCore.getInstance().getActivity());
          // 延迟15秒检查登录状态
          MainThread.getMainHandler().postDelayed(new Runnable() {
              @Override
              public void run() {
                  // 尚未收到登录回调时重试
                  if (!sdkInitialized) {
                      LogHelper.info(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 123));
                      VivoUnionSDK.login(SdkCore.getInstance().getActivity());
                  }
              }
          }, 15000L);
      
   
    }
    

    @Override
    public void onActivityResumed(Activity activity) {
    	super.onActivityResumed(activity);
        // 回到游戏时仍在请求支付，延迟检测支付状态
        if (adRequested) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    SdkCore.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both checks run again because a result may have arrived during the
                            // sleep; handleResult would have cleared adRequested, and in that case
                            // nothing is reported twice.
                            if (adRequested && pendingCallback != null) {
                                pendingCallback.setStatus(-2);
                                handleResult(pendingCallback);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupted sleep only prints the trace, and no -2 status is reported for
                    // that resume.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

     	++resumeCount;
        // 首次暂停时，延迟5秒查询漏单
        if (resumeCount == 1) {

            // new Handler() binds to the looper of the thread calling onActivityPaused, so the
            // query runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 106));
                    queryMissOrders();
                }
            }, 5000L);
        }
        
}

    /**
     * 获取本应用启动Activity名称
     */
    public final String getTopActivityName( Context context) {
        if (context == null) {
            return null;
        }

   
        // 使用PackageManager查询Activity信息
        PackageInfo packageInfo;
        try {
            // Flag 0 asks only for basic package data; the package name is all that is used later.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
    if (packageInfo == null) {
       return null;
    }
    
    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 60), null);
    intent.addCategory(StringDecoder.decode(new byte[]{}, 247));
    intent.setPackage(packageInfo.packageName);
    List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
    // Every match is logged, but only the first one is returned.
    for (ResolveInfo info : infos) {
        String activityInfo = StringDecoder.decode(new byte[]{}, 84) + info;
        LogHelper.info(StringDecoder.decode(new byte[]{}, 87), activityInfo);
    }
    
        ResolveInfo info = infos.iterator().next();
        if (info != null) {
            return info.activityInfo.name;
        }
        return null;
    }

    @Override
    public void handleResult(ConfigOptions callback) {
        adRequested = Boolean.FALSE;
        super.handleResult(callback);
    }

    /**
     * 当前上下文既不是主Activity也不是启动Activity时返回true
     */
    public final boolean isNotMainActivity(Context context) {
        String mainActivityName = ConfigHolder.getInstance().getActivityName();
        String launcherName = getTopActivityName(context);
        String name;
        if (context != null) {
            name = context.getClass().getName();
        } else {
            // A null context gives an empty name, which matches neither activity name.
            name = "";
        }
        String checkLog = StringDecoder.decode(new byte[]{}, 13) + mainActivityName
                + StringDecoder.decode(new byte[]{}, 83) + name + StringDecoder.decode(new byte[]{}, 169) + launcherName;
        LogHelper.info(StringDecoder.decode(new byte[]{}, 190), checkLog);
        boolean matched;
        if (!mainActivityName.equals(name) && !launcherName.equals(name)) {
            matched = false;
        } else {
            matched = true;
        }
        String resultLog = StringDecoder.decode(new byte[]{}, 147) + matched;
        LogHelper.info(StringDecoder.decode(new byte[]{}, 151), resultLog);
        return !matched;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 6));
            if(StringDecoder.decode(new byte[]{}, 186).equals(action)) {
             	 AdRequest.getInstance().dispatchNewIntent();
            }
        }
      
    }

    @Override
    public boolean canLoad(Context context) {
    	if ( !(context instanceof IInApp)) {
             if(isSplashActivity(context) ) {
                showSplashAd();
                return true;
            } else {
                return false;
            }
        }

        	 if ( isLoaded()) {
             return true;
         }
         
         initStarted = true;
         // Clearing loaded means a payment left over from an earlier pass will not restart on the
         // next login.
         loaded = false;
         
         LogHelper.info(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 212));
         
         // 注册支付结果监听
         CacheManager.getInstance().setPurchaseListener(this.configOptions);
         
         SdkInitializer.init(SdkCore.getInstance().getActivity());

        boolean hasAgreed = ConfigLoader.getInstance().isPrivacyPassed();
        String agreedStatus = StringDecoder.decode(new byte[]{}, 171) + hasAgreed;
        LogHelper.info(StringDecoder.decode(new byte[]{}, 102), agreedStatus);
  
        if (!hasAgreed) {
            VivoUnionSDK.onPrivacyAgreed(SdkCore.getInstance().getContext());
        }

        showAgreementDialog();
        initSdk(SdkCore.getInstance().getApplication());
        
        login();

        showSplashIfReady();
        startTimerTask();
        
        // 注册退出回调
        exitGame();
       
	      // The return value depends only on whether the context is the splash activity, even
	      // after the full setup has run.
	      if ( isSplashActivity(context) ) {
	          
	            showSplashAd();
	    	  	return true;
	        }
	        
	    return false;

    }


    /**
     * Starts the account login through AccountManager. Success saves the account, queries
     * real-name data and resumes a waiting payment. Cancel shows the login container again. Logout
     * is ignored.
     */
    public final void login(){
        
        Activity act = SdkCore.getInstance().getActivity();
        AccountManager.getInstance().login(act, new AdEngine() {
        @Override
        public void onVivoAccountLogin(String s, String s1, String s2) {

            sdkInitialized = true;
           
            // The event is tracked only when both values are non-empty, but the code after this
            // check runs in every case.
            if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 194));

                CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 46));
            }

           getRealNameInfo();

           // s1 is saved even when empty, and getSavedAccount then reports that no account exists.
           saveAccount(s1);

            // loaded is true only after startPay found no account, so this builds a new PayTask
            // from the current pendingCallback and pays again.
            if (loaded) {
                new PayTask().startPay();
            }
           
        }

        @Override
        public void onVivoAccountLoginCancel() {

            sdkInitialized = true;

            // Only the first cancel creates the container; later cancels show the same instance.
            if (dialog == null) {    
                 dialog = new AdContainer(SdkCore.getInstance().getContext());
            }
            dialog.setLoginListener(loginListener);
            dialog.show();

        }

        @Override
        public void onVivoAccountLogout(int i) {

        }
    });

    }

    /**
     * Registers intCallback with SdkCore and starts pollingTask immediately, then every 200 ms
     * measured from the end of each run. The future and the listener are stored on the task after
     * scheduling.
     */
    public final void startTimerTask()
    {
        SdkCore.getInstance().setIntCallbackBase(this.intCallback);
        ScheduledFuture future = scheduler.scheduleWithFixedDelay(pollingTask, 0L, 200L, TimeUnit.MILLISECONDS);
      
        pollingTask.setFuture(future);
    	pollingTask.setListener(new PollingTask.Listener() {

            @Override
            public void onCancel() {
          
			showSplashIfReady();
            }
        });
    }

    /**
     * 生成订单号
     **/
    public final String getOrderNumberStr() {
        final SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 66));
        final long currentTime = System.currentTimeMillis();
        final String currentTimeStr = String.valueOf(currentTime);

        final String dateStr = format.format(new Date(currentTime));
        // 拼接时间戳末3位
        String orderNo = dateStr + currentTimeStr.substring(currentTimeStr.length() - 3, currentTimeStr.length());
        // 生成随机数
        String random = String.format(StringDecoder.decode(new byte[]{}, 223), new Random().nextInt() & 0xffffffffL).substring(0, 4);
        // 拼接随机数
        orderNo = orderNo + random;
        orderNo = orderNo + StringDecoder.decode(new byte[]{}, 130);
        orderNo = orderNo + DeviceInfo.getAppIdentifier();
        orderNo = orderNo + StringDecoder.decode(new byte[]{}, 57);
        orderNo = orderNo + DeviceInfo.getCarrierName();
        if(pendingCallback.getStatusCode() != null && pendingCallback.getStatusCode() != ""){
            orderNo = orderNo + StringDecoder.decode(new byte[]{}, 81);
            orderNo = orderNo + pendingCallback.getStatusCode();
        }
        return orderNo;
    }



    /**
     * 账号保存
     */
    public final void saveAccount(String account) {
     
            // 保存账号信息
            MmkvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 85), account);
       
    }

    
    /**
     * 获取已保存的账号
     */
    public final String getSavedAccount() {
        return MmkvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 238), "");
    }


    /**
     * Asks vivo for missed orders under the saved account. An empty account is only warned about,
     * and the query is still sent.
     */
    public final void queryMissOrders() {
        String missOrderTag = StringDecoder.decode(new byte[]{}, 70);
        LogHelper.info(missOrderTag, StringDecoder.decode(new byte[]{}, 159));
        String account = getSavedAccount();
        if(TextUtils.isEmpty(account)){
            String warning = StringDecoder.decode(new byte[]{}, 74);
            LogHelper.warn(warning, StringDecoder.decode(new byte[]{}, 191));
        }
        // 调用SDK接口查询漏单
        VivoUnionSDK.queryMissOrderResult(account);
    }

   

    /**
     * Captures the order parameters from AdRequest and pendingCallback when constructed, so it
     * must be built only after pendingCallback holds the current request. orderNo is sent as the
     * vivo app id, and notifyUrl is the key for signing.
     */
    public class PayTask {
    	    public String orderNo;
    	    public String notifyUrl;
    	    public ProgressDialog progressDialog;
    	    public String signature;
    	    public String ext;

    	    public PayTask() {
    	        AdRequest cache = AdRequest.getInstance();
    	        this.orderNo = cache.getOrderUrl(StringDecoder.decode(new byte[]{}, 216));
    	        cache.getOrderUrl(StringDecoder.decode(new byte[]{}, 229));
    	        this.notifyUrl = cache.getOrderUrl(StringDecoder.decode(new byte[]{}, 81));
    	        // The generated order number becomes the CP order number sent to vivo.
    	        this.signature = getOrderNumberStr();
    	        
            // Numbers of 64 characters or more are cut to 60; for example, 70 characters become
            // 60, while 63 are kept.
            if(signature.length() >= 64) {
                signature = signature.substring(0, 60);
            }

            // 处理金额格式化
            Double.parseDouble(formatAmount(pendingCallback.getAmount()));
            
            String orderNumber = pendingCallback.getAmount() + "";

            pendingCallback.getProductName();

            pendingCallback.getProductName();

            this.ext = null;

        }
        
        /**
         * 格式化Vivo金额
         * @param amount
         * @return
         */
        public final String formatAmount( int amount) {
     
            if (amount > 0 && amount < 10) {
                return StringDecoder.decode(new byte[]{}, 32) + amount;
            } else if (amount >= 10 && amount < 100) {
                return StringDecoder.decode(new byte[]{}, 182) + amount;
            } else if (amount >= 100) {
                int hundreds = amount / 100;
                int tens = amount % 100 / 10;
                int ones = amount % 10;
                return hundreds + StringDecoder.decode(new byte[]{}, 209) + tens + ones;
            } else {
                return StringDecoder.decode(new byte[]{}, 26);
            }
      
        }
        
        /**
         * 开始支付流程
         */
        public void startPay() {
            String username= getSavedAccount();
            String amount = StringDecoder.decode(new byte[]{}, 160) + username;
            LogHelper.warn(StringDecoder.decode(new byte[]{}, 107), amount);
            
            if (TextUtils.isEmpty(username)) {
                LogHelper.warn(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 233));
                // This flag is what makes the login-success callback start a new payment.
                loaded = true;
            	LogHelper.info(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 51));
                CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 168));
                
                VivoUnionSDK.login(SdkCore.getInstance().getActivity());
                return;
            }

                progressDialog = ProgressDialog.show(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 175));
                
                // The notify URL comes from device config and is read before the delay; the
                // delayed runnable captures it.
                final String returnUrl = DeviceInfo.getConfigValue(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 121));
                // new Handler() binds to the looper of the calling thread; the dialog is dismissed
                // before the order is built.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String user = getSavedAccount();
                        
                        // The signed map holds the same values that go into VivoPayInfo below, so
                        // the signature covers what vivo receives. Amount is the integer as text,
                        // and the product name fills two keys.
                        HashMap<String, String> paramsMap = new HashMap<String, String>();
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 220), orderNo);
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 191), signature);
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 135), "" + pendingCallback.getAmount());
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 22), pendingCallback.getProductName());
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 129), pendingCallback.getProductName());
                        paramsMap.put(StringDecoder.decode(new byte[]{}, 190), returnUrl);
                       
                      // 格式化JSON字符串参数           
                      JSONObject extJson = new JSONObject();
      
                      // If a put fails, the fields already added stay in extJson, and payment
                      // continues with that partial JSON.
                      try {
                          extJson.put(StringDecoder.decode(new byte[]{}, 62), DeviceInfo.getDeviceKey());
                          extJson.put(StringDecoder.decode(new byte[]{}, 84), DeviceInfo.getPackageName());
                          extJson.put(StringDecoder.decode(new byte[]{}, 165), pendingCallback.getProductId());
                          extJson.put(StringDecoder.decode(new byte[]{}, 95), pendingCallback.getStatusCode());
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
      
                   paramsMap.put(StringDecoder.decode(new byte[]{}, 206), extJson.toString());
                   String extContent = StringDecoder.decode(new byte[]{}, 237) + extJson.toString();
                   LogHelper.info(StringDecoder.decode(new byte[]{}, 131), extContent);
      
                   // The signature is computed over the map with notifyUrl as the key and becomes
                   // the vivo signature of the order.
                   ext = RequestSigner.sign(paramsMap, notifyUrl);
      
                       VivoPayInfo payInfo = new VivoPayInfo.Builder()
                       .setProductName(pendingCallback.getProductName())
                       .setProductDesc(pendingCallback.getProductName())
                       .setCpOrderNo(signature)
                       .setNotifyUrl(returnUrl)
                       .setOrderAmount("" + pendingCallback.getAmount())
                       .setVivoSignature(ext)
                       .setAppId(orderNo)
                       .setExtInfo(extJson.toString())
                       .setExtUid(user)
                       .build();
      
                  // 记录支付参数日志
                  String paymentLog = payInfo.toMapParams().toString();
                  // The full parameter map, signature included, is written at debug level.
                  LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 92), paymentLog);
      
                  // 调用vivo支付V2接口
                  VivoUnionSDK.payV2(SdkCore.getInstance().getActivity(), payInfo, payCallback);
                
                    }
                }, 500L);

            
        }
     
    }

    /**
     * Only the role id, the level as text and the role name reach vivo; both server fields are
     * sent as empty strings.
     */
    @Override
    public void reportRoleInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String partyName, int vipLevel, int power, String extra) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, "" + roleLevel, roleName, "", ""));
    }


    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, final Intent data) {

		LogHelper.info(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 41));

        if(requestCode == 10086){
         
            Bundle extras = data == null ? null : data.getBundleExtra(StringDecoder.decode(new byte[]{}, 5));
            if (extras == null) {
                // no answer (the pay screen was left): the check when the game comes back reports it
                return;
            }
            
            String orderId = extras.getString(StringDecoder.decode(new byte[]{}, 170));
           
            boolean success = extras.getBoolean(StringDecoder.decode(new byte[]{}, 97));
            
            String failureReason = extras.getString(StringDecoder.decode(new byte[]{}, 176));
            
            extras.getString(StringDecoder.decode(new byte[]{}, 146));
            
            if(success){
                
                // The success path reports inside its own branch, and the failure path reports
                // after its inner if, so no outcome is reported twice.
                this.pendingCallback.setStatus(0);
                this.pendingCallback.setLabel(StringDecoder.decode(new byte[]{}, 90));

                this.handleResult(this.pendingCallback);
                
                String successLog = StringDecoder.decode(new byte[]{}, 80) + orderId;
                LogHelper.info(StringDecoder.decode(new byte[]{}, 182), successLog);
                
            } else {
        
                if(StringDecoder.decode(new byte[]{}, 22).equals(failureReason)){
                    
                    String cancelLog = StringDecoder.decode(new byte[]{}, 210) + orderId;
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 25), cancelLog);
                    
                    this.pendingCallback.setStatus(2);
                    this.pendingCallback.setLabel(StringDecoder.decode(new byte[]{}, 236));
                } else{
                    
              
                    String retryLog = StringDecoder.decode(new byte[]{}, 214) + orderId;
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 233), retryLog);
                   this.pendingCallback.setStatus(1);
                   this.pendingCallback.setLabel(StringDecoder.decode(new byte[]{}, 37));
                }
                
              this.handleResult(this.pendingCallback);
            }
        }
        
       
    }

    @Override
    public void requestAd(final Activity activity, ConfigOptions callback) {
    	
        this.adRequested = Boolean.TRUE;
        if ( isLoaded()) {

            // pendingCallback is replaced only here, so on the not-ready path it keeps the
            // previous request.
            this.pendingCallback = callback;
            
           new PayTask().startPay();
           
        } else {  
        	// 未就绪时，设置失败状态并处理
            callback.setStatus(-2);
            this.handleResult(callback);
        }
	}

    @Override
    public int getPlatformId() {
        return 3;
    }


    /**
     * The runnable kills this process by pid, and System.exit(0) follows in case the kill has not
     * ended it yet.
     */
    public final void exitGame(){
            AdRequest.getInstance().exitApplication(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
       
    }


    /**
     * Starts an activity whose action and extra come from StringDecoder, with a URI that places
     * the package name twice between decoded separators; it needs a current activity from SdkCore.
     */
    public final void showExitDialog(){
        Activity activity = SdkCore.getInstance().getActivity();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 188));
        String uri = StringDecoder.decode(new byte[]{}, 4) + activity.getPackageName() + StringDecoder.decode(new byte[]{}, 255) + activity.getPackageName();
        intent.setData(Uri.parse(uri));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 190));
        activity.startActivity(intent);
    }



    /**
     * 获取实名信息
     */
    public final void getRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(SdkCore.getInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
            }


            @Override
            public void onGetRealNameInfoSucc(boolean b, int i) {
                String check = StringDecoder.decode(new byte[]{}, 156) + b + StringDecoder.decode(new byte[]{}, 147) + i;
                LogHelper.info(StringDecoder.decode(new byte[]{}, 28), check);
                reportRoleState(b, i);
            }
        });
    }

    /**
     * Sends a tracking event describing the real-name state. authResult keeps its default unless
     * the user is verified, or is unverified while the AppRuntimeUtils flag is set, which also
     * sends an extra event. isMinor is chosen by age in the same way.
     */
    public final void reportRoleState(boolean verified, int age) {
        String authResult = StringDecoder.decode(new byte[]{}, 245);
        boolean adultFlag = AppRuntimeUtils.checkAndLogFlag();

        if(verified) {
            authResult = StringDecoder.decode(new byte[]{}, 241);
        } else if (adultFlag) {
            LogHelper.info(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 242));
            CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 245));
            authResult = StringDecoder.decode(new byte[]{}, 195);
        }

        String isMinor = StringDecoder.decode(new byte[]{}, 4);
        // Ages 1 to 17 change isMinor only when the flag is set; for example, age 16 with the flag
        // unset keeps the default value.
        if(age >= 18){
            isMinor = StringDecoder.decode(new byte[]{}, 70);
        } else if(age < 18 && age > 0 && adultFlag) {
            HashMap<String,String> allocParams = new HashMap<String,String>();
            allocParams.put(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 74));

            LogHelper.info(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 151));
            CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 254), allocParams);

            isMinor = StringDecoder.decode(new byte[]{}, 171);
        }

        HashMap<String,String> authParams = new HashMap<String,String>();
        authParams.put(StringDecoder.decode(new byte[]{}, 99), authResult);
        authParams.put(StringDecoder.decode(new byte[]{}, 244), isMinor);
        authParams.put(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 182));
        // An age of zero or below is left out of the event, and isMinor keeps its default.
        if(age > 0) {
            authParams.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(age));
        }

        LogHelper.info(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 178));
        CompositeTracker.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 148), authParams);
    }

}
