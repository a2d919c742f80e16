/*
 * Parses weight, order and label from JSON. compareTo ranks items by ascending order, so sorting a
 * list puts the smallest order first. toString shows all three fields.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdSortItem implements Comparable<AdSortItem>, Serializable {

    private int weight;
    private int order;
    private String label;

    public AdSortItem(JSONObject object) {
        weight = JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 3), object);
        order = JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 199), object);
        label = JsonParserUtil.getString(StringDecoder2.callback(new byte[]{}, 21), object);
    }

    public int getOrder() {
        return order;
    }

    public int getWeight() {
        return weight;
    }

    public String getLabel() {
        return label;
    }

    @Override public int compareTo(AdSortItem adSort) {
        // The sign of the difference decides the ranking: order 3 against 5 yields -2, so this
        // item sorts first. Equal orders yield 0 whatever the weight or label.
        return this.getOrder() - adSort.getOrder(); // 升序，根据order的大小
    }

    @Override public String toString() {
        return StringDecoder.decode(new byte[] {}, 209) + weight + StringDecoder.decode(new byte[] {}, 131)
                + order + '\'' + StringDecoder.decode(new byte[] {}, 50) + label + '\'' + '}';
    }

}
