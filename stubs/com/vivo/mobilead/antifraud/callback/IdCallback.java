// Stand-in for the ad SDK's internals (outside code, not served): the anti-fraud collector's sink (DeviceIdCollector.fillSink, cell.SystemInfoUtils): keeps the id of each source and the last result it is given.
package com.vivo.mobilead.antifraud.callback;

public class IdCallback {
    private String packageSource;
    private String fileSource;
    private String buildSource;
    private String listSource;
    private String packageHashSource;
    private String externalSource;
    private String firstAvailable;
    private String result;

    public void setPackageSource(String value) {
        this.packageSource = value;
    }

    public void setFileSource(String value) {
        this.fileSource = value;
    }

    public void setBuildSource(String value) {
        this.buildSource = value;
    }

    public void setListSource(String value) {
        this.listSource = value;
    }

    public void setPackageHashSource(String value) {
        this.packageHashSource = value;
    }

    public void setExternalSource(String value) {
        this.externalSource = value;
    }

    public void setFirstAvailable(String value) {
        this.firstAvailable = value;
    }

    public void onResult(String value) {
        this.result = value;
    }
}
