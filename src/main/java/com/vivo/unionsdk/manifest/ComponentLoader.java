/*
 * Starts a PackageVerifyTask for the given context, after logging, only when the shared
 * PackageVersionUtils instance reports self-check as enabled; otherwise it does nothing.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;

import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.StringDecoder;

public class ComponentLoader {

    /**
     * Starts the background task when it is enabled.
     */
    public static void startLoad(Context context) {
        if (PackageVersionUtils.getInstance().isSelfCheck()) {
            Logger.log(StringDecoder.decode(new byte[0], 198), StringDecoder.decode(new byte[0], 224));
            new PackageVerifyTask(context).execute(new Void[]{null});
        }
    }
}
