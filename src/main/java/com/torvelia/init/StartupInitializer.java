/*
 * This module startup hook runs its work in the main process only. It decides whether to
 * initialise an SDK helper and then marks the module ready. onAppCreate first checks for a
 * fallback splash ad manager; if the value that manager reads matches a particular string, startup
 * stops without initialising or calling setReady. Otherwise a config value obtained through
 * SdkCore is passed to the helper's init, and setReady runs only after that call returns.
 */
package com.torvelia.init;

import android.app.Application;
import android.content.Context;

import com.f.q.ModuleBase;

import app.core.base.ads.registry.SplashAdRegistry;
import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import app.asset.cache.ProcessUtils;
import sdk.vivo.init.VivoSdkHelper;
import app.pay.order.SdkCore;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class StartupInitializer extends ModuleBase {
    @Override
    public void init(Application application, Context context) {
        // init only logs; the real work happens in onAppCreate.
        LogHelper.info(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 249));
    }

    @Override
    public int getVersion() {
        return 107;
    }

    @Override
    public void onAppCreate(Application application) {
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 96), ByteChainDecoder.decodeChain(new byte[]{}, 39));
        // Only initialize in the main process
        if (!ProcessUtils.isMainProcess(application.getApplicationContext())) {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 253));
            return;
        }
        SplashAdManager fallbackManager = SplashAdRegistry.instance().getFallbackManager();
        String managerInfo = ByteChainDecoder.decodeChain(new byte[]{}, 77) + fallbackManager;
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 123), managerInfo);
        // A missing fallback manager is not an early exit; startup continues on to SDK
        // initialisation.
        if (null != fallbackManager) {
            String fallbackName = fallbackManager.readValue(ByteChainDecoder.decodeChain(new byte[]{}, 140), ByteChainDecoder.decodeChain(new byte[]{}, 19));
            String fallbackLine = StringDecoder.decode(new byte[]{}, 93) + fallbackName;
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 226), fallbackLine);
            if (ByteChainDecoder.decodeChain(new byte[]{}, 80).equals(fallbackName)) {
                return;
            }
        }
        String configValue = SdkCore.dispatchNewIntent().getConfigValue(StringDecoder.decode(new byte[]{}, 134));
        String configLine = ByteChainDecoder.decodeChain(new byte[]{}, 42) + configValue;
        LogHelper.info(StringDecoder.decode(new byte[]{}, 67), configLine);
        VivoSdkHelper.getInstance().init(application, configValue);
        // Reached only in the main process, and only when the fallback check did not return early.
        setReady();
    }
}
