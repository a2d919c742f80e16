/*
 * Offers two placement helpers. One joins two strings with a fixed separator. The other reads a
 * delimited setting for a placement from the settings manager and tests whether a given integer
 * appears in it.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class PlacementUtil {

    private static final String TAG = StringDecoder2.callback(new byte[]{}, 66);

    public static String getPlacementString(String str, String str2) {
        return StringHelper.concat(str, StringDecoder.decode(new byte[]{}, 74), str2);
    }

    public static boolean isPlacementIdListed(String str, int i) {
        // Splits the setting for this placement on a fixed delimiter, and each part must parse as
        // a plain int.
        String[] split = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder2.callback(new byte[]{}, 217), str, StringDecoder2.callback(new byte[]{}, 137)).split(StringDecoder2.callback(new byte[]{-57}, 235));
        HashSet hashSet = new HashSet();
        // One try surrounds the whole loop, so the first unparsable part stops parsing and is
        // logged, but earlier ids stay in the set. With parts "3", "x", "7", the id 3 matches and
        // 7 does not.
        try {
            for (String part : split) {
                hashSet.add(Integer.parseInt(part));
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
        return hashSet.contains(i);
    }
}
