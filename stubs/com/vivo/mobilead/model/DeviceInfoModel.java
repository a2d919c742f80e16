// Stand-in for the ad SDK's device info model (outside code, not served), written from its caller (util.DeviceInfoProvider): holds the device values the provider collects; the provider reads the vaid as getSecondaryId() and the oaid status as getStoredInt().
package com.vivo.mobilead.model;

public class DeviceInfoModel {
    private String operator;
    private String imei;
    private String ip;
    private String location;
    private String deviceId;
    private String mccMnc;
    private String oaid;
    private String vaid;
    private int oaidStatus;
    private String androidId;
    private String userAgent;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMccMnc() {
        return mccMnc;
    }

    public void setMccMnc(String mccMnc) {
        this.mccMnc = mccMnc;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    /** The vaid. */
    public String getSecondaryId() {
        return vaid;
    }

    public void setOaidStatus(int oaidStatus) {
        this.oaidStatus = oaidStatus;
    }

    /** The oaid status. */
    public int getStoredInt() {
        return oaidStatus;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
