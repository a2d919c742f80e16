/*
 * Validates a verification request before it moves down the handler chain. The request is treated
 * as a VerifyContext, and its app id, activity, callback, app key, client id and token are checked
 * in that order. The first missing value sets an error code, and the remaining checks are skipped.
 * When no check fails, the request proceeds; otherwise the code is logged and b.驶().始(100) is
 * called instead of proceeding.
 */
package com.vivo.sdkplugin.verify;

import android.text.TextUtils;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.unionsdk.f.b;
import com.vivo.unionsdk.utils.Logger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 参数校验处理器
 */
public class FieldCheckHandler implements RequestHandler {

    @Override
    public void handle(VerifyRequest request) {
        Logger.info(StringDecoder.decode(new byte[]{}, 185), ByteChainDecoder.decodeChain(new byte[]{}, 91));
        // This stays empty unless one of the checks below assigns a code, and that decides which
        // branch runs at the end.
        String errorCode = "";
        // The cast assumes every request reaching this handler is a VerifyContext; any other type
        // throws ClassCastException.
        VerifyContext context = (VerifyContext) request;
        if (TextUtils.isEmpty(context.getAppId())) {
            errorCode = ByteChainDecoder.decodeChain(new byte[]{}, 21);
        } else if (context.getActivity() == null) {
            errorCode = StringDecoder.decode(new byte[]{}, 135);
        } else if (context.getCallback() == null) {
            errorCode = ByteChainDecoder.decodeChain(new byte[]{}, 185);
        } else if (TextUtils.isEmpty(context.getAppKey())) {
            errorCode = ByteChainDecoder.decodeChain(new byte[]{}, 117);
        } else if (TextUtils.isEmpty(context.getClientId())) {
            errorCode = StringDecoder.decode(new byte[]{}, 102);
        } else if (TextUtils.isEmpty(context.getToken())) {
            errorCode = StringDecoder.decode(new byte[]{}, 99);
        }
        if (TextUtils.isEmpty(errorCode)) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 152),
                    ByteChainDecoder.decodeChain(new byte[]{}, 175));
            request.proceed();
        } else {
            String logMsg = StringDecoder.decode(new byte[]{}, 184) + errorCode;
            Logger.debug(ByteChainDecoder.decodeChain(new byte[]{}, 43), logMsg);
            b.驶().始(100);
        }
    }
}
