/*
 * Holds a flat set of string parameters and converts them to and from a Map with string keys:
 * fillFromMap copies non-empty entries through the setters, and writeTo puts each non-empty field
 * back. Tags are one joined string in the map and a list in the object, converted by splitNonEmpty
 * and joinNonEmpty. The plugin version and callback id getters consult PluginManager, whose
 * entries are keyed by order info, so pluginKey is matched against another params object's order
 * info.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class BaseParams {
    /**
     * Returns null for a null or empty list; otherwise appends each non-empty entry followed by
     * the separator, so [a, "", b] gives a, separator, b, separator, with a trailing separator. A
     * list of only empty entries gives an empty string, which writeTo skips. A non-String element
     * throws ClassCastException.
     */
    private static String joinNonEmpty(ArrayList target) {
        if (target == null || target.size() <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        Iterator it = target.iterator();
        while (it.hasNext()) {
            String val = (String) it.next();
            if (TextUtils.isEmpty(val)) {
                continue;
            }
            sb.append(val).append(StringDecoder.decode(new byte[]{}, 133));
        }
        return sb.toString();
    }

    private static ArrayList splitNonEmpty(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        ArrayList set = new ArrayList();
        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces; the loop below removes remaining empty pieces, such as those between two
        // adjacent separators.
        String[] split = target.split(StringDecoder.decode(new byte[]{}, 192));
        if (split == null || split.length <= 0) {
            return set;
        }

        for (String item : split) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            set.add(item);
        }

        return set;
    }

    public static void fillFromMap(Map target, BaseParams params) {
        String value;
        // Absent, null or empty values leave the existing field untouched, so this overlays the
        // map onto params rather than resetting it; a non-String value throws ClassCastException
        // on the cast.
        if (target == null || target.size() <= 0) {
            return;
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 82));
        if (!TextUtils.isEmpty(value)) {
            params.setOrderInfo(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 108));
        if (!TextUtils.isEmpty(value)) {
            params.setPluginKey(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 136));
        if (!TextUtils.isEmpty(value)) {
            params.setPluginName(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 88));
        if (!TextUtils.isEmpty(value)) {
            params.setPluginVersion(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 238));
        if (!TextUtils.isEmpty(value)) {
            params.setProductName(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 200));
        if (!TextUtils.isEmpty(value)) {
            params.setCallbackId(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 95));
        if (!TextUtils.isEmpty(value)) {
            params.setServerUrl(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 66));
        if (!TextUtils.isEmpty(value)) {
            params.setAppKey(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 155));
        if (!TextUtils.isEmpty(value)) {
            params.setAppSecret(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 245));
        if (!TextUtils.isEmpty(value)) {
            params.setChannel(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 218));
        if (!TextUtils.isEmpty(value)) {
            params.setNotifyUrl(value);
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 146));
        if (!TextUtils.isEmpty(value)) {
            ArrayList tagSet = splitNonEmpty(value);
            // Tags are replaced only when splitting yields at least one non-empty item.
            if (tagSet != null && tagSet.size() > 0) {
                params.setTags(tagSet);
            }
        }

        value = (String) target.get(StringDecoder.decode(new byte[]{}, 42));
        if (!TextUtils.isEmpty(value)) {
            params.setRawTags(value);
        }
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        this.productName = value;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String name) {
        this.pluginName = name;
    }

    // Prefers the value of the plugin registered under pluginKey
    public String getPluginVersion() {
        // Falls back to this object's own field when pluginKey is empty, nothing is registered
        // under it, or the registered version is empty; the registered object's getter repeats the
        // same lookup with its own pluginKey.
        if (!TextUtils.isEmpty(pluginKey)) {
            BaseParams plugin = PluginManager.getInstance().findByKey(pluginKey);
            if (plugin != null) {
                String pluginVersion = plugin.getPluginVersion();
                if (!TextUtils.isEmpty(pluginVersion)) {
                    return pluginVersion;
                }
            }
        }

        return pluginVersion;
    }

    public void setPluginVersion(String version) {
        this.pluginVersion = version;
    }

    // Prefers the value of the plugin registered under pluginKey
    public String getCallbackId() {
        if (!TextUtils.isEmpty(pluginKey)) {
            BaseParams plugin = PluginManager.getInstance().findByKey(pluginKey);
            if (plugin != null) {
                // Unlike getPluginVersion, the registered object's callback id is returned even
                // when it is empty or null.
                return plugin.getCallbackId();
            }
        }

        return callbackId;
    }

    public void setRawTags(String tags) {
        this.rawTags = tags;
    }

    public void setCallbackId(String value) {
        // Empty values are ignored, so once set the callback id cannot be cleared through this
        // setter.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.callbackId = value;
    }

    public void setServerUrl(String value) {
        this.serverUrl = value;
    }

    public void setAppKey(String value) {
        this.appKey = value;
    }

    public void setAppSecret(String value) {
        this.appSecret = value;
    }

    public void setChannel(String value) {
        this.channel = value;
    }

    public void setNotifyUrl(String value) {
        this.notifyUrl = value;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String value) {
        this.orderInfo = value;
    }

    public void setTags(ArrayList value) {
        this.tags = value;
    }

    /**
     * Writes the raw fields, not the plugin-preferring getters, and puts only non-empty values;
     * when a field is empty, any entry already in target under that key stays. target must be
     * non-null.
     */
    public void writeTo(Map target) {
        if (!TextUtils.isEmpty(orderInfo)) {
            target.put(StringDecoder.decode(new byte[]{}, 22), orderInfo);
        }

        if (!TextUtils.isEmpty(pluginKey)) {
            target.put(StringDecoder.decode(new byte[]{}, 147), pluginKey);
        }

        if (!TextUtils.isEmpty(pluginName)) {
            target.put(StringDecoder.decode(new byte[]{}, 180), pluginName);
        }

        if (!TextUtils.isEmpty(pluginVersion)) {
            target.put(StringDecoder.decode(new byte[]{}, 213), pluginVersion);
        }

        if (!TextUtils.isEmpty(productName)) {
            target.put(StringDecoder.decode(new byte[]{}, 138), productName);
        }

        if (!TextUtils.isEmpty(callbackId)) {
            target.put(StringDecoder.decode(new byte[]{}, 250), callbackId);
        }

        if (!TextUtils.isEmpty(serverUrl)) {
            target.put(StringDecoder.decode(new byte[]{}, 26), serverUrl);
        }

        if (!TextUtils.isEmpty(appKey)) {
            target.put(StringDecoder.decode(new byte[]{}, 125), appKey);
        }

        if (!TextUtils.isEmpty(appSecret)) {
            target.put(StringDecoder.decode(new byte[]{}, 199), appSecret);
        }

        if (!TextUtils.isEmpty(channel)) {
            target.put(StringDecoder.decode(new byte[]{}, 128), channel);
        }

        if (!TextUtils.isEmpty(notifyUrl)) {
            target.put(StringDecoder.decode(new byte[]{}, 189), notifyUrl);
        }

        String tagStr = joinNonEmpty(tags);
        if (!TextUtils.isEmpty(tagStr)) {
            target.put(StringDecoder.decode(new byte[]{}, 77), tagStr);
        }

        if (!TextUtils.isEmpty(rawTags)) {
            target.put(StringDecoder.decode(new byte[]{}, 131), rawTags);
        }
    }

    /**
     * The fields are public, so direct writes bypass the empty-value check in setCallbackId.
     */
    public String pluginKey;
    public String pluginName;
    public String pluginVersion;
    public String productName;
    public String callbackId;
    public String serverUrl;
    public String appKey;
    public String appSecret;
    public String channel;
    public String notifyUrl;
    public String orderInfo;
    public String rawTags;
    public ArrayList tags;
}
