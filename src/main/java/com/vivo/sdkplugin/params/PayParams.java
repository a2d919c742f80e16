/*
 * Holds pay-related parameters that travel as a string map. fromMap parses a map into a PayParams
 * and toMap writes one back; each handles the enabled flag and the extra string itself and leaves
 * the remaining fields to fillFromMap and writeTo. getOrderId falls back from orderId to orderNo.
 * A second group of account fields is plain getter and setter state, with no link to the map
 * conversion.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class PayParams extends BaseParams{
    private String extra;
    public boolean enabled = false;
    private String orderNo;
    private String orderId;
    private String detail;
    private String extParams;
    public static PayParams fromMap(Map map) {
        // A null or empty map is logged as an error and gives null, so callers must check the
        // result.
        if(map == null || map.size() <= 0) {
            Logger.error(StringDecoder.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 178));
            return null;
        }
        final PayParams payParams = new PayParams();
        String str = (String) map.get(StringDecoder.decode(new byte[]{}, 5));
        if(!TextUtils.isEmpty(str)){
            // Only the exact text "1" enables; "0", "true" or any other non-empty value sets
            // false, and a missing value keeps the default false.
            boolean isMin = String.valueOf(1).equals(str);
            payParams.setEnabled(isMin);
        }
        String str1 = (String) map.get(StringDecoder.decode(new byte[]{}, 28));
        if(!TextUtils.isEmpty(str1)){
            // An empty or missing value leaves extra null, and toMap then leaves its entry out.
            payParams.setExtra(str1);
        }
        // fillFromMap runs after the local fields and fills the rest of the object from the same
        // map.
        fillFromMap(map,payParams);
        return payParams;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString(){
        // full field dump only in debug mode
        if(Logger.DEBUG){
            return StringDecoder.decode(new byte[]{}, 137) + orderNo + StringDecoder.decode(new byte[]{}, 235) +
                    orderId + StringDecoder.decode(new byte[]{}, 129) + detail + StringDecoder.decode(new byte[]{}, 123)
                    + enabled + StringDecoder.decode(new byte[]{}, 45) + extParams + StringDecoder.decode(new byte[]{}, 240);
        }
        // Outside debug mode only the inherited text is returned, so none of these fields appear
        // in logs.
        return super.toString();
    }

    public String getOrderId() {
        // An empty orderId falls back to orderNo, which nothing in this class assigns, so the
        // result can be null.
        if (!TextUtils.isEmpty(orderId)) {
            return orderId;
        }
        return orderNo;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public boolean hasOrderId() {
        // Checks only orderId, so this can be false while getOrderId still returns a non-empty
        // orderNo.
        return !TextUtils.isEmpty(orderId);
    }
    public Map toMap(){
        Map map = new HashMap();
        // Written as "1" or "0"; this entry is always present, unlike extra.
        String enabledValue = String.valueOf(enabled?1:0);
        map.put(StringDecoder.decode(new byte[]{}, 195), enabledValue);
        if(!TextUtils.isEmpty(extra)){
            String extraValue = extra;
            map.put(StringDecoder.decode(new byte[]{}, 48), extraValue);
        }
        // writeTo runs last and adds the remaining fields to the same map.
        writeTo(map);
        return map;
    }

    // The account's values that the SDK's steps set and read (uid, tokens, session, cookie values).
    private String uid;
    private String token;
    private String sessionToken;
    private String sessionId;
    private String userId;
    private String productId;
    private String timestamp;

    public String getAppKey() {
        // appKey is declared outside this class; this getter only exposes it.
        return appKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * userId, productId and timestamp can only be written here, since this class has no getters
     * for them.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    // Account values that only the game center's plugin fills in (it is not here): nothing in this code sets them.
    private String openid;
    private String authToken;
    private String refreshToken;
    private String nickname;
    private String accountName;
    private String accountType;
    private String accountValue;
    private String parentId;

    public String getOpenid() {
        return openid;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountValue() {
        return accountValue;
    }

    public String getParentId() {
        return parentId;
    }
}
