/*
 * Assigns a fresh random identifier as an ad's sign when its banner configuration carries any
 * retry setting, or when the sign is still empty and the first rate rule's rate is above 10; in
 * all other cases the sign is left unchanged.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.RateRule;

import java.util.List;
import java.util.UUID;

import app.battery.strings.StringDecoder;

public class AdIdHelper {
    public static String generateId(){
        // Each call returns a new random UUID string with every occurrence of the decoded
        // substring removed.
        return UUID.randomUUID().toString().replace(StringDecoder.decode(new byte[]{},0xDC),"");
    }
    public static void fillIds(AdInfo adInfo) {
        if (adInfo == null || adInfo.getBannerInfo() == null) {
            return;
        }
        AdConfig adConfig = adInfo.getBannerInfo();

        int maxRetry = adConfig.getMaxRetry();
        int retryCount = adConfig.getRetryCount();
        // A nonzero retry value overwrites any sign the ad already had.
        if (maxRetry != 0 || retryCount != 0) {
            adInfo.setSign(generateId());
        }

        // The rate rule is consulted only while the sign is still empty; for example, a rate of 11
        // gets an identifier and a rate of 10 does not.
        if (TextUtils.isEmpty(adInfo.getSign())) {
            List<RateRule> rateList = adInfo.getBannerInfo().getRateRules();
            if (rateList != null && rateList.size() > 0) {
                RateRule rateInfo = rateList.get(0);
                if (rateInfo != null && rateInfo.getRate() > 10) {
                    adInfo.setSign(generateId());
                }
            }
        }
    }
}
