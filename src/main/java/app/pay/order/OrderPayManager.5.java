package app.pay.order;

import android.util.Log;
import app.battery.strings.StringDecoder;
import app.ads.splash.SplashAdManager;
import app.asset.cache.LogHelper;
import app.singleton.SingletonFactory;
import com.talmetec.tracker.CompositeTracker;
import com.device.DeviceInfo;

import java.util.HashMap;

public class OrderPayManager extends SingletonFactory {

	private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();
	private HashMap<String, String> extras = new HashMap<String, String>();

	public interface PayCallback {
		void onResult(int payType, String tradeId);
	}

	public void orderPay(int type, int money, int channel,
			String productId, String productName, int playCount,
			String currency, String submitUrl, String gameNo, String data) {
		Log.d(StringDecoder.decode(new byte[]{}, 229),
				StringDecoder.decode(new byte[] {},
						117));

		extras = buildMap(type, money, channel, productId, productName, playCount, currency, submitUrl);
		HashMap<String, String> param = new HashMap<String, String>();
		String userCode = DeviceInfo.getDeviceKey();
		param.put(StringDecoder.decode(new byte[] {}, 22),
				userCode);
		String deviceCode = DeviceInfo.getAppIdentifier();
		param.put(StringDecoder.decode(new byte[] {}, 121),
				deviceCode);
		param.put(StringDecoder.decode(new byte[] {}, 121),
				productId);
		param.put(StringDecoder.decode(new byte[] {}, 94),
				productName);
		String paramStr = "" + money;
		param.put(StringDecoder.decode(new byte[] {}, 1),
				paramStr);
		String paramStr2 = "" + playCount;
		param.put(StringDecoder.decode(new byte[] {}, 245),
				paramStr2);
		param.put(StringDecoder.decode(new byte[] {}, 94),
				submitUrl);
		String paramStr3 = "" + channel;
		param.put(StringDecoder.decode(new byte[] {}, 242),
				paramStr3);
		param.put(StringDecoder.decode(new byte[] {}, 107),
				currency);
		param.put(StringDecoder.decode(new byte[] {}, 117),
				data);

		String time = String.valueOf(System.currentTimeMillis());
		extras.put(StringDecoder.decode(new byte[] {}, 103), time);

		CompositeTracker.getInstance().event(
				SplashAdManager.instance().getContext(),
				StringDecoder.decode(new byte[] {},
						141),
				param);

		setTradeIdListener(new AdRequest.TradeIdListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onTradeId(AdActivityProvider adActivityProvider) {
				String tradeId = adActivityProvider.getTradeId();
				String logText = StringDecoder.decode(new byte[] {},
						47) + tradeId;
				LogHelper.info(StringDecoder.decode(new byte[] {},
						110), logText);
				if (tradeId != null && tradeId.length() > 1) {
					LogHelper.info(StringDecoder.decode(new byte[] {},
							90), StringDecoder.decode(new byte[]{},
							60));
					if(OrderPayManager.getValues(OrderPayManager.this) == null || OrderPayManager.getValues(OrderPayManager.this).isEmpty()) {
						return;
					}
					OrderPayManager.getValues(OrderPayManager.this)
							.put(StringDecoder.decode(new byte[]{}, 106), tradeId);
					String logText1 = StringDecoder.decode(new byte[] {},
							13) + tradeId;
					LogHelper.info(StringDecoder.decode(new byte[] {},
							170), logText1);
					OrderPayManager manager = OrderPayManager.this;
					manager.putPayMap(tradeId, OrderPayManager.getValues(manager));
				}
			}
		});

		String tag = StringDecoder.decode(new byte[]{}, 169);
		String message = StringDecoder.decode(new byte[]{}, 7);
		LogHelper.info(tag, message);

		orderPay(type, gameNo);
	}

	public void orderPay(int type, int playCount, String gameNo) {
		int channel = getDefaultPayType();
		orderPay(type, playCount, channel, gameNo);
	}

	public void orderPay(int type, String gameNo) {
		FeeInfo feeInfo = getDefaultFeeInfo();
		if (feeInfo != null) {
			FeeInfo.FeeItem info =
					feeInfo.getFeeItem(type);
			if (info != null) {
				orderPay(type, info.getAmount(), getDefaultPayType(), gameNo);
			}
		}
	}
}
