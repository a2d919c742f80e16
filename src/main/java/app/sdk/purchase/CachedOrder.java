package app.sdk.purchase;

/** A paid order kept until its delivery is reported to the channel: the channel's order number and the product. */
public class CachedOrder {
    private String name;
    private String url;

    /** The channel's order number. */
    public String getName() {
        return name;
    }

    /** The product id. */
    public String getUrl() {
        return url;
    }

    /** Builds a CachedOrder. */
    public static class ConfigHolder {
        private final CachedOrder order = new CachedOrder();

        /** The product id. */
        public void setUrl(String url) {
            order.url = url;
        }

        /** The channel's order number. */
        public void setMessage(String message) {
            order.name = message;
        }

        public CachedOrder getResource() {
            return order;
        }
    }
}
