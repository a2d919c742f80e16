/*
 * Initializes the vivo union SDK at most once for the holder's shared instance, passing whether
 * the splash ad manager reports privacy accepted. That privacy result is captured at init time and
 * read back later through isPrivacyPassed. The channel field changes only through setChannel.
 */
package sdk.vivo.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.asset.cache.LogHelper;
import app.ads.splash.SplashAdManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * vivo游戏中心sdk
 */

public class VivoSdkHelper {
    public boolean initialized = false;
    /** The channel id the SDK read for this package. */
    public String channel;
    public boolean privacyPassed;

    public static VivoSdkHelper getInstance() {
        return Holder.getInstance();
    }

    public void init(final Context context, String appId) {
        // An empty or null appId leaves initialized false, so a later call with a real id still
        // runs.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The flag is set before the SDK call, so a second init returns early even if the first
        // one threw.
        if (initialized) {
            return;
        }
        initialized = true;
        privacyPassed = SplashAdManager.instance().isPrivacyAccepted();
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 92), StringDecoder.decode((new byte[]{}), 233) + privacyPassed);

        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(privacyPassed);

        VivoUnionSDK.initSdk(context, appId, false, vivoConfigInfo);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPrivacyPassed() {
        return privacyPassed;
    }

    public static final class Holder {
        public static VivoSdkHelper INSTANCE = new VivoSdkHelper();

        public static VivoSdkHelper getInstance() {
            return INSTANCE;
        }
    }
}
