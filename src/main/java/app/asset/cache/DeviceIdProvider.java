/*
 * Collects details about the current Android device: a non-loopback local address and its hardware
 * address, telephony identifiers, a secure setting, orientation, screen size and SIM state.
 * Telephony reads only happen up to Android P and only when a decoded permission is granted. Most
 * lookups catch failures and return an empty string, null, false or a zero pair instead of
 * throwing. getMacAddress relies on getLocalInetAddress to pick which interface to read.
 */
package app.asset.cache;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceIdProvider {
	/**
	 * Checks every interface and each of its addresses, keeping the first one that is not loopback
	 * and whose text lacks a decoded marker. ip is reset to null after each rejected candidate, so
	 * the result is null when nothing qualifies or a SocketException is caught.
	 */
	public static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {   //列舉所有的網路介面
			for (Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
				 en_netInterface.hasMoreElements(); ) {
				NetworkInterface ni = en_netInterface.nextElement();//得到每一個網路介面繫結的所有ip
				for (Enumeration<InetAddress> en_ip = ni.getInetAddresses(); en_ip.hasMoreElements(); ) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(StringDecoder.decode(new byte[]{}, 72))) break;
					else ip = null;
				}
				if (ip != null) break;
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}

	@SuppressLint("HardwareIds")
	public static String getSubscriberId(Context ctx) {
		// Returns an empty string unless the device is on Android P or lower, the decoded
		// permission is granted, and the subscriber id is non-null; exceptions are printed and
		// also yield the empty string.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
				&& ctx.checkCallingOrSelfPermission(ByteChainDecoder.decodeChain(new byte[]{}, 1)) == PackageManager.PERMISSION_GRANTED) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) ctx
						.getSystemService(StringDecoder.decode(new byte[]{}, 122));
				if (telephonyManager.getSubscriberId() != null) {
					return telephonyManager.getSubscriberId();
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}

		return "";
	}

	public static String getMacAddress() {
		// This decoded default is what gets returned if any step below throws, including when no
		// local address is found.
		String macAddress = StringDecoder.decode(new byte[]{}, 21);
		try {
			byte[] mac = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();

			StringBuilder buf = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				if (i != 0) {
					buf.append(':');
				}
				// Each byte is masked to 0..255 and padded to two hex digits, since 0 + str
				// prefixes the character 0. For example, bytes 0x0A and 0xFF become "0A:FF" after
				// upper-casing.
				String str = Integer.toHexString(mac[i] & 0xFF);
				buf.append(str.length() == 1 ? 0 + str : str);
			}

			macAddress = buf.toString().toUpperCase();
		} catch (Exception e) {
		}

		return macAddress;
	}

	/**
	 * Both cutout helpers pass CutoutHelper's reflective exceptions on to the caller instead of
	 * catching them.
	 */
	public static boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
		return ad.plugin.container.CutoutHelper.hasCutout(activity);
	}

	public static Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
		return ad.plugin.container.CutoutHelper.getSafeArea(activity);
	}

	@SuppressLint("HardwareIds")
	public static String getSecureSetting(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), ByteChainDecoder.decodeChain(new byte[]{}, 6));
	}

	public static boolean isLandscape(Context context) {
		try {
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	@SuppressLint("HardwareIds")
	public static String getDeviceId(Context ctx) {
		// Stays empty unless the SDK and permission check passes and the lookups below succeed;
		// any exception leaves whatever value had been set before it.
		String id = "";

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
				&& ctx.checkCallingOrSelfPermission(StringDecoder.decode(new byte[]{}, 211)) == PackageManager.PERMISSION_GRANTED) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) ctx
						.getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 36));

				if (telephonyManager.getDeviceId() != null) {
					id = telephonyManager.getDeviceId();
				}

				// Below Android O the getDeviceId value is kept. From O on, id is overwritten with
				// the IMEI when that is non-null, otherwise with whatever getMeid returns.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					//Android 8.0 以下可直接取得 Device ID (IMEI No.)
					if (telephonyManager.getDeviceId() != null) id = telephonyManager.getDeviceId();
				} else {
					//Android 8.0 以上應使用 IMEI or MEID
					id = telephonyManager.getImei() != null ? telephonyManager.getImei() : telephonyManager.getMeid();
				}
			} catch (Exception e) {
			}
		}

		return id;
	}

	/**
	 * An Activity reports the width and height of its window's visible display frame. Other
	 * contexts read the default display's metrics instead. If the window manager lookup is null,
	 * the result stays a 0 by 0 pair.
	 */
	public static IntPair getScreenSize(Context context) {
		IntPair pair = new IntPair(0, 0);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			Rect rect = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			pair = new IntPair(rect.width(), rect.height());
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager winMgr = (WindowManager) context.getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 121));
			if (null != winMgr) {
				winMgr.getDefaultDisplay().getMetrics(dm);
				pair = new IntPair(dm.widthPixels, dm.heightPixels);
			}
		}
		return pair;
	}

	//==================================================================================================================================
	//	Device Info
	//==================================================================================================================================

	public static String getPhoneId(Context ctx) {
		// Picks one of two decoded strings depending on whether the SIM state is READY.
		return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY ? ByteChainDecoder.decodeChain(new byte[]{}, 61) : StringDecoder.decode(new byte[]{}, 179);
	}
}
