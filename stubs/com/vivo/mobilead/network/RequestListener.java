// Stand-in for the ad SDK's request listener (called by network.BaseRequest and its requests): receives the parsed result of a request.
package com.vivo.mobilead.network;

public interface RequestListener {
    void onResult(Object data);
}
