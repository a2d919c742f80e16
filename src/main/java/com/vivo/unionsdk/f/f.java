/*
 * Syncs stored cookies into the WebView CookieManager and saves new ones, through a single
 * instance that shares one static application context. 驶(Context) must be called first to set that
 * context. 驶(h) resolves a device id from plugin info, falling back to utils.d, fetches the cookie
 * string for it, and parses it into name/value pairs. It writes each pair to CookieManager and
 * flushes. On every path that reaches the device-id check, the callback is called exactly once.
 */
package com.vivo.unionsdk.f;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.battery.strings.StringDecoder;

public class f {
	/**
	 * Static and overwritten by each 驶(Context) call; the other methods pass it to utils.d and
	 * would pass null if it was never set.
	 */
	private static Context 驶;

	private f() {
	}

	public f(g marker) {
		this();
	}

	public static f 驶(Context context) {
		驶 = context.getApplicationContext();
		return a.驶();
	}

	/**
	 * Splits on one separator, then each piece on a second one; pieces that do not yield exactly
	 * two parts (no value, or a value containing the second separator) are dropped, and only keys
	 * are trimmed.
	 */
	private static Map 驶(String cookieStr) {
		Map cookies = new HashMap();
		if (TextUtils.isEmpty(cookieStr)) {
			return cookies;
		}
		for (String pair : cookieStr.split(StringDecoder.decode(new byte[]{}, 168))) {
			if (!TextUtils.isEmpty(pair)) {
				String[] kv = pair.split(StringDecoder.decode(new byte[]{}, 57));
				if (kv.length == 2) {
					String key = kv[0].trim();
					String value = kv[1];
					cookies.put(key, value);
				}
			}
		}
		return cookies;
	}

	public String 驶() {
		return com.vivo.unionsdk.utils.d.驶(驶);
	}

	// Copies the stored cookies into the WebView CookieManager, then notifies the callback.
	public void 驶(h callback) {
		String deviceId;
		if (callback == null) {
			return;
		}
		com.vivo.sdkplugin.params.PayParams info = com.vivo.sdkplugin.params.PluginManager.getInstance().findByPackage(StringDecoder.decode(new byte[]{}, 56));
		if (info != null) {
			deviceId = info.getOrderId();
			// The fallback id is used only when plugin info exists but has an empty order id, and
			// it is also handed to aq.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = com.vivo.unionsdk.utils.d.驶(驶);
				String msg = StringDecoder.decode(new byte[]{}, 53) + deviceId;
				com.vivo.unionsdk.utils.Logger.error(StringDecoder.decode(new byte[]{}, 217), msg);
				aq.驶().驶(deviceId);
			}
		} else {
			// Without plugin info there is no device id, so the callback fires without any cookies
			// set.
			deviceId = null;
		}
		if (TextUtils.isEmpty(deviceId)) {
			com.vivo.unionsdk.utils.Logger.error(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 249));
			callback.驶();
			return;
		}
		try {
			String cookie = com.vivo.unionsdk.utils.d.始(驶, deviceId);

			if (!TextUtils.isEmpty(cookie)) {
				// Cookie acceptance is switched on before writing so the setCookie calls below
				// take effect.
				CookieManager.getInstance().setAcceptCookie(true);
				Iterator it = 驶(cookie).entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					CookieManager cookieManager = CookieManager.getInstance();
					String url = StringDecoder.decode(new byte[]{}, 85);
					cookieManager.setCookie(url, ((String) entry.getKey()) + StringDecoder.decode(new byte[]{}, 69) + ((String) entry.getValue()));
				}
				// flush() exists only from API 21; on older versions the cookies are written
				// without an explicit flush.
				if (Build.VERSION.SDK_INT >= 21) {
					CookieManager.getInstance().flush();
				}
			}
		} catch (Exception e) {
			String tag = StringDecoder.decode(new byte[]{}, 52);
			String msg = StringDecoder.decode(new byte[]{}, 19) + e.toString();
			com.vivo.unionsdk.utils.Logger.warn(tag, msg);
		} finally {
			// Also runs when the cookie string is empty or parsing throws, so the caller is never
			// left waiting.
			callback.驶();
		}
	}

	public boolean 驶(com.vivo.sdkplugin.params.PayParams info, String cookie) {
		// A null info, an empty order id or an empty cookie returns false without touching
		// storage.
		String orderId = info != null ? info.getOrderId() : null;
		if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(cookie)) {
			return false;
		}
		try {
			boolean success = com.vivo.unionsdk.utils.d.驶(驶, orderId, cookie);

			// The result of this second call is ignored; the method returns only whether storing
			// succeeded.
			com.vivo.unionsdk.utils.d.驶(驶, orderId);
			return success;
		} catch (Exception e) {
			String msg = StringDecoder.decode(new byte[]{}, 179) + e.toString();

			com.vivo.unionsdk.utils.Logger.error(StringDecoder.decode(new byte[]{}, 148), msg);
			return false;
		}
	}

	public final static class a {
		private final static f 驶 = new f(null);

		public static f 驶() {
			return 驶;
		}
	}
}
