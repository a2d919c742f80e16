/*
 * Connects to the plugin through a bound remote service. start launches a wake-up activity when
 * the device check fails and posts a RetryBindTask to the main looper. sendCommand stores a
 * pending command and runs bindWithRetry, which may launch that activity and calls bindService up
 * to three times before reporting state 3. The constructor hands this channel to its connection
 * and callback objects, and the static accessors let those same-package classes read and set the
 * private fields.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;

import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

/**
 * service方式使用插件
 *
 */
public class ServicePluginChannel extends ExitState {

    /** 服务 **/
    private ExecuteServiceAIDL service;

    /** 是否正在启动 true是，false否 **/
    private boolean launching = false;

    /** 绑定重试次数 **/
    private int retryCount;

    /** 插件版本 **/
    private int version = 0;

    /** 绑定 **/
    private boolean bound = false;

    /** 指令 **/
    private BaseCommand pendingCommand = null;

    /** 服务连接 **/
    private ServiceConnection serviceConnection;
    
    /** 插件回调 **/
    private IClient client;
    
    /** 账号回调 **/
    private IAccountCallBack accountCallBack;
    
    /** 支付回调 **/
    private IPayAndRechargeCallBack payCallBack;
    
    /** 单次支付回调 **/
    private ISinglePayCallBack singlePayCallBack;

    /** switch thread **/
    private Handler handler = null;

    /**
     * 构造方法
     * @param context 上下文
     * @param pluginId 插件id
     * @param mode 模式
     * @param version 版本
     * @param listener 监听
     */
    public ServicePluginChannel( Context context, String pluginId, int mode, int version, StateListener listener) {
        super(context, pluginId, mode, listener);

        // Every helper receives this channel; the static accessors below are how these separate
        // classes reach its private fields.
        serviceConnection = new ServiceWatcher(this);
        client = new ClientCallback(this);
        accountCallBack = new AccountCallbackHandler(this);
        payCallBack = new PayCallbackHandler(this);
        singlePayCallBack = new SinglePayCallbackHandler(this);

        this.version = version;
        handler = new Handler(context.getMainLooper());
    }

    // 供同包的回调类访问内部状态
    public static IAccountCallBack getAccountCallBack(ServicePluginChannel channel) {
        return channel.accountCallBack;
    }

    public static int getPluginVersion(ServicePluginChannel channel) {
        return channel.version;
    }

    public static int getRetryCount(ServicePluginChannel channel) {
        return channel.retryCount;
    }

    /**
     * retryCount is back to 0 after each finished cycle, so every rebind again gets up to three
     * bind attempts.
     */
    public static void rebind(ServicePluginChannel channel) {
        channel.bindWithRetry();
    }

    public static IPayAndRechargeCallBack getPayCallBack(ServicePluginChannel channel) {
        return channel.payCallBack;
    }

    public static ISinglePayCallBack getSinglePayCallBack(ServicePluginChannel channel) {
        return channel.singlePayCallBack;
    }

    public static ExecuteServiceAIDL getBoundService(ServicePluginChannel channel) {
        return channel.service;
    }

    public static IClient getClient(ServicePluginChannel channel) {
        return channel.client;
    }

    public static boolean isLaunching(ServicePluginChannel channel) {
        return channel.launching;
    }

    public static boolean isBound(ServicePluginChannel channel) {
        return channel.bound;
    }

    public static BaseCommand getPendingCommand(ServicePluginChannel channel) {
        return channel.pendingCommand;
    }

    public static Handler getHandler(ServicePluginChannel channel) {
        return channel.handler;
    }

    /**
     * Both setters return the value they store, so a caller can assign and test in one expression.
     */
    public static ExecuteServiceAIDL setService(ServicePluginChannel channel, ExecuteServiceAIDL service) {
        channel.service = service;
        return service;
    }

    public static boolean tryBindService(ServicePluginChannel channel) {
        return channel.tryBind();
    }

    public static boolean setBound(ServicePluginChannel channel, boolean bound) {
        channel.bound = bound;
        return bound;
    }

    // 尝试进行绑定
    private boolean tryBind() {
        // Builds an explicit intent whose action, package and component all come from decoded
        // strings. BIND_AUTO_CREATE lets the system create the service if needed. The result only
        // says the bind request was accepted, not that the connection is up.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 186));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 164));
        ComponentName serviceName = new ComponentName(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 59));
        intent.setComponent(serviceName);
        return appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // bind service with retry
    private void bindWithRetry() {
        // The wake activity is launched only while launching is false. startWakeActivity sets
        // launching only after startActivity returns, so a failed launch is tried again on each
        // retry.
        if (!launching) {
            startWakeActivity();
        }
        retryCount++;
        if (tryBind()) {
            // Success clears both fields, so the next call starts a fresh cycle.
            launching = false;
            retryCount = 0;
        } else {
            // Starting from 0, the first two failures make the count 1 and 2, both below 3, so
            // binding is retried. The third failure makes it 3, resets the fields and reports
            // state 3. The retries run recursively with no delay between them.
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                launching = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onStateChanged(3);
                }
            }
        }
    }
    
    // 唤醒界面
    private void startWakeActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 15)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            launching = true;
        } catch(Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 66));
        }
    }

    /**
     * 版本是否低于600
     */
    public boolean isLegacyBuild() {
        return version < 600;
    }

    @Override
    public void start() {
        // Switches Logger to debug level each time start runs.
        Logger.setLevel(Logger.Level.DEBUG);
        // A launch here marks launching, which keeps bindWithRetry from launching the activity
        // again.
        if (!DeviceUtils.isAvailable()) {
            // 唤醒activity
            startWakeActivity();
        }
        // 延迟100ms后执行绑定任务
        Runnable bindChecker = new RetryBindTask(this);
        // The task runs later on the main thread instead of inside start.
        handler.postDelayed(bindChecker, 100L);
    }

    /**
     * Each threshold compares the version passed in: version 610 gives isLegacyBuild false,
     * isBelowMinimum true and isBelowThreshold true.
     */
    public boolean isBelowThreshold() {
        return version < 5300;
    }

    public boolean isBelowMinimum() {
        return version < 620;
    }

    public int getVersion() {
        return version;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    public void registerClient(int state) {
        try {
            this.state = state;
            // Sends the client callback, package name, mode and new state to the remote service.
            // If service is still null, the NullPointerException is caught and only logged, with
            // this.state already changed.
            service.registerClient(client, appContext.getPackageName(), mode, this.state, 4741);
        } catch (Exception e) {
            String log = StringDecoder.decode(new byte[]{}, 168) + e;
            Logger.error(StringDecoder.decode(new byte[]{}, 11), log);
        }
    }

    public void sendCommand(BaseCommand command) {
        String log = StringDecoder.decode(new byte[]{}, 134) + command;
        Logger.debug(StringDecoder.decode(new byte[]{}, 133), log);
        // Only one command is held: a later call overwrites an earlier one, and each call starts a
        // new bind cycle.
        pendingCommand = command;
        // 执行绑定
        bindWithRetry();
    }
}
