/*
 * Works out what an ad's call-to-action and nearby UI should show from an AdInfo: button and
 * display texts, target URL and file name, install and action state codes, the icon drawable, the
 * style and the image material. Most methods first branch on the ad kind (web, link, secondary
 * package, app) or on the template type number. For app ads they then branch on whether the
 * package is installed, using AdJumpUtil.isPackageInstalled. Several methods use isVivoPhoneAd to
 * decide whether the banner config's action text may replace the default label. No state is kept
 * here; each result depends only on the arguments, the device's installed packages and the file
 * cache.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdCountInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdImage;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ad.i.widgets.GradientUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.config.defaults.SdkInfo;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdDisplayUtils {

    /**
     * Picks a text from the AdImage by ad kind. Web, secondary-package and link ads get the icon
     * text. App ads get the title when installed, and otherwise the link unless the config's
     * action text applies. A null context, ad or image gives an empty string.
     */
    public static String getDisplayText(Context context, AdInfo adInfo, AdImage image) {
        if (context == null || adInfo == null) {
            return "";
        }
        if (image == null) {
            return "";
        }
        // The icon text is the default, so an ad of none of the checked kinds returns it
        // unchanged.
        String actionText = image.getIcon();
        if (adInfo.isWebAd() || adInfo.isSecondaryPackageAd() || adInfo.isLinkAd()) {
            actionText = image.getIcon();
        } else if (adInfo.isAppAd()) {
            AppAdItem appInfo = adInfo.getInteractInfo();
            boolean installed = false;
            if (appInfo != null) {
               installed =  AdJumpUtil.isPackageInstalled(context, appInfo.getPackageName());
            }
            // Being installed wins over the secondary-package flag, so an installed
            // secondary-package app gets the title and a non-installed one gets the link.
            if (installed || adInfo.isSecondaryPackageAd()) {
                if(installed){
                    actionText = image.getTitle();
                } else {
                    actionText = image.getLink();
                }

            } else {
                AdConfig config = adInfo.getBannerInfo();
                // When isVivoPhoneAd holds, a non-empty config action text replaces the link; an
                // empty one falls back to the link.
                if (isVivoPhoneAd(config)) {
                    if (config != null) {
                        actionText = config.getActionText();
                        if (TextUtils.isEmpty(actionText)) {
                            actionText = image.getLink();
                        }
                    } else {
                        actionText = image.getLink();
                    }
                } else {
                    actionText = image.getLink();
                }
            }
        }
        return actionText;
    }

    /**
     * Chooses the button label from the ad kind and install state, following the same branches as
     * getInstallState. A null context or ad gives an empty string.
     */
    public static String getActionButtonText(Context context, AdInfo adInfo) {
        if (context == null || adInfo == null) {
            return "";
        }
        // This default also covers non-web ads whose interact info is null, since those skip every
        // branch below.
        String actionText = ByteChainDecoder.decodeChain(new byte[]{}, 224);
        if (adInfo.isWebAd() || adInfo.isLinkAd() || adInfo.isPlainAd()) {
            actionText = ByteChainDecoder.decodeChain(new byte[]{}, 224);
        } else {
            AppAdItem appInfo = adInfo.getInteractInfo();
            if (appInfo != null) {
                if (adInfo.isSecondaryPackageAd()) {
                    if (AdJumpUtil.isPackageInstalled(context, appInfo.getPackageName())) {
                        actionText = ByteChainDecoder.decodeChain(new byte[]{}, 78);
                    } else {
                        actionText = StringDecoder.decode(new byte[]{}, 85);
                    }
                } else if (AdJumpUtil.isPackageInstalled(context, appInfo.getPackageName())) {
                    AdCountInfo countInfo = adInfo.getImageInfo();
                    // An installed app whose image info has a count of exactly 1 gets a different
                    // label from other installed apps, matching state 3 versus state 2 in
                    // getInstallState.
                    if (null != countInfo && 1 == countInfo.getCount()) {
                        actionText = ByteChainDecoder.decodeChain(new byte[]{}, 226);
                    } else {
                        actionText = StringDecoder.decode(new byte[]{}, 75);
                    }
                } else {
                    // For an app that is not installed, start from the default label. It is
                    // replaced by the config's action text when isVivoPhoneAd holds. Otherwise a
                    // separate label is used when the app item is not enabled, has a name, and has
                    // a complete cached file for its package and timestamp.
                    actionText = ByteChainDecoder.decodeChain(new byte[]{}, 200);
                    AdConfig config = adInfo.getBannerInfo();
                    if (isVivoPhoneAd(config)) {
                        if (config != null) {
                            String tempText = config.getActionText();
                            if (!TextUtils.isEmpty(tempText)) {
                                actionText = tempText;
                            }
                        }
                    } else {
                        String key = appInfo.getAppName();
                        final String pkg = appInfo.getPackageName();
                        // The cache lookup uses the SdkManager context, not the context passed in.
                        if (!appInfo.isEnabled() && !TextUtils.isEmpty(key) && FileCache.isCacheFileComplete(SdkManager.getInstance().getContext(), pkg, appInfo.getTimestamp())) {
                            actionText = StringDecoder.decode(new byte[]{}, 190);
                        }
                    }
                }
            }
        }
        return actionText;
    }

    /**
     * Banner info must be present even though only the interact info's privacy URL is read; if any
     * of these parts is missing the result is null.
     */
    public static String getAppPermissionUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (adInfo.getBannerInfo() == null) {
            return null;
        }
        if (adInfo.getInteractInfo() == null) {
            return null;
        }
        return adInfo.getInteractInfo().getPrivacyUrl();
    }

    //获取跳转地址
    public static String getTargetUrl(AdInfo adInfo) {
        // Templates 2, 5 and 6 and secondary-package ads read the interact info's file URL,
        // template 8 reads the end card, template 1 reads the app detail's source URL, and all
        // others fall back to the interact file URL. A missing part leaves the empty string.
        // adInfo must not be null, since it is dereferenced without a check.
        String targetUrl = "";
        if (adInfo.getTemplateType() == 2
                || adInfo.getTemplateType() == 5
                || adInfo.getTemplateType() == 6
                || adInfo.isSecondaryPackageAd()) {
            AppAdItem app = adInfo.getInteractInfo();
            if (app != null) {
                targetUrl = app.getFileUrl();
            }
        } else if (adInfo.getTemplateType() == 8) {
            AdVideoInfo endInfo = adInfo.getEndCardInfo();
            if (null != endInfo) {
                targetUrl = endInfo.getFileUrl();
            }
        } else if (adInfo.getTemplateType() == 1) {
            AdDetail detail = adInfo.getAppInfo();
            if (null != detail) {
                targetUrl = detail.getSourceUrl();
            }
        } else {
            AppAdItem app = adInfo.getInteractInfo();
            if (app != null) {
                targetUrl = app.getFileUrl();
            }
        }
        return targetUrl;
    }

    //获取app清单中的文件名称
    public static String getAppName(AdInfo adInfo) {
        // Chooses a file name by template much like getTargetUrl, but it groups 12 with 2, 5 and 6
        // and has no template-1 case, so other templates return the button text. A null or empty
        // file name leaves the empty string.
        if (adInfo == null) {
            return "";
        }
        String targetUrl = "";
        if (adInfo.getTemplateType() == 2
                || adInfo.getTemplateType() == 5
                || adInfo.getTemplateType() == 6
                || adInfo.getTemplateType() == 12
                || adInfo.isSecondaryPackageAd()) {
            AdVideoInfo app = adInfo.getInteractInfo();
            if (app != null && !TextUtils.isEmpty(app.getFileName())) {
                targetUrl = app.getFileName();
            }
        } else if (adInfo.getTemplateType() == 8) {
            AdVideoInfo info = adInfo.getEndCardInfo();
            if (null != info && !TextUtils.isEmpty(info.getFileName())) {
                targetUrl = info.getFileName();
            }
        } else {
            targetUrl = adInfo.getButtonText();
        }
        return targetUrl;
    }

    //获取appId
    public static String getAppId(AdInfo adInfo) {
        // adInfo is dereferenced without a check; the result is the interact package name, or
        // empty when there is no interact info.
        AppAdItem app = adInfo.getInteractInfo();
        if (app != null) {
            return app.getPackageName();
        } else {
            return "";
        }
    }

    /**
     * Returns true when reward info is missing, or when any of its three report URLs or the
     * template's file name is empty. Example: template 8 with no end card leaves the file name
     * empty, so the result is true.
     */
    public static boolean isAdInfoIncomplete(AdInfo adInfo) {
        int templateType = adInfo.getTemplateType();
        String video_click_report_url = "";
        String video_start_report_url = "";
        String video_finish_report_url = "";
        String app_file_name = "";
        AdInfo3 info = adInfo.getRewardInfo();
        if (null == info) {
            return true;
        }
        video_click_report_url = info.getClickReportUrl();
        video_start_report_url = info.getStartReportUrl();
        video_finish_report_url = info.getFinishReportUrl();
        AdVideoInfo app = adInfo.getInteractInfo();
        AdVideoInfo endcardInfo = adInfo.getEndCardInfo();
        // This grouping uses isInteractiveTemplate where getAppName checks templates 5 and 6
        // explicitly.
        if (templateType == 2 || adInfo.isSecondaryPackageAd()
                || adInfo.isInteractiveTemplate() || templateType == 12) {
            if (app != null) {
                app_file_name = app.getFileName();
            }
        } else if (templateType == 8) {
            if (endcardInfo != null) {
                app_file_name = endcardInfo.getFileName();
            }
        } else {
            app_file_name = adInfo.getButtonText();
        }

        if (TextUtils.isEmpty(video_click_report_url) ||
                TextUtils.isEmpty(video_start_report_url) ||
                TextUtils.isEmpty(app_file_name) ||
                TextUtils.isEmpty(video_finish_report_url)) {
            return true;
        }
        return false;
    }

    public static boolean isDeepLinkAd(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        // Only template 12 with a non-empty deeplink counts as a deep-link ad.
        if (adInfo.getTemplateType() == 12
                && !TextUtils.isEmpty(adInfo.getDeeplink())) {
            return true;
        }
        return false;
    }

    /**
     * Codes: -1 for a null context or ad, or no interact info; 3 for web or link ads, or an
     * installed app whose image count is 1; 2 for other installed apps and for an installed
     * secondary package; 4 for a secondary package that is not installed; 1 for an app that is not
     * installed.
     */
    public static int getInstallState(Context context, AdInfo adInfo) {
        int state = -1;
        if (context == null || adInfo == null) {
            return state;
        }
        if (adInfo.isWebAd() || adInfo.isLinkAd()) {
            state = 3;
        } else {
            AppAdItem app = adInfo.getInteractInfo();
            if (app != null) {
                if (adInfo.isSecondaryPackageAd()) {
                    if (AdJumpUtil.isPackageInstalled(context, app.getPackageName())) {
                        state = 2;
                    } else {
                        state = 4;
                    }
                } else {
                    if (AdJumpUtil.isPackageInstalled(context, app.getPackageName())) {
                        AdCountInfo countInfo = adInfo.getImageInfo();
                        if (null != countInfo && 1 == countInfo.getCount()) {
                            state = 3;
                        } else {
                            state = 2;
                        }
                    } else {
                        state = 1;
                    }
                }
            }
        }
        return state;
    }


    public static Drawable getAdIcon(Context context, AdInfo adInfo, String actionButton, int style) {
        Drawable defaultIcon = null;
        // When a privacy URL is present it is passed to the gradient builder. Otherwise one of two
        // fixed argument pairs is chosen by whether actionButton equals either of two decoded
        // labels.
        if (!TextUtils.isEmpty(AdDisplayUtils.getAppPermissionUrl(adInfo))) {
            defaultIcon = GradientUtil.createGradientDrawable(context, style, AdDisplayUtils.getAppPermissionUrl(adInfo));
        } else if (!ByteChainDecoder.decodeChain(new byte[]{}, 110).equals(actionButton)
                && !ByteChainDecoder.decodeChain(new byte[]{}, 9).equals(actionButton)) {
            defaultIcon = GradientUtil.createGradientDrawable(context, style,
                    StringDecoder.decode(new byte[]{}, 236),
                    ByteChainDecoder.decodeChain(new byte[]{}, 175));
        } else {
            defaultIcon = GradientUtil.createGradientDrawable(context, style,
                    StringDecoder.decode(new byte[]{}, 180),
                    ByteChainDecoder.decodeChain(new byte[]{}, 160));
        }
        return defaultIcon;
    }


    /**
     * Chooses the label by template: 2, 5 and 6 by install state, 9 by install state, and 8 and
     * every other template by a fixed label. adInfo must not be null.
     */
    public static String getActionTextByType(Context context, AdInfo adInfo) {
        String action;
        AppAdItem appInfo = adInfo.getInteractInfo();
        boolean installed = false;
        if (appInfo != null) {
            installed = AdJumpUtil.isPackageInstalled(context, appInfo.getPackageName());
        }
        if (adInfo.getTemplateType() == 2
                || adInfo.getTemplateType() == 5
                || adInfo.getTemplateType() == 6) {
            if (!installed) {
                action = StringDecoder.decode(new byte[]{}, 223);
                AdConfig config = adInfo.getBannerInfo();
                if (isVivoPhoneAd(config)) {
                    if (config != null) {
                        String actionText = config.getActionText();
                        if (!TextUtils.isEmpty(actionText)) {
                            action = actionText;
                        }
                    }
                }
            } else {
                // Installed templates 5 and 6 share the label used for unknown templates. Template
                // 2 depends only on whether image info exists, not on its count.
                if (adInfo.getTemplateType() == 5
                        || adInfo.getTemplateType() == 6) {
                    action = ByteChainDecoder.decodeChain(new byte[]{}, 18);
                } else if (null != adInfo.getImageInfo()) {
                    action = StringDecoder.decode(new byte[]{}, 120);
                } else {
                    action = StringDecoder.decode(new byte[]{}, 131);
                }
            }
        } else if (adInfo.getTemplateType() == 9) {
            if (installed) {
                action = ByteChainDecoder.decodeChain(new byte[]{}, 161);
            } else {
                action = ByteChainDecoder.decodeChain(new byte[]{}, 100);
            }
        } else if (adInfo.getTemplateType() == 8) {
            action = ByteChainDecoder.decodeChain(new byte[]{}, 246);
        } else {
            action = ByteChainDecoder.decodeChain(new byte[]{}, 18);
        }
        return action;
    }

    /**
     * Uses the same guards as getAppPermissionUrl and returns -1 when any part is missing.
     */
    public static int getAppVersionCode(AdInfo adInfo) {
        if (adInfo == null) {
            return -1;
        }
        if (adInfo.getBannerInfo() == null) {
            return -1;
        }
        if (adInfo.getInteractInfo() == null) {
            return -1;
        }
        return adInfo.getInteractInfo().getVersionCode();
    }

    /**
     * Codes: -1 for null input or no interact info; 1 for web or link ads, or an installed app
     * whose image count is 1; 2 for other installed apps and for an installed secondary package; 4
     * for a secondary package that is not installed; 3 for an app that is not installed.
     */
    public static int getAdActionType(Context context, AdInfo adInfo) {
        int state = -1;
        if (context == null || adInfo == null) {
            return state;
        }
        if (adInfo.isWebAd() || adInfo.isLinkAd()) {
            state = 1;
        } else {
            AppAdItem app = adInfo.getInteractInfo();
            if (app == null) {
                return state;
            }
            if (adInfo.isSecondaryPackageAd()) {
                if (AdJumpUtil.isPackageInstalled(context, app.getPackageName())) {
                    state = 2;
                } else {
                    state = 4;
                }
            } else {
                if (AdJumpUtil.isPackageInstalled(context, app.getPackageName())) {
                    AdCountInfo countInfo = adInfo.getImageInfo();
                    if (null != countInfo && 1 == countInfo.getCount()) {
                        state = 1;
                    } else {
                        state = 2;
                    }
                } else {
                    state = 3;
                    // This checks SystemUtils.isVivoPhone directly, without the config's disabled
                    // flag that isVivoPhoneAd also checks. Off that path, the same cache condition
                    // as in getActionButtonText raises the state from 3 to 8.
                    if(!SystemUtils.isVivoPhone()){
                        String key = app.getAppName();
                        final String pkg = app.getPackageName();
                        if (!app.isEnabled() && !TextUtils.isEmpty(key) && FileCache.isCacheFileComplete(SdkManager.getInstance().getContext(), pkg, app.getTimestamp())) {
                            state = 8;
                        }
                    }

                }
            }
        }
        return state;
    }

    /**
     * Custom-style ads that have extra info return that info's count as the style; other ads
     * return SdkInfo.DEFAULT_STYLE; null gives -1.
     */
    public static int getDisplayStyle(AdInfo amsItem) {
        if (amsItem == null) {
            return -1;
        }
        if (amsItem.isCustomStyle() && amsItem.getExtraInfo() != null) {
            return amsItem.getExtraInfo().getCount();
        }
        return SdkInfo.DEFAULT_STYLE.intValue();
    }

    /**
     * Only TAGGED material yields a value. The banner config's value map is looked up by the
     * callback id as a string, so id 7 uses key "7". Only a String value is returned; anything
     * else gives an empty string.
     */
    public static String getExtraParam(AdInfo amsItem, ApiConfig.AdMaterial adMaterial, ApiConfig.AdCallback cb) {
        if (adMaterial != ApiConfig.AdMaterial.TAGGED) {
            return "";
        }
        if (amsItem == null) {
            return "";
        }
        AdConfig config = amsItem.getBannerInfo();
        if (config == null) {
            return "";
        }
        Map<?, ?> tags = config.getValueMap();
        if (null != tags && null != cb) {
            Object o = tags.get(cb.getId() + "");
            if (null != o && o instanceof String) {
                return o + "";
            }
        }
        return "";
    }

    /**
     * Map keys: 2 web, 4 secondary package, 3 link, and 1 for app ads and any other kind. The
     * checks run in order, so an ad flagged both web and secondary package gets key 2.
     */
    public static AdImage selectMaterial(AdInfo adItem, HashMap<Integer, AdImage> imageMap) {
        if (adItem == null || imageMap == null) {
            return null;
        }
        if (adItem.isWebAd()) {
            return imageMap.get(2);
        }
        if (adItem.isSecondaryPackageAd()) {
            return imageMap.get(4);
        }
        if (adItem.isLinkAd()) {
            return imageMap.get(3);
        }
        if (adItem.isAppAd()) {
            return imageMap.get(1);
        }
        return imageMap.get(1);
    }


    /**
     * With no config only the device check decides; with a config, a disabled action text also
     * makes the result false.
     */
    public static boolean isVivoPhoneAd(AdConfig config) {
        if (null == config) {
            return SystemUtils.isVivoPhone();
        }
        return !config.isActionTextDisabled() && SystemUtils.isVivoPhone();
    }

}
