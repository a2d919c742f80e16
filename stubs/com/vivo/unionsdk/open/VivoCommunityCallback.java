// Stand-in for the login/pay SDK's open API (outside code, not served): whether the community page is available.
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean ok, String result, String openTime);
}
