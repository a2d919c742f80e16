/*
 * Decides what happens when an ad is clicked: launching an installed app, trying a deeplink,
 * starting a quick app, opening a landing page, opening a browser download or starting a managed
 * download that may need a confirmation dialog. handleAdClickRouted is the hub that most public
 * entry points reach; it returns -1 for a null ad, sends self-handled banners to dispatchAdClick,
 * opens the ad package URI when canOpenInternally allows it, and otherwise switches on the ad
 * type. The handlers share one pattern: try the most direct action first, report its outcome, then
 * fall back to AdJumpUtil.dispatchByActionType. Result codes are small ints: -1 unhandled, 0 fell
 * back to dispatch, 1 app launched or deeplink succeeded, 2 ad link opened, 3 deeplink from
 * handleAdAction, 4 browser opened, 5 download path taken. Download state lives in the
 * AdDownloadManager singleton and FileCache, and the confirmation dialog is always built on the
 * main thread.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdCountInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLink;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdDownloadManager;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.manager.AppLaunchManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.AdConfirmDialog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Click-handling logic for ads (download, open, jump).
 */
public class AdClickHandler {

    /** @see #handleAdClickWithListener */
    public static interface AdActionListener {
        /**
         * Called by handleLinkClick before any fallback when the app is not installed; returning
         * true consumes the click, and handleLinkClick then returns its current result of 0
         * without dispatching or opening the link.
         */
        boolean onAdEventWithFlag(AdInfo adInfo, boolean isFromReal);

        /**
         * Called by handleAdTarget instead of dispatchByActionType, either when there is no
         * download URL or when a type 5, 6 or 12 ad needing confirmation has a landing URL.
         */
        void onAdEvent(AdInfo adInfo);
    }

    /**
     * Handle an ad click event.
     *
     * @param context      application/activity context
     * @param adInfo       the ad data
     * @param requestId    request id string for reporting
     * @param adToken      ad token for click report
     * @param backUrlInfo  back URL info
     * @return one of the inner result codes used internally (0, 1, -1, 5, etc.)
     */
    public static int handleAdClick(Context context, AdInfo adInfo, boolean flag1, boolean flag2, String requestId, String adToken, BackUrlInfo backUrlInfo, int adStyle, int clickSrc) {
        // 委托给路由入口
        return handleAdClickRouted(context, adInfo, flag1, flag2, -1, -1, requestId, adToken, backUrlInfo, adStyle, clickSrc, null);
    }

    /**
     * 类型 1 的点击处理：先尝试 Deeplink，失败后走默认跳转。
     */
    private static int handleLinkAdClick(Context context, AdInfo adInfo, int actionType, int width, String requestId, String adToken, BackUrlInfo backUrlInfo, int adStyle, int clickSrc) {
        // Type 1 ads share handleDefaultClick, so they get the same sequence: deeplink when the
        // image info count is 1, otherwise or on failure a dispatch that returns 0.
        return handleDefaultClick(context, adInfo, actionType, width, requestId, adToken, backUrlInfo, true, adStyle, clickSrc);
    }

    /**
     * 快应用点击处理：优先尝试唤起快应用，失败则降级走下载/跳转链路。
     */
    private static int launchQuickApp(Context context, AdInfo adInfo, int adStyle, int clickSrc, String requestId, String adToken, BackUrlInfo backUrlInfo, int reportRequestId, int adType) {
        // With no data link there is nothing to launch, so the method returns 0 without reporting
        // a quick-app event or falling back to dispatch.
        AdLink adLink = adInfo.getDataInfo();
        if (adLink == null) {
            return 0;
        }

        AppLaunchManager launcher = AppLaunchManager.getInstance(context);
        String failMsg;
        int failCode;
        // The failure code records where the launch stopped: 1 unsupported launch config, 2 empty
        // target, 3 launcher unavailable, 4 launch returned false. Every failure is reported with
        // status 1 and then falls through to dispatch, returning 0.
        if (launcher.isSupported(adInfo.getLaunchConfig())) {
            if (!launcher.isAvailable()) {
                failMsg = StringDecoder.decode(new byte[]{}, 104);
                failCode = 3;
            } else if (!TextUtils.isEmpty(adLink.target)) {
                // Only on API level 29, an extra activity is started first: the launch intent of a
                // package named by the decoded string supplies the component for a new intent. Any
                // exception, such as a null launch intent when that package is absent, is only
                // logged, and the quick-app launch below runs either way.
                if (Build.VERSION.SDK_INT == 29) {
                    try {
                        Intent intentTemp = context.getPackageManager()
                                .getLaunchIntentForPackage(
                                        ByteChainDecoder.decodeChain(new byte[]{}, 236));
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 30));
                        intent.addCategory(StringDecoder.decode(new byte[]{}, 166));
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs
                        // when the context is not an Activity.
                        intent.addFlags(268435456);
                        intent.setComponent(intentTemp.getComponent());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        String messageTemp = e.getMessage();
                        LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{}, 218), messageTemp);
                    }
                }
                // A successful launch reports status 0 with an empty message and returns 1 at
                // once, so the dispatch fallback below runs only on failure.
                if (launcher.launch(adLink)) {
                    AdReportUtil.reportQuickAppEvent(adInfo, 0, 0, "", requestId, adStyle, clickSrc, adToken);
                    return 1;
                }
                failMsg = StringDecoder.decode(new byte[]{}, 110);
                failCode = 4;
            } else {
                failMsg = StringDecoder.decode(new byte[]{}, 69);
                failCode = 2;
            }
        } else {
            failMsg = StringDecoder.decode(new byte[]{}, 25);
            failCode = 1;
        }
        AdReportUtil.reportQuickAppEvent(adInfo, 1, failCode, failMsg, requestId, adStyle, clickSrc, adToken);
        // From the routed entry the first int argument is the caller's actionType, so
        // convertResultCode maps it here; for example actionType 3 becomes dispatch code 2 and
        // actionType 2 becomes -1.
        AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrlInfo, requestId, convertResultCode(adStyle), reportRequestId, adType);
        return 0;
    }

    /**
     * Same as handleAdClick but carries a listener, which reaches handleLinkClick and
     * handleAdTarget so the caller can take over a fallback.
     */
    public static int handleAdClickWithListener(Context context, AdInfo adInfo, boolean isFromReal, boolean hasAdShowTime, String requestId, String adToken, BackUrlInfo backUrlInfo, int adStyle, int clickSrc, AdActionListener listener) {
        return handleAdClickRouted(context, adInfo, isFromReal, hasAdShowTime, -1, -1, requestId, adToken, backUrlInfo, adStyle, clickSrc, listener);
    }

    /**
     * Deeplink-first path for self-handled banners and non-vivo devices: a successful image-info
     * jump returns 1, otherwise handling moves to handleAdClickWithCallback for launch or
     * download.
     */
    private static int dispatchAdClick(Context context, AdInfo adInfo, boolean isFromReal, boolean hasAdShowTime, int adType, int subType, String requestId, String adToken, BackUrlInfo backUrlInfo, int adStyle, int clickSrc, AdActionListener listener) {
        AdCountInfo countInfo = adInfo.getImageInfo();
        // Only an image-info count of exactly 1 enables the deeplink attempt; a null count info
        // counts as no deeplink.
        boolean jsJumped = countInfo != null && 1 == countInfo.getCount();
        if (jsJumped) {
            JumpResult result = AdJumpUtil.jumpByImageInfo(context, adInfo, backUrlInfo, adStyle);
            if (result.success) {
                AdReportUtil.reportDeeplinkEvent(adInfo, 0, 0, "", requestId, adType, subType, adToken);
            } else {
                AdReportUtil.reportDeeplinkEvent(adInfo, 1, result.code, result.message, requestId, adType, subType, adToken);
                // The sId argument of 1 is what handleAdClickWithCallback returns when the ad has
                // no interact info, so a failed deeplink with no app data still yields 1.
                return handleAdClickWithCallback(context, adInfo, requestId, clickSrc, adStyle, convertResultCode(adType), 1, backUrlInfo, isFromReal, listener, hasAdShowTime);
            }
            return 1;
        }
        return handleAdClickWithCallback(context, adInfo, requestId, clickSrc, adStyle, convertResultCode(adType), 1, backUrlInfo, isFromReal, listener, hasAdShowTime);
    }

    /**
     * 带 actionType/width 的点击处理。
     */
    public static int handleAdClickWithRange(Context context, AdInfo adInfo, boolean isFromReal, boolean hasAdShowTime, int actionType, int width, String requestId, String adToken, BackUrlInfo backUrlInfo, int adStyle, int clickSrc) {
        // Unlike handleAdClick and handleAdClickWithListener, which pass -1 for both, this
        // forwards the caller's actionType and width into routing.
        return handleAdClickRouted(context, adInfo, isFromReal, hasAdShowTime, actionType, width, requestId, adToken, backUrlInfo, adStyle, clickSrc, null);
    }

    /**
     * Ad 点击路由入口：根据广告类型分流到各专用 handler。
     *
     * @param context      上下文
     * @param adInfo       广告数据
     * @param requestId    requestId（用于上报）
     * @param adToken      adToken（用于上报）
     * @param adStyle      广告样式（上报用）
     * @param clickSrc     点击源（上报用）
     * @return 处理结果码，未处理时为 -1
     */
    public static int handleAdClickRouted(Context context, AdInfo adInfo,
                                          boolean isFromReal, boolean hasAdShowTime,
                                          int actionType, int width,
                                          String requestId, String adToken, BackUrlInfo backUrlInfo,
                                          int adStyle, int clickSrc, AdActionListener listener) {
        // Stays -1 for a null ad and for any ad type not listed in the switch; only types 2, 5, 6
        // and 12 assign it, every other listed type returns directly.
        int result = -1;
        // Logs the hasAdShowTime flag with a fixed tag and prefix before any check, so even null
        // ads are logged.
        LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 133) + hasAdShowTime);
        if (adInfo == null) {
            return result;
        }

        // A self-handled banner skips both the internal-open check and the type switch; actionType
        // and width go to dispatchAdClick as its adType and subType.
        if (adInfo.getBannerInfo() != null && adInfo.getBannerInfo().isSelfHandled()) {
            return dispatchAdClick(context, adInfo, isFromReal, hasAdShowTime, actionType, width, requestId, adToken, backUrlInfo, adStyle, clickSrc, listener);
        }

        // Internal opening wins over every type-specific handler and always returns 0; see
        // canOpenInternally for the conditions.
        if (canOpenInternally(context, adInfo, isFromReal)) {
            AdJumpUtil.openAdPackageUri(context, adInfo, requestId);
            return 0;
        }

        int adType = adInfo.getAdType();
        switch (adType) {
            case 1:
                return handleLinkAdClick(context, adInfo, actionType, width, requestId, adToken, backUrlInfo, adStyle, clickSrc);
            case 8:
                // The -1 lands in handleAdClickWithFlag's adStyle slot, which openUriIntent
                // returns on failure, so a failed URI open for type 8 yields -1.
                return handleAdClickWithFlag(context, adInfo, actionType, width, requestId, adToken, backUrlInfo, -1, adStyle);
            case 12:
            case 2:
            case 5:
            case 6:
                // Arguments are positional: isFromReal and hasAdShowTime fill routeAdClick's first
                // two flags, and -1, adStyle and clickSrc fill its adStyle, clickSrc and
                // reportRequestId slots.
                result = routeAdClick(context, adInfo, isFromReal, hasAdShowTime, actionType, width, requestId, adToken, backUrlInfo, -1, adStyle, clickSrc, listener);
                break;
            case 9:
                // handleAdAction receives actionType as its width slot, which it converts for
                // dispatch, and adStyle and clickSrc as height and adClickPos.
                return handleAdAction(context, adInfo, actionType, requestId, adStyle, clickSrc);
            case 10:
                return handleAppAction(context, adInfo, hasAdShowTime, adStyle, clickSrc, actionType, backUrlInfo, requestId);
            case 11:
                return launchQuickApp(context, adInfo, actionType, width, requestId, adToken, backUrlInfo, adStyle, clickSrc);
            default:
                break;
        }
        return result;
    }

    /**
     * 下载/打开处理
     */
    public static int handleDownloadOrOpen(Context context, AdInfo adInfo, int actionType, String requestId, int height, int width) {
        // Returns -1 unless actionType is 1 and the app is either installed (1) or already has a
        // download task (5).
        int result = -1;
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return result;
        }
        AppAdItem appAdItem = adInfo.getInteractInfo();
        String packageName = appAdItem.getPackageName();
        if (actionType == 1) {
            if (AdJumpUtil.isPackageInstalled(context, packageName)) {
                // The height and width ints are forwarded as strings to the launch report.
                AdJumpUtil.launchAppAndReport(context, packageName, adInfo, requestId, String.valueOf(height), String.valueOf(width));
                result = 1;
            } else if (AdDownloadManager.getInstance().hasTask(packageName)) {
                // clickAd starts the download directly without a dialog, since a task for this
                // package already exists.
                clickAd(context, adInfo, appAdItem);
                result = 5;
            }
        } else {
            // For any other actionType the download path runs with defaultResult -1, but its
            // result is discarded and this method still returns -1.
            handleAdDownload(context, adInfo, requestId, height, width, -1);
        }
        return result;
    }

    /**
     * App 行动按钮处理
     */
    private static int handleAppAction(Context context, AdInfo adInfo, boolean adShown, int height, int requestId, int actionType, BackUrlInfo backUrlInfo, String reqId) {
        // Starts at 1 so a successful jump reports status 3/1 and returns 1; a failed jump reports
        // status 3/2 with the jump message, dispatches and returns 0.
        int result = 1;
        JumpResult jumpResult = AdJumpUtil.jumpAd(context, adInfo, backUrlInfo, height);
        if (jumpResult.success) {
            AdReportUtil.sendAdStatus(adInfo, 3, 1, "", reqId);
        } else {
            AdReportUtil.sendAdStatus(adInfo, 3, 2, jumpResult.message, reqId);
            AdJumpUtil.dispatchByActionType(context, adInfo, adShown, backUrlInfo, reqId, convertResultCode(actionType), height, requestId);
            result = 0;
        }
        return result;
    }

    /**
     * 广告行动处理
     */
    public static int handleAdAction(Context context, AdInfo adInfo, int width, String requestId, int height, int adClickPos) {
        // Priority is: installed app launch (1), then image-info deeplink (3 on success),
        // otherwise -1; a -1 is turned into 0 by dispatch only when a landing URL exists.
        int result = 1;
        // adInfo is dereferenced here without a null check, so callers must pass a non-null ad.
        AppAdItem appAdItem = adInfo.getInteractInfo();
        AdCountInfo countInfo = adInfo.getImageInfo();
        if (appAdItem != null && AdJumpUtil.isPackageInstalled(context, appAdItem.getPackageName())) {
            AdJumpUtil.launchAppAndReport(context, appAdItem.getPackageName(), adInfo, requestId, String.valueOf(adClickPos), String.valueOf(height));
        } else if (countInfo != null && countInfo.getCount() == 1) {
            JumpResult jump = AdJumpUtil.jumpByImageInfo(context, adInfo, null, height);
            if (jump != null && jump.success) {
                AdReportUtil.sendAdStatus(adInfo, 2, 1, "", requestId);
                result = 3;
            } else {
                AdReportUtil.sendAdStatus(adInfo, 2, 2, jump.message, requestId);
                result = -1;
            }
        } else {
            result = -1;
        }

        // Covers both a failed deeplink and the case with no deeplink; with an empty landing URL
        // the method returns -1 and nothing opens.
        if (result == -1 && !TextUtils.isEmpty(adInfo.getLandingUrl())) {
            result = 0;
            AdJumpUtil.dispatchByActionType(context, adInfo, false, null, requestId, convertResultCode(width), height, adClickPos);
        }
        return result;
    }

    /**
     * 包括 Deeplink 处理
     */
    private static int handleAdClickWithFlag(Context context, AdInfo adInfo, int actionType, int width, String requestId, String adToken, BackUrlInfo backUrlInfo, int adStyle, int clickSrc) {
        // Type 8 path: deeplink first when the image info count is 1, then openUriIntent on
        // failure or when there is no deeplink.
        AdCountInfo countInfo = adInfo.getImageInfo();
        boolean jsJumped = countInfo != null && 1 == countInfo.getCount();
        if (jsJumped) {
            // clickSrc, not adStyle, is passed to the jump; from the routed entry it holds the
            // caller's adStyle.
            JumpResult result = AdJumpUtil.jumpByImageInfo(context, adInfo, backUrlInfo, clickSrc);
            if (result.success) {
                AdReportUtil.reportDeeplinkEvent(adInfo, 0, 0, "", requestId, actionType, width, adToken);
            } else {
                AdReportUtil.reportDeeplinkEvent(adInfo, 1, result.code, result.message, requestId, actionType, width, adToken);
                return openUriIntent(context, adInfo, actionType, width, requestId, adToken, adStyle, clickSrc);
            }
            return 1;
        }
        return openUriIntent(context, adInfo, actionType, width, requestId, adToken, adStyle, clickSrc);
    }

    /**
     * Deeplink 处理，失败后走默认跳转
     */
    private static int handleDefaultClick(Context context, AdInfo adInfo, int actionType, int width, String requestId, String adToken, BackUrlInfo backUrlInfo, boolean isFromReal, int adStyle, int clickSrc) {
        // Returns 1 only on a successful deeplink; a failed deeplink is reported with its code and
        // message before the same dispatch the no-deeplink branch uses, and both return 0.
        AdCountInfo countInfo = adInfo.getImageInfo();
        boolean jsJumped = countInfo != null && 1 == countInfo.getCount();
        if (jsJumped) {
            JumpResult result = AdJumpUtil.jumpByImageInfo(context, adInfo, backUrlInfo, adStyle);
            if (result.success) {
                AdReportUtil.reportDeeplinkEvent(adInfo, 0, 0, "", requestId, actionType, width, adToken);
                return 1;
            }
            AdReportUtil.reportDeeplinkEvent(adInfo, 1, result.code, result.message, requestId, actionType, width, adToken);
            AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrlInfo, requestId, convertResultCode(actionType), adStyle, clickSrc);
        } else {
            AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrlInfo, requestId, convertResultCode(actionType), adStyle, clickSrc);
        }
        return 0;
    }

    /**
     * 打开 Uri Intent 处理
     */
    private static int openUriIntent(Context context, AdInfo adInfo, int actionType, int width, String requestId, String adToken, int adStyle, int clickSrc) {
        // Uses the URI link rather than the image info; result stays 1 only when the intent
        // starts, and any failure returns the adStyle argument instead.
        int result = 1;
        AdCountInfo countInfo = adInfo.getUriLink();
        boolean jsJumped = countInfo != null && 1 == countInfo.getCount();
        String url;
        if (jsJumped) {
            try {
                // The intent action is a decoded constant and the data URI is the count info's
                // name; attachSignature adds ad data to the intent before it starts.
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 25));
                intent.addFlags(268435456);
                Uri content_url = Uri.parse(countInfo.getName());
                intent.setData(content_url);
                AdJumpUtil.attachSignature(intent, adInfo);
                context.startActivity(intent);
                AdReportUtil.reportAdLoad(adInfo, 0, requestId, actionType, width, adToken);
                // An empty reason marks success, so the close report below is skipped.
                url = ""; // 跳转成功，上报 空
            } catch (Exception e) {
                url = ByteChainDecoder.decodeChain(new byte[]{}, 190);
                AdReportUtil.reportAdLoad(adInfo, 1, requestId, actionType, width, adToken);
                // From the routed type 8 path adStyle is -1, so a thrown start, for example when
                // no activity handles the URI, returns -1 after reporting load status 1.
                result = adStyle;
            }
        } else {
            // With no URI link a fixed reason is reported and adStyle is returned, without any
            // load report.
            url = StringDecoder.decode(new byte[]{}, 44);
            result = adStyle;
        }
        if (!TextUtils.isEmpty(url)) {
            // Runs only on failure, since success leaves the reason empty.
            AdReportUtil2.reportAdClose(adInfo, url, String.valueOf(clickSrc));
        }
        return result;
    }

    /**
     * Link 点击处理
     */
    private static int handleLinkClick(Context context, AdInfo adInfo, boolean jsJumped, String requestId, BackUrlInfo backUrlInfo, int actionType, int width, int adStyle, int clickSrc, AdActionListener listener) {
        // Fallback after a vivo-phone deeplink attempt. It launches the app when installed;
        // otherwise it lets the listener consume the click, then chooses between dispatch (0) and
        // openAdLink (2).
        int result = 0;
        int adTypeV = adInfo.getAdType();
        String pkgName = "";
        AdVideoInfo videoInfo = adInfo.getInteractInfo();
        if (videoInfo != null) {
            // The package name comes from the interact info's file name; it stays empty when there
            // is no interact info.
            pkgName = videoInfo.getFileName();
        }
        boolean isLinkInstalled = AdJumpUtil.isPackageInstalled(context, pkgName);
        if (isLinkInstalled) {
            if (videoInfo != null) {
                AdJumpUtil.launchAppAndReport(context, videoInfo.getFileName(), adInfo, requestId, String.valueOf(clickSrc), String.valueOf(adStyle));
                AdReportUtil2.reportAdShow(adInfo, ByteChainDecoder.decodeChain(new byte[]{}, 111), String.valueOf(adStyle));
                result = 1;
            } else {
                // Reached only when the install check passes while interact info is null; the
                // width argument, which routeAdClick fills with its adStyle, is returned.
                result = width;
            }
        } else {
            // Types 5 and 6 are the only ones whose open mode 1 forces dispatch below.
            boolean isAppAd = (adTypeV == 5 || adTypeV == 6);
            if (listener != null && listener.onAdEventWithFlag(adInfo, jsJumped)) {
                return result;
            }
            // Any type other than 2 without the deeplink flag dispatches; type 2, or a flagged
            // click, reaches openAdLink unless open mode 1 applies to a type 5 or 6 ad.
            if (adTypeV != 2 && !jsJumped) {
                AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrlInfo, requestId, actionType, adStyle, clickSrc);
            } else if (adInfo.getInteractInfo() != null &&
                    adInfo.getInteractInfo().getOpenMode() == 1 &&
                    isAppAd) {
                AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrlInfo, requestId, actionType, adStyle, clickSrc);
            } else {
                AdJumpUtil.openAdLink(context, adInfo, jsJumped, requestId, adStyle);
                result = 2;
            }
        }
        return result;
    }

    public static int handleAdClickWithUrl(Context context, AdInfo adInfo, String width, int actionType, int rangeCoversType, int rangeCoverHeight, int filterLatency, BackUrlInfo backUrlInfo, boolean processedNone) {
        // Forwards with hasCompleteClick false and no listener, so handleAdTarget always uses
        // dispatch rather than a callback.
        return handleAdClickWithCallback(context, adInfo, width, actionType, rangeCoversType, rangeCoverHeight, filterLatency, backUrlInfo, false, null, processedNone);
    }

    public static int handleAdClickWithCallback(Context context, AdInfo adInfo, String requestId, int adClickPos, int canvasWidth, int canvasHeight, int sId, BackUrlInfo backUrl, boolean hasCompleteClick, AdActionListener listener, boolean hasReportAdShow) {
        // With no ad or interact info the sId argument is returned as the result; dispatchAdClick
        // passes 1 here.
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return sId;
        }
        AppAdItem appAdItem = adInfo.getInteractInfo();
        String packageName = appAdItem.getPackageName();
        int result = 1;
        // An installed app is launched and the result stays 1, whatever the store or download
        // settings.
        if (AdJumpUtil.isPackageInstalled(context, packageName)) {
            AdJumpUtil.launchAppAndReport(context, packageName, adInfo, requestId, String.valueOf(adClickPos), String.valueOf(canvasWidth));
        } else {
            // Ads that prefer the app store, and all devices below API 24, try a store URI first;
            // if it fails, dispatch runs and 0 is returned.
            if (appAdItem.preferAppStore() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (!AdJumpUtil.openUriWithReport(context, adInfo, packageName, requestId)) {
                    AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrl, requestId, canvasHeight, canvasWidth, adClickPos);
                    result = 0;
                }
            } else {
                // Arguments are positional: canvasHeight becomes handleAdTarget's actionType, sId
                // its width (the null-case result), canvasWidth its height and hasReportAdShow its
                // hasAdShow.
                result = handleAdTarget(context, adInfo, backUrl, requestId, canvasHeight, sId, canvasWidth, adClickPos, hasReportAdShow, hasCompleteClick, listener);
            }
        }
        return result;
    }

    /**
     * Whether the click is handled without the vivo-phone flow.
     */
    public static boolean shouldHandleInApp(AdInfo adInfo) {
        // On a non-vivo device this is always true; on a vivo device it is true only for a
        // non-null ad whose banner info is self-handled.
        return !SystemUtils.isVivoPhone() || (adInfo != null && adInfo.getBannerInfo() != null && adInfo.getBannerInfo().isSelfHandled());
    }

    /**
     * Launches an installed app (1); otherwise tries the store URI when preferred and uses
     * handleDownloadAction if that fails or is not preferred.
     */
    public static int handleAdDownload(Context context, AdInfo adInfo, String requestId, int sId, int requestActionType, int defaultResult) {
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return defaultResult;
        }
        AppAdItem appAdItem = adInfo.getInteractInfo();
        String packageName = appAdItem.getPackageName();
        int result = 1;
        if (AdJumpUtil.isPackageInstalled(context, packageName)) {
            // sId and requestActionType are forwarded as strings to the launch report.
            AdJumpUtil.launchAppAndReport(context, packageName, adInfo, requestId, String.valueOf(sId), String.valueOf(requestActionType));
        } else if (appAdItem.preferAppStore()) {
            if (!AdJumpUtil.openUriWithReport(context, adInfo, packageName, requestId)) {
                result = handleDownloadAction(context, adInfo, defaultResult);
            }
        } else {
            result = handleDownloadAction(context, adInfo, defaultResult);
        }
        return result;
    }

    /**
     * Returns defaultResult when there is no interact info or download URL, 4 or -1 for a browser
     * download, and 5 for the managed download path even when none of its conditions holds and
     * nothing starts.
     */
    public static int handleDownloadAction(Context context, AdInfo adInfo, int defaultResult) {
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return defaultResult;
        }
        AppAdItem appAdItem = adInfo.getInteractInfo();
        String downloadUrl = appAdItem.getDownloadUrl();
        String packageName = appAdItem.getPackageName();
        if (TextUtils.isEmpty(downloadUrl)) {
            return defaultResult;
        }
        int result;
        if (appAdItem.isBrowserDownload()) {
            result = openUrlInBrowser(context, adInfo, downloadUrl);
        } else {
            // The cache check uses the SDK's stored context rather than the context argument; a
            // complete cached file for this package and version is installed instead of
            // downloaded.
            boolean mIsDownloadingCacheFile = FileCache.isCacheFileComplete(SdkManager.getInstance().getContext(), packageName, appAdItem.getVersionCode());
            // Download sources 2, 3, 6 and 9 count as preview clicks, which start even without an
            // existing task and skip the confirmation dialog.
            boolean previewClick = adInfo.getDownloadSource() == 2 || adInfo.getDownloadSource() == 3 || adInfo.getDownloadSource() == 6 || adInfo.getDownloadSource() == 9;
            boolean shouldHandleClick = (previewClick || AdDownloadManager.getInstance().hasTask(packageName) || mIsDownloadingCacheFile);

            if (shouldHandleClick) {
                // A complete cache file takes priority over an existing task, so installCached
                // runs and no new download starts.
                if (mIsDownloadingCacheFile) {
                    AdDownloadManager.getInstance().installCached(adInfo);
                } else {
                    // When the manager says no confirmation is needed the download starts with
                    // mode 0 and, unlike the confirm path, no ad code is reported here.
                    if (!AdDownloadManager.getInstance().shouldConfirm(packageName)) {
                        AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 0);
                    } else {
                        int permission = adInfo.getConfirmType();
                        // A preview click or confirm type 0 starts the download immediately; any
                        // other confirm type shows the permission dialog.
                        if (previewClick || permission == 0) {
                            AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 0);
                            AdReportUtil.reportAdCode(adInfo, 0, "");
                        } else {
                            showConfirmDialog(context, adInfo, appAdItem, true);
                        }
                    }
                }
            }

            result = 5;
        }
        return result;
    }

    public static int handleAdTarget(Context context, AdInfo adInfo, BackUrlInfo backUrl, String requestId, int actionType, int width, int height, int adClickPos, boolean hasAdShow, boolean hasCompleteClick, AdActionListener listener) {
        // Returns the width argument when there is no app data; from handleAdClickWithCallback
        // this is its sId.
        if (adInfo == null || adInfo.getInteractInfo() == null) {
            return width;
        }
        // Starts at 5 and stays 5 through every managed-download branch, including the dialog and
        // the listener or dispatch fallbacks.
        int result = 5;
        AppAdItem appAdItem = adInfo.getInteractInfo();
        String downloadUrl = appAdItem.getDownloadUrl();
        String packageName = appAdItem.getPackageName();
        // Without a download URL there is nothing to download, so the listener takes the click
        // when present, otherwise dispatch runs, and 0 is returned.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (listener != null) {
                listener.onAdEvent(adInfo);
            } else {
                AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrl, requestId, actionType, height, adClickPos);
            }
            result = 0;
        } else if (appAdItem.isBrowserDownload()) {
            result = openUrlInBrowser(context, adInfo, downloadUrl);
        } else {
            // 校验当前 AdInfo 状态
            boolean mIsDownloadingCacheFile = FileCache.isCacheFileComplete(SdkManager.getInstance().getContext(), packageName, appAdItem.getVersionCode());
            // Same preview sources as handleDownloadAction: 2, 3, 6 and 9.
            boolean previewClick = adInfo.getDownloadSource() == 2 || adInfo.getDownloadSource() == 3 || adInfo.getDownloadSource() == 6 || adInfo.getDownloadSource() == 9;
            boolean shouldHandleClick = (previewClick || AdDownloadManager.getInstance().hasTask(packageName) || mIsDownloadingCacheFile);
            if (shouldHandleClick) {
                if (mIsDownloadingCacheFile) {
                    AdDownloadManager.getInstance().installCached(adInfo);
                } else {
                    if (!AdDownloadManager.getInstance().shouldConfirm(packageName)) {
                        AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 0);
                    } else {
                        int permission = adInfo.getConfirmType();
                        if (previewClick || permission == 0) {
                            AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 0);
                            AdReportUtil.reportAdCode(adInfo, 0, "");
                        } else {
                            // Confirmation rules depend on ad type: type 2 always shows the
                            // dialog; types 5, 6 and 12 show it only without a landing URL and
                            // otherwise hand off to the listener or dispatch; any other type does
                            // nothing here.
                            int adTypeV = adInfo.getAdType();
                            String g = adInfo.getLandingUrl();
                            if (adTypeV == 2) {
                                showConfirmDialog(context, adInfo, appAdItem, true);
                            } else if (adTypeV == 5 || adTypeV == 6 || adTypeV == 12) {
                                if (TextUtils.isEmpty(g)) {
                                    showConfirmDialog(context, adInfo, appAdItem, true);
                                } else if (listener != null) {
                                    listener.onAdEvent(adInfo);
                                } else {
                                    AdJumpUtil.dispatchByActionType(context, adInfo, false, backUrl, requestId, actionType, height, adClickPos);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 when the view intent cannot start, with nothing reported; once it starts the
     * result is 4 even if the report after it throws.
     */
    private static int openUrlInBrowser(Context context, AdInfo adInfo, String downloadUrl) {
        try {
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 80), uri);
            // FLAG_ACTIVITY_NEW_TASK is set because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            return -1;
        }

        try {
            AdReportUtil.reportAdCode(adInfo, 0, "");
            return 4;
        } catch (Exception e) {
            return 4;
        }
    }

    /**
     * Starts the download directly with mode 0 and reports the ad code; no dialog is shown despite
     * the callee's name.
     */
    public static void clickAd(Context context, AdInfo adInfo, AppAdItem appAdItem) {
        showConfirmDialog(context, adInfo, appAdItem, false);
    }

    public static void showConfirmDialog(Context context, AdInfo adInfo, AppAdItem appAdItem, boolean showDialog) {
        // Wrapped so dialog creation and the download start always run on the main thread,
        // whichever thread the click arrives on.
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (showDialog) {
                    AdConfirmDialog confirmDialog = new AdConfirmDialog(context);
                    confirmDialog.setPermissionInfo(appAdItem.getPermissions());
                    confirmDialog.show();
                    // Display event 3 is reported right after show(), before the user acts.
                    AdReportUtil.reportAdDisplay(adInfo, 3);
                    // The second argument to reportDialogResult tells outcomes apart: 1 accept, 2
                    // confirm, 3 cancel; only cancel starts no download.
                    confirmDialog.setListener(new AdConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Downloads started from the dialog use mode 1, while direct starts
                            // elsewhere use mode 0.
                            AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 1);
                            AdReportUtil.reportAdCode(adInfo, 0, "");
                            AdReportUtil.reportDialogResult(adInfo, 3, 2);
                        }

                        @Override
                        public void onAccept() {
                            AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 1);
                            AdReportUtil.reportAdCode(adInfo, 0, "");
                            AdReportUtil.reportDialogResult(adInfo, 3, 1);
                        }

                        @Override
                        public void cancel() {
                            AdReportUtil.reportDialogResult(adInfo, 3, 3);
                        }
                    });
                } else {
                    // Without a dialog the download starts at once with mode 0 and the ad code is
                    // reported.
                    AdDownloadManager.getInstance().startDownload(adInfo, adInfo.getDownloadSource(), 0);
                    AdReportUtil.reportAdCode(adInfo, 0, "");
                }
            }
        });
    }

    /**
     * Decide whether the ad can be opened internally (ad package uri).
     */
    public static boolean canOpenInternally(android.content.Context context, AdInfo adInfo, boolean isFromReal) {
        // Internal opening applies only on vivo devices, for ads with banner info whose switch is
        // 1 and whose app package is named and not installed.
        if (SystemUtils.isVivoPhone() && adInfo != null && adInfo.getBannerInfo() != null) {
            // Mode 2 always allows it; otherwise the equality requires isFromReal to equal (mode
            // == 1). For example mode 1 with isFromReal true gives true == true and opens, while
            // mode 0 with isFromReal false gives false == false and also opens.
            if (adInfo.getBannerInfo().getInternalOpenSwitch() == 1 && adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().getPackageName()) && !AdJumpUtil.isPackageInstalled(context, adInfo.getAppInfo().getPackageName()) && (adInfo.getBannerInfo().getInternalOpenMode() == 2 || (adInfo.getBannerInfo().getInternalOpenMode() == 1) == isFromReal)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Map an action type to the short code used for dispatching
     * (1 -> 1, 3 -> 2, 4 -> 3, otherwise -1).
     */
    private static int convertResultCode(int adStyle) {
        // Callers pass action types and ad types alike; any value outside 1, 3 and 4, such as 2,
        // yields -1, which is forwarded to dispatchByActionType as its action type.
        if (adStyle == 1) {
            return 1;
        }
        if (adStyle == 3) {
            return 2;
        }
        if (adStyle == 4) {
            return 3;
        }
        return -1;
    }

    /**
     * Route ad types 2/5/6/12: on vivo phones try the deeplink first and fall back to
     * handleLinkClick, otherwise go through dispatchAdClick.
     */
    private static int routeAdClick(Context context, AdInfo adInfo,
                                    boolean hasAdShowTime, boolean showPosTime,
                                    int actionType, int showPos,
                                    String requestId, String adToken, BackUrlInfo backUrlInfo,
                                    int adStyle, int clickSrc, int reportRequestId, AdActionListener listener) {
        // On vivo devices a successful deeplink returns 1 without any install or download check;
        // every other vivo case goes to handleLinkClick.
        AdCountInfo countInfo = adInfo.getImageInfo();
        boolean jsJumped;
        if (SystemUtils.isVivoPhone()) {
            jsJumped = countInfo != null && 1 == countInfo.getCount();
            int resultCode;
            if (jsJumped) {
                // clickSrc is passed to the jump; from handleAdClickRouted it holds the caller's
                // adStyle.
                JumpResult jumpResult = AdJumpUtil.jumpByImageInfo(context, adInfo, backUrlInfo, clickSrc);
                if (jumpResult.success) {
                    AdReportUtil.reportDeeplinkEvent(adInfo, 0, 0, "", requestId, actionType, showPos, adToken);
                    resultCode = 1;
                } else {
                    AdReportUtil.reportDeeplinkEvent(adInfo, 1, jumpResult.code, jumpResult.message, requestId, actionType, showPos, adToken);
                    // Arguments are positional: hasAdShowTime fills handleLinkClick's jsJumped
                    // flag, and adStyle, clickSrc and reportRequestId fill its width, adStyle and
                    // clickSrc slots.
                    resultCode = handleLinkClick(context, adInfo, hasAdShowTime, requestId, backUrlInfo, convertResultCode(actionType), adStyle, clickSrc, reportRequestId, listener);
                }
            } else {
                resultCode = handleLinkClick(context, adInfo, hasAdShowTime, requestId, backUrlInfo, convertResultCode(actionType), adStyle, clickSrc, reportRequestId, listener);
            }
            return resultCode;
        } else {
            // On other devices the two flags keep their order, while clickSrc and reportRequestId
            // fill dispatchAdClick's adStyle and clickSrc slots.
            return dispatchAdClick(context, adInfo, hasAdShowTime, showPosTime, actionType, showPos, requestId, adToken, backUrlInfo, clickSrc, reportRequestId, listener);
        }
    }
}
