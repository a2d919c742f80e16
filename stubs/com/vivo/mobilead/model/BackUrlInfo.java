// Stand-in for the ad SDK's back-to-media info (called by util.AdClickHandler, AdJumpUtil, floatad and reward views): the back url and its button name.
package com.vivo.mobilead.model;

public class BackUrlInfo implements java.io.Serializable {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
