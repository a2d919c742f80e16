/*
 * Turns the result code of the plugin command into the next step of verification. A code of 0
 * resumes the handler chain through the stored request. A code of -500 builds a URL and parameter
 * map carrying code 1002 and opens the client page from the request's activity. Any other code is
 * reported to the request's callback through verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.VerifyContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 验证参数提交回调
 */
public class VerifyCallback implements ResultCallback {

    /**
     * 调用端
     */
    public final SubmitVerifyHandler owner;
    /**
     * 验证请求
     */
    public final VerifyContext request;

    public VerifyCallback(SubmitVerifyHandler verifyHandler, VerifyContext context) {
        owner = verifyHandler;
        request = context;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            // 提交成功，继续后续流程
            request.proceed();
            return;
        }

        if (code == -500) {
            // 跳转客户端页面
            Activity activity = request.getActivity();
            HashMap<String, String> param = new HashMap<>();
            String errorCode = String.valueOf(1002);
            param.put(StringDecoder.decode(new byte[]{}, 231), errorCode);
            param.put(ByteChainDecoder.decodeChain(new byte[]{}, 6), ByteChainDecoder.decodeChain(new byte[]{}, 151));
            String url = UrlUtils.buildUrl(StringDecoder.decode(new byte[]{}, 211), param);
            JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), param);
            // Returning here keeps a -500 result from also being reported as a failure below.
            return;
        }

        // 其他错误码，回调验证失败
        request.getCallback().verifyFailed(code);
    }
}
