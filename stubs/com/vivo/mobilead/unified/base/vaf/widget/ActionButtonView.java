// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView action button of a reward video:
// keeps its ad, title node, listener and the last press; shows and hides by its visibility.
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.VideoAdView;

public class ActionButtonView extends ViewBase {
    protected AdInfo adInfo;
    protected ViewBase titleView;
    protected VideoAdView actionListener;
    protected String interactParam;
    protected boolean animating;
    protected double pressX;
    protected double pressY;
    protected double pressRatio;

    public void setActionListener(VideoAdView listener) {
        this.actionListener = listener;
    }

    public void bindAd(AdInfo adInfo, ViewBase titleView) {
        this.adInfo = adInfo;
        this.titleView = titleView;
    }

    public String getInteractParam() {
        return interactParam;
    }

    public void showButton() {
        setVisibility(VISIBLE);
    }

    public void hideButton() {
        setVisibility(GONE);
    }

    public void stopAnimation() {
        animating = false;
    }

    public double getPressX() {
        return pressX;
    }

    public double getPressY() {
        return pressY;
    }

    public double getPressRatio() {
        return pressRatio;
    }
}
