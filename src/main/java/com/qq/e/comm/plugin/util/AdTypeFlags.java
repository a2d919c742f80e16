/*
 * Builds integer bit masks for a placement from remote settings, screen orientation and per-type
 * configs. getPlacementFlags supplies the shared base mask. getSplashFlags adds a fixed pair of
 * bits plus an orientation bit, while getAdFlags sets each extra bit from its own condition.
 * isAllowedType loads a set of type numbers from settings once and keeps it in a static field.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.InterstitialType;
import com.qq.e.comm.plugin.ad.PositionInfo;
import com.qq.e.comm.plugin.intersitial3.InterstitialConfig;
import com.qq.e.comm.plugin.splash.SplashConfig;

import java.util.HashSet;

import app.battery.strings.StringDecoder;

public class AdTypeFlags {

    /**
     * Null until the first isAllowedType call; after that it is never rebuilt, so later settings
     * changes are not picked up.
     */
    private static HashSet<Integer> blockedTypes;

    public static int getSplashFlags(String posId) {
        int flag = getPlacementFlags(posId);
        // Bit 1 is set only when the reported orientation equals a fixed value; bits 64 and 2048
        // are always set, unlike in getAdFlags where each depends on a condition.
        int type = StringDecoder.decode(new byte[]{}, 107)
                .equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()) ? flag | 1 : flag;
        return type | 64 | 2048;
    }

    public static int getAdFlags(PositionInfo posInfo) {
        int flag = getPlacementFlags(posInfo.getPosId());
        // This setting defaults to 0 when absent, so the orientation match decides bit 1 unless it
        // is set to 1.
        int orientation = GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 86), 0);
        boolean needGyro = false;
        if (orientation == 1) {
            needGyro = true;
        }
        // Bit 1 needs this second setting, which defaults to 1, to equal 1, and also needs either
        // the first setting to be 1 or the orientation to match.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 22), 1) == 1
                && (needGyro || StringDecoder.decode(new byte[]{}, 44).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation()))) {
            flag |= 1;
        }
        if (posInfo.isEnabled()) {
            flag |= 2;
        }
        if (isAllowedType(posInfo.getAdType())) {
            flag |= 64;
        }
        if (SplashConfig.isEnabled(posInfo)) {
            flag |= 2048;
        }
        return flag;
    }

    private static int getPlacementFlags(String posId) {
        // An enabled placement starts from 188, which is 60 plus bit 128. A disabled placement
        // with interstitial off gives 60 | 512 | 1024 | 8192 = 9788, and an enabled one gives
        // 9916.
        int flag = isPlacementEnabled(posId) ? 188 : 60;
        flag |= 512 | 1024;
        if (InterstitialConfig.isEnabled(posId)) {
            flag |= 4096;
        }
        return flag | 8192;
    }

    private static boolean isPlacementEnabled(String posId) {
        // A missing per-placement setting defaults to 1, so placements count as enabled unless
        // configured otherwise.
        return GDTADManager.getInstance().getSM().getIntegerForPlacement(StringDecoder.decode(new byte[]{}, 124), posId, 1) == 1;
    }

    private static boolean isAllowedType(int type) {
        boolean canRender = false;
        // 首次调用时从配置中读取类型列表，解析失败时只保留已解析的部分
        if (blockedTypes == null) {
            // The set is assigned before parsing, so a failed parse leaves a partial or empty set
            // that is never parsed again.
            blockedTypes = new HashSet<Integer>();

            try {
                String typeStr = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 92));
                String[] typeStrs = typeStr.split(StringDecoder.decode(new byte[]{}, 169));
                String[] parts = typeStrs;
                int count = parts.length;
                int index = 0;
                while (index < count) {
                    String s = parts[index];
                    blockedTypes.add(Integer.parseInt(s));
                    ++index;
                }
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);
            }
        }

        // 列表中的类型直接返回true，其余类型只有以下几种返回true
        if (blockedTypes.isEmpty() || !blockedTypes.contains(type)) {

            // These six types pass even when the set is empty, and any type listed in settings
            // returns true even if it is not one of them.
            if (type == InterstitialType.EXPRESS2.getValue()) {
                canRender = true;
            } else if (type == InterstitialType.NATIVEUNIFIEDAD.getValue()) {
                canRender = true;
            } else if (type == InterstitialType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue()) {
                canRender = true;
            } else if (type == InterstitialType.INTERSTITIAL3_FULL.getValue()) {
                canRender = true;
            } else if (type == InterstitialType.REWARDVIDEOAD.getValue()) {
                canRender = true;
            } else if (type == InterstitialType.REWARDVIDEOAD2.getValue()) {
                canRender = true;
            }
            return canRender;
        }
        return true;
    }
}
