package app.pay.order;

import com.operator.OperatorHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.singleton.SingletonFactory;
import app.pay.common.base.util.JsonUtil2;
import app.asset.cache.LogHelper;
import app.cache.model.OperatorInfo;
import app.battery.strings.StringDecoder;

public class OrderPayManager extends SingletonFactory {
    private HashMap<String, HashMap<String, String>> giftParamCache = new HashMap<>();
    private HashMap<String, String> currentPayParams = new HashMap<>();

    public interface Callback {
        void onResult(int code, String message);
    }

    public HashMap<String, String> getPayGiftParam(String payCode, boolean isSuccess) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 94) + payCode);
        this.currentPayParams.clear();
        if (giftParamCache == null || (giftParamCache != null && giftParamCache.isEmpty())) {
            giftParamCache = JsonUtil2.readParamMap(StringDecoder.decode(new byte[]{}, 89));
            LogHelper.info(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 119));
            if (giftParamCache == null) {
                return null;
            }
        }

        HashMap<String, String> hashMap = giftParamCache.get(payCode);
        if (isSuccess) {
            LogHelper.info(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 167) + payCode);
            giftParamCache.remove(payCode);

            // Persist the remaining entries without the consumed one
            HashMap<String, Object> hashMap2 = new HashMap<>();
            Iterator<String> it = giftParamCache.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                HashMap<String, String> next2 = giftParamCache.get(next);
                hashMap2.put(next, new JSONObject(next2));
            }
            JsonUtil2.saveParamMap(StringDecoder.decode(new byte[]{}, 240), hashMap2);
        }

        LogHelper.info(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 116) + giftParamCache.size());
        return hashMap;
    }

    public int getPayOperator() {
        return OperatorHelper.getOperator();
    }

    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] strArr = new String[1];
        // Builds the list on a worker thread and blocks until it is done
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject appCommonTexts = new JSONObject();
                List<OperatorInfo> mList = CacheManager.getInstance().getUnshippedOrders();
                try {
                    if (mList == null || mList.size() == 0) {
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 124), -1);
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 3), new JSONArray());
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < mList.size(); i++) {
                            JSONObject appCommonTexts2 = new JSONObject();
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 207), mList.get(i).getOrderId());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 149), mList.get(i).getPayCode());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 73), mList.get(i).getPrice());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 61), mList.get(i).getProductName());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 93), mList.get(i).getOrderTime());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 145), mList.get(i).getUserId());
                            appCommonTexts2.put(StringDecoder.decode(new byte[]{}, 96), mList.get(i).getExtra());
                            jSONArray.put(i, appCommonTexts2);
                        }
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 197), 200);
                        appCommonTexts.put(StringDecoder.decode(new byte[]{}, 63), jSONArray);
                    }
                    strArr[0] = appCommonTexts.toString();
                } catch (JSONException e) {
                    LogHelper.info(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 26) + e.toString());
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
        LogHelper.info(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 68) + strArr[0]);
        return strArr[0];
    }

}
