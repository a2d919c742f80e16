/*
 * Sends the request's credentials to the plugin and leaves the outcome to a VerifyCallback. It
 * copies app id, app key, client id and token from the VerifyContext into a map, then hands the
 * map to a new ParamsSender. It then issues sendPluginCommand under the activity's package name.
 * This handler never calls proceed itself; the callback does so only when the result code is 0.
 */
package com.vivo.sdkplugin.verify;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.sdkplugin.params.ParamsSender;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 验证参数提交处理器
 */
public class SubmitVerifyHandler implements RequestHandler {

    @Override
    public void handle(VerifyRequest request) {
        Logger.info(StringDecoder.decode(new byte[]{}, 39), ByteChainDecoder.decodeChain(new byte[]{}, 176));
        VerifyContext context = (VerifyContext) request;
        // The activity is dereferenced without a check, so a null activity throws here.
        String packageName = context.getActivity().getPackageName();
        ParamsSender sender = new ParamsSender();
        HashMap<String, String> paramMap = new HashMap<>();
        String appId = context.getAppId();
        paramMap.put(StringDecoder.decode(new byte[]{}, 209), appId);
        String appKey = context.getAppKey();
        paramMap.put(StringDecoder.decode(new byte[]{}, 106), appKey);
        String clientId = context.getClientId();
        paramMap.put(ByteChainDecoder.decodeChain(new byte[]{}, 154), clientId);
        String token = context.getToken();
        paramMap.put(StringDecoder.decode(new byte[]{}, 215), token);
        sender.setParams(paramMap);
        // The callback keeps this handler and the context so the result can resume or end this
        // same request.
        PackageVersionUtils.getInstance().sendPluginCommand(sender, new VerifyCallback(this, context), packageName);
    }
}
