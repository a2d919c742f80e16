// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView node of the end card's light interactive components (called by floatad.AdOverlayView); keeps its ad, state and card listener, and tells the listener when it is shown.
package com.vivo.mobilead.unified.base.component.widget;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.floatad.EndCardListener;

public class LightComponentView extends ViewBase {
    protected EndCardListener listener;
    protected AdInfo adInfo;
    protected String sourceTag;
    protected BackUrlInfo backUrlInfo;
    protected int reportType;
    protected int displayMode;
    protected boolean started;
    protected boolean paused;
    protected boolean suspended;
    protected boolean muted;
    protected boolean active;
    protected int index;
    protected int level;

    public void setListener(EndCardListener listener) {
        this.listener = listener;
    }

    public void start(AdInfo adInfo, String sourceTag, BackUrlInfo backUrlInfo, int reportType, int displayMode) {
        this.adInfo = adInfo;
        this.sourceTag = sourceTag;
        this.backUrlInfo = backUrlInfo;
        this.reportType = reportType;
        this.displayMode = displayMode;
        started = true;
        paused = false;
    }

    public void render() {
        if (started && getVisibility() == VISIBLE && listener != null) {
            listener.onCardShow(sourceTag);
        }
    }

    public void pause() {
        paused = true;
    }

    public void stop() {
        started = false;
        paused = false;
    }

    public void destroy() {
        stop();
        listener = null;
        adInfo = null;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
