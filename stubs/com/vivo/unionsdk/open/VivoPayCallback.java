// Stand-in for the channel SDK's open API (outside code, not served): the answer to a payment (code 0 = paid).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
