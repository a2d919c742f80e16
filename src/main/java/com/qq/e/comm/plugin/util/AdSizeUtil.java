/*
 * Turns a requested ad size into a width and height in dp that fit on the current screen. It logs
 * a warning for non-positive dimensions other than the -1 width and -2 height values, but clamps
 * them either way.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

import app.battery.strings.StringDecoder;

public class AdSizeUtil {
	/*
	 * 宽度不大于0时使用屏幕宽度(dp)，高度小于0时按0处理；
	 * 宽高均不超过屏幕的宽高(dp)
	 */
	public static Pair<Integer, Integer> clampAdSize(ADSize size, Context context) {
		if (size.getWidth() <= 0 && size.getWidth() != -1) {
			GDTLogger.w(StringDecoder.decode(new byte[] {}, 237), null);
		}

		if (size.getHeight() <= 0 && size.getHeight() != -2) {
			GDTLogger.w(StringDecoder.decode(new byte[] {}, 96), null);
		}

		int screenWidth = ScreenUtil.getScreenWidth(context);
		// Screen sizes are converted to dp so they can be compared directly with the requested
		// size.
		int dipScreenWidth = ScreenUtil.pxToDip(context, screenWidth);
		int screenHeight = ScreenUtil.getScreenHeight(context);
		int dipScreenHeight = ScreenUtil.pxToDip(context, screenHeight);

		// Any non-positive width, including -1, becomes the full screen width; on a 360dp-wide
		// screen a requested width of 400 is cut to 360 below.
		int width = size.getWidth() <= 0 ? dipScreenWidth : size.getWidth();
		// A negative height, including -2, becomes 0 before it is capped at the screen height.
		int height = Math.max(size.getHeight(), 0);

		width = width <= dipScreenWidth ? width : dipScreenWidth;
		height = height <= dipScreenHeight ? height : dipScreenHeight;

		return new Pair<Integer, Integer>(width, height);
	}
}
