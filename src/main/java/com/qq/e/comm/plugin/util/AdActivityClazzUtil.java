/*
 * Resolves the class names used for the ad activities and the download component. Each static
 * method asks the GDTADManager singleton for a configured name and, when that is null, returns a
 * built-in name produced by one of the project's string decoders. The methods share no state and
 * can be called in any order.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdActivityClazzUtil {
	public static String getAdActivityClazz() {
		String adActivityClazz = GDTADManager.getInstance().getADActivityClazz();
		// Only null triggers the fallback; an empty configured string is returned unchanged.
		return adActivityClazz == null ? StringDecoder.decode(new byte[] {}, 211) : adActivityClazz;
	}

	public static String getLandscapeAdActivityClazz() {
		String landscapeADActivityClazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
		return landscapeADActivityClazz == null ? StringDecoder.decode(new byte[] {}, 112) : landscapeADActivityClazz;
	}

	public static String getRewardvideoPortraitAdActivityClazz() {
		String rewardvideoPortraitADActivityClazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
		// Both reward video getters take their fallback from the chain decoder, while the other
		// getters use the plain decoder.
		return rewardvideoPortraitADActivityClazz == null ? ByteChainDecoder.decodeChain(new byte[] {}, 22) : rewardvideoPortraitADActivityClazz;
	}

	public static String getRewardvideoLandscapeAdActivityClazz() {
		String rewardvideoLandscapeADActivityClazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
		return rewardvideoLandscapeADActivityClazz == null ? ByteChainDecoder.decodeChain(new byte[] {}, 65) : rewardvideoLandscapeADActivityClazz;
	}

	public static String getPortraitAdActivityClazz() {
		String portraitADActivityClazz = GDTADManager.getInstance().getPortraitADActivityClazz();
		return portraitADActivityClazz == null ? StringDecoder.decode(new byte[] {}, 222) : portraitADActivityClazz;
	}

	public static String getDownLoadClazz2() {
		String downLoadClazz = GDTADManager.getInstance().getDownLoadClazz();
		return downLoadClazz == null ? StringDecoder.decode(new byte[] {}, 202) : downLoadClazz;
	}
}
