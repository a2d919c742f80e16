// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView rating (stars) node; keeps its rating.
package com.vivo.mobilead.unified.base.vaf.widget;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class RatingView extends ViewBase {
    protected float rating;

    public void setRating(float rating) {
        this.rating = rating;
    }
}
