// Stand-in for the ad SDK's internals (outside code, not served): the click listener of the SDK's ad widgets; gets the
// raw touch point at press and at release and the click's kind.
package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.ApiConfig;

public interface OnADWidgetClickListener {
    void onClick(View view, int downX, int downY, int upX, int upY, boolean isSlide, ApiConfig.AdCallback adCallback);
}
