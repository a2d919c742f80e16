/*
 * Static lookups that pull display fields out of an AdInfo, each returning a neutral value (false,
 * "", -1) when the AdInfo or the nested object it needs is null. Most text and image getters use
 * the same order: reward info (AdInfo3) first, app info second. getImageMode and getFirstImageUrl
 * share their first test, so mode 4 pairs with the reward info's landing URL and the other modes
 * with the first app image URL.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ad.model.AdInfo3;

import app.battery.strings.StringDecoder;

public class AdInfoHelper {
    public static boolean hasValidInteraction(AdInfo adInfo) {
        if (adInfo == null || adInfo.getImageInfo() == null) {
            return false;
        }

        // A null image info was already handled above, so only a zero count gives false here.
        return adInfo.getImageInfo().getCount() != 0;
    }

    
    public static String getTitle(AdInfo adInfo) {
        if (adInfo == null || adInfo.getInteractInfo() == null) return "";

        AppAdItem appInteractInfo = adInfo.getInteractInfo();
        // Secondary-package ads read the interact info's download URL, and all others read its
        // file URL.
        return adInfo.isSecondaryPackageAd() ? appInteractInfo.getDownloadUrl() : appInteractInfo.getFileUrl();
    }

    
    public static String getDesc(AdInfo adInfo) {
        return AdDisplayUtils.getAppName(adInfo);
    }
    

    public static String getShortTitle(AdInfo adInfo) {
        String title = "";
        if (adInfo != null) {
            if (adInfo.getRewardInfo() != null) {
                title = adInfo.getRewardInfo().getUrl();
            } else if (adInfo.getAppInfo() != null) {
                title = adInfo.getAppInfo().getSourceName();
            }
            // Values longer than 10 characters keep their first 10 characters plus the suffix from
            // StringDecoder, so a 15-character value becomes 10 characters plus that suffix;
            // shorter values are returned unchanged.
            if (!TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + StringDecoder.decode(new byte[]{}, 166);
            }
        }
        return title;
    }

    public static int getImageMode(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo3 rewardInfo = adInfo.getRewardInfo();
            if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.getSubtitle()))
                return 4;
            // Reached only when the subtitle test fails; more than two image URLs give mode 1
            // before extra is looked at.
            if (adInfo.getAppInfo() != null && adInfo.getAppInfo().getImageUrls() != null && adInfo.getAppInfo().getImageUrls().size() > 0) {
                if (adInfo.getAppInfo().getImageUrls().size() > 2)
                    return 1;
                if (!TextUtils.isEmpty(adInfo.getAppInfo().getExtra()) && adInfo.getAppInfo().getExtra().contains(StringDecoder.decode(new byte[]{27}, 49)))
                    return NumberUtil.parseInt(adInfo.getAppInfo().getExtra().split(StringDecoder.decode(new byte[]{72, 98}, 20))[0]) > 240 ? 2 : 3;
            }
        }
        return -1;
    }

    
    public static String getFirstImageUrl(AdInfo adInfo) {
        if (adInfo == null) return "";

        AdInfo3 rewardInfo = adInfo.getRewardInfo();
        if (rewardInfo != null && !TextUtils.isEmpty(rewardInfo.getSubtitle())) {
            return rewardInfo.getLandingUrl();
        }

        if (adInfo.getAppInfo() != null && adInfo.getAppInfo().getImageUrls() != null && !adInfo.getAppInfo().getImageUrls().isEmpty()) {
            return adInfo.getAppInfo().getImageUrls().get(0);
        }

        return "";
    }

    
    public static String getActionText(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getRewardInfo() != null) {
                return adInfo.getRewardInfo().getIconUrl();
            } else if (adInfo.getAppInfo() != null) {
                return adInfo.getAppInfo().getSourceUrl();
            }
        }
        
        return "";
    }

    
    public static String getImageUrl(AdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getRewardInfo() != null) {
                return adInfo.getRewardInfo().getUrl();
            } else if (adInfo.getAppInfo() != null) {
                return adInfo.getAppInfo().getSourceName();
            }
        }
        
        return "";
    }

    
    public static boolean isDisplayable(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        } else {
            int ca = adInfo.getClickArea();
            // Click areas 2, 3 and 4 make the ad not displayable, and any other value, including
            // 0, counts as displayable.
            return ca != 2 && ca != 3 && ca != 4;
        }
    }
}
