/*
 * Maps ad lifecycle events (clicks, exposures, closes, interstitial and video outcomes, load
 * failures, playback steps) to numeric event codes and passes them to ReportDispatcher. Some
 * events also carry an extra code, a ReportParams payload, or both. Every method is a static call
 * with no shared state. Most choose one code by branching on an interstitial type or a boolean
 * outcome, and the interstitial methods return without reporting when the type is neither unified
 * variant. Failure payloads come from one private helper, and timing events are forwarded
 * unchanged to TimingReporter.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.ad.InterstitialType;
import com.qq.e.comm.plugin.error.PluginException;
import com.qq.e.comm.plugin.interstitial.InterstitialResult;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdEventReporter {
    /**
     * Puts the exception message and the given string under two fixed keys and skips whichever is
     * null. Passing two nulls yields an empty ReportParams, never null, so callers can always hand
     * the result to the dispatcher.
     */
    private static ReportParams buildErrorParams(Exception exc, String str) {
        ReportParams reportParams = new ReportParams();
        if (exc != null) {
            reportParams.put(StringDecoder2.callback(new byte[]{}, 246), exc.getMessage());
        }
        if (str != null) {
            reportParams.put(StringDecoder.decode(new byte[]{}, 167), str);
        }
        return reportParams;
    }

    public static void reportAdClick(BaseAdInfo baseAdInfo) {
        // Goes through the code-carrying path with a fixed extra value of 1, whereas exposure and
        // close use the plain path with no extra code.
        ReportDispatcher.reportWithCode(1030033, ReportContext.from(baseAdInfo), 1);
    }

    public static void reportAdClickDetail(BaseAdInfo baseAdInfo, int i, long j, long j2) {
        // Sends the int and the two longs as chained entries under three fixed keys. The key given
        // to j here is the same key reportAdExposureDetail gives to its j2, so the same slot holds
        // a different argument in the two events.
        ReportDispatcher.report(1130104, ReportContext.from(baseAdInfo), null, null, new ReportParams().put(StringDecoder.decode(new byte[]{}, 1), Integer.valueOf(i)).put(StringDecoder.decode(new byte[]{}, 200), Long.valueOf(j)).put(StringDecoder2.callback(new byte[]{}, 122), Long.valueOf(j2)));
    }

    public static void reportAdExposure(BaseAdInfo baseAdInfo) {
        ReportDispatcher.report(1130103, ReportContext.from(baseAdInfo));
    }

    public static void reportAdExposureDetail(BaseAdInfo baseAdInfo, int i, long j, long j2) {
        ReportDispatcher.report(1130105, ReportContext.from(baseAdInfo), null, null, new ReportParams().put(StringDecoder.decode(new byte[]{}, 63), Integer.valueOf(i)).put(StringDecoder.decode(new byte[]{}, 253), Long.valueOf(j)).put(StringDecoder.decode(new byte[]{}, 200), Long.valueOf(j2)));
    }

    public static void reportAdClose(BaseAdInfo baseAdInfo) {
        ReportDispatcher.report(1030032, ReportContext.from(baseAdInfo));
    }

    public static void reportBooleanResult(Boolean bool, ReportContext reportContext, InterstitialResult.ErrorDetail errorDetail) {
        int i;
        ReportParams reportParams;
        // Three-way outcome: null reports 1031013 and TRUE reports 1031002, both with no payload.
        // FALSE reports 1031003 and is the only branch that can attach params, built from
        // errorDetail.toString() when errorDetail is non-null.
        if (bool == null) {
            i = 1031013;
            reportParams = null;
        } else if (Boolean.TRUE.equals(bool)) {
            i = 1031002;
            reportParams = null;
        } else {
            i = 1031003;
            if (errorDetail != null) {
                reportParams = new ReportParams();
                reportParams.put(StringDecoder2.callback(new byte[]{}, 171), errorDetail.toString());
            } else {
                reportParams = null;
            }
        }
        ReportDispatcher.report(i, reportContext, null, null, reportParams);
    }

    public static void reportBoolEvent(boolean z, ReportContext reportContext) {
        // true sends 1030023 and false sends 1030022, with no payload either way.
        ReportDispatcher.report(z ? 1030023 : 1030022, reportContext);
    }

    public static void reportBoolEventWithParams(boolean z, ReportContext reportContext, ReportParams reportParams) {
        // The caller's params pass through untouched for both outcomes: true sends 1030020 and
        // false sends 1030017.
        ReportDispatcher.report(z ? 1030020 : 1030017, reportContext, null, null, reportParams);
    }

    public static void reportClick(ReportContext reportContext) {
        ReportDispatcher.report(1030031, reportContext);
    }

    public static void reportComplete(ReportContext reportContext) {
        ReportDispatcher.report(1401000, reportContext);
    }

    public static void reportInitFailed(ReportContext reportContext) {
        // Shares event 1401007 with reportLoadSuccess, and only the extra code tells them apart:
        // 1001 here, 1002 there.
        ReportDispatcher.reportWithCode(1401007, reportContext, 1001);
    }

    @Deprecated
    public static void reportInitFailedWithCode(ReportContext reportContext, int i) {
        // Uses 1030015, the same event reportLoadException sends for error 5001, with the caller's
        // value as the extra code.
        ReportDispatcher.reportWithCode(1030015, reportContext, i);
    }

    @Deprecated
    public static void reportInterstitialClosed(InterstitialType interstitialType, boolean z, int i, ReportContext reportContext) {
        int i2;
        // The play step is sent first and unconditionally. It is still sent when the type is
        // neither unified variant and the close event itself is skipped.
        reportPlayStep(reportContext, i);
        if (interstitialType == InterstitialType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = 1030024;
        } else if (interstitialType != InterstitialType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            // Only the windowed variant looks at the boolean (1031005 or 1031010); the fullscreen
            // variant always sends 1030024.
            i2 = z ? 1031005 : 1031010;
        }
        ReportDispatcher.reportWithCode(i2, reportContext, i);
    }

    public static void reportInterstitialError(InterstitialType interstitialType, ReportContext reportContext, String str, int i, Exception exc) {
        int i2;
        if (interstitialType == InterstitialType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = 1030027;
        } else if (interstitialType != InterstitialType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i2 = 1031006;
        }
        // The message string and the exception both go into the payload through buildErrorParams,
        // and i travels as the extra code.
        ReportDispatcher.reportWithCode(i2, reportContext, i, buildErrorParams(exc, str));
    }

    @Deprecated
    public static void reportInterstitialReady(InterstitialType interstitialType, ReportContext reportContext) {
        int i;
        // The checks run in the reverse order to the sibling methods, but the outcome is the same
        // kind: UNIFIED_INTERSTITIAL sends 1031001, fullscreen sends 1030003, and any other type
        // sends nothing.
        if (interstitialType == InterstitialType.UNIFIED_INTERSTITIAL) {
            i = 1031001;
        } else if (interstitialType != InterstitialType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            return;
        } else {
            i = 1030003;
        }
        ReportDispatcher.report(i, reportContext);
    }

    public static void reportInterstitialResult(InterstitialType interstitialType, boolean z, ReportContext reportContext, int i, Exception exc) {
        int i2;
        if (interstitialType == InterstitialType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i2 = z ? 1030009 : 1030007;
        } else if (interstitialType != InterstitialType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            i2 = z ? 1031007 : 1031008;
        }
        // A payload with the exception message is attached only on failure. For example,
        // fullscreen with z false sends 1030007 with i and buildErrorParams(exc, null), while
        // success sends i with null params.
        ReportDispatcher.reportWithCode(i2, reportContext, i, !z ? buildErrorParams(exc, null) : null);
    }

    @Deprecated
    public static void reportInterstitialShown(InterstitialType interstitialType, boolean z, ReportContext reportContext) {
        int i;
        if (interstitialType == InterstitialType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            i = 1030004;
        } else if (interstitialType != InterstitialType.UNIFIED_INTERSTITIAL) {
            return;
        } else {
            // The boolean matters only for the windowed variant; fullscreen always sends 1030004.
            i = z ? 1031004 : 1031009;
        }
        ReportDispatcher.report(i, reportContext);
    }

    public static void reportLoadException(PluginException pluginException, ReportContext reportContext) {
        // Codes other than the three short-circuited ones split two ways: 5001 is sent as 1030015
        // with extra value 0 and a payload parsed from the exception message, and any other code
        // is sent as 1030016 with the code itself and the message as a payload.
        int errorCode = pluginException.getErrorCode();
        // 5018, 5019 and 5013 are reported by their code only
        if (errorCode != 5018 && errorCode != 5019 && errorCode != 5013) {
            ReportParams reportParams = null;
            if (errorCode == 5001) {
                try {
                    // The 5001 message is expected to be a JSON object. If parsing throws
                    // JSONException, the trace is printed and the event is still sent, with null
                    // params.
                    reportParams = new ReportParams(new JSONObject(pluginException.getMessage()));
                } catch (JSONException e) {
                    JSONException jSONException = e;
                    jSONException.printStackTrace();
                }
                ReportDispatcher.reportWithCode(1030015, reportContext, 0, reportParams);
                return;
            }
            ReportDispatcher.reportWithCode(1030016, reportContext, errorCode, buildErrorParams(pluginException, (String) null));
            return;
        }
        ReportDispatcher.reportWithCode(1030025, reportContext, errorCode);
    }

    public static void reportLoadStart(ReportContext reportContext, long j) {
        // The load-start and timing methods delegate to TimingReporter and never call
        // ReportDispatcher directly here.
        TimingReporter.reportLoadStart(reportContext, j);
    }

    public static void reportLoadSuccess(ReportContext reportContext) {
        ReportDispatcher.reportWithCode(1401007, reportContext, 1002);
    }

    public static void reportLoadTiming(ReportContext reportContext, long j, long j2) {
        TimingReporter.reportLoadTiming(reportContext, j, j2);
    }

    public static void reportMute(ReportContext reportContext) {
        ReportDispatcher.report(1030001, reportContext);
    }

    public static void reportPause(ReportContext reportContext) {
        ReportDispatcher.report(1031011, reportContext);
    }

    public static void reportPlayStep(ReportContext reportContext, int i) {
        // The step number is passed in the fourth argument position, not as a ReportParams entry
        // as the detail methods do.
        ReportDispatcher.report(1401001, reportContext, null, Integer.valueOf(i), null);
    }

    public static void reportResume(ReportContext reportContext) {
        ReportDispatcher.report(1030002, reportContext);
    }

    public static void reportResumeTiming(ReportContext reportContext, long j) {
        TimingReporter.reportResumeTiming(reportContext, j);
    }

    public static void reportShowStart(ReportContext reportContext) {
        ReportDispatcher.report(1401005, reportContext);
    }

    public static void reportSkip(ReportContext reportContext) {
        ReportDispatcher.report(1401002, reportContext);
    }

    public static void reportStartTiming(ReportContext reportContext, long j) {
        TimingReporter.reportStartTiming(reportContext, j);
    }

    public static void reportStopTiming(ReportContext reportContext, long j) {
        TimingReporter.reportStopTiming(reportContext, j);
    }

    public static void reportUnmute(ReportContext reportContext) {
        ReportDispatcher.report(1030013, reportContext);
    }

    public static void reportVideoResult(Boolean bool, ReportContext reportContext, int i, Exception exc) {
        int i2;
        // null sends 1030028 and true sends 1030010, both on the plain path without an extra code.
        // Only false uses the code path, carrying i and the exception message.
        if (bool == null) {
            i2 = 1030028;
        } else if (!bool.booleanValue()) {
            ReportDispatcher.reportWithCode(1030011, reportContext, i, buildErrorParams(exc, null));
            return;
        } else {
            i2 = 1030010;
        }
        ReportDispatcher.report(i2, reportContext);
    }
}
