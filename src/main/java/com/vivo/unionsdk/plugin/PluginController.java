/*
 * Drives the plugin connection for one app. connect chooses a ServicePluginChannel or a
 * LocalPluginChannel from the installed version code and the mode, stops any old channel and
 * starts the new one. The channel reports back through onStateChanged. Both paths share the state
 * field: connect sets 2 directly, while channel states go through updateState, which also forwards
 * and reports them.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.manifest.ComponentLoader;
import com.vivo.unionsdk.f.d;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

/**
 * 插件控制器，用于与插件进行交互
 *
 */
public class PluginController implements ExitState.StateListener, AssetCopier.Listener {

    /** 上下文 **/
    private Context appContext;

    /** 插件拷贝器 **/
    private AssetCopier assetCopier;

    /** 模式 **/
    private int mode;

    /** 插件id **/
    private String pluginId;

    /** 插件通道 **/
    private ExitState channel;

    private boolean statsEnabled = false;

    /** true 使用service方式调用插件，false 使用传统方式调用插件**/
    private boolean useService = false;

    /** 插件状态 **/
    private int state = 1;

    /**
     * 构造方法
     * @param context 对应应用的上下文
     * @param pluginId 插件id
     * @param mode 模式
     * @param statsEnabled 开关
     */
    public PluginController(Context context, String pluginId, int mode, boolean statsEnabled) {
        this.appContext = context.getApplicationContext();
        this.pluginId = pluginId;
        this.mode = mode;
        this.statsEnabled = statsEnabled;
        assetCopier = new AssetCopier(context, this);
    }

    /**
     * Every call, state 0 included, stores the value, hands it to PackageVersionUtils and sends a
     * report whose second entry is the state number. States 3 and 4 also show a toast, but only
     * when DeviceUtils.isAvailable is false.
     */
    private void updateState(int state) {
        this.state = state;
        PackageVersionUtils.getInstance().onInitialized(this.state);
        if ((state == 3 || state == 4) && !DeviceUtils.isAvailable()) {
            Toast.makeText(appContext, ReportConstants.getMessage(StringDecoder.decode(new byte[]{}, 164)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 28));
        map.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(this.state));
        ReportHelper.reportDefault(map, appContext, mode, appContext.getPackageName(), null);
    }

    /**
     * 获取插件通道
     */
    public ExitState getChannel() {
        return channel;
    }

    public String getPluginPath() {
        return assetCopier.getPath();
    }

     public int getState() {
        return state;
     }

    /**
     * 启动绑定插件
     */
    public void connect() {
        // State 2 marks a connect in progress, so repeat calls only log. Because state 2 is set
        // directly here, it is neither forwarded nor reported.
        if (state == 2) {
            Logger.info(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 55));
            return;
        }
        state = 2;
        initChannel(true);
    }

    @Override
    public void onStateChanged(int state) {
        // Any nonzero state clears the channel, so getChannel returns null until the next connect.
        if (state != 0) {
            channel = null;
            d.驶().始();
        }
        updateState(state);
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    private void initChannel(boolean ignorePermission) {
        String log = StringDecoder.decode(new byte[]{}, 105) + ignorePermission;
        Logger.debug(StringDecoder.decode(new byte[]{}, 195), log);

        if (!ignorePermission) {
            //指定不加载
            updateState(5);
        } else {
            if (channel != null) {
                channel.stop();
            }
            int version = DeviceUtils.getVersionCode(appContext, StringDecoder.decode(new byte[]{}, 243));
            // Other modes accept any installed version, so mode 1 with version 5 uses the service,
            // while mode 2 with version 500 falls back to local.
            if (version < 0) {
                //没有安装
                this.useService = false;
            } else {
                //模式0要求版本不低于9，模式2要求版本不低于600
                if ((mode != 0 || version >= 9) && (mode != 2 || version >= 600)) {
                    this.useService = true;
                } else {
                    this.useService = false;
                }
            }

            // This check runs after the mode rules: a match on the app's own package name forces
            // the local channel below version 600 in any mode.
            if (appContext.getPackageName().equals(StringDecoder.decode(new byte[]{}, 39))
                    && version < 600) {
                this.useService = false;
            }
            // Only the service channel gets the version code; both get this controller as their
            // state listener.
            channel = useService
                    ? new ServicePluginChannel(appContext, pluginId, mode, version, this) : new LocalPluginChannel(appContext, pluginId, mode, this);
            //加载插件组件
            ComponentLoader.startLoad(appContext);
            //启动插件
            channel.start();

        }
    }
}
