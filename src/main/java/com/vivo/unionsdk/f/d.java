/*
 * Keeps a single-instance store of the application context, app key and config. 驶(Context, String,
 * VivoConfigInfo) must run first: 始() marks the flag, resets and re-initializes the NetworkManager
 * API with the stored values, and reports an event.
 */
package com.vivo.unionsdk.f;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;

import java.util.HashMap;

import app.battery.strings.StringDecoder;

public class d {
	private Context 式;
	private String 驶;
	private boolean 示 = false;
	private VivoConfigInfo 始;

	private d() {
	}

	public d(e marker) {
		this();
	}

	public static d 驶() {
		return a.驶;
	}

	public void 始() {
		this.示 = true;
		com.vivo.unionsdk.utils.Logger.log(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 128));
		// If the setter has not run, 式 is null and the report below fails on getPackageName.
		com.vivo.unionsdk.pay2.NetworkManager.getInstance().resetApi().init(this.式, this.驶, false, this.始);
		HashMap data = new HashMap();
		data.put(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 185));
		com.vivo.unionsdk.report.ReportHelper.reportDefault(data, this.式, 1, this.式.getPackageName(), null);
	}

	public void 驶(Context context, String appKey, VivoConfigInfo config) {
		// Keeps the application context so the singleton does not hold an Activity.
		this.式 = context.getApplicationContext();
		this.驶 = appKey;
		this.始 = config;
	}

	// Returns the given flag when it is set or when utils.g.式() holds; otherwise whether 始() has run.
	public boolean 驶(boolean requested) {
		// On a vivo device the argument is returned as given; elsewhere false falls through to 示,
		// so 驶(false) is true only after 始().
		if (com.vivo.unionsdk.utils.DeviceUtils.isVivoDevice() || requested) return requested;
		return this.示;
	}

	public static class a {
		public static d 驶 = new d(null);
	}
}
