package app.pay.order;

import android.content.Context;
import android.view.View;

import app.ads.splash.SplashAdManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.singleton.SingletonFactory;
import app.asset.cache.LogHelper;
import app.asset.cache.PrefsStore;
import com.talmetec.tracker.CompositeTracker;
import com.device.DeviceInfo;
import com.mi.ads.AdProvider;
import com.payment.PayChannel;

import java.util.HashMap;
import java.util.Map;

public class OrderPayManager extends SingletonFactory {

    public void showPayFailDialog(Context context, ConfigOptions options) {
        final ImageActionDialog dialog = new ImageActionDialog(context);
        int firstChannel = 11;
        AdProvider provider11 = AdRequest.dispatchNewIntent().getProvider(11);
        int chosenChannel = 10;
        AdProvider provider10 = AdRequest.dispatchNewIntent().getProvider(10);
        final String host = options.getHost();
        final HashMap<String, String> map = ConfigOptions.toMap(options);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> tempInfo = getOrderTempInfo();
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap ext = new HashMap<>();
                    String deviceKey = DeviceInfo.getDeviceKey();
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 9), deviceKey);

                    String clientId = DeviceInfo.getAppIdentifier();
                    ext.put(StringDecoder.decode(new byte[]{}, 7), clientId);

                    String firstValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 62));
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 4), firstValue);

                    String secondValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 64));
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 188), secondValue);

                    String thirdValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 189));
                    ext.put(StringDecoder.decode(new byte[]{}, 174), thirdValue);

                    String fourthValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 193));
                    ext.put(StringDecoder.decode(new byte[]{}, 206), fourthValue);

                    String fifthValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 231));
                    ext.put(ByteChainDecoder.decodeChain(new byte[]{}, 230), fifthValue);

                    String sixthValue = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 238));
                    ext.put(StringDecoder.decode(new byte[]{}, 18), sixthValue);

                    String extraParams = tempInfo.get(ByteChainDecoder.decodeChain(new byte[]{}, 173));
                    if (extraParams != null && extraParams.length() > 0) {
                        try {
                            ext.putAll(PrefsStore.parseMap(extraParams));
                        } catch (Exception e) {
                            String errMsg = StringDecoder.decode(new byte[]{}, 248) + e.toString();
                            LogHelper.info(StringDecoder.decode(new byte[]{}, 54), errMsg);
                        }
                    }

                    CompositeTracker.getInstance().event(SplashAdManager.instance().getContext(), ByteChainDecoder.decodeChain(new byte[]{}, 89), ext);
                }

                options.setStatus(2);

                AdRequest.dispatchNewIntent().handleOptions(options);
                dialog.dismiss();
            }
        });
        int enableAds = 0;
        if (provider11 != null && provider11.isLoaded()) {
            enableAds++;
            final ConfigOptions configOptions = new ConfigOptions(map);
            configOptions.setQuality(2);
            configOptions.setIndex(11);
            dialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> mapOrder = new HashMap<>();

                    Integer integerLimit = configOptions.getLimit();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 239), integerLimit);

                    Integer integerOffset = configOptions.getOffset();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 29), integerOffset);

                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 75), host);
                    Integer integerIndex = configOptions.getIndex();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 242), integerIndex);

                    String stringName = configOptions.getName();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 11), stringName);

                    orderPay(mapOrder);
                }
            });
        } else {
            firstChannel = 0;
        }

        if (provider10 != null && provider10.isLoaded()) {
            enableAds++;
            final ConfigOptions configOptions1 = new ConfigOptions(map);
            configOptions1.setQuality(2);
            configOptions1.setIndex(10);
            dialog.setNeutralListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> mapOrder = new HashMap<>();

                    Integer integerLimit = configOptions1.getLimit();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 145), integerLimit);

                    Integer integerOffset = configOptions1.getOffset();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 12), integerOffset);

                    mapOrder.put(StringDecoder.decode(new byte[]{}, 163), host);
                    Integer integerIndex = configOptions1.getIndex();
                    mapOrder.put(ByteChainDecoder.decodeChain(new byte[]{}, 98), integerIndex);

                    String stringName = configOptions1.getName();
                    mapOrder.put(StringDecoder.decode(new byte[]{}, 181), stringName);

                    orderPay(mapOrder);
                }
            });
        } else {
            chosenChannel = firstChannel;
        }

        if (enableAds > 1) {
            dialog.show();
        } else if (enableAds == 1) {
            // only one channel is available, so pay through it directly
            PayChannel.startPay(options.getLimit(), options.getOffset(), chosenChannel, options.getName(), options.getTag());
        }
    }

    public interface PayCallback {
        void onResult(int status, String msg);
    }

}
