package sdk.core.feature.model;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.splash.SplashAdManager;
import renbezo.lifecycle.AdRequest;
import sdk.core.feature.response.AdResponse;

/**
 * 面板管理实例: loads a request's panel ad, whose material is at the request's address.
 */
public class 面板管理实例 {
    private static final 面板管理实例 INSTANCE = new 面板管理实例();

    public static 面板管理实例 getInstance() {
        return INSTANCE;
    }

    /** The application, from the app's context holder. */
    public Application getApplication() {
        return SplashAdManager.instance().getApplication();
    }

    /** The request's panel ad, its material the request's address; null when the request names none. */
    public AdResponse loadAd(AdRequest request) {
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        urls.add(url);
        return new AdResponse(request, urls);
    }
}
