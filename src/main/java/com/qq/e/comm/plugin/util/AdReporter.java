/*
 * Reports ad load and show outcomes in two ways: it rewrites placeholders in report URLs with an
 * encoded number and passes them to W.a, or it builds a failure URL from a trace value and a
 * result code. A settings switch is read on every call and turns on deduplication. When it is on,
 * reportLoadResult and reportShow skip their URL work if reportedKeys already holds a key built
 * from an id plus the bidding object's hash, and both methods add to that same set. A separate map
 * caches encoded values by logical id until removeReplacement takes them out.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.battery.strings.StringDecoder;

public class AdReporter {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 124);

    /**
     * Only replaceAdIdAndSend fills it and only removeReplacement empties it, one entry at a time;
     * a later put for the same logical id overwrites the earlier value.
     */
    private static final Map<String, String> pendingReplacements = new HashMap<>();
    /**
     * Entries are never removed, so once a key is present every later call with that key is
     * skipped for as long as the switch is on.
     */
    private static final Set<String> reportedKeys = new HashSet<>();

    /**
     * The int becomes its decimal text (7 becomes "7") and is then packed and Base64-encoded; that
     * text is never empty, so the empty-input branch of compressAndEncode is not reached from
     * here.
     */
    public static String encodeId(int id) throws CryptoUtil.PackException {
        return DeviceInfoJson.compressAndEncode(String.valueOf(id));
    }

    public static String removeReplacement(String logicalId) {
        // Returns null when nothing is cached for the id; the entry is removed, so a second call
        // also returns null.
        return pendingReplacements.remove(logicalId);
    }

    /**
     * 判断上报开关是否开启
     *
     * @return true:上报开关开启,false:上报开关关闭
     */
    private static boolean isReportSwitchOn() {
        // A missing setting falls back to 0, and any value other than exactly 1 counts as off.
        int switchStatus = GDTADManager
                .getInstance()
                .getSM()
                .getInteger(
                        StringDecoder.decode(new byte[]{}, 1),
                        0
                );
        return switchStatus == 1;
    }

    /**
     * 判断是否重复上报
     *
     * @param posId   广告位id
     * @param bidding SDK竞价信息
     * @return true:是重复上报,false:不是重复上报
     */
    private static boolean isDuplicate(String posId, IBidding bidding) {
        return reportedKeys.contains(buildBiddingKey(posId, bidding));
    }

    /**
     * 广告拉取结果的上报接口
     *
     * @param loadResultType 编码后替换进上报URL的数值
     * @param ecpm           结果类型：为1时上报广告结果URL，为2、3、4、10001且无广告时上报失败
     * @param posId          替换进上报URL的值
     * @param bidToken       竞价信息，用于失败上报和去重
     * @param adInfo         单条广告信息
     * @param reportContext  上报上下文
     * @param bidding        SDK竞价信息
     */
    public static void reportLoadResult(final int loadResultType, int ecpm,final String posId,final String bidToken, BaseAdInfo adInfo, ReportContext reportContext, IBidding bidding) {
        // This event is sent before the duplicate check, so it goes out on every call, duplicates
        // included.
        ReportDispatcher.report(1408005, reportContext, ecpm);
        // The check uses bidToken here, whereas reportShow checks with posId.
        boolean isImprovingLoadRate = isReportSwitchOn() && isDuplicate(bidToken, bidding);

        //开关开启且已上报过时，不再重复上报
        if (isImprovingLoadRate) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 197));
            return;
        }
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 151), new Object[]{loadResultType, ecpm, posId, bidToken});

        // ecpm picks the branch. For example, ecpm 3 with a null adInfo sends a failure with code
        // 5052, while ecpm 3 with an ad sends nothing.
        switch (ecpm) {
            case 1: {
                // With no ad there is nothing to rewrite, and result type 1 sends no failure
                // report either.
                if (adInfo != null) {
                    replaceMacrosAndSend(adInfo.getLoadReportUrl(), posId, loadResultType);
                }
            }
            break;
            case 2:
                if (adInfo == null) {
                    reportFailure(bidToken, 5051);
                }
                break;
            case 3:
            case 4:
            case 10001:
                if (adInfo == null) {
                    reportFailure(bidToken, 5052);
                }
                break;
            default:
                break;
        }
        // The key is recorded whether or not anything was sent and whether or not the switch is
        // on, so turning the switch on later also suppresses calls already seen.
        reportedKeys.add(buildBiddingKey(bidToken, bidding));
    }

    /**
     * 广告展示的上报接口
     *
     * @param ecpm          编码后替换进展示上报URL的数值
     * @param adInfo        单条广告信息
     * @param posId         广告位id
     * @param reportContext 上报上下文
     * @param bidding       SDK竞价信息
     */
    public static void reportShow(int ecpm, BaseAdInfo adInfo, String posId,ReportContext reportContext, IBidding bidding) {
        // As in reportLoadResult, this event fires before the duplicate check.
        ReportDispatcher.report(1408004, reportContext);
        boolean isImprovingLoadRate = isReportSwitchOn() && isDuplicate(posId, bidding);

        //开关开启且已上报过时，不再上报展示URL
        if (isImprovingLoadRate) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 11));
            return;
        }
        if (adInfo != null) {
            replaceIdAndSend(adInfo.getShowReportUrl(), ecpm);
        }
        // Uses the same set as reportLoadResult, and the key is recorded even when adInfo is null.
        reportedKeys.add(buildBiddingKey(posId, bidding));
    }

    /**
     * 将数值编码后以logicalId为键缓存
     *
     * @param logicalId 缓存的键
     * @param posId     要编码的数值
     */
    public static void replaceAdIdAndSend(String logicalId, int posId) {
        // A null or empty logical id caches nothing.
        if (TextUtils.isEmpty(logicalId)) {
            return;
        }
        try {
            String encryptedId = encodeId(posId);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 235), new Object[]{encryptedId});
            // The value is only cached here; this method passes no URL to W.a.
            pendingReplacements.put(logicalId, encryptedId);
        } catch (CryptoUtil.PackException e) {
            // On a packing error nothing is cached, so removeReplacement later returns null for
            // this id.
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 3) + e.getMessage(), e);
        }
    }

    /**
     * Null or empty urls are ignored. reportLoadResult passes its posId as query and its
     * loadResultType as positionId.
     */
    public static void replaceMacrosAndSend(String url, String query, int positionId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String encryptedId = encodeId(positionId);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 97), new Object[]{positionId, encryptedId, query});
            // Three placeholders are rewritten: the encoded positionId, the raw query text and a
            // fixed substitution. replace swaps every occurrence, and a URL without these
            // placeholders is passed on unchanged.
            url = url.replace(StringDecoder.decode(new byte[]{}, 12), encryptedId);
            url = url.replace(StringDecoder.decode(new byte[]{}, 91), query);
            url = url.replace(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 169));
            W.a(url, true);
        } catch (CryptoUtil.PackException e) {
            // On a packing error the URL is not passed to W.a at all.
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 38) + e.getMessage(), e);
        }
    }

    /**
     * 替换URL中的宏后发送上报
     *
     * @param url        要上报的URL
     * @param positionId 编码后替换进URL的数值
     */
    public static void replaceIdAndSend(String url, int positionId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String encryptedId = encodeId(positionId);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 33), new Object[]{positionId, encryptedId});
            // Only one placeholder is filled here, with the encoded positionId; reportShow passes
            // its ecpm as that number.
            url = url.replace(StringDecoder.decode(new byte[]{}, 73), encryptedId);
            W.a(url, true);
        } catch (CryptoUtil.PackException e) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 57) + e.getMessage(), e);
        }
    }

    /**
     * 构建包含广告ID和BiddingHash值的key
     *
     * @param adId    广告ID值
     * @param bidding SDK竞价信息
     * @return 构建后的key
     */
    private static String buildBiddingKey(String adId, IBidding bidding) {
       // The id and the hash are joined with no separator, so id "abc" and a bidding hash of 42
       // give "abc42". bidding must be non-null because its hashCode is called.
       return adId + bidding.hashCode();
    }

    /**
     * 拉广告结果失败的上报
     */
    private static void reportFailure(String traceId, int loadResult) {
        String base = StringDecoder.decode(new byte[]{}, 9);
        // The trace value and the result code are appended as two parameters to a fixed base URL.
        // For example, reportLoadResult with ecpm 2 and no ad sends code 5051.
        String url = HttpUtil.appendParam(base, StringDecoder.decode(new byte[]{}, 238), traceId);
        url = HttpUtil.appendParam(url, StringDecoder.decode(new byte[]{}, 187), String.valueOf(loadResult));

        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 50), new Object[]{url});
        W.a(url, true);
    }
}
