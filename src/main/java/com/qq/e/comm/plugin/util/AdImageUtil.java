/*
 * Chooses and loads the placeholder image for an ad view. getImageUrl sorts the ad type into one
 * of three groups and reads a URL from the settings object under that group's key plus a shared
 * suffix. When that URL is missing or empty, it falls back to a built-in URL for the same group.
 * loadImage hands the result to the ImageLoader singleton.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.AdType;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdImageUtil {

	public static void loadDefaultImage(ImageView adImageView) {
		ImageLoader.getInstance().loadImage(StringDecoder.decode(new byte[] {}, 243), adImageView);
	}

	public static void loadImage(ImageView adImageView, AdType posId) {
		String imageUrl = getImageUrl(posId);

		// A null view or an empty URL makes the call do nothing.
		if (adImageView != null && !TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().loadImage(imageUrl, adImageView);
		}
	}

	public static String getImageUrl(AdType posId) {
		String key;
		switch (posId) {
			case NATIVEAPPLIST:
			case NATIVEPROMOTIONAPPLIST:
				key = StringDecoder.decode(new byte[] {}, 210);
				break;
			case NATIVEEXPRESS:
			case BANNER2:
			case RICHBANNER:
			case RICHINTERSTITIAL:
				key = StringDecoder.decode(new byte[] {}, 238);
				break;
			default:
				key = StringDecoder.decode(new byte[] {}, 161);
				break;
		}

		SM sm = GDTADManager.getInstance().getSM();
		// A null settings object is treated like a missing entry, so the group's built-in URL is
		// used.
		String url = sm != null ? sm.getString(key + StringDecoder.decode(new byte[] {}, 254)) : null;

		// The second switch must list the same groups as the first, so each key lines up with its
		// default.
		if (TextUtils.isEmpty(url)) {
			switch (posId) {
				case NATIVEAPPLIST:
				case NATIVEPROMOTIONAPPLIST:
					url = StringDecoder.decode(new byte[] {}, 173);
					break;
				case NATIVEEXPRESS:
				case BANNER2:
				case RICHBANNER:
				case RICHINTERSTITIAL:
					url = ByteChainDecoder.decodeChain(new byte[] {}, 91);
					break;
				default:
					url = StringDecoder.decode(new byte[] {}, 33);
					break;

			}
		}

		return url;
	}
}
