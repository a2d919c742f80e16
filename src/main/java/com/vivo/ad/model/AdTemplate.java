/*
 * Parses a template's id, type and name from a JSON object. Only when the type is 2 does it also
 * read a list of strings and turn each into an int with NumberUtil.parseInt. For other types
 * extraValues stays null unless setExtraValues is called.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdTemplate implements Serializable{
    private int templateType;
    private int templateId; // 模板id
    private String templateName; // 模板名称
    private int[] extraValues; // 额外字段

    public AdTemplate(JSONObject jsonObject) {
        this.templateId = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 163), jsonObject);
        this.templateType = JsonParserUtil.getInt(
                StringDecoder.decode(new byte[]{}, 176), jsonObject);
        this.templateName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 176), jsonObject);
            // templateType must already be read here. An absent or empty list also leaves
            // extraValues null.
            if (this.templateType == 2) {
                List<String> extra = JsonParserUtil.getStringArray(
                        ByteChainDecoder.decodeChain(new byte[]{}, 130), jsonObject);
                if (extra != null && !extra.isEmpty()) {
                    // The array length equals the list size, and i walks the list in order, so
                    // each entry lands at the same position.
                    this.extraValues = new int[extra.size()];
                    int i = 0;
                    for (String extraStr : extra) {
                        this.extraValues[i] = NumberUtil.parseInt(extraStr);
                        ++i;
                    }
                }
            }

    }

    public int getTemplateId() {
        return this.templateId;
    }

    /**
     * The stored array itself is returned, so a caller that changes it changes this template's
     * values.
     */
    public int[] getExtraValues() {
        return this.extraValues;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setExtraValues(int[] extraValues) {
        this.extraValues = extraValues;
    }

}
