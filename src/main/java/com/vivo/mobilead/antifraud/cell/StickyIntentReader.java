/*
 * Reads five integer extras from the current sticky intent for a decoded action and returns them
 * under decoded keys. It needs a context to be set in AppContextHolder beforehand; without one, or
 * when no sticky intent exists, the map comes back empty.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.StringDecoder;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

public final class StickyIntentReader {

    public static Map<String, Integer> readIntExtras() {
        Map<String, Integer> extras = new HashMap<String, Integer>();
        int secondExtra;
        int firstExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        // A null shared context means no intent can be read, so an empty map is returned at once.
        Context context = AppContextHolder.context;
        if (context == null) {
            return extras;
        }
        try {
            // registering a null receiver returns the current sticky intent
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 53)));
            if (stickyIntent == null) {
                return extras;
            }
            // Absent extras fall back to 0, except the third, which falls back to 100, so a
            // missing value is indistinguishable from a real 0 or 100.
            firstExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 93), 0);
            secondExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 103), 0);
            thirdExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 193), 100);
            fourthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 1), 0);
            fifthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 172), 0);
        } catch (Exception e) {
            // If any read fails, no extras are stored at all, since every put comes after this
            // block.
            return extras;
        }
        // Map keys are decoded separately from the extra names, so a key need not match the extra
        // it holds.
        String firstKey = StringDecoder.decode(new byte[]{}, 64);
        try {
            // Puts run in a fixed order and each early return keeps only the entries already
            // stored; a failure on the third put returns just the first two.
            extras.put(firstKey, firstExtra);
        } catch (Exception ignored) {
            return extras;
        }
        String secondKey = StringDecoder.decode(new byte[]{}, 100);
        try {
            extras.put(secondKey, secondExtra);
        } catch (Exception ignored) {
            return extras;
        }
        String thirdKey = StringDecoder.decode(new byte[]{}, 118);
        try {
            extras.put(thirdKey, thirdExtra);
        } catch (Exception ignored) {
            return extras;
        }
        String fourthKey = StringDecoder.decode(new byte[]{}, 66);
        try {
            extras.put(fourthKey, fourthExtra);
        } catch (Exception ignored) {
            return extras;
        }
        String fifthKey = StringDecoder.decode(new byte[]{}, 18);
        try {
            extras.put(fifthKey, fifthExtra);
        } catch (Exception ignored) {

        }
        return extras;
    }
}
