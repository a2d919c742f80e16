/*
 * Holds one activity read from the app's own package: its name from the base class, its theme
 * resource value, and the intent filters the parser adds after construction.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ActivityEntry extends ComponentInfo {

    /**
     * Starts empty and grows only through addIntentFilter, which skips null filters;
     * getIntentFilters hands back this same list.
     */
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return ByteChainDecoder.decodeChain(new byte[]{}, 100) + getName() + StringDecoder.decode(new byte[0], 206) + intentFilters + StringDecoder.decode(new byte[0], 75);
    }

    public ArrayList getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        if (null != intentFilter) {
            intentFilters.add(intentFilter);
        }
    }
}
