// Stand-in for VivoRechargeInfo (outside code, not served), written from its callers.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** Recharge request data: callers use only its transaction number and its parameter map. */
public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() { return transNo; }

    public void setTransNo(String transNo) { this.transNo = transNo; }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (transNo != null) map.put("transNo", transNo);
        return map;
    }
}
