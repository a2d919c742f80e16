// Stand-in for the ad SDK's internals (outside code, not served): the click callback of an ad widget item (not a view
// despite its name): the view, the item's position, the raw touch point at press and release, and the click's kind.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ApiConfig;

public interface CloseView {
    void onClick(View view, int position, int downX, int downY, int upX, int upY, boolean isSlide,
                 ApiConfig.AdCallback adCallback);
}
