/*
 * Reads string settings from the app manifest's meta-data through DeviceHelper. Each setting is
 * looked up first under a plain key, then under a second key built with a shared prefix. Two of
 * the settings also fall back to a built-in default when both lookups come back empty.
 */
package app.asset.cache;

import android.content.Context;
import android.text.TextUtils;

import app.battery.strings.StringDecoder;

public class ConfigValues
{
    /**
     * Puts StringTable.s4 in front of the key to form the fallback meta-data key.
     */
    public static String withPrefix(String value) {
        return StringTable.s4 + value;
    }
    public static String getPrimaryConfig(Context context)
    {
        String value;
        value = DeviceHelper.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 2));
        if (TextUtils.isEmpty(value)) value = DeviceHelper.getMetaDataString(context, withPrefix(StringDecoder.decode(
                new byte[]{}, 0)));

        // The lookup returns an empty string both for a missing key and for a failed lookup, so
        // this default covers either case.
        if (TextUtils.isEmpty(value)) value = StringDecoder.decode(new byte[]{}, 125);
        return value;
    }

    public static String getOptionalConfig(Context context)
    {
        String value;
        value = DeviceHelper.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 138));
        if (TextUtils.isEmpty(value)) value = DeviceHelper.getMetaDataString(context, withPrefix(StringDecoder.decode(
                new byte[]{}, 124)));
        // No default here, so the result is empty when neither key is present.
        return value;
    }

    public static String getSecondaryConfig(Context context)
    {
        String value;
        value = DeviceHelper.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 206));
        if (TextUtils.isEmpty(value)) value = DeviceHelper.getMetaDataString(context, withPrefix(StringDecoder.decode(
                new byte[]{}, 150)));
        if (TextUtils.isEmpty(value)) value = StringDecoder.decode(new byte[]{}, 209);
        return value;
    }
}
