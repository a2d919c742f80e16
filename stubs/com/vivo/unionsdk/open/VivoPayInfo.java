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

        public VivoPayInfo build() {
            return new VivoPayInfo(new LinkedHashMap<String, String>(params));
        }
    }
}
