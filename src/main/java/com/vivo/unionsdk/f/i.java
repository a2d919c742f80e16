/*
 * Tracks one report flag, a result code and a report type as single-instance state, and reports
 * initialization from them. 驶(boolean, int) sets the flag and report type. 驶(int) records a code
 * only while the flag is false. 驶(Context) sets the flag back to true and reports: with isUseImpl,
 * a timestamped event; otherwise an event carrying the stored code, which it also passes to
 * PackageVersionUtils. It then initializes NetworkManager.
 */
package com.vivo.unionsdk.f;

import android.content.Context;

import java.util.HashMap;

import app.battery.strings.StringDecoder;

public class i {
	private boolean 驶 = true;
	private int 始 = 1;
	private int 式 = 1;

	public static i 驶() {
		return a.驶;
	}

	public boolean 始() {
		return this.驶;
	}

	public void 驶(int code) {
		// Example: after 驶(false, 2), 驶(7) stores 7; once 驶(Context) runs, the flag is true and
		// later codes are ignored.
		if (this.驶) {
			return;
		}
		this.始 = code;
	}

	public void 驶(Context context) {
		// Setting the flag first closes the window for 驶(int), so the code reported below cannot
		// change afterwards.
		this.驶 = true;
		Context appContext = context.getApplicationContext();
		if (com.vivo.unionsdk.pay2.NetworkManager.getInstance().isUseImpl()) {
			HashMap event = new HashMap();
			String timestamp = String.valueOf(System.currentTimeMillis());
			event.put(StringDecoder.decode(new byte[]{}, 63), timestamp);
			event.put(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 10));
			event.put(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 102));
			com.vivo.unionsdk.report.ReportHelper.reportDefault(event, appContext, 1, appContext.getPackageName(), null);
		} else {
			HashMap event = new HashMap();
			event.put(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 174));
			String errorCode = String.valueOf(this.始);
			event.put(StringDecoder.decode(new byte[]{}, 192), errorCode);
			// This branch reports with the caller's context and the stored report type, whereas
			// the other branch always uses type 1.
			com.vivo.unionsdk.report.ReportHelper.reportDefault(event, context, this.式, context.getPackageName(), null);
			com.vivo.unionsdk.pay2.PackageVersionUtils.getInstance().onInitialized(this.始);
		}
		com.vivo.unionsdk.utils.Logger.log(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 125));
		com.vivo.unionsdk.pay2.NetworkManager.getInstance().init(context);
	}

	public void 驶(boolean b, int reportType) {
		this.驶 = b;
		// Once the type is -1 it stays -1: 驶(true, 3) then leaves it at -1 but still updates the
		// flag.
		if (this.式 == -1) {
			return;
		}
		this.式 = reportType;
	}

	public static class a {
		public final static i 驶 = new i();
	}
}
