// Stand-in for SignPayInfo (outside code, not served), written from its callers.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** Sign-pay (agreement) request data: the agreement number and user id callers use. */
public class SignPayInfo {
    private String cpAgreementNo;
    private String uid;

    /** Valid when it carries an agreement number. */
    public boolean check() { return cpAgreementNo != null && !cpAgreementNo.isEmpty(); }

    public String getCpAgreementNo() { return cpAgreementNo; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (cpAgreementNo != null) map.put("cpAgreementNo", cpAgreementNo);
        if (uid != null) map.put("uid", uid);
        return map;
    }
}
