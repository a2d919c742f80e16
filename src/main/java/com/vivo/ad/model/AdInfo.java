/*
 * Holds one ad parsed from a server JSON object, along with display state that callers update
 * while the ad is shown. The JSON constructor reads scalar fields first, then wraps each optional
 * nested object in its own model class, leaving that field null when the key is absent. Most keys
 * come from StringDecoder or StringDecoder2 lookups, and a few are read by literal name. Order
 * matters in two places: sourceType is read before the objects that take it, and rewardInfo is
 * built before the config object that is told whether it exists. Predicates over templateType and
 * adStyle then classify the ad, and chooseAd picks a material image.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

/**
 * Serializable, so serializing an instance also serializes every non-null nested model object and
 * list it holds.
 */
public class AdInfo implements Serializable {

    /**
     * Always a non-null list after the JSON constructor, possibly empty, but null after the
     * no-argument constructor.
     */
    private List<AdSortItem> items;
    private int duration;
    private AdConfig bannerInfo;
    private AdCountModel dynamicInfo;
    private String sign;
    private long sendTime;
    private AdActionInfo extraInfo;
    /**
     * Created at declaration and never replaced in this class, so the null check in getExtraData
     * only matters if a subclass or reflection clears it.
     */
    private AdExtra extra = new AdExtra();
    /**
     * Stays null unless the JSON array has at least one entry, so callers must check for null
     * rather than for length zero.
     */
    private int[] dspIds;
    /**
     * Only changed through setIndex; it starts at 0 for both constructors.
     */
    private int index = 0;
    private int rank;
    private int downloadSource;
    private int confirmType;
    private int launchConfig;
    private AdCountInfo uriLink;
    private int statusCode;
    private String token;
    private String traceId;
    private LinkInfo linkInfo;
    private MediaInfo mediaInfo;
    private ThirdPartyInfo thirdPartyInfo;
    /**
     * Created empty at declaration and never reassigned here, so getPositionInfo never returns
     * null.
     */
    private PositionInfo positionInfo = new PositionInfo();

    public AdActionInfo getExtraInfo() {
        return extraInfo;
    }

    public AdTagInfo getMonitorInfo() {
        return monitorInfo;
    }

    /**
     * Returns 0 when the ad carried no config object, so a missing config reads the same as an
     * explicit zero count.
     */
    public int getReportCount() {
        if (getBannerInfo() != null) {
            return getBannerInfo().getReportCount();
        }
        return 0;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    /**
     * Declared here but, like every field initializer, applied before either constructor body
     * runs; only setElapsed changes it.
     */
    private long elapsed = 0;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public AppAdItem getInteractInfo() {
        return interactInfo;
    }

    private AppAdItem interactInfo;

    public AdCountInfo getImageInfo() {
        return imageInfo;
    }

    public String getCoverImage() {
        return coverImage;
    }

    private AdCountInfo imageInfo;
    private VideoInfo videoInfo;

    private String coverImage;

    /**
     * Like getReportCount, this falls back to 0 when bannerInfo is null; callers cannot tell "no
     * limit given" from a limit of zero.
     */
    public int getMaxShowCount() {
        if (getBannerInfo() != null) {
            return getBannerInfo().getMaxCount();
        }
        return 0;
    }

    public List<AdSortItem> getItems() {
        return items;
    }

    /**
     * 广告标题
     */
    private String adTitle;
    /**
     * 一级类型
     */
    private int adType;
    /**
     * 广告素材ID
     */
    private String adId;
    /**
     * 广告来源
     */
    private int sourceType;
    /**
     * 广告类型
     */
    private int templateType;
    private int interactionType;

    public int getInteractionType() {
        return interactionType;
    }

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    /** 广告样式 */
    private int adStyle;
    private int height;
    /** 跳转链接 */
    private String landingUrl;

    public int getClickArea() {
        return clickArea;
    }

    private int clickArea;
    /**
     * 广告跳转深度链接
     */
    private String deeplink;
    /**
     * 激励视频信息
     */
    private AdInfo3 rewardInfo;
    private int priority;
    /** 按钮文案 */
    private String buttonText;

    private AdMaterial ctaInfo;

    public AdMaterial getCtaInfo() {
        return ctaInfo;
    }

    /** 摘要 */
    private String summary;
    private int skipTime;

    public String getAppIcon() {
        return appIcon;
    }

    private String appIcon;
    private String description;
    private String packageName;
    /** 广告缓存时间(秒) */
    private long cacheSeconds;
    /**
     * The initial value 3 matches the fallback the JSON constructor passes for this key, so both
     * constructors agree when no mode is given.
     */
    private int cacheMode = 3;

    /**
     * shown and completed are runtime flags, not parsed data; they only change through setShown
     * and setCompleted.
     */
    private boolean shown = false;
    private long startTime;
    private boolean completed = false;
    private AdLink dataInfo;

    /**
     * 模板名称
     */
    private String templateName;
    /**
     * 详情实体
     */
    private AdDetail appInfo;

    /**
     * Not read from JSON; callers record it through setLastShowTime.
     */
    private long lastShowTime;

    /**
     * Returns an empty string rather than null when extra is missing, so callers can concatenate
     * or compare the result directly.
     */
    public String getExtraData() {
        if (extra != null) {
            return extra.getData();
        }
        return "";
    }

    private String requestId;
    private int closeDelay;
    /** 1：自动播放 */
    private int autoPlay;
    /**
     * Left null when the JSON has no track array; setTracks can replace it wholesale, and
     * getTracks hands out the live list, not a copy.
     */
    private ArrayList<AdNode> tracks;
    private AdTagInfo monitorInfo;

    public ArrayList<AdNode> getTracks() {
        return tracks;
    }

    public AdVideoInfo getEndCardInfo() {
        return endCardInfo;
    }

    private AdVideoInfo endCardInfo;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public int[] getDspIds() {
        return dspIds;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getAdType() {
        return adType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public AdInfo3 getRewardInfo() {
        return rewardInfo;
    }

    public AdExtra getExtra() {
        return extra;
    }

    public int getPriority() {
        return priority;
    }

    public AdInfo2 getLogInfo() {
        return logInfo;
    }

    private AdInfo2 logInfo;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Each scalar read uses JsonParserUtil with a decoded key. Calls with a third argument pass an
     * explicit fallback (0, 1 or 3), and the others use whatever JsonParserUtil yields for a
     * missing key.
     */
    public AdInfo(JSONObject obj) {
        adTitle =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 163), obj);
        adType =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 132), obj);

        adId =
                JsonParserUtil.getString(
                        StringDecoder2.callback(new byte[] {}, 17),
                        obj);

        sourceType =
                JsonParserUtil.getInt(
                        StringDecoder2.callback(new byte[] {}, 139), obj);

        templateType =
                JsonParserUtil.getInt(
                        StringDecoder2.callback(new byte[] {}, 89), obj);

        adStyle =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 3), obj);

        height =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 216), obj);

        landingUrl =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 83), obj);

        deeplink =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 158), obj);

        iconUrl =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 171),
                        obj);

        priority =
                JsonParserUtil.getInt(
                        StringDecoder2.callback(new byte[] {}, 169), obj);

        duration =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 75), obj);

        buttonText =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 46), obj);
        clickArea =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 16), obj, 0);

        summary =
                JsonParserUtil.getString(
                        StringDecoder2.callback(new byte[] {}, 154), obj);
        interactionType =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 1), obj, 0);
        skipTime =
                JsonParserUtil.getInt(
                        StringDecoder.decode(new byte[] {}, 249), obj, 0);

        coverImage =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 75), obj);

        appIcon =
                JsonParserUtil.getString(
                        StringDecoder2.callback(new byte[] {}, 48), obj);
        // An absent or empty icon value is replaced by a fixed decoded string, so appIcon is never
        // empty after this step (provided that decoded string is non-empty).
        if (TextUtils.isEmpty(appIcon)) {
            appIcon =
                    StringDecoder.decode(
                            new byte[] {}, 226);
        }
        description =
                JsonParserUtil.getString(
                        StringDecoder.decode(new byte[] {}, 145), obj);

        packageName =
                JsonParserUtil.getString(
                        StringDecoder2.callback(new byte[] {}, 242), obj);

        // The fallback 3 mirrors the field's initial value, so an ad without this key keeps mode
        // 3.
        cacheMode =
                JsonParserUtil.getInt(
                        StringDecoder2.callback(new byte[] {}, 46), obj, 3);

        cacheSeconds =
                JsonParserUtil.getLong(
                        StringDecoder.decode(new byte[] {}, 183), obj);
        // The message is a decoded prefix followed by the parsed cacheMode number; for example,
        // mode 3 is appended as the text "3" and logged at warning level.
        String message =
                StringDecoder.decode(new byte[] {},
                        67)
                        + cacheMode;
        LogUtil.logWarn(
                StringDecoder2.callback(
                        new byte[] {}, 32),
                        message);
        // Falls back to 1, not 0, so a missing close delay still yields a positive value.
        closeDelay =
                JsonParserUtil.getInt(
                        StringDecoder2.callback(new byte[] {}, 34), obj, 1);
        autoPlay =
                JsonParserUtil.getInt(
                        StringDecoder2.callback(new byte[] {}, 6), obj);
        // These three fields and the blocks below read keys by literal name, each defaulting to 0
        // when absent.
        downloadSource = JsonParserUtil.getInt("downloadSource", obj, 0);
        confirmType = JsonParserUtil.getInt("confirmType", obj, 0);
        launchConfig = JsonParserUtil.getInt("launchConfig", obj, 0);
        // Each nested object below follows the same pattern: fetch the sub-object, and only when
        // present wrap it, so a missing key leaves the field null.
        JSONObject uri = JsonParserUtil.getObject("uriLink", obj);
        if (uri != null) {
            uriLink = new AdCountInfo(uri);
        }
        statusCode = JsonParserUtil.getInt("statusCode", obj, 0);
        token = JsonParserUtil.getString("token", obj);
        traceId = JsonParserUtil.getString("traceId", obj);
        // The linkInfo, mediaInfo and thirdPartyInfo fields stay null without their keys;
        // isThirdParty relies on this null-means-absent rule.
        JSONObject link = JsonParserUtil.getObject("linkInfo", obj);
        if (link != null) {
            linkInfo = new LinkInfo(link);
        }
        JSONObject media = JsonParserUtil.getObject("mediaInfo", obj);
        if (media != null) {
            mediaInfo = new MediaInfo(media);
        }
        JSONObject thirdParty = JsonParserUtil.getObject("thirdPartyInfo", obj);
        if (thirdParty != null) {
            thirdPartyInfo = new ThirdPartyInfo(thirdParty);
        }
        JSONObject ext =
                JsonParserUtil.getObject(
                        StringDecoder2.callback(new byte[] {}, 190), obj);
        if (ext != null) {
            extraInfo = new AdActionInfo(ext);
        }

        JSONObject img =
                JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[] {}, 106), obj);
        if (img != null) {
            imageInfo = new AdCountInfo(img);
        }

        JSONObject vo =
                JsonParserUtil.getObject(
                        StringDecoder2.callback(new byte[] {}, 93), obj);
        if (vo != null) {
            videoInfo = new VideoInfo(vo);
        }

        JSONObject app =
                JsonParserUtil.getObject(
                        StringDecoder.decode(
                                new byte[] {}, 247),
                        obj);
        if (app != null) {
            appInfo = new AdDetail(app);
        }

        JSONObject interact =
                JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[] {}, 186), obj);

        if (interact != null) {
            // The interaction model also receives sourceType, which is why sourceType must be
            // parsed earlier in this constructor.
            interactInfo = new AppAdItem(interact, sourceType);
        }

        JSONObject end =
                JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[] {}, 211), obj);
        if (end != null) {
            endCardInfo = new AdVideoInfo(end);
        }

        // A new list is created even when the array is absent, so getItems is non-null for
        // JSON-built ads.
        items = new ArrayList<>();
        JSONArray arr =
                JsonParserUtil.getJSONArray(
                        StringDecoder2.callback(new byte[] {}, 234), obj);
        // Each entry is parsed inside its own try block, so one malformed entry is skipped and
        // logged while the remaining entries are still added in order.
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    items.add(new AdSortItem(arr.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        // 解析跟踪
        JSONArray trackArray =
                JsonParserUtil.getJSONArray(
                        StringDecoder.decode(new byte[] {}, 207), obj);
        // Unlike items, the track list exists only when the array does. Entries that are not
        // objects make optJSONObject return null and are skipped rather than aborting the loop.
        if (trackArray != null) {
            this.tracks = new ArrayList<>();
            for (int j = 0; j < trackArray.length(); j++) {
                JSONObject node = trackArray.optJSONObject(j);
                if (node != null) {
                    this.tracks.add(new AdNode(node));
                }
            }
        }
        // 激励视频
        JSONObject rew =
                JsonParserUtil.getObject(
                        StringDecoder2.callback(new byte[] {}, 173), obj);
        if (rew != null) {
            rewardInfo = new AdInfo3(rew);
        }

        JSONObject config =
                JsonParserUtil.getObject(
                        StringDecoder2.callback(new byte[] {}, 159), obj);
        if (config != null) {
            // rewardInfo is built just above, so the third argument truly reflects whether the
            // reward object was present. The config is then told the sourceType through
            // notifyEvent right after construction.
            bannerInfo = new AdConfig(config, sourceType, rewardInfo != null);
            bannerInfo.notifyEvent(sourceType);
        }
        // 未设置缓存时间时默认3小时(秒)
        long minSecond = 3 * 60 * 60 * 1000L;
        long curSecon = System.currentTimeMillis();
        // With no positive cache time, the default becomes 3 × 60 × 60 × 1000 = 10,800,000
        // milliseconds divided by 1000, giving 10,800 seconds. A negative value is replaced in the
        // same way.
        if (cacheSeconds <= 0) {
            cacheSeconds = minSecond / 1000;
        }
        JSONArray dspArray =
                JsonParserUtil.getJSONArray(
                        StringDecoder.decode(new byte[] {}, 185),
                        obj);
        // Array entries go through optInt, which yields 0 for any entry that is not a number, so
        // the int array keeps the same length and positions as the JSON array.
        if (dspArray != null && dspArray.length() > 0) {
            this.dspIds = new int[dspArray.length()];
            for (int i = 0; i < dspArray.length(); i++) {
                this.dspIds[i] = dspArray.optInt(i);
            }
        }
        // 解析动态素材
        JSONObject dynamicObj =
                JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[] {}, 101), obj);
        if (dynamicObj != null) {
            dynamicInfo = new AdCountModel(dynamicObj);
        }
        // 解析上报节点
        JSONObject logObj =
                JsonParserUtil.getObject(
                        StringDecoder2.callback(new byte[] {}, 142), obj);
        if (logObj != null) {
            logInfo = new AdInfo2(logObj);
        }

        JSONObject monitorObj =
                JsonParserUtil.getObject(
                        StringDecoder2.callback(new byte[] {}, 145), obj);
        if (monitorObj != null) {
            monitorInfo = new AdTagInfo(monitorObj);
        }

        JSONObject ctaRaw =
                JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[] {}, 15), obj);
        if (ctaRaw != null) {
            ctaInfo = new AdMaterial(ctaRaw);
        }

        JSONObject dataObj =
                JsonParserUtil.getObject(
                        StringDecoder.decode(new byte[] {}, 69), obj);
        if (dataObj != null) {
            dataInfo = new AdLink(dataObj);
        }

        { // 按广告来源设置模板
            // Only sources 2, 3, 4, 5 and 9 get a template name; any other sourceType leaves
            // templateName null.
            if (sourceType == 3) {
                templateName = StringDecoder2.callback(new byte[] {}, 161);
            } else if (sourceType == 4) {
                templateName = StringDecoder.decode(new byte[] {}, 32);
            } else if (sourceType == 5) {
                templateName = StringDecoder2.callback(new byte[] {}, 97);
            } else if (sourceType == 9) {
                templateName =
                        StringDecoder2.callback(
                                new byte[] {}, 116);
            } else if (sourceType == 2) {
                templateName = StringDecoder2.callback(new byte[] {}, 35);
            }
        }
    }

    /**
     * 选取素材图片
     */
    public AdImage chooseAd() {
        // Without a config object the selector receives a null map, so
        // AdDisplayUtils.selectMaterial must handle that case on its own. The chosen image is
        // logged at info level only when one is found.
        java.util.HashMap<Integer, AdImage> imgList = bannerInfo != null ? bannerInfo.getExtraMap() : null;
        AdImage image = AdDisplayUtils.selectMaterial((this), imgList);
        if (image != null) {
            String adStr = image.toString();
            LogUtil.logInfo(
                    StringDecoder.decode(new byte[] {}, 73),
                    adStr);
        }
        return image;
    }

    /**
     * Returns null when the ad had no config object, and otherwise returns whatever the config
     * holds as its extra config image.
     */
    public AdImage getBannerAd() {
        if (bannerInfo != null) {
            return bannerInfo.getExtraConfig();
        }
        return null;
    }

    public AdCountModel getDynamicInfo() {
        return dynamicInfo;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Reads a global flag from the ConfigManager singleton, so the answer is the same for every ad
     * and ignores this ad's own fields.
     */
    public boolean isEnabled() {
        return ConfigManager.getInstance().isEnabled();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /**
     * True only when the image info exists and its count is exactly 1; a count of 0 or 2 both give
     * false.
     */
    public boolean hasValidImage() {
        return imageInfo != null && imageInfo.getCount() == 1;
    }

    public boolean isSecondaryPackageAd() {
        return templateType == 9;
    }

    /**
     * Types 5 and 6 are also counted by isAppAd, so an ad can satisfy both predicates at once.
     */
    public boolean isInteractiveTemplate() {
        return templateType == 5
                || templateType == 6;
    }

    public boolean isLinkAd() {
        return templateType == 8;
    }

    /**
     * Covers types 2, 5, 6 and 12; the first three overlap with no other predicate except
     * isInteractiveTemplate.
     */
    public boolean isAppAd() {
        return templateType == 2
                || templateType == 5
                || templateType == 6
                || templateType == 12;
    }

    /**
     * Type 11 is both a web ad here and a plain ad in isPlainAd, while types 1 and 10 are web ads
     * only.
     */
    public boolean isWebAd() {
        return templateType == 1
                || templateType == 10
                || templateType == 11;
    }

    public boolean isPlainAd() {
        return templateType == 11;
    }

    /**
     * Only adStyle 20 counts as custom. The value comes from JSON or from setAdStyle.
     */
    public boolean isCustomStyle() {
        return adStyle == 20;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isShown() {
        return this.shown;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public String getTemplateName() {
        return templateName;
    }

    public AdConfig getBannerInfo() {
        return bannerInfo;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTracks(ArrayList<AdNode> tracks) {
        this.tracks = tracks;
    }

    public AdLink getDataInfo() {
        return dataInfo;
    }

    public AdDetail getAppInfo() {
        return appInfo;
    }

    /**
     * Any value other than 1 gives false, including the 0 an ad gets when the key is missing or
     * the no-argument constructor is used.
     */
    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * Leaves every parsed field at its Java default, so items, tracks and all nested models are
     * null, while extra, positionInfo, index, cacheMode and the flags keep their initializers.
     */
    public AdInfo() {}

    public int getSourceType() {
        return sourceType;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        // Builds a debug string by alternating decoded separator text with field values, adding a
        // closing quote after string fields and a brace at the end; nested objects contribute
        // their own toString output.
        return StringDecoder.decode(new byte[] {}, 97)
                + adTitle
                + '\''
                + StringDecoder2.callback(new byte[] {}, 10)
                + adType
                + StringDecoder2.callback(
                        new byte[] {},
                        194)
                + adId
                + '\''
                + StringDecoder2.callback(new byte[] {}, 54)
                + sourceType
                + StringDecoder2.callback(new byte[] {}, 10)
                + templateType
                + StringDecoder2.callback(
                        new byte[] {}, 167)
                + adStyle
                + StringDecoder2.callback(new byte[] {}, 224)
                + height
                + StringDecoder2.callback(new byte[] {}, 232)
                + landingUrl
                + '\''
                + StringDecoder2.callback(new byte[] {}, 232)
                + deeplink
                + '\''
                + StringDecoder.decode(
                        new byte[] {}, 147)
                + iconUrl
                + '\''
                + StringDecoder.decode(new byte[] {}, 190)
                + rewardInfo
                + StringDecoder2.callback(
                        new byte[] {},
                        241)
                + priority
                + StringDecoder.decode(new byte[] {}, 168)
                + imageInfo
                + StringDecoder.decode(new byte[] {}, 19)
                + interactInfo
                + StringDecoder2.callback(
                        new byte[] {},
                        205)
                + elapsed
                + StringDecoder2.callback(new byte[] {}, 72)
                + extra
                + StringDecoder.decode(
                        new byte[] {}, 171)
                + cacheMode
                + StringDecoder.decode(new byte[] {}, 168)
                + duration
                + StringDecoder.decode(
                        new byte[] {}, 5)
                + cacheSeconds
                + StringDecoder.decode(
                        new byte[] {}, 71)
                + dspIds
                + StringDecoder.decode(new byte[] {}, 247)
                + interactionType
                + StringDecoder2.callback(new byte[] {}, 218)
                + skipTime
                + StringDecoder.decode(new byte[] {}, 75)
                + ctaInfo
                + '}';
    }

    /**
     * index and rank are caller-assigned ordering values that this class never derives from the
     * JSON.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public String getSummary() {
        return summary;
    }

    /** Where a download of this ad's app starts from (the source the download manager is told). */
    public int getDownloadSource() {
        return downloadSource;
    }

    /** 0 when the app's download needs no confirmation dialog. */
    public int getConfirmType() {
        return confirmType;
    }

    /** The quick app platform version the ad's quick app needs. */
    public int getLaunchConfig() {
        return launchConfig;
    }

    /** The link opened as a plain view intent (its url and its on/off state, 1 on). */
    public AdCountInfo getUriLink() {
        return uriLink;
    }

    /** The server's status of this ad (1 when it may be shown). */
    public int getStatusCode() {
        return statusCode;
    }

    /** The token of the load that brought this ad. */
    public String getToken() {
        return token;
    }

    public String getTraceId() {
        return traceId;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** Whether this ad stands for a third-party source's ad. */
    public boolean isThirdParty() {
        return thirdPartyInfo != null;
    }

    public ThirdPartyInfo getThirdPartyInfo() {
        return thirdPartyInfo;
    }

    /** The ad position this ad was loaded for. */
    public PositionInfo getPositionInfo() {
        return positionInfo;
    }
}
