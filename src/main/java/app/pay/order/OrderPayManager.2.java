package app.pay.order;

import android.text.TextUtils;

import app.asset.cache.LogHelper;
import app.asset.cache.StringCodec;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.cache.model.Response2;
import app.http.HttpClient;
import app.singleton.SingletonFactory;
import com.device.DeviceInfo;
import com.channel.ChannelInfo;
import com.mi.ads.AdProvider;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;

// Manages payment orders: checks orders against a remote service, keeps temporary order data,
// and looks up fee details.
public class OrderPayManager extends SingletonFactory {

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();

    public interface PayCallback {
        void onResult(int resultCode, String message);
    }

    private HashMap<String, String> extras = new HashMap<String, String>();

    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String baseUrl = DeviceInfo.queryPrefValue(ByteChainDecoder.decodeChain(new byte[]{}, 1), StringDecoder.decode(new byte[]{},
                            227));
                    JSONObject jsonObject = new JSONObject();
                    String key = StringDecoder.decode(new byte[]{}, 52);
                    try {
                        jsonObject.put(key, orderId);
                        String url = baseUrl + StringCodec.encode(jsonObject.toString());
                        String result = new HttpClient().get(url).getBody();
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject responseRoot = new JSONObject(result);
                            if (responseRoot.has(StringDecoder.decode(new byte[]{}, 116)) &&
                                    responseRoot.getString(ByteChainDecoder.decodeChain(new byte[]{}, 238)).equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 123)) &&
                                    responseRoot.has(StringDecoder.decode(new byte[]{}, 156))) {
                                JSONObject responseObj = new JSONObject(responseRoot.getString(StringDecoder.decode(new byte[]{}, 187)));
                                if (responseObj.has(ByteChainDecoder.decodeChain(new byte[]{}, 12)) &&
                                        responseObj.getString(ByteChainDecoder.decodeChain(new byte[]{}, 165)).equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 40))) {
                                    updateEntry(orderId, 0);
                                } else {
                                    updateEntry(orderId, 1);
                                }
                            } else {
                                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 229), result);
                                updateEntry(orderId, 1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    public void clearOrderTempInfo() {
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 49), ByteChainDecoder.decodeChain(new byte[]{}, 123));
        extras.clear();
    }

    /**
     * 读取缓存中的order数据
     */
    public String consumeOrderLocked(final String requestUrl) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] orderCache = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        Response2 lruCache = CacheManager.dispatchNewIntent().getCache(requestUrl);
                        if (lruCache == null) {
                            orderCache[0] = "";
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 33), lruCache.getUrl());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 85),
                                    lruCache.getContentType());
                            jsonObject.put(ByteChainDecoder.decodeChain(new byte[]{}, 24), lruCache.isCached());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 175), lruCache.getMessage());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, 41), lruCache.getStatusCode());
                            orderCache[0] = jsonObject.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String logMessage = StringDecoder.decode(new byte[]{},
                68) + orderCache[0];
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 114), logMessage);
        return orderCache[0];
    }

    public StringDecoder2 getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return ChannelInfo.getDefaultPayType();
    }

    public StringDecoder2 getFeeInfo(int i) {
        AdProvider provider = AdRequest.dispatchNewIntent().getProvider(i);
        if (provider != null) {
            return provider.getAdView();
        }
        return null;
    }

    public int getMarketType() {
        return ChannelInfo.getMarketType();
    }

    public HashMap<String, String> getOrderTempInfo() {
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 227),
                StringDecoder.decode(new byte[]{}, 50));
        return extras;
    }

}
