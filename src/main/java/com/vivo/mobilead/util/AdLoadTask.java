/*
 * Runs one ad-list request as a task. Chained setters fill in the request fields, and then
 * safelyRun reports the request and hands the rest to a background job. That job submits an
 * AdListCallable and waits up to the timeout for its list of ads. Each returned ad passes a chain
 * of checks: a failing ad is reported through reportAdEvent and skipped, and the rest are
 * collected into resultList. The listener is notified on BackgroundExecutor, with onAdList when
 * any ad survived and onError otherwise. The volatile callbackSent flag, which the request's
 * onFailure also sets, stops a later error path from calling onError again.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdCountInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.config.sdk.SdkInfo;
import com.vivo.mobilead.monitor.ActivityMonitor;
import com.vivo.mobilead.network.AdListCallable;
import com.vivo.mobilead.network.AdListListener;
import com.vivo.mobilead.splash.loader.LocalImageLoader;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.battery.strings.StringDecoder;

public class AdLoadTask extends SafeRunnable {

    private String positionId;
    private String appId;
    private String slotId;
    private String source;
    /**
     * Style, count and mode all default to 1 when their setters are not called.
     */
    private int adStyle = 1;
    private int adCount = 1;
    private int adMode = 1;
    private int requestType;
    private int cacheDuration;
    private String requestId;
    private String extraInfo;
    private boolean isCached;
    /**
     * Wait limit in milliseconds for the ad-list future; safelyRun replaces any value at or below
     * zero with Long.MAX_VALUE.
     */
    private long timeout;
    private AdLoadListener listener;
    private int maxCount;
    /**
     * Shared between the background job, which sets it while filtering or on an exception, and the
     * callback runnable, which later reads it to build onError.
     */
    private AdError error;
    private Map<String, String> extras;
    private String placementId;
    /**
     * Stays at -1 unless setAdChannel is called, and is passed unchanged to both the request
     * report and the AdListCallable.
     */
    private int adChannel = -1;
    /**
     * Volatile so that the request's onFailure thread and the callback runnable see each other's
     * writes; once it is true, neither error path calls onError again.
     */
    private volatile boolean callbackSent = false;
    private String reportKey;

    public static AdLoadTask create() {
        return new AdLoadTask();
    }

    public AdLoadTask setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public AdLoadTask setReportKey(String reportKey) {
        this.reportKey = reportKey;
        return this;
    }

    public AdLoadTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdLoadTask setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdLoadTask setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        return this;
    }

    public AdLoadTask setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public AdLoadTask setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
        return this;
    }

    public AdLoadTask setAdChannel(int adChannel) {
        this.adChannel = adChannel;
        return this;
    }

    public AdLoadTask setAdMode(int adMode) {
        this.adMode = adMode;
        return this;
    }

    public AdLoadTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public AdLoadTask setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public AdLoadTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdLoadTask setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdLoadTask setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
     */
    public void setCached(boolean cached) {
        isCached = cached;
    }

    public AdLoadTask setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadTask setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public AdLoadTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public AdLoadTask setSource(String source) {
        this.source = source;
        return this;
    }

    @Override
    public void safelyRun() {
        // Records a progress mark for this placement in LocalImageLoader; the same call recurs at
        // each later stage with a different label.
        LocalImageLoader.getInstance().mark(placementId, StringDecoder.decode(new byte[]{}, 7));
        // a missing timeout means waiting without limit
        if (timeout <= 0) {
            timeout = Long.MAX_VALUE;
        }
        int orientation;
        // Request type 2 takes its orientation from a stored preference, defaulting to 1; every
        // other type reads the device's current orientation.
        if (requestType == 2) {
            orientation = com.vivo.mobilead.manager.ConfigManager.getPreferences().getInt(StringDecoder.decode(new byte[]{}, 181), 1);
        } else {
            orientation = CommonUtils.getOrientation();
        }
        LocalImageLoader.getInstance().mark(placementId, StringDecoder.decode(new byte[]{}, 182));
        // The request is reported before any network work starts; the last argument only tells
        // whether extras were supplied, not their content.
        AdReportUtil.reportAsyncDetailed(reportKey, positionId, appId, slotId, orientation, adMode, adStyle, 0, adCount, -1, adChannel, SdkInfo.DEFAULT, extras != null);
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 197) + timeout);

        // Everything below runs off the calling thread, so safelyRun returns at once and results
        // arrive later through the listener.
        ThreadHelper.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {

                // Install and update times are added only when positive, so an unknown time of
                // zero leaves its key out of the map entirely.
                Map<String, String> miniMap = new HashMap<>();
                long installTime = DeviceInfo.AppVersionInfo.getFirstInstallTime();
                if (installTime > 0) {
                    miniMap.put(StringDecoder.decode(new byte[]{}, 29), installTime + "");
                }
                long updateTime = DeviceInfo.AppVersionInfo.getLastUpdateTime();
                if (updateTime > 0) {
                    miniMap.put(StringDecoder.decode(new byte[]{}, 110), updateTime + "");
                }

                // These locals copy the fields when the background job starts, not when safelyRun
                // was called, so a setter called in between still changes the request.
                final String appId = AdLoadTask.this.appId;
                final String slotId = AdLoadTask.this.slotId;
                final int requestType = AdLoadTask.this.requestType;
                final int adMode = AdLoadTask.this.adMode;
                final int adCount = AdLoadTask.this.adCount;
                final int maxCount = AdLoadTask.this.maxCount;
                final Map<String, String> extras = AdLoadTask.this.extras;
                // Ads come back through the future's return value rather than onSuccess, which
                // does nothing; this listener matters only for failures.
                final AdListListener listenerOfRequest = new AdListListener() {
                    @Override
                    public void onSuccess(final List<AdInfo> adInfos) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        VOpenLog.d(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 163) + code + StringDecoder.decode(new byte[]{}, 231) + msg);
                        LocalImageLoader.getInstance().mark(placementId, StringDecoder.decode(new byte[]{}, 3));
                        // Checking and setting the flag here makes the finally block skip its own
                        // onError once this failure has already been delivered.
                        if (!callbackSent) {
                            callbackSent = true;
                            final AdError adError = new AdError(code, msg, null, null);
                            // The request id on this error is the task's positionId, not the
                            // requestId field.
                            adError.setRequestId(positionId);
                            if (listener != null) {
                                BackgroundExecutor.getInstance().execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        listener.onError(adError);
                                    }
                                });
                            }
                        }

                        // The failure is reported even when the callback was already sent, so
                        // every onFailure produces one report.
                        reportAdEvent(null, StringDecoder.decode(new byte[]{}, 113));
                    }
                };
                int adChannel = AdLoadTask.this.adChannel;
                final String finalRequestId = requestId;
                String extraInfo = AdLoadTask.this.extraInfo;
                int cacheDuration = AdLoadTask.this.cacheDuration;
                int isCached = AdLoadTask.this.isCached ? 1 : 0;
                // The cast to HashMap holds because miniMap was created as a HashMap; the request
                // id passed is whatever requestId held when the job started.
                Future future = ThreadHelper.submit(new AdListCallable(appId, slotId, requestType, adMode, adCount, maxCount, 1, extras, (HashMap<String, String>) miniMap, listenerOfRequest, -1, adChannel, finalRequestId, extraInfo, cacheDuration, isCached));
                List<AdInfo> adInfos = null;
                String token = null;
                int[] showPriority = null;
                final List<AdInfo> resultList = new ArrayList<>();
                try {
                    // Blocks for at most timeout milliseconds; with Long.MAX_VALUE it waits until
                    // the callable ends. A timeout, interruption or failure inside the callable
                    // all land in the catch block.
                    adInfos = (List<AdInfo>) future.get(timeout, TimeUnit.MILLISECONDS);
                    // update positionId
                    applyPositionId(adInfos);

                    // Preset before filtering so that an empty list, or a list where every ad is
                    // rejected, still ends in an error for the listener. A non-1 status rewrites
                    // its code and message, so with statuses 3 then 5 the final error reflects
                    // status 5.
                    error = new AdError(40218, StringDecoder.decode(new byte[]{}, 202), positionId, null, null);
                    LocalImageLoader.getInstance().mark(placementId, StringDecoder.decode(new byte[]{}, 174));

                    // An empty or null list is only reported here; with resultList left empty, the
                    // finally block delivers the preset 40218 error.
                    if (adInfos == null || adInfos.isEmpty()) {
                        reportAdEvent(null, StringDecoder.decode(new byte[]{}, 86));
                    } else {
                        for (AdInfo ad : adInfos) {
                            // Token and priority are overwritten on every pass, so after the loop
                            // they hold the last ad's values, whether or not that ad was accepted.
                            token = ad.getToken();
                            showPriority = ad.getDspIds();
                            // Status 1 is the only status accepted; any other status updates the
                            // shared error and skips the ad.
                            if (ad.getStatusCode() != 1) {
                                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 209) + ad.getStatusCode());
                                error.setErrorCode(ErrorMessages.parseDspCode(ad.getStatusCode()));
                                error.setErrorMsg(ErrorMessages.getErrorMessage(ad.getStatusCode()));
                                reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 239));
                                continue;
                            }
                            // A third-party ad needs non-empty content and an extras entry
                            // matching its source type; native ads go through the template and
                            // style checks instead.
                            if (ad.isThirdParty()) {
                                if (ad.getThirdPartyInfo() == null || TextUtils.isEmpty(ad.getThirdPartyInfo().getContent())) {
                                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 6));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 212));
                                    continue;
                                }
                                // check extras
                                if (!hasExtraKey(ad.getThirdPartyInfo().getSourceType())) {
                                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 173));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 136));
                                    continue;
                                }
                            } else {
                                // resolveType maps request type 10 to 2, so a request of type 10
                                // accepts only ads of type 2, while other types must match
                                // exactly.
                                if (ad.getAdType() != resolveType()) {
                                    //type diff
                                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 76));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 18));
                                    continue;
                                } else if ((ad.getTemplateType() == 2 || ad.getTemplateType() == 12) && ad.getInteractInfo() == null) {
                                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 22));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 117));
                                    continue;
                                } else if (ad.isInteractiveTemplate() && (ad.getInteractInfo() == null || ad.getImageInfo() == null)) {
                                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 35));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 139));
                                    continue;
                                } else if (ad.getTemplateType() == 1 && TextUtils.isEmpty(ad.getLandingUrl())) {
                                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 71));
                                    reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 75));
                                    continue;
                                } else if (ad.getTemplateType() == 8) {
                                    AdCountInfo image = ad.getImageInfo();
                                    VideoInfo video = ad.getVideoInfo();
                                    if (image == null && video == null && ad.getInteractInfo() == null) {
                                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 92));
                                        reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 62));
                                        continue;
                                    }
                                }

                                // Request type 9 checks links and media by ad style: style 44
                                // needs a link URL, 7 a media URL and 45 both, while any other
                                // style passes.
                                if (9 == AdLoadTask.this.requestType) {
                                    if (44 == ad.getAdStyle()) {
                                        if (null == ad.getLinkInfo() || TextUtils.isEmpty(ad.getLinkInfo().getUrl())) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 113));
                                            reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 1));
                                            continue;
                                        }
                                    } else if (7 == ad.getAdStyle()) {
                                        if (null == ad.getMediaInfo() || TextUtils.isEmpty(ad.getMediaInfo().getUrl())) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 189));
                                            reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 85));
                                            continue;
                                        }
                                    } else if (45 == ad.getAdStyle()) {
                                        if (null == ad.getMediaInfo() || TextUtils.isEmpty(ad.getMediaInfo().getUrl()) || null == ad.getLinkInfo() || TextUtils.isEmpty(ad.getLinkInfo().getUrl())) {
                                            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 143));
                                            reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 67));
                                            continue;
                                        }
                                    }
                                } else {
                                    // For other request types an ad needs either CTA info or a
                                    // non-empty media URL; in ad mode 2 it also needs a media info
                                    // object even when CTA info is present.
                                    if (ad.getCtaInfo() == null && (ad.getMediaInfo() == null || TextUtils.isEmpty(ad.getMediaInfo().getUrl()))) {
                                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 191));
                                        reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 217));
                                        continue;
                                    } else if (null == ad.getMediaInfo() && 2 == AdLoadTask.this.adMode) {
                                        reportAdEvent(ad, StringDecoder.decode(new byte[]{}, 192));
                                        continue;
                                    }
                                }
                            }
                            // Reached only when none of the checks above skipped the ad.
                            resultList.add(ad);
                        }

                        // When nothing survived, the last seen token and priority ride along on
                        // the error so the listener gets them.
                        if (resultList.size() == 0) {
                            error.setToken(token);
                            error.setShowPriority(showPriority);
                        } else {
                            // Only the first accepted ad configures the activity monitor and gets
                            // its link's isInner flag set.
                            AdInfo ad = resultList.get(0);
                            if (ad != null) {
                                handleAd(ad);
                            }
                            String newUrl = ad.getLinkInfo().getUrl();
                            Uri uri = Uri.parse(newUrl);
                            String isInner = uri.getQueryParameter(StringDecoder.decode(new byte[]{}, 27));
                            // isInner is true only when the link URL's query parameter equals a
                            // fixed value; a missing parameter yields null and so false.
                            ad.getLinkInfo().isInner = TextUtils.equals(isInner, StringDecoder.decode(new byte[]{}, 173));

                        }
                    }
                } catch (Exception e) {
                    // Any exception, a timeout included, replaces the error with code 40213 and
                    // the token and priority gathered so far. Ads already added to resultList stay
                    // there and are still delivered.
                    LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 79), e);
                    error = new AdError(40213, StringDecoder.decode(new byte[]{}, 84), positionId, token, showPriority);
                    LocalImageLoader.getInstance().mark(placementId, StringDecoder.decode(new byte[]{}, 52));
                    reportAdEvent(null, StringDecoder.decode(new byte[]{}, 45));
                } finally {
                    // Runs on every path. Accepted ads take precedence over any error, and without
                    // a listener nothing is delivered at all.
                    if (listener != null) {
                        BackgroundExecutor.getInstance().execute(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (resultList.size() > 0) {
                                    listener.onAdList(resultList);
                                } else if (error != null) {
                                    if (!callbackSent) {
                                        callbackSent = true;
                                        listener.onError(error);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    //<editor-fold desc="helper">
    private boolean hasExtraKey(int key) {
        if (extras == null || extras.isEmpty()) return false;

        Set<String> keys = extras.keySet();
        for (String keyText : keys) {
            if (key == SdkInfo.PRIMARY && StringDecoder.decode(new byte[]{}, 163).equals(keyText)) {
                return true;
            }
            if (key == SdkInfo.SECONDARY && StringDecoder.decode(new byte[]{}, 19).equals(keyText)) {
                return true;
            }
            if (key == SdkInfo.TERTIARY && StringDecoder.decode(new byte[]{}, 48).equals(keyText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds request type 10 into 2 and leaves every other value unchanged, for example 9 stays 9
     * and 10 becomes 2.
     */
    private int resolveType() {
        int type = requestType;
        if (type == 10 || type == 2) {
            type = 2;
        }
        return type;
    }

    /**
     * Overwrites each ad's position id with this task's positionId, so every ad in the list must
     * carry position info; a null or empty list is a no-op.
     */
    private void applyPositionId(List<AdInfo> adInfos) {
        if (adInfos == null || adInfos.size() == 0) return;
        for (AdInfo info : adInfos) {
            info.getPositionInfo().setPositionId(positionId);
        }
    }

    /**
     * A monitor flag of 0 disables the activity monitor and unregisters its receiver. Any other
     * flag enables and registers it, with the interval given in seconds, so 30 becomes 30000 ms.
     * Null banner info leaves the monitor as it was.
     */
    private void handleAd(AdInfo ad) {
        AdConfig config = ad.getBannerInfo();
        if (config != null) {
            if (config.getMonitorFlag() == 0) {
                ActivityMonitor.getInstance().setEnabled(false);
                ActivityMonitor.getInstance().unregisterReceiver2();
            } else {
                ActivityMonitor.getInstance().setEnabled(true);
                ActivityMonitor.getInstance().registerReceiver2();
                ActivityMonitor.getInstance().setIntervalMillis(config.getMonitorInterval() * 1000);
            }
        }
    }

    /**
     * With a null ad, template type and trace id are sent as empty strings; ann becomes "1" only
     * when the ad's image info count is exactly 1, and stays "0" otherwise.
     */
    private void reportAdEvent(AdInfo ad, String resultType) {
        String adType = ad == null ? "" : String.valueOf(ad.getTemplateType());
        String traceId = ad == null ? "" : ad.getTraceId();
        String ann = String.valueOf(0);
        if (ad != null) {
            AdCountInfo ac = ad.getImageInfo();
            if (ac != null && 1 == ac.getCount()) {
                ann = String.valueOf(1);
            }
        }
        AdReportUtil2.reportDetailedEvent(appId, source, adType, ann, positionId, traceId, resultType, String.valueOf(adCount), String.valueOf(0), String.valueOf(requestType));
    }
    //</editor-fold>

    public static AdError setError(AdLoadTask obj, AdError value) {
        obj.error = value;
        return value;
    }

    public static AdLoadListener getListener(AdLoadTask obj) {
        return obj.listener;
    }

    public static String getSlotId(AdLoadTask obj) {
        return obj.slotId;
    }

    public static String getAppId(AdLoadTask obj) {
        return obj.appId;
    }

    public static int getAdChannel(AdLoadTask obj) {
        return obj.adChannel;
    }

    /**
     * Reads the volatile flag, so the caller sees the latest value written by either callback
     * path.
     */
    public static boolean isCallbackSent(AdLoadTask obj) {
        return obj.callbackSent;
    }

    public static int getRequestType(AdLoadTask obj) {
        return obj.requestType;
    }

    public static boolean getIsCached(AdLoadTask obj) {
        return obj.isCached;
    }

    public static String getPlacementId(AdLoadTask obj) {
        return obj.placementId;
    }

    public static int getAdMode(AdLoadTask obj) {
        return obj.adMode;
    }

    public static String getRequestId(AdLoadTask obj) {
        return obj.requestId;
    }

    public static String getExtraInfo(AdLoadTask obj) {
        return obj.extraInfo;
    }

    public static AdError getError(AdLoadTask obj) {
        return obj.error;
    }

    public static int getAdCount(AdLoadTask obj) {
        return obj.adCount;
    }

    public static int getMaxCount(AdLoadTask obj) {
        return obj.maxCount;
    }

    public static Map getExtras(AdLoadTask obj) {
        return obj.extras;
    }

    public static long getTimeout(AdLoadTask obj) {
        return obj.timeout;
    }

    public static int getCacheDuration(AdLoadTask obj) {
        return obj.cacheDuration;
    }

    /**
     * Exposes the request-type folding, so outside code checks ad types the same way the filter
     * loop does.
     */
    public static int resolveType(AdLoadTask obj) {
        return obj.resolveType();
    }

    public static String getPositionId(AdLoadTask obj) {
        return obj.positionId;
    }

    public static boolean hasExtraKey(AdLoadTask obj, int key) {
        return obj.hasExtraKey(key);
    }

    /**
     * Sends a detailed event with this task's app id, source, position id, ad count and request
     * type.
     */
    public static void reportAdEventFor(AdLoadTask obj, AdInfo adInfo, String loadFail) {
        obj.reportAdEvent(adInfo, loadFail);
    }

    public static void applyAdList(AdLoadTask obj, List<AdInfo> list) {
        obj.applyPositionId(list);
    }

    public static void handleAd(AdLoadTask obj, AdInfo ad) {
        obj.handleAd(ad);
    }

    /**
     * Lets outside code set or clear the flag; clearing it after a callback allows onError to be
     * called again.
     */
    public static boolean setCallbackSent(AdLoadTask obj, boolean value) {
        obj.callbackSent = value;
        return value;
    }

    /**
     * Both methods are called on a BackgroundExecutor thread rather than the thread that started
     * the task.
     */
    public interface AdLoadListener {
        void onAdList(List<AdInfo> adInfos);

        void onError(AdError error);
    }
}
