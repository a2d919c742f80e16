package app.pay.order;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.ads.splash.SplashAdManager;
import app.sdk.core.base.cache.JsonUtil2;
import app.asset.cache.LogHelper;
import app.singleton.SingletonFactory;
import com.talmetec.tracker.CompositeTracker;
import com.device.DeviceInfo;

import java.util.HashMap;

public class OrderPayManager extends SingletonFactory {
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> extras = new HashMap<>();

    public interface PayCallback {
        void onResult(int code, String message);
    }

    public void orderPay(int type, HashMap<String, String> orderMap) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 220));
        int factory = Integer.parseInt(orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 8)) == null ? ByteChainDecoder.decodeChain(new byte[]{}, 226) : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 245)));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 21), ByteChainDecoder.decodeChain(new byte[]{}, 40) + factory);

        int inPlatform = Integer.parseInt(orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 227)) == null ? ByteChainDecoder.decodeChain(new byte[]{}, 193) : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 241)));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 4) + inPlatform);

        int count = Integer.parseInt(orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 197)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 171)));
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 121), ByteChainDecoder.decodeChain(new byte[]{}, 61) + count);

        String notifyUrl = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 218)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 114));
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 227) + notifyUrl);

        String returnUrl = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 133)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 208));

        int price = Integer.parseInt(orderMap.get(StringDecoder.decode(new byte[]{}, 161)) == null ? StringDecoder.decode(new byte[]{}, 46) : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 206)));
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 94) + price);

        String subject = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 116)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 3));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 99) + subject);

        String body = orderMap.get(StringDecoder.decode(new byte[]{}, 15)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 98));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 175), ByteChainDecoder.decodeChain(new byte[]{}, 184) + body);

        String goodsId = orderMap.get(StringDecoder.decode(new byte[]{}, 27)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 8));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 60), ByteChainDecoder.decodeChain(new byte[]{}, 15) + goodsId);

        String userId = orderMap.get(StringDecoder.decode(new byte[]{}, 114)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 195));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 173) + userId);

        String remark = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 242)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 70));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 115) + remark);

        String extJson = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 190)) == null ? "" : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 210));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 142), ByteChainDecoder.decodeChain(new byte[]{}, 116) + extJson);

        String tradeTag = orderMap.get(StringDecoder.decode(new byte[]{}, 76)) == null
                ? StringDecoder.decode(new byte[]{}, 124)
                : orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 183));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 199), ByteChainDecoder.decodeChain(new byte[]{}, 190) + tradeTag);

        String extParams = orderMap.get(ByteChainDecoder.decodeChain(new byte[]{}, 129)) == null ? "" : orderMap.get(StringDecoder.decode(new byte[]{}, 173));
        LogHelper.info(StringDecoder.decode(new byte[]{}, 40), ByteChainDecoder.decodeChain(new byte[]{}, 148) + extParams);

        if (type == 0) {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 48) + type);

        } else {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 1), ByteChainDecoder.decodeChain(new byte[]{}, 163) + type);

            // Fill in the order details from the default fee configuration
            XmlConfigParser info = getDefaultFeeInfo();
            if (info != null) {
                XmlConfigParser.ConfigEntry defaultValue = info.findByGroup(factory);
                if (defaultValue == null) {
                    LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 115));
                    return;
                }
                inPlatform = defaultValue.getSlot();
                String label = defaultValue.getLabel();
                String inPlatformText = Integer.toString(inPlatform);

                orderMap.put(StringDecoder.decode(new byte[]{}, 141), inPlatformText);
                orderMap.put(StringDecoder.decode(new byte[]{}, 242), label);

                if (userId == null || userId.length() <= 0) {
                    String text = defaultValue.getText();
                    orderMap.put(StringDecoder.decode(new byte[]{}, 88), text);
                }
            }
        }

        extras = buildMap(factory, inPlatform, count, notifyUrl, returnUrl, price, subject, body);

        HashMap<String, String> dataValues = new HashMap<String, String>();

        String dk = DeviceInfo.getDeviceKey();
        dataValues.put(ByteChainDecoder.decodeChain(new byte[]{}, 30), dk);

        String ai = DeviceInfo.getAppIdentifier();
        dataValues.put(StringDecoder.decode(new byte[]{}, 176), ai);

        dataValues.put(StringDecoder.decode(new byte[]{}, 59), notifyUrl);
        dataValues.put(StringDecoder.decode(new byte[]{}, 147), returnUrl);
        dataValues.put(StringDecoder.decode(new byte[]{}, 10), inPlatform + "");
        dataValues.put(StringDecoder.decode(new byte[]{}, 223), price + "");
        dataValues.put(ByteChainDecoder.decodeChain(new byte[]{}, 151), body);
        dataValues.put(StringDecoder.decode(new byte[]{}, 163), count + "");
        dataValues.put(StringDecoder.decode(new byte[]{}, 11), subject);
        dataValues.put(StringDecoder.decode(new byte[]{}, 216), tradeTag);

        if (extParams != null && extParams.length() > 0) {
            try {
                HashMap<String, String> mux = JsonUtil2.parseMap(extParams);
                dataValues.putAll(mux);
                extras.put(StringDecoder.decode(new byte[]{103, 47, 117, 80, 51, 55, 55, 77, 114, 99, 67, 122, 10}, 230), extParams);
            } catch (Exception e) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 163), ByteChainDecoder.decodeChain(new byte[]{}, 23) + e.toString());
            }
        }
        String tradeId = String.valueOf(System.currentTimeMillis());
        extras.put(StringDecoder.decode(new byte[]{}, 99), tradeId);
        CompositeTracker.getInstance().event(
                SplashAdManager.instance().getContext(),
                ByteChainDecoder.decodeChain(new byte[]{}, 175),
                dataValues);

        // Once the trade id is known, store the pay values under it
        setTradeIdListener(new TradeIdService.TradeIdListener() {
            @Override
            public void onTradeId(ConfigOptions cfgOptions) {
                String tradeId = cfgOptions.getMessage();

                if (tradeId != null && tradeId.length() > 1) {
                    if (OrderPayManager.getValues(OrderPayManager.this) != null && !OrderPayManager.getValues(OrderPayManager.this).isEmpty()) {
                        OrderPayManager.getValues(OrderPayManager.this).put(StringDecoder.decode(new byte[]{}, 38), tradeId);
                        OrderPayManager.this.putPayMap(tradeId, OrderPayManager.getValues(OrderPayManager.this));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        HashMap<String, String> hashMap = new HashMap<>(orderMap);
        orderPay(hashMap);
    }

}
