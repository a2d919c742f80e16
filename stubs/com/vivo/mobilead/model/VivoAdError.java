// Stand-in for the ad SDK's internal material error (called by util.prefetch.task.*, util.AdViewHelper): message and code.
package com.vivo.mobilead.model;

public class VivoAdError {
    private final String msg;
    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    @Override
    public String toString() {
        return code + ":" + msg;
    }
}
