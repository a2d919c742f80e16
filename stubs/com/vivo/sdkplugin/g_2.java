// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.FieldCheckHandler;
import com.vivo.sdkplugin.verify.JumpVerifyHandler;
import com.vivo.sdkplugin.verify.RequestHandler;
import com.vivo.sdkplugin.verify.SubmitVerifyHandler;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

// Builds the authenticity check's chain (field check, game-center client check, submit) over a VerifyContext
// and starts it. The verdict is the service's answer to the submit step; this class gives none.
public class g_2 {

    private final VerifyContext context;

    private g_2(VerifyContext context) {
        this.context = context;
    }

    public static g_2 驶(AuthenticCallback callback, Activity activity, String clientId, String appId, String appKey,
                        String token) {
        List<RequestHandler> handlers = new ArrayList<>();
        handlers.add(new FieldCheckHandler());
        handlers.add(new JumpVerifyHandler());
        handlers.add(new SubmitVerifyHandler());
        return new g_2(new VerifyContext(callback, activity, clientId, appId, appKey, token, handlers));
    }

    public void 驶() {
        this.context.proceed();
    }
}
