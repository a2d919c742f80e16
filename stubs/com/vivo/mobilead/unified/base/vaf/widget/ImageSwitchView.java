// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView node that switches between images
// (the mute icon); keeps its images, their asset keys and whether it switches.
package com.vivo.mobilead.unified.base.vaf.widget;

import android.graphics.Bitmap;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ImageSwitchView extends ViewBase {
    protected String firstImageKey;
    protected String secondImageKey;
    protected Bitmap[] images;
    protected boolean switching;

    public String getFirstImageKey() {
        return firstImageKey;
    }

    public String getSecondImageKey() {
        return secondImageKey;
    }

    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void startSwitch() {
        switching = true;
    }

    public void stopSwitch() {
        switching = false;
    }
}
