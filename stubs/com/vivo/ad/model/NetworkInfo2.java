// Stand-in for the ad SDK's screen size model (called by mobilead.network.AdListCallable through manager.InfoManager): width and height in pixels.
package com.vivo.ad.model;

public class NetworkInfo2 {
    private final int width;
    private final int height;

    public NetworkInfo2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
