// Stand-in for the ad plugin's internal manager GDTADManager, written from its callers: the app context, settings and device state.
package com.qq.e.comm.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.SDKStatus;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private final SM sm = new SM();
    private final DeviceStatus deviceStatus = new DeviceStatus();
    private final PM pm = new PM();
    /**
     * These fields are never assigned, so each getter below gives null, while the GDT SDK gives
     * the names of its ad activities and download service.
     */
    private String adActivityClazz, landscapeADActivityClazz, portraitADActivityClazz;
    private String rewardvideoPortraitADActivityClazz, rewardvideoLandscapeADActivityClazz, downLoadClazz;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the GDT SDK, which keeps the context it was initialized with, this stub asks
     * ActivityThread for the current application by reflection and gives null on failure.
     */
    public Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public SM getSM() { return sm; }

    public DeviceStatus getDeviceStatus() { return deviceStatus; }

    public PM getPM() { return pm; }

    public String getADActivityClazz() { return adActivityClazz; }

    public String getLandscapeADActivityClazz() { return landscapeADActivityClazz; }

    public String getPortraitADActivityClazz() { return portraitADActivityClazz; }

    public String getRewardvideoPortraitADActivityClazz() { return rewardvideoPortraitADActivityClazz; }

    public String getRewardvideoLandscapeADActivityClazz() { return rewardvideoLandscapeADActivityClazz; }

    public String getDownLoadClazz() { return downLoadClazz; }

    /** The buyer id the GDT servers give out: no GDT server here, so none. */
    public String getBuyerId() { return null; }

    /** The SDK info the GDT servers give out for an app id: no GDT server here, so none. */
    public String getSDKInfo(String appId) { return null; }

    public static class PM {
        public String getPluginVersion() { return SDKStatus.getSDKVersion(); }
    }

    public static class DeviceStatus {
        public String getScreenOrientation() {
            Context context = getInstance().getAppContext();
            int orientation = context.getResources().getConfiguration().orientation;
            return orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
        }

        public boolean hasReadPhoneStatePermission() {
            Context context = getInstance().getAppContext();
            return context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
        }

        public NetworkType getNetworkType() {
            ConnectivityManager cm = (ConnectivityManager) getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return NetworkType.UNKNOWN;
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }
    }

    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);
        private final int connValue;

        NetworkType(int connValue) { this.connValue = connValue; }

        public int getConnValue() { return connValue; }
    }
}
