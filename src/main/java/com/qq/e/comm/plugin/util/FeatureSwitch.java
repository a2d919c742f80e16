/*
 * Reads integer and string settings through getSM() to gate optional behavior: one switch enables
 * URL rendering, and three report features as disabled.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import com.tencent.ams.cache.manager.TemplateRenderer;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class FeatureSwitch {

    public static void reportEvent(String url) {
        // The switch defaults to 1, so rendering runs unless the setting is 0, and only for a
        // non-empty URL. The renderer is initialized with the app context and a string setting
        // before render, and the result is passed to W.a.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 114), 1) != 0 && !TextUtils.isEmpty(url)) {
            TemplateRenderer.getInstance().tryInit(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(StringDecoder2.callback(new byte[]{}, 35)));
            W.a(TemplateRenderer.getInstance().render(url));
        }
    }

    public static boolean isAmsDisabled() {
        // With a default of 0, a missing setting reads as disabled; any nonzero value enables the
        // feature.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 140), 0) == 0;
    }

    public static boolean isSecondaryDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 239), 0) == 0;
    }

    public static boolean isTertiaryDisabled() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 3), 0) == 0;
    }
}
