// Stand-in for the channel SDK's open API (outside code, not served): an order to pay; here it keeps what the
// builder was given and lists it as a map.
package com.vivo.unionsdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

public class VivoPayInfo {

    private final Map<String, String> params;

    private VivoPayInfo(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> toMapParams() {
        return new LinkedHashMap<String, String>(params);
    }

    // The value a setter was given (null if never set); read by VivoUnionSDK.
    String get(String key) {
        return params.get(key);
    }

    // Members the SDK's pay steps call: the account it is paid from, withhold and push flags, the key its
    // callback is kept under (the game's order number, else the channel's transaction number).
    private boolean withHoldPay;
    private boolean pushBySdk;

    public void setUid(String value) {
        params.put("uid", value);
    }

    public void setExtUid(String value) {
        params.put("extUid", value);
    }

    public void setToken(String value) {
        params.put("token", value);
    }

    public String getExtUid() {
        return params.get("extUid");
    }

    public String getCpOrderNo() {
        return params.get("cpOrderNo");
    }

    public String getCpAgreementNo() {
        return params.get("cpAgreementNo");
    }

    public String getAccessOpenid() {
        return params.get("accessOpenid");
    }

    public String getAppId() {
        return params.get("appId");
    }

    public String getTransNo() {
        return params.get("transNo");
    }

    public String getOrderAmount() {
        return params.get("orderAmount");
    }

    public String getProductDesc() {
        return params.get("productDesc");
    }

    // The order's parameters, the extra ones the builder was given among them.
    public Map<String, String> getExtraMap() {
        return new LinkedHashMap<String, String>(params);
    }

    public boolean hasSecondNum() {
        return params.get("secondNum") != null;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public String getCallbackKey() {
        String cpOrderNo = getCpOrderNo();
        return cpOrderNo != null && cpOrderNo.length() > 0 ? cpOrderNo : params.get("transNo");
    }

    // The amount as given is in fen; older clients take yuan with two decimals.
    public void unitConvert() {
        String amount = params.get("orderAmount");
        if (amount == null) {
            return;
        }
        try {
            long fen = Long.parseLong(amount.trim());
            params.put("orderAmount", String.format(java.util.Locale.ROOT, "%d.%02d", fen / 100, Math.abs(fen % 100)));
        } catch (NumberFormatException ignored) {
            // not a whole number of fen: left as given
        }
    }

    public static class Builder {

        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public Builder setProductName(String value) {
            params.put("productName", value);
            return this;
        }

        public Builder setProductDesc(String value) {
            params.put("productDesc", value);
            return this;
        }

        public Builder setCpOrderNo(String value) {
            params.put("cpOrderNo", value);
            return this;
        }

        public Builder setNotifyUrl(String value) {
            params.put("notifyUrl", value);
            return this;
        }

        public Builder setOrderAmount(String value) {
            params.put("orderAmount", value);
            return this;
        }

        public Builder setVivoSignature(String value) {
            params.put("signature", value);
            return this;
        }

        public Builder setAppId(String value) {
            params.put("appId", value);
            return this;
        }

        public Builder setExtInfo(String value) {
            params.put("extInfo", value);
            return this;
        }

        public Builder setExtUid(String value) {
            params.put("extUid", value);
            return this;
        }

        public Builder setExpireTime(String value) {
            params.put("expireTime", value);
            return this;
        }

        // An extra parameter of the order, kept beside the builder's own.
        public Builder appendExtParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(new LinkedHashMap<String, String>(params));
        }
    }
}
