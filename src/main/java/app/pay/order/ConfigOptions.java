package app.pay.order;

import java.util.HashMap;

/**
 * A pay order: what the game asks to buy (fee point, price, channel, product, extra data) and, once a channel
 * answers, its status (0 paid, 1 failed, 2 cancelled, -2 not ready) and id.
 */
public class ConfigOptions {
    private int status;
    private String label;
    private String message;
    private int index;
    private int limit;
    private int offset;
    private int quality;
    private String host;
    private String url;
    private String tag;
    private String name;
    private String description;
    private String productId;
    private String productName;
    private int amount;
    private String statusCode;

    public ConfigOptions() {
    }

    /** An order from the map {@link #toMap} made. */
    public ConfigOptions(HashMap<String, String> map) {
        limit = parse(map.get("limit"));
        offset = parse(map.get("offset"));
        index = parse(map.get("index"));
        amount = parse(map.get("amount"));
        host = map.get("host");
        name = map.get("name");
        tag = map.get("tag");
        productId = map.get("productId");
        productName = map.get("productName");
        statusCode = map.get("statusCode");
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    public static HashMap<String, String> toMap(ConfigOptions options) {
        HashMap<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(options.limit));
        map.put("offset", String.valueOf(options.offset));
        map.put("index", String.valueOf(options.index));
        map.put("amount", String.valueOf(options.amount));
        map.put("host", options.host);
        map.put("name", options.name);
        map.put("tag", options.tag);
        map.put("productId", options.productId);
        map.put("productName", options.productName);
        map.put("statusCode", options.statusCode);
        return map;
    }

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

    /** The channel (pay type) the order goes to. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The fee point. */
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** The amount counted against the spending limits, in fen. */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** How the order was chosen (2: from the pay-failed chooser). */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The game's extra data. */
    public String getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = String.valueOf(tag);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /** The price in fen. */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The game's extra data for the order. */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
