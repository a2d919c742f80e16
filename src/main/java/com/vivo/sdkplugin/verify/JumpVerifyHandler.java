/*
 * Decides whether verification can go on through a plugin or must send the user to a client page.
 * It asks b.驶().驶 whether the action held in pluginAction exists. If it does, the request proceeds
 * to the next handler. Otherwise jumpToClient builds a URL carrying code 1002 and a second
 * parameter, then opens it from the request's activity, and the chain stops there without
 * proceeding.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.f.b;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 跳转客户端验证处理器
 */
public class JumpVerifyHandler implements RequestHandler {

    @Override
    public void handle(VerifyRequest request) {
        Logger.info(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 217));
        String pluginAction = ByteChainDecoder.decodeChain(new byte[]{}, 184);
        boolean pluginExist = b.驶().驶(pluginAction);
        if (!pluginExist) {
            Logger.info(StringDecoder.decode(new byte[]{}, 6),
                    ByteChainDecoder.decodeChain(new byte[]{}, 208));
            jumpToClient(request);
            // Returning here keeps the request from also proceeding after the jump has started.
            return;
        }
        Logger.info(ByteChainDecoder.decodeChain(new byte[]{}, 64),
                StringDecoder.decode(new byte[]{}, 54));
        request.proceed();
    }

    private void jumpToClient(VerifyRequest request) {
        // The cast requires a VerifyContext, and the activity must be non-null, since its package
        // name is read below.
        VerifyContext context = (VerifyContext) request;
        Activity activity = context.getActivity();
        HashMap<String, String> param = new HashMap<>();
        String code = String.valueOf(1002);
        param.put(ByteChainDecoder.decodeChain(new byte[]{}, 103), code);
        param.put(ByteChainDecoder.decodeChain(new byte[]{}, 192), ByteChainDecoder.decodeChain(new byte[]{}, 124));
        // The same param map goes into the URL built here and is also passed on to
        // jumpToClientActivity.
        String url = UrlUtils.buildUrl(StringDecoder.decode(new byte[]{}, 25), param);
        JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), param);
    }
}
