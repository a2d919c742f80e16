/*
 * Builds Bitmaps from Base64 strings, optionally rescaled to a target size, and looks up drawables
 * by resource name in the app's own package.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Bitmap相关内容
 * 
 */
public class BitmapUtil {

	/**
	 * 解码Bitmap
	 * 
	 * @param data base64后的bitmap字节
	 */
	public static Bitmap decodeBitmap(String data) {
		Bitmap bitamp = null;
		if (!TextUtils.isEmpty(data)) {
			// Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException to the
			// caller, while bytes that are not an image make decodeByteArray return null.
			byte[] decodeByte = Base64.decode(data, 0);// 解码Bitmap字节
			if (decodeByte != null && decodeByte.length > 0) {
				bitamp = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
			}
		}
		return bitamp;
	}

	/**
	 * 将base64数据解码并缩放成指定宽和高的Bitmap
	 * 
	 * @param data base64后的bitmap字节
	 * @param width 缩放后的Bitmap宽
	 * @param height 缩放后的Bitmap高
	 */
	public static Bitmap decodeScaledBitmap(String data, int width, int height) {
		Bitmap bitmap = decodeBitmap(data);
		Bitmap scaledBitmap;
		// Scales only when both targets are positive and the size differs: a 200x100 image
		// requested at 100x50 is rescaled, but a width of 0 or an exact 200x100 request returns
		// the decoded bitmap unchanged.
		if (bitmap != null && width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			// The source is recycled only when a new object comes back, so the caller owns just
			// the returned bitmap.
			if (scaledBitmap != bitmap) {
				bitmap.recycle();
				bitmap = scaledBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * 根据资源文件名获取资源Drawable，如果没有找到则返回null
	 * 
	 * @param drawableName 资源文件名
	 */
	public static Drawable getDrawableByName(Context context, String drawableName) {
		Drawable drawable = null;
		if (context != null && !TextUtils.isEmpty(drawableName)) {
			Resources resources = context.getResources();
			if (resources != null) {
				try {
					// A name that is not found gives id 0, and getDrawable then throws; the catch
					// turns this into a logged error and a null result.
					int resId = resources.getIdentifier(drawableName, StringDecoder.decode(new byte[]{}, 48), context.getPackageName());
					drawable = resources.getDrawable(resId);
				} catch (Exception e) {
					ErrorLogger.log(ByteChainDecoder.decodeChain(new byte[]{}, 76));
				}
			}
		}
		return drawable;
	}
}
