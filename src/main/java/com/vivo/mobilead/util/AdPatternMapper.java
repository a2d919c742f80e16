/*
 * Maps ad objects from four different sources onto one shared set of integer pattern codes, with
 * -1 whenever no pattern can be decided. Each static method is independent and reads only the
 * object passed in. In the Gdt and Ks methods, a width smaller than the height gives the taller
 * variant of a pair: 6 instead of 2, or 5 instead of 4. Codes 1 and 3 are never chosen by an
 * orientation comparison.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;

import app.battery.strings.StringDecoder;

/**
 * 广告模式映射器类，用于从不同来源的广告对象中提取并映射广告模式。
 *
 * <p>
 * 该类提供多个静态方法，用于从vivo广告模型、TTNativeAd、NativeUnifiedADData和KsNativeAd
 * 中提取广告模式，以实现广告内容的标准化表示。
 * </p>
 */
public class AdPatternMapper {

    /**
     * 从vivo广告模型获取广告模式。
     *
     * @param ad vivo广告模型对象。
     * @return 广告模式的整数代码，如果广告对象为null，则返回-1。
     */
    public static int getPatternFromModel(AdInfo ad) {
        if (ad == null) {
            return -1;
        }
        // The reward-info check runs first, so an ad with a non-empty subtitle gets 4 or 5 even if
        // it also has images. For example, width 720 against type 1280 gives 5, while 1280 against
        // 720 gives 4.
        AdInfo3 rewardInfo = ad.getRewardInfo();
        if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.getSubtitle())) {
            if (rewardInfo.getWidth() >= rewardInfo.getType()) {
                return 4;
            } else {
                return 5;
            }
        }
        // At least one image url is needed. More than two urls gives 1 before the extra string is
        // read. With one or two urls, an empty extra string or one without the marker falls
        // through to -1.
        if (ad.getAppInfo() != null && ad.getAppInfo().getImageUrls() != null && ad.getAppInfo().getImageUrls().size() > 0) {
            if (ad.getAppInfo().getImageUrls().size() > 2) {
                return 1;
            }
            // 横图竖图判断
            if (!TextUtils.isEmpty(ad.getAppInfo().getExtra()) && ad.getAppInfo().getExtra().
                    contains(StringDecoder.decode(new byte[]{-67}, 151))) {

                // Worked cases: parts 300 and 400 give 6, because the first is over 240 and below
                // the second. Parts 300 and 200 give 2. A first part of 240 or less gives 3
                // without the second part being read.
                String[] textSize = ad.getAppInfo().getExtra().split(StringDecoder.decode(new byte[]{}, 20));
                if (NumberUtil.parseInt(textSize[0]) > 240) {
                    if (NumberUtil.parseInt(textSize[0]) < NumberUtil.parseInt(textSize[1])) {
                        return 6;
                    } else {
                        return 2;
                    }
                } else {
                    return 3;
                }
            }
        }
        return -1;
    }

    /**
     * 从TTNativeAd获取广告模式。
     *
     * @param ad TTNativeAd广告对象。
     * @return 广告模式的整数代码，如果广告对象为null，则返回-1。
     */
    public static int getPatternFromTtAd(TTNativeAd ad) {
        // 穿山甲来源
        if (ad == null) {
            return -1;
        }
        // A direct table: modes 2, 3, 4, 5, 15 and 16 become 3, 2, 1, 4, 5 and 6. Any other mode
        // gives -1.
        switch (ad.getImageMode()) {
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            case 5:
                return 4;
            case 15:
                return 5;
            case 16:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * 从NativeUnifiedADData获取广告模式。
     *
     * @param data NativeUnifiedADData广告数据对象。
     * @return 广告模式的整数代码，如果广告对象为null或未识别类型，则返回-1。
     */
    public static int getPatternFromGdtAd(NativeUnifiedADData data) {
        if (data != null) {
            // Types 1 and 2 are split by picture orientation; for example, 1080 by 1920 with type
            // 2 gives 5. Equal sides count as wide. Unlisted types leave the switch and reach the
            // final -1.
            switch (data.getAdPatternType()) {
                case 1:
                    if (data.getPictureWidth() < data.getPictureHeight()) {
                        return 6;
                    } else {
                        return 2;
                    }
                case 2:
                    if (data.getPictureWidth() < data.getPictureHeight()) {
                        return 5;
                    } else {
                        return 4;
                    }
                case 3:
                    return 1;
                case 4:
                    return 3;
            }
        }
        return -1;
    }

    /**
     * 从KsNativeAd获取广告模式。
     *
     * @param ad KsNativeAd广告对象。
     * @return 广告模式的整数代码，如果广告对象为null或未识别类型，则返回-1。
     */
    public static int getPatternFromKsAd(KsNativeAd ad) {
        if (ad != null) {
            // Type 1 takes its orientation from the video size, and type 2 from the first entry of
            // the image list. Equal sides give 4 or 2.
            switch (ad.getMaterialType()) {
                case 1://视频广告
                    if (ad.getVideoWidth() < ad.getVideoHeight()) {
                        return 5;
                    } else {
                        return 4;
                    }
                case 2://图片广告
                    //判断是横图还是竖图
                    KsImage ksImage = ad.getImageList().get(0);
                    if (ksImage.getWidth() < ksImage.getHeight()) {
                        return 6;
                    } else {
                        return 2;
                    }
                case 3:
                    return 1;
                default:
                    return -1;
            }
        } else {
            return -1;
        }
    }
}
