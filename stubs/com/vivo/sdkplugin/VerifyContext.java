// Stand-in for the login/pay SDK's authenticity-check context (outside code, not served), written from its callers:
// the values the paid-game check runs on and its chain of steps, run one after the other as each step proceeds.
// Past the last step it gives no verdict of its own (the verdict is the SDK service's, which is not here).
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.RequestHandler;
import com.vivo.sdkplugin.verify.VerifyRequest;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.List;

public class VerifyContext implements VerifyRequest {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String clientId;
    private final String appId;
    private final String appKey;
    private final String token;
    private final List<RequestHandler> handlers;
    private int next;

    public VerifyContext(AuthenticCallback callback, Activity activity, String clientId, String appId, String appKey,
                         String token, List<RequestHandler> handlers) {
        this.callback = callback;
        this.activity = activity;
        this.clientId = clientId;
        this.appId = appId;
        this.appKey = appKey;
        this.token = token;
        this.handlers = handlers == null ? new ArrayList<RequestHandler>() : new ArrayList<RequestHandler>(handlers);
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    /** Runs the next step of the chain; past the last one nothing more is done. */
    @Override
    public void proceed() {
        if (next < handlers.size()) {
            RequestHandler handler = handlers.get(next++);
            handler.handle(this);
        }
    }
}
