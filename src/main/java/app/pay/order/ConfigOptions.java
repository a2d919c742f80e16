package app.pay.order;

/** A pay order: what the game asks to buy and, once a channel answers, its status (0 paid, 1 failed, 2 cancelled, -2 not ready). */
public class ConfigOptions {
    private int status;
    private String label;
    private String message;
    private int index;
    private int offset;
    private String host;
    private String url;
    private int tag;
    private String description;
    private String productId;
    private String productName;
    private int amount;
    private String statusCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The text that goes with the status. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** The order's id. */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIndex() {
        return index;
    }

    /** The amount counted against the spending limits, in fen. */
    public int getOffset() {
        return offset;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /** The price in fen. */
    public int getAmount() {
        return amount;
    }

    /** The game's extra data for the order. */
    public String getStatusCode() {
        return statusCode;
    }
}
