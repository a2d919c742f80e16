package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

@SuppressWarnings("WeakerAccess")
public class AdInfo2 implements Serializable {

    private String adId;
    /**
     * -1 matches no case in isValid and no type helper, so an unset type counts as invalid and
     * belongs to no group.
     */
    private int type = -1;
    private AdMarginInfo primaryMaterial, tertiaryMaterial;
    private AdMarginInfo secondaryMaterial;
    private AnimationConfig animation;
    private int priority;

    public AdInfo2() {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdMarginInfo getPrimaryMaterial() {
        return primaryMaterial;
    }

    public AdMarginInfo getSecondaryMaterial() {
        return secondaryMaterial;
    }

    public int getPriority() {
        return priority;
    }

    public AdMarginInfo getTertiaryMaterial() {
        return tertiaryMaterial;
    }

    public AnimationConfig getAnimation() {
        return animation;
    }

    public int getType() {
        return type;
    }

    public String getAdId() {
        return adId;
    }


    public AdInfo2(JSONObject obj) {
        adId = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 201), obj);
        // A missing type falls back to -1, which isValid rejects.
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 166), obj, -1);

        // Each block below is built only from a JSON object value; an absent key leaves that field
        // null.
        final JSONObject objE = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 203), obj);
        if (objE != null) {
            primaryMaterial = new AdMarginInfo(objE);
        }

        final JSONObject objF = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 124), obj);
        if (objF != null) {
            secondaryMaterial = new AdMarginInfo(objF);
        }

        final JSONObject objG = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 189), obj);
        if (objG != null) {
            tertiaryMaterial = new AdMarginInfo(objG);
        }

        final JSONObject objH = JsonParserUtil.getObject(ByteChainDecoder.decodeChain(new byte[]{}, 219), obj);
        if (objH != null) {
            animation = new AnimationConfig(objH);
        }

        priority = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 53), obj);
    }

    public boolean hasVideo() {
        return isVideoType(type);
    }

    public boolean hasDownload() {
        return isDownloadType(type);
    }

    public boolean hasFullScreen() {
        return isFullScreenType(type);
    }

    /**
     * A null or empty id fails first. Types 0, 4 and 7 need a valid primary and a valid secondary
     * block. Types 1 and 2 need a valid primary and a non-null tertiary, whose own validity is not
     * checked. Types 3, 5 and 6 need only a valid primary. Any other type is invalid.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        switch (type) {
            case 0:
            case 4:
            case 7:
                return primaryMaterial != null && primaryMaterial.isValid()
                        && secondaryMaterial != null && secondaryMaterial.isValid();
            case 1:
            case 2:
                return primaryMaterial != null && primaryMaterial.isValid()
                        && tertiaryMaterial != null;
            case 3:
            case 5:
                return primaryMaterial != null && primaryMaterial.isValid();
            case 6:
                return primaryMaterial != null && primaryMaterial.isValid();
            default:
                return false;
        }
    }

    public boolean isCustomType() {
        return type == 6;
    }

    public static boolean isInteractiveType(int adType) {
        // Types 4 and 7 are in both the interactive and the download group, so one ad can return
        // true from both isInteractive and hasDownload.
        return adType == 0 || adType == 4 || adType == 7;
    }

    public static boolean isVideoType(int adType) {
        return adType == 5;
    }

    public static boolean isDownloadType(int adType) {
        return adType == 3 || adType == 4 || adType == 7;
    }

    public static boolean isFullScreenType(int adType) {
        return adType == 1 || adType == 2;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSecondaryMaterial(AdMarginInfo secondaryMaterial) {
        this.secondaryMaterial = secondaryMaterial;
    }

    public void setAnimation(AnimationConfig animation) {
        this.animation = animation;
    }

    public boolean isInteractive() {
        return isInteractiveType(type);
    }
}
