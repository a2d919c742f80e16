/*
 * Static helpers for the ad SDK, each working on what it is passed or on platform services. Only
 * two pieces of static state exist: an atomic counter that supplies view ids before API 17, and
 * the timestamp that isNewDay compares against, which its first call sets. The release and destroy
 * helpers tear down every ad wrapper in a SparseArray except one id, then empty the array.
 * filterSubAds rewrites an ad's track list in place from its banner config.
 */
package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdNode;
import com.vivo.ad.model.AdTrackInfo;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.UnifiedAd;
import com.vivo.mobilead.unified.banner.BannerAdWrapper;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.unified.interstitial.InterstitialAdWrapper;
import com.vivo.mobilead.unified.reward.RewardAdWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CommonUtils {

    /**
     * Next id handed out by nextSequence. It starts at 1 and wraps back to 1 after 0x00FFFFFF.
     */
    private static final AtomicInteger sequence = new AtomicInteger(1);

    /**
     * Returns 0 when the package is not installed, after logging the exception.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 243), "", e);
        }
        return versionCode;
    }

    /**
     * Releases every wrapper whose key differs from notToDestroyAdId, or all of them when it is
     * null, and clears each one's listener. The array is then cleared entirely, so the kept
     * wrapper also leaves the array, but it is not released.
     */
    public static <T extends BaseAdWrapper> void releaseOtherViews(Integer notToDestroyAdId, SparseArray<T> adMaps) {
        if (adMaps == null || adMaps.size() == 0) {
            return;
        }

        for (int i = 0; i < adMaps.size(); i++) {
            int key = adMaps.keyAt(i);
            // key is an int, so notToDestroyAdId is unboxed for this comparison only after the
            // null check.
            if (notToDestroyAdId == null || key != notToDestroyAdId) {
                T ad = adMaps.valueAt(i);
                if (ad != null) {
                    ad.release();
                    ad.setListener((AdEventListener) null);
                }
            }
        }

        adMaps.clear();
    }

    /**
     * Same pattern as releaseOtherViews, but calls destroy(). Only interstitial, reward and banner
     * wrappers have their listener cleared, because setListener is reached through those types.
     */
    public static <T extends UnifiedAd> void destroyOtherAds(Integer notToDestroyAdId, SparseArray<T> adMaps) {
        if (adMaps == null || adMaps.size() == 0) {
            return;
        }

        for (int i = 0; i < adMaps.size(); i++) {
            int key = adMaps.keyAt(i);
            if (notToDestroyAdId == null || key != notToDestroyAdId) {
                T ad = adMaps.valueAt(i);
                if (ad != null) {
                    ad.destroy();
                    if (ad instanceof InterstitialAdWrapper) {
                        ((InterstitialAdWrapper) ad).setListener((AdEventListener) null);
                    }
                    if (ad instanceof RewardAdWrapper) {
                        ((RewardAdWrapper) ad).setListener((AdEventListener) null);
                    }
                    if (ad instanceof BannerAdWrapper) {
                        ((BannerAdWrapper) ad).setListener((AdEventListener) null);
                    }
                }
            }
        }

        adMaps.clear();
    }

    public static int generateViewIdCompat() {
        // View.generateViewId exists only from API 17; older devices fall back to the local
        // counter.
        if (Build.VERSION.SDK_INT < 17) {
            return nextSequence();
        } else {
            return View.generateViewId();
        }
    }

    public static boolean isTestMode() {
        return false;
    }

    /**
     * Returns a decoded default unless the device id starts with one of two decoded prefixes. The
     * first prefix keeps the id itself; the second maps it to another decoded value.
     */
    public static String getDeviceIdOrDefault() {
        String result = ByteChainDecoder.decodeChain(new byte[]{}, 116);
        String vaid = VivoAntiFraud.getDeviceId();

        if (!TextUtils.isEmpty(vaid)) {

            if (vaid.startsWith(StringDecoder.decode(new byte[]{}, 174))) {
                result = vaid;
            } else if (vaid.startsWith(StringDecoder.decode(new byte[]{}, 236))) {
                result = ByteChainDecoder.decodeChain(new byte[]{}, 70);
            }
        }
        return result;
    }

    /**
     * get current screen orientaion.
     */
    public static int getOrientation() {
        // 2 means landscape. 1 is returned for any other configuration, a missing context, or an
        // exception.
        int orientaion = 1;
        try {
            if (SdkManager.getInstance().getContext() == null) {
                return orientaion;
            }
            orientaion = SdkManager.getInstance().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 244), e.getMessage(), e);
        }
        return orientaion;
    }

    /**
     * Returns the current value and advances it with compare-and-set, retrying if another thread
     * changed it first. At 0x00FFFFFF that value is returned and the counter resets to 1, so ids
     * stay within 1..0x00FFFFFF.
     */
    private static int nextSequence() {
        for (; ; ) {
            int current = sequence.get();
            int next = current + 1;
            if (next > 0x00FFFFFF) {
                // 最大值是3bytes数字的最大值，超过后回到1.
                next = 1;
            }
            if (sequence.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    private static long lastTimestamp = 0;

    /**
     * Measures elapsed 24-hour periods, not calendar days. The first call only records the current
     * time and returns false. Later calls return true once at least a day has passed since the
     * last recorded time, and then restart the interval.
     */
    public static boolean isNewDay() {
        if (lastTimestamp == 0) {
            lastTimestamp = System.currentTimeMillis();
        }

        boolean isNewDay = (CommonUtils.daysSince(lastTimestamp) >= 1);

        if (isNewDay) {
            lastTimestamp = System.currentTimeMillis();
        }

        return isNewDay;
    }

    /**
     * Whole days elapsed, truncated: 47 hours gives 1. A zero timestamp gives 0, and a timestamp
     * in the future gives 0 or a negative count.
     */
    public static int daysSince(long timestamp) {
        if (timestamp == 0) {
            return 0;
        }

        long msDiff = System.currentTimeMillis() - timestamp;
        return (int) (msDiff / 86400000); //  (24 * 60 * 60 * 1000) 一天的毫秒数。
    }

    /**
     * 获取当前进程名.
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Returns "" for a null process list, no entry matching this pid, or any exception,
            // including a failed cast of the service looked up by the decoded name.
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 53));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean isSingleByte(char c) {
        // Encodes with the platform default charset; under UTF-8, only ASCII characters take one
        // byte.
        return ("" + c).getBytes().length == 1;
    }

    /**
     * False for null or empty text; true at the first character that encodes to more than one
     * byte.
     */
    public static boolean containsMultiByte(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                if (!isSingleByte(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies only to ad types 3, 9 and 4 that have a banner config. Each non-null config item
     * becomes a node, and the item at index 1 is dropped when AdFilter.isAllowed rejects the ad.
     * Only the node for the last item inherits the ad's existing tracks as children. With three
     * items and a rejected ad, nodes come from items 0 and 2, and node 2 carries the old tracks.
     */
    public static void filterSubAds(AdInfo ad) {
        if (ad == null) {
            return;
        }
        if (ad.getAdType() == 3 || ad.getAdType() == 9 || ad.getAdType() == 4) {
            AdConfig adConfig = ad.getBannerInfo();
            if (adConfig != null) {
                List<AdTrackInfo> tracking = adConfig.getAdItems();

                List<AdNode> adNodes = null;

                if (tracking != null && tracking.size() > 0) {
                    adNodes = new ArrayList<>();
                    for (int i = 0; i < tracking.size(); i++) {
                        AdTrackInfo trackInfo = tracking.get(i);
                        if (trackInfo == null) {
                            continue;
                        }
                        if (!AdFilter.isAllowed(ad)) {
                            if (i == 1) {
                                continue;
                            }
                        }
                        AdNode node = new AdNode();
                        node.setLabel(trackInfo.getLabel());
                        node.setDetail(trackInfo.getDetail());
                        node.setUrl(trackInfo.getUrl());
                        node.setName(trackInfo.getName());
                        // 最后一项带上广告原有的子节点.
                        if (i == tracking.size() - 1) {
                            if (ad.getTracks() != null) {
                                // Copied because the track list is cleared and refilled below;
                                // passing the list itself would make these children the refilled
                                // list.
                                ArrayList<AdNode> sub = new ArrayList<>(ad.getTracks());
                                node.setChildren(sub);
                            }
                        } else {
                            node.setChildren((ArrayList<AdNode>) null);
                        }

                        adNodes.add(node);
                    }
                }

                if (adNodes != null && adNodes.size() > 0) {
                    // An ad without tracks gets a new empty list, and the last built node is
                    // dropped, so a single config item leaves the list empty.
                    if (ad.getTracks() == null) {
                        ArrayList<AdNode> children = new ArrayList<>();
                        ad.setTracks(children);

                        adNodes.remove(adNodes.size() - 1);
                    }
                    ad.getTracks().clear();
                    ad.getTracks().addAll(adNodes);
                } else if (ad.getTracks() != null) {
                    ad.getTracks().clear();
                }

            }
        }
    }

    /**
     * Wraps the text in a decoded prefix and suffix and logs the result. It then Base64-encodes
     * the default-charset bytes without line breaks and builds the output using a decoded charset
     * name. Any exception yields "".
     */
    public static String base64Encode(String text) {
        try {
            text = StringDecoder.decode(new byte[]{}, 118) + text + ByteChainDecoder.decodeChain(new byte[]{}, 242);
            String TAG = ByteChainDecoder.decodeChain(new byte[]{}, 203);
            LogUtil.logInfo(TAG, StringDecoder.decode(new byte[]{}, 28) + text);
            byte[] bytes = Base64.encode(text.getBytes(), Base64.NO_WRAP);
            return new String(bytes, StringDecoder.decode(new byte[]{}, 246));
        } catch (Exception e) {
            LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 106), e);
        }
        return "";
    }

}
