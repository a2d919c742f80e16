/*
 * Answers whether an ad has a numbered type enabled by reading one bit of its banner info's
 * load-timeout value, where type n is bit n counted from 1. When the AdInfo or its banner info is
 * null, most checks default to true. Two cases default to false instead: type 8 for source type 2,
 * and type 7 for source type 9 or for source type 4 with reward info. shouldHideAd maps a view's
 * Integer tag onto these checks.
 */
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import app.battery.strings.StringDecoder;
import sdklog.printer.LogPrinter;

public class AdTypeChecker {

    
    public static boolean isType8Ad(AdInfo adInfo) {
        if (adInfo == null || adInfo.getSourceType() != 2) {
            return checkAdType(adInfo, 8);
        }
        return checkAdTypeWithDefault(adInfo, 8, false);
    }

    
    public static boolean isType1Ad(AdInfo adInfo) {
        return checkAdType(adInfo, 1);
    }

    
    public static boolean isType3Ad(AdInfo adInfo) {
        return checkAdType(adInfo, 3);
    }

    
    public static boolean isType7Ad(AdInfo adInfo) {
        return (adInfo == null || ((adInfo.getSourceType() != 4 || adInfo.getRewardInfo() == null) && adInfo.getSourceType() != 9)) ? checkAdType(adInfo, 7) : checkAdTypeWithDefault(adInfo, 7, false);
    }

    public static boolean checkBit(int value, int bit) {
        return getBit(value, bit) != 0;
    }

    private static boolean checkAdType(AdInfo adInfo, int bit) {
        return checkAdTypeWithDefault(adInfo, bit, true);
    }

    private static boolean checkAdTypeWithDefault(AdInfo adInfo, int bit, boolean defaultValue) {
        if (adInfo != null) {
            AdConfig config = adInfo.getBannerInfo();
            if (config != null) {
                return checkBit(config.getLoadTimeout(), bit);
            }
        }

        return defaultValue;
    }

    // Returns the 1-based bit of value.
    private static int getBit(int value, int bit) {
        String binary = Integer.toBinaryString(value);
        String separator = StringDecoder.decode(new byte[]{}, 222);
        String message = binary + separator + bit;
        String tag = StringDecoder.decode(new byte[]{}, 250);
        LogPrinter.debug(tag, message);
        // Subtraction binds tighter than the shift, and the shift binds tighter than the AND, so
        // value 128 with bit 8 gives 128 >> 7 & 1 = 1. The binary string and bit number are logged
        // first on every call.
        return value >> bit - 1 & 1;
    }

    public static boolean shouldHideAd(View v, AdInfo adInfo) {
        // Views without an Integer tag, and tags other than 8, 7, 1 and 3, are never hidden.
        if (v == null || !(v.getTag() instanceof Integer)) return false;

        int tagValue = (int) v.getTag();
        if (tagValue == 8) {
            return !AdTypeChecker.isType8Ad(adInfo);
        } else if (tagValue == 7) {
            return !AdTypeChecker.isType7Ad(adInfo);
        } else if (tagValue == 1) {
            return !AdTypeChecker.isType1Ad(adInfo);
        } else if (tagValue == 3) {
            return !AdTypeChecker.isType3Ad(adInfo);
        }
        return false;
    }
}
