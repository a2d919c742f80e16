// Stand-in for the ad SDK's internals (outside code, not served): the manager of the ad apps' downloads (called by util.AdClickHandler). The SDK's download service is not here, so it fetches nothing: it keeps each requested download by package name, with the source it came from, and the installs asked for.
package com.vivo.mobilead.cache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppAdItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadManager {
    private static final String TAG = "AdDownloadManager";
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();

    /** Package name to the source of its download. */
    private final Map<String, Integer> tasks = new ConcurrentHashMap<>();

    /** Package name to the callback waiting for its install to finish (cache.AppDownloadTask). */
    private final Map<String, Callback> callbacks = new ConcurrentHashMap<>();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean hasTask(String packageName) {
        return !TextUtils.isEmpty(packageName) && tasks.containsKey(packageName);
    }

    /** A download not yet asked for needs the user's confirmation; one already asked for does not. */
    public boolean shouldConfirm(String packageName) {
        return !hasTask(packageName);
    }

    /** Keeps the download of the ad's app (source, 1 when the user confirmed it in the dialog). */
    public void startDownload(AdInfo adInfo, int source, int confirmed) {
        String packageName = packageOf(adInfo);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        tasks.put(packageName, source);
        Log.i(TAG, "download " + packageName + " source " + source + " confirmed " + confirmed);
    }

    /** The ad's app is already downloaded: its install is asked for. */
    public void installCached(AdInfo adInfo) {
        Log.i(TAG, "install " + packageOf(adInfo));
    }

    private static String packageOf(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        AppAdItem appAdItem = adInfo.getInteractInfo();
        return appAdItem == null ? null : appAdItem.getPackageName();
    }

    /** Forgets the download of the package (cache.AppDownloadTask). */
    public void removeTask(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            tasks.remove(packageName);
        }
    }

    /** Stops waiting for the install of the package. */
    public void resetTask(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            callbacks.remove(packageName);
        }
    }

    /** Stops waiting for every install. */
    public void clearTasks() {
        callbacks.clear();
    }

    /** Waits for the install of the package: the callback is told when it is done. */
    public void registerCallback(String packageName, Callback callback) {
        if (!TextUtils.isEmpty(packageName) && callback != null) {
            callbacks.put(packageName, callback);
        }
    }

    public interface Callback {
        void onCallback(Context context, Intent appIntent);
    }
}
