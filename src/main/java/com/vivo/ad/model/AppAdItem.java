/*
 * Builds one app advertisement from a JSON object, on top of what the AdVideoInfo constructor
 * already reads from the same object. Every field is set once in the constructor, mostly through
 * JsonParserUtil lookups whose keys come from StringDecoder or ByteChainDecoder. The getters below
 * only return those values or turn integer flags into booleans. The showType argument changes
 * nothing but the fallback score, and toString joins a subset of the fields into one text line.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AppAdItem extends AdVideoInfo {
    private int authState;
    /**
     * The -1 initializer is overwritten in the constructor, which also falls back to -1 when the
     * key is absent, so -1 marks an ad without an id.
     */
    private int adId = -1;
    private String appName;//应用名
    private long timestamp;
    private int type;
    private String packageName;//包名
    private String developer;//开发者
    private String versionName;//版本名
    private int versionCode;
    private int openMode;
    private int appStoreFirst;
    private int browserDownload;
    private int score;
    private float rating;//评分
    private String iconUrl;//应用icon
    private int status;//状态
    private String downloadUrl;//下载地址
    private int sourceType;//来源方式
    private List<Permission> permissions;//权限信息
    private String summary;//简介
    private String privacyUrl;//隐私链接
    private String deepLink;

    private String imageUrl;
    private String reportUrl;
    private int enabledFlag;

    /**
     * super(object) runs first, so the parent's fields are filled before this class reads its own
     * keys; lookups passed no default argument take whatever JsonParserUtil returns for a missing
     * key.
     */
    public AppAdItem(JSONObject object, int showType) {
        super(object);
        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 186), object);
        timestamp = JsonParserUtil.getLong(ByteChainDecoder.decodeChain(new byte[]{}, 216), object);
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 169), object);
        packageName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 19), object);
        developer = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 121), object);
        privacyUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 80), object);
        versionName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 179), object);
        // Keys given as plain text carry explicit defaults: -1 marks an absent version code, and 0
        // for the three mode flags leaves preferAppStore and isBrowserDownload false when the keys
        // are missing.
        versionCode = JsonParserUtil.getInt("versionCode", object, -1);
        openMode = JsonParserUtil.getInt("openMode", object, 0);
        appStoreFirst = JsonParserUtil.getInt("appStoreFirst", object, 0);
        browserDownload = JsonParserUtil.getInt("browserDownload", object, 0);
        // the default depends on the show type
        int defaultScore;
        // Trace: showType 2 with no score key gives score 127, while any other showType, such as 0
        // or 1, gives 511; a score present in the JSON overrides both.
        if (showType == 2) {
            defaultScore = 127;
        } else {
            defaultScore = 511;
        }
        score = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 108), object, defaultScore);
        rating = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 82), object, 0);
        iconUrl = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 84), object);
        status = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 176), object);
        downloadUrl = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 32), object);
        adId = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 160), object, -1);
        sourceType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 122), object, 0);
        enabledFlag = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 93), object, 0);
        summary = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{}, 152), object);
        imageUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 74), object);

        deepLink = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 190), object);

        reportUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 230), object);
        // The list is created before parsing, so getPermissions returns an empty list rather than
        // null when the array is absent or no entry parses.
        permissions = new ArrayList<>();
        JSONArray permissionsArray = JsonParserUtil.getJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 189), object);
        if (permissionsArray != null) {
            for (int i = 0; i < permissionsArray.length(); i++) {
                Permission permission = null;
                // Each entry is parsed on its own, so an entry that is not an object or that
                // Permission rejects is dropped without touching the others, and the list can end
                // up shorter than the array.
                try {
                    permission = new Permission(permissionsArray.getJSONObject(i));
                    permissions.add(permission);
                } catch (Exception e) {
                    // malformed entries are skipped
                }
            }
        }
        // authState falls back to 0, so isAuthorized stays false unless the JSON holds exactly 1.
        authState = JsonParserUtil.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 11), object, 0);
    }

    /**
     * Overrides the parent's file url with the deepLink value read in the constructor.
     */
    @Override
    public String getFileUrl() {
        return deepLink;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAdId() {
        return adId;
    }

    public int getScore() {
        return score;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public int getSourceType() {
        return sourceType;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public float getRating() {
        return rating;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** 1 when the app's ad opens its page rather than its app link. */
    public int getOpenMode() {
        return openMode;
    }

    /** Whether the app is fetched through the app store first. */
    public boolean preferAppStore() {
        // Only the value 1 counts here and in isBrowserDownload; 0, a missing key or any other
        // number gives false.
        return appStoreFirst == 1;
    }

    /** Whether the app's download url is handed to the browser. */
    public boolean isBrowserDownload() {
        return browserDownload == 1;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        // Separator text between the values comes from the decoders, and the line ends with the
        // inherited getExtra() and a closing brace; packageName, permissions, summary and the urls
        // other than iconUrl and downloadUrl are not included.
        return ByteChainDecoder.decodeChain(new byte[]{}, 147) + appName + '\'' + ByteChainDecoder.decodeChain(new byte[]{}, 84) + timestamp + ByteChainDecoder.decodeChain(new byte[]{}, 7) + type + ByteChainDecoder.decodeChain(new byte[]{}, 209) + developer + '\'' + StringDecoder.decode(new byte[]{}, 85) + versionName + '\'' + ByteChainDecoder.decodeChain(new byte[]{}, 85) + score + ByteChainDecoder.decodeChain(new byte[]{}, 191) + rating + ByteChainDecoder.decodeChain(new byte[]{}, 151) + iconUrl + ByteChainDecoder.decodeChain(new byte[]{}, 228) + status + ByteChainDecoder.decodeChain(new byte[]{}, 106) + downloadUrl + ByteChainDecoder.decodeChain(new byte[]{}, 120) + sourceType + StringDecoder.decode(new byte[]{}, 139) + getExtra() + '}';
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean isEnabled() {
        // Unlike the flags tested against 1, any nonzero value, including a negative one such as
        // -1, counts as enabled; the fallback 0 means disabled.
        return enabledFlag != 0;
    }

    public boolean isAuthorized() {
        return authState == 1;
    }
}
