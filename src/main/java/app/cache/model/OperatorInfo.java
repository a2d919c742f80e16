/*
 * Holds one order's details as given to the constructor; every field is final and each getter
 * returns its field unchanged, so an instance never changes after it is built.
 */
package app.cache.model;

/** A paid order not yet delivered to the game. */
public class OperatorInfo {
    private final String orderId;
    private final String payCode;
    private final String price;
    private final String productName;
    private final String orderTime;
    private final String userId;
    private final String extra;

    /**
     * Nothing is checked or parsed here: the price and order time stay as the text passed in, and
     * null values are kept as null.
     */
    public OperatorInfo(String orderId, String payCode, String price, String productName, String orderTime,
                        String userId, String extra) {
        this.orderId = orderId;
        this.payCode = payCode;
        this.price = price;
        this.productName = productName;
        this.orderTime = orderTime;
        this.userId = userId;
        this.extra = extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }
}
