// Stand-in for the ad SDK's internals (outside code, not served): the click callback of an ad info view's icon: the
// view, the raw touch point and the click's kind.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ApiConfig;

public interface ClickCallback {
    void onClick(View view, int x, int y, ApiConfig.AdCallback adCallback);
}
