// Stand-in for the ad SDK's internal event reporter (outside code, not served): there is no report server here, so
// each report is written to the Android log with what it was given.
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;

public final class AdReportUtil {
    private static final String TAG = "AdReport";

    private static void log(String event, AdInfo adInfo, Object... values) {
        StringBuilder text = new StringBuilder(event);
        text.append(' ').append(adInfo == null ? "-" : adInfo.getAdId());
        for (Object value : values) {
            text.append(' ').append(value);
        }
        Log.i(TAG, text.toString());
    }

    /** The result of a jump to an app (where, its state, how, request id). */
    public static void reportAdState(AdInfo adInfo, String position, String state, String mode, String requestId) {
        log("state", adInfo, position, state, mode, requestId);
    }

    /** A step's status (what was tried, 1 done / 2 failed, the reason, request id). */
    public static void sendAdStatus(AdInfo adInfo, int step, int status, String reason, String requestId) {
        log("status", adInfo, step, status, reason, requestId);
    }

    /** A deeplink jump's outcome (0 done / 1 failed, code, message, request id, action type, position, token). */
    public static void reportDeeplinkEvent(AdInfo adInfo, int result, int code, String message, String requestId,
                                           int actionType, int position, String token) {
        log("deeplink", adInfo, result, code, message, requestId, actionType, position, token);
    }

    /** A quick app launch's outcome (0 done / 1 failed, code, message, request id, style, click source, token). */
    public static void reportQuickAppEvent(AdInfo adInfo, int result, int code, String message, String requestId,
                                           int adStyle, int clickSrc, String token) {
        log("quickapp", adInfo, result, code, message, requestId, adStyle, clickSrc, token);
    }

    /** An opened link's outcome (0 done / 1 failed, request id, action type, width, token). */
    public static void reportAdLoad(AdInfo adInfo, int result, String requestId, int actionType, int width, String token) {
        log("load", adInfo, result, requestId, actionType, width, token);
    }

    /** A download started (code, message). */
    public static void reportAdCode(AdInfo adInfo, int code, String message) {
        log("code", adInfo, code, message);
    }

    /** A dialog shown (its kind). */
    public static void reportAdDisplay(AdInfo adInfo, int dialogType) {
        log("display", adInfo, dialogType);
    }

    /** A dialog's answer (its kind, the answer). */
    public static void reportDialogResult(AdInfo adInfo, int dialogType, int answer) {
        log("dialog", adInfo, dialogType, answer);
    }

    /** A landing page's load error (token, kind). */
    public static void reportAdInfo(AdInfo adInfo, String token, int type) {
        log("info", adInfo, token, type);
    }

    /** A third-party source's load result (request id, token, what, position, its flags, status, code, message, source, bid). */
    public static void reportResult(String requestId, String token, String event, String positionId, int flag, int type,
                                    int status, int code, String message, Integer sourceId, boolean loading) {
        log("result", null, requestId, token, event, positionId, flag, type, status, code, message, sourceId, loading);
    }

    /** A third-party source's load request (request id, token, what, its flags, source, count, bid). */
    public static void reportRequest(String requestId, String token, String event, int flag, int type, int mode,
                                     Integer sourceId, int count, boolean loading) {
        log("request", null, requestId, token, event, flag, type, mode, sourceId, count, loading);
    }

    /** A click on a third-party source's ad (what, source, position, token, request id, kind, auto, bid). */
    public static void reportClick(String event, String sourceId, String positionId, String token, String requestId,
                                   int type, boolean auto, boolean loading) {
        log("click", null, event, sourceId, positionId, token, requestId, type, auto, loading);
    }

    /** A third-party source's ad shown (what, source, position, token, request id, time since the load, kind, bid). */
    public static void reportShow(String event, String sourceId, String positionId, String token, String requestId,
                                  long elapsed, int type, boolean loading) {
        log("show", null, event, sourceId, positionId, token, requestId, elapsed, type, loading);
    }

    /** The web download of an ad's light component started (ad, source tag, 0 clicked / 1 not). */
    public static void reportAdInfo2(AdInfo adInfo, String tag, int clickArea) {
        log("webDownload", adInfo, tag, clickArea);
    }

    /** A reward ad's video was shown (ad, request id, token, sdk id, show kind, interaction parameters). */
    public static void reportAdShow(AdInfo adInfo, String requestId, String token, String sdkId, int kind,
                                    String interactParam) {
        log("show", adInfo, requestId, token, sdkId, kind, interactParam);
    }

    /** A page or card of the ad was shown (ad, what, request id, extra). */
    public static void reportAdDetail(AdInfo adInfo, String what, String requestId, String extra) {
        log("detail", adInfo, what, requestId, extra);
    }

    /** A click with its points, ids and options. */
    public static void reportAdClickExtended(AdInfo adInfo, String sourceAppend, int downX, int downY, int upX,
                                             int upY, int clickId, String requestId, String token, String sdkId,
                                             int kind, String nativeAd, boolean autoDownload, int downloadStatus,
                                             String interactParam) {
        log("click", adInfo, sourceAppend, downX, downY, upX, upY, clickId, requestId, token, sdkId, kind, nativeAd,
                autoDownload, downloadStatus, interactParam);
    }

    /** The ad's info dialog was opened (ad, request id). */
    public static void reportAdInfo(AdInfo adInfo, String requestId) {
        log("info", adInfo, requestId);
    }

    /** The ad was played again from its end card (ad, request id). */
    public static void reportAdListCount(AdInfo adInfo, String requestId) {
        log("replay", adInfo, requestId);
    }

    /** The ad's video failed (ad, kind, request id, token). */
    public static void reportAdEvent(AdInfo adInfo, int kind, String requestId, String token) {
        log("videoError", adInfo, kind, requestId, token);
    }

    /** The ad's video started (ad, request id, token, sdk id). */
    public static void reportAdWithParams(AdInfo adInfo, String requestId, String token, String sdkId) {
        log("videoStart", adInfo, requestId, token, sdkId);
    }

    /** How long the ad's video played (ad, request id, token, sdk id, played time, video url). */
    public static void reportAdEvent(AdInfo adInfo, String requestId, String token, String sdkId, long playedTime,
                                     String videoUrl) {
        log("videoPlayed", adInfo, requestId, token, sdkId, playedTime, videoUrl);
    }

    /** The ad's video ended (ad, position, duration, kind, request id, token). */
    public static void reportAdClick(AdInfo adInfo, int position, int duration, int kind, String requestId,
                                     String token) {
        log("videoEnd", adInfo, position, duration, kind, requestId, token);
    }

    /** The ad was closed early (ad, request id, token, kind, position, reason code). */
    public static void reportAdEventWithDefaults(AdInfo adInfo, String requestId, String token, int kind,
                                                 int position, int reason) {
        log("close", adInfo, requestId, token, kind, position, reason);
    }

    /** The ad was closed at its end (ad, request id, token, kind, position, reason code, trigger, status, extra). */
    public static void reportAdEventWithDurations(AdInfo adInfo, String requestId, String token, int kind,
                                                  int position, int reason, String trigger, int status, String extra) {
        log("finish", adInfo, requestId, token, kind, position, reason, trigger, status, extra);
    }

    /** The last press on the ad's button (ad, request id, x, y, ratio). */
    public static void reportAdTouch(AdInfo adInfo, String requestId, double pressX, double pressY, double ratio) {
        log("touch", adInfo, requestId, pressX, pressY, ratio);
    }

    /** A click with its channel, points, ids and options. */
    public static void reportAdDetailWithOptions(AdInfo adInfo, int kind, int channelId, int mappedChannelId,
                                                 int downX, int downY, int upX, int upY, int clickId,
                                                 String requestId, String token, String sdkId, int style,
                                                 boolean extraActionInfo, String sourceAppend, int status,
                                                 boolean autoDownload) {
        log("clickDetail", adInfo, kind, channelId, mappedChannelId, downX, downY, upX, upY, clickId, requestId,
                token, sdkId, style, extraActionInfo, sourceAppend, status, autoDownload);
    }

    /** An app download's install result (1 installed, 0 not) (cache.AppDownloadTask). */
    public static void reportAdStatus(AdInfo adInfo, int installed) {
        log("install", adInfo, installed);
    }

    /** An app download's step, with the download's report id. */
    public static void reportAdAction(AdInfo adInfo, String reportId) {
        log("download", adInfo, reportId);
    }

    /** An app download started (0) or finished (1), with its event type and report id. */
    public static void reportAdAction(AdInfo adInfo, int step, int eventType, String reportId) {
        log("download", adInfo, step, eventType, reportId);
    }

    /** An app download shown, with its pause and error causes and report id. */
    public static void reportAdState(AdInfo adInfo, int pauseCause, int errorCause, String reportId) {
        log("downloadShow", adInfo, pauseCause, errorCause, reportId);
    }

    /** An app download's install begun. */
    public static void reportAdInfo(AdInfo adInfo) {
        log("installBegin", adInfo);
    }

    /** An app download resumed, with its pause cause and report id. */
    public static void reportAdInfo(AdInfo adInfo, int pauseCause, String reportId) {
        log("downloadResume", adInfo, pauseCause, reportId);
    }

    /** An ad load begun (util.AdLoadTask): report key, position, app, slot, orientation, mode, style, count, channel, source, whether extras came. */
    public static void reportAsyncDetailed(String reportKey, String positionId, String appId, String slotId,
                                           int orientation, int adMode, int adStyle, int flag, int adCount,
                                           int width, int adChannel, int source, boolean hasExtras) {
        log("load", null, reportKey, positionId, appId, slotId, orientation, adMode, adStyle, flag, adCount, width,
                adChannel, source, hasExtras);
    }
}
