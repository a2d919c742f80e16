/*
 * Builds a tree of ad nodes from JSON. Each node reads a label, a detail and a url, then
 * recursively builds one child for each object in its child array. name is never read from JSON
 * and is set only through its setter.
 */
package com.vivo.ad.model;

import com.vivo.ic.webview.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 广告节点
 */
@SuppressWarnings("WeakerAccess")
public class AdNode implements Serializable {

    private String label, detail, url;
    private String name;
    private ArrayList<AdNode> children;

    public AdNode() {
    }

    public ArrayList<AdNode> getChildren() {
        return children;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public AdNode(JSONObject node) {
        label = JsonParserUtil.getString(ByteChainDecoder.decodeChain(new byte[]{-98, -6}, 247), node);
        detail = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 163), node);
        url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 240), node);

        // children stays null rather than empty when the array is missing or has no entries, so
        // callers of getChildren must check for null.
        final JSONArray arr = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 180), node);
        if (arr != null && arr.length() > 0) {
            children = new ArrayList<>();
            for (int i = 0; i < arr.length(); ++i) {
                // optJSONObject returns null for entries that are not objects; those entries are
                // skipped, so the list can be shorter than the array.
                final JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    // Each child parses its own subtree, so recursion goes as deep as the JSON
                    // nesting.
                    children.add(new AdNode(obj));
                }
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setChildren(ArrayList<AdNode> children) {
        this.children = children;
    }
}
