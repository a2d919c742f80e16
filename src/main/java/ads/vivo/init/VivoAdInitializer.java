/*
 * Starts the vivo ad SDK once per process through a lazily created singleton. init ignores repeat
 * calls, a null application and a media id shorter than two characters, then hands a built config
 * to VivoAdManager. The SDK's asynchronous callback records success and the time, and notifies the
 * single registered InitCallback. setInitCallback only stores the listener, so one set after
 * success has already arrived is never called; register it before init or check isInitSuccess.
 */
package ads.vivo.init;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import renbezo.lifecycle.AdManager;
import app.asset.cache.LogHelper;
import app.battery.strings.ByteChainDecoder;

/**
 * Vivo 广告初始化器
 * 负责 Vivo 广告 SDK 的初始化
 */
public class VivoAdInitializer {
    
    /**
     * Created on the first getInstance call and reused for every call after it.
     */
    private static VivoAdInitializer instance;
    private boolean inited = false;
    private boolean initSuccess = false;
    /**
     * Wall-clock milliseconds when success was recorded; stays 0 until then.
     */
    private long initTime;
    private InitCallback initCallback;
    
    public static VivoAdInitializer getInstance() {
        if (instance == null) {
            instance = new VivoAdInitializer();
        }
        return instance;
    }
    
    public long getInitTime() {
        return initTime;
    }
    
    public void init(Application application, String mediaId) {
        if(inited || application == null || mediaId == null || mediaId.length() < 2){
            return;
        }

        // Set before the SDK call, so a second init is ignored even if the first one fails;
        // nothing resets it, so a failed start is not retried through this method.
        inited = true;

        AdManager.getInstance().setLogEnabled(true);
        AdManager.getInstance().setInitType(1);
        // The same flag feeds both the SDK config and VOpenLog below, keeping the two log settings
        // in step.
        boolean debug = false;
        VAdConfig vivoAdConfig = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .setDebug(debug)
                .setCustomController(new VCustomController() {
                })
                .build();

        VivoAdManager.getInstance().init(application, vivoAdConfig, new VInitCallback() {
            @Override
            public void failed(VivoAdError vivoAdError) {

                // Logged before the code check, so every failure is logged, including the one that
                // is then counted as success.
                LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 143), ByteChainDecoder.decodeChain(new byte[]{}, 25) + vivoAdError.toString());
                // this error code is also treated as a successful initialization
                if (vivoAdError.getCode() == 402133) {
                    // Same bookkeeping as the success path, so callers cannot tell which of the
                    // two paths was taken.
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            }

            @Override
            public void suceess() {
                LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 70), ByteChainDecoder.decodeChain(new byte[]{}, 248));
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        });

        // Runs right after the init request, without waiting for either callback.
        VOpenLog.setEnableLog(debug);
    }
    
    public boolean isInitSuccess() {
        return initSuccess;
    }
    
    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
    }
    
    public interface InitCallback {
        void onSuccess();
    }
}
