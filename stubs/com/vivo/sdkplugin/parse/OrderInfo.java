// Stand-in for the login/pay SDK's order-info reply (outside code, not served), written from its one caller,
// OrderInfoParser: it keeps each value the parser reads, under the setter names the parser calls.
package com.vivo.sdkplugin.parse;

import com.vivo.unionsdk.net.DataResult;

public class OrderInfo extends DataResult {
    private String enabled;
    private int mapValue;
    private String productName;
    private int productDesc;
    private int orderId;
    private String transNo;
    private String amount;

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public void fromMap(int mapValue) {
        this.mapValue = mapValue;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(int productDesc) {
        this.productDesc = productDesc;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
