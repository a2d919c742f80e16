// Stand-in for the channel SDK's open API (outside code, not served): the answer about one order (its order number,
// the channel's transaction number and its price).
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String cpOrderNumber;
    private final String transNo;
    private final String productPrice;

    public OrderResultInfo(String cpOrderNumber, String transNo, String productPrice) {
        this.cpOrderNumber = cpOrderNumber;
        this.transNo = transNo;
        this.productPrice = productPrice;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getProductPrice() {
        return productPrice;
    }

    // The answer for an order that was not sent (no transaction yet): the order's own numbers; null gives nulls.
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        if (payInfo == null) {
            return new OrderResultInfo(null, null, null);
        }
        return new OrderResultInfo(payInfo.getCpOrderNo(), payInfo.get("transNo"), payInfo.get("orderAmount"));
    }

    // The pay result code the order ended with (0 paid), as the SDK's web pay step records it.
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public static class Builder {

        private String transNo;

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        private String cpOrderNumber;

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        private String productPrice;
        private int resultCode;

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public OrderResultInfo build() {
            OrderResultInfo info = new OrderResultInfo(cpOrderNumber, transNo, productPrice);
            info.resultCode = resultCode;
            return info;
        }
    }
}
