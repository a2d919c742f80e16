/*
 * Gathers static field values from a class whose name is decoded at run time and returns them as a
 * map from lowercased field name to string value. A flag can add one extra named value and picks
 * which decoded filter string decides the fields to keep. Any failure yields an empty or partial
 * map instead of an exception.
 */
package com.vivo.mobilead.antifraud.cell;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.battery.strings.StringDecoder;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

public final class ReflectFieldReader {

    public static HashMap<String, String> readFieldValues(boolean withExtraField) {
        HashMap<String, String> fieldValueMap = new HashMap<String, String>();
        try {
            String className = StringUtils.decode(StringDecoder.decode(new byte[]{}, 214));
            Field[] fields = ReflectUtil.getFields(className);
            String type;
            if (withExtraField) {
                try {
                    // The extra value is read in its own try, so a failure here is ignored and the
                    // field loop still runs.
                    Object extraValue = ReflectUtil.getFieldValue(className, StringUtils.decode(StringDecoder.decode(new byte[]{}, 64)));
                    if (extraValue != null) {
                        fieldValueMap.put(StringUtils.decode(StringDecoder.decode(new byte[]{}, 6)), extraValue.toString());
                    }
                } catch (Throwable ignored) {
                }
                // The flag only changes which decoded filter string is used below.
                type = StringDecoder.decode(new byte[]{}, 126);
            } else {
                type = StringDecoder.decode(new byte[]{}, 220);
            }
            String filterType = StringUtils.decode(type);
            for (Field fieldData : fields) {
                fieldData.setAccessible(true);
                String name = fieldData.getName().toLowerCase();
                // This is a substring test on the lowercased name, so a field is kept if its name
                // appears anywhere in the filter string.
                if (filterType.contains(name)) {
                    // Passing null reads a static field; a non-static field or a null value
                    // throws, and the outer catch then returns the entries gathered so far.
                    String v = fieldData.get(null).toString();
                    fieldValueMap.put(name, v);
                }
            }
        } catch (Exception ignored) {
        }
        return fieldValueMap;
    }
}
