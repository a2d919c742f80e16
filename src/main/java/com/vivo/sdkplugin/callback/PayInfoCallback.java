/*
 * Turns a plugin pay command into a VivoPayInfo and hands it to PackageVersionUtils. The values
 * come from the callback's parameters through getParam. buildPayInfo first compares an
 * order-serial parameter with a fixed value and fills the builder only when they match, so the pay
 * handler receives null whenever that check fails.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.StringDecoder;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean isOverSea) {
        // The result may be null, and it is forwarded unchanged, so onPluginPay must cope with a
        // null pay info. The context and isOverSea arguments are not used.
        VivoPayInfo payInfo = buildPayInfo();
        PackageVersionUtils.getInstance().onPluginPay(payInfo);
    }

    private VivoPayInfo buildPayInfo(){
        String orderSerialFromInfo = getParam(StringDecoder.decode(new byte[]{}, 36));
        // Only a debug log line is built here; the value itself is not changed.
        String str = StringDecoder.decode(new byte[]{}, 146)+orderSerialFromInfo;
        Logger.debug(StringDecoder.decode(new byte[]{}, 149),str);
        // Gate: a missing or different serial returns null before any builder work, because
        // TextUtils.equals treats null as unequal to a non-null string.
        if(!TextUtils.equals(orderSerialFromInfo,StringDecoder.decode(new byte[]{}, 206))){
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        // Each setter gets the parameter text as read, so a missing parameter passes null into the
        // builder.
        builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 172)));
        builder.setCpOrderNo(getParam(StringDecoder.decode(new byte[]{}, 184)));
        builder.setProductName(getParam(StringDecoder.decode(new byte[]{}, 6)));
        builder.setProductDesc(getParam(StringDecoder.decode(new byte[]{}, 197)));
        builder.setOrderAmount(getParam(StringDecoder.decode(new byte[]{}, 46)));
        builder.setVivoSignature(getParam(StringDecoder.decode(new byte[]{}, 184)));
        builder.setExtUid(getParam(StringDecoder.decode(new byte[]{}, 180)));
        builder.setNotifyUrl(getParam(StringDecoder.decode(new byte[]{}, 6)));
        builder.setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 238)));
        // Adds a fixed key/value pair to the extension params that does not depend on any
        // parameter.
        builder.appendExtParams(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 147));
        String orderSerial = getParam(StringDecoder.decode(new byte[]{}, 158));
        // The second extension entry carries a parameter value that may be null.
        builder.appendExtParams(StringDecoder.decode(new byte[]{}, 123),orderSerial);
        builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{}, 78)));
        return builder.build();
    }

}
