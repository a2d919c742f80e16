package app.pay.order;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.asset.cache.MmkvStore;
import app.cache.callback.FetchCallback;
import app.cache.model.OperatorInfo;
import app.cache.model.RequestInfo;
import app.cache.model.Response2;
import app.sdk.purchase.CachedOrder;

/**
 * The local bookkeeping of orders: paid orders waiting to be reported, lists of order ids, the checks of orders
 * with the game server. Kept in {@link MmkvStore} as JSON under the callers' keys.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static final int STATUS_OK = 200;
    private static final int STATUS_UNAVAILABLE = 503;
    /** The paid orders not yet delivered to the game: order number -> [product id, time]. */
    private static final String UNSHIPPED_KEY = "unshipped_orders";

    /** Told an order check's answer. */
    public interface ResultCallback {
        void onResult(Response2 response, RequestInfo info);
    }

    /** Told an order check's answer, to report the order done to the channel. */
    public interface PurchaseListener {
        void accept(Response2 response, RequestInfo info);
    }

    private static final CacheManager INSTANCE = new CacheManager();

    private final List<ResultCallback> loadCallbacks = new CopyOnWriteArrayList<>();
    private PurchaseListener purchaseListener;
    private final Map<String, Response2> responses = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static CacheManager dispatchNewIntent() {
        return INSTANCE;
    }

    /** Off while the store is not set up. */
    public boolean isDisabled() {
        return TextUtils.isEmpty(MMKV.getRootDir());
    }

    public void setTag(String key, String value) {
        MmkvStore.putString(key, value);
    }

    /** Keeps a paid order under the key (JSON object: order number -> product id). */
    public void setPendingParams(String key, CachedOrder order) {
        JSONObject orders = readObject(key);
        try {
            orders.put(order.getName(), order.getUrl());
        } catch (JSONException e) {
            LogHelper.info(TAG, e.toString());
            return;
        }
        MmkvStore.putString(key, orders.toString());
        JSONObject unshipped = readObject(UNSHIPPED_KEY);
        try {
            unshipped.put(order.getName(), new JSONArray().put(order.getUrl()).put(System.currentTimeMillis()));
        } catch (JSONException e) {
            LogHelper.info(TAG, e.toString());
            return;
        }
        MmkvStore.putString(UNSHIPPED_KEY, unshipped.toString());
    }

    /** The paid orders not yet delivered to the game. */
    public List<OperatorInfo> getUnshippedOrders() {
        JSONObject unshipped = readObject(UNSHIPPED_KEY);
        List<OperatorInfo> orders = new ArrayList<>();
        for (java.util.Iterator<String> it = unshipped.keys(); it.hasNext(); ) {
            String orderId = it.next();
            JSONArray order = unshipped.optJSONArray(orderId);
            orders.add(new OperatorInfo(orderId, order.optString(0), "", "", order.optString(1), "", ""));
        }
        return orders;
    }

    /** The last answer of the order check for the order, or null. */
    public Response2 getCache(String orderId) {
        return responses.get(orderId);
    }

    /** The paid order kept under the key with this order number, or null. */
    public CachedOrder getConfig(String key, String name) {
        JSONObject orders = readObject(key);
        if (name == null || !orders.has(name)) {
            return null;
        }
        CachedOrder.ConfigHolder holder = new CachedOrder.ConfigHolder();
        holder.setMessage(name);
        holder.setUrl(orders.optString(name));
        return holder.getResource();
    }

    /** The order is done: it leaves the key's orders and the undelivered ones. */
    public void removeItem(String key, String name) {
        JSONObject orders = readObject(key);
        orders.remove(name);
        MmkvStore.putString(key, orders.toString());
        JSONObject unshipped = readObject(UNSHIPPED_KEY);
        unshipped.remove(name);
        MmkvStore.putString(UNSHIPPED_KEY, unshipped.toString());
    }

    /** Adds the id to the list under the key. */
    public void saveItem(String key, String id) {
        addToList(key, id);
    }

    /** Records the id in the list under the key. */
    public void log(String key, String id) {
        addToList(key, id);
    }

    public void markReported(String key, String id) {
        addToList(key, id);
    }

    /** Whether the list under the key holds the id. */
    public boolean shouldReport(String key, String id) {
        JSONArray list = readArray(key);
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The order kept under its id (JSON object: host, url, description, tag), or null when none is kept. */
    public ConfigOptions find(String orderId) {
        JSONObject json = readObject(orderId);
        if (json.length() == 0) {
            return null;
        }
        ConfigOptions options = new ConfigOptions();
        options.setMessage(orderId);
        options.setHost(json.optString("host"));
        options.setUrl(json.optString("url"));
        options.setDescription(json.optString("description"));
        options.setTag(json.optInt("tag"));
        return options;
    }

    /**
     * Asks the game server whether the order is done. The server is not part of this app: the answer is
     * "unavailable" (not cached), on the main thread.
     */
    public void fetch(String orderId, final FetchCallback callback) {
        final Response2 response = new Response2(orderId, "", false, "unavailable", STATUS_UNAVAILABLE);
        final RequestInfo info = new RequestInfo(orderId);
        responses.put(orderId, response);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(response, info);
            }
        });
    }

    /** A check found the order done: the load callbacks are told. */
    public void onResponse(String message, String orderId) {
        Response2 response = new Response2(orderId, "", true, message, STATUS_OK);
        responses.put(orderId, response);
        RequestInfo info = new RequestInfo(orderId);
        for (ResultCallback callback : loadCallbacks) {
            callback.onResult(response, info);
        }
    }

    public void addLoadCallback(ResultCallback callback) {
        if (!loadCallbacks.contains(callback)) {
            loadCallbacks.add(callback);
        }
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.purchaseListener = listener;
    }

    public PurchaseListener getPurchaseListener() {
        return purchaseListener;
    }

    private void addToList(String key, String id) {
        JSONArray list = readArray(key);
        list.put(id);
        MmkvStore.putString(key, list.toString());
    }

    private JSONObject readObject(String key) {
        String json = MmkvStore.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                LogHelper.info(TAG, key + ": " + e);
            }
        }
        return new JSONObject();
    }

    private JSONArray readArray(String key) {
        String json = MmkvStore.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONArray(json);
            } catch (JSONException e) {
                LogHelper.info(TAG, key + ": " + e);
            }
        }
        return new JSONArray();
    }
}
