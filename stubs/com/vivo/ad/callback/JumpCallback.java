// Stand-in for the ad SDK's jump callback (outside code, not served), written from its callers (util.AdJumpUtil).
package com.vivo.ad.callback;

public interface JumpCallback {
    void onResult(int code, String message);

    void onSuccess();
}
