/*
 * Reads a result code from the callback parameters and reports it as an int to
 * PackageVersionUtils, replacing a code that cannot be parsed with a fixed error code.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.StringDecoder;

public class ResultCallback2 extends Callback {
    public ResultCallback2() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean z) {
        // 103 is reported when a non-Exception throwable escapes
        int intValue = 103;
        String code;
        // When z is false nothing is reported, not even the default, because the return comes
        // before the try.
        if (!z){return;}
        try{
            String productno = getParam(StringDecoder.decode(new byte[]{}, 86));
            code = getParam(StringDecoder.decode(new byte[]{}, 146));
            Logger.debug(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 134)+productno+StringDecoder.decode(new byte[]{}, 234)+code);
            // Integer.valueOf throws NumberFormatException for null or non-numeric text: a code of
            // "12" reports 12, but "abc" falls into the catch and reports 104.
            intValue = Integer.valueOf(code);
        }catch (Exception e){
            intValue = 104;
            Logger.error(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 230) + e);
        }finally {
            // Runs on success and on failure, so each call with z true ends in exactly one
            // onPluginResult call.
            PackageVersionUtils.getInstance().onPluginResult(intValue);
        }
    }
}
