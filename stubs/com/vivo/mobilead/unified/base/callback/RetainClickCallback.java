// Stand-in for the ad SDK's internals (outside code, not served): the callback of a click in the retain dialog of an
// interactive reward ad: the point, the dialog item's id and the click's kind.
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.ApiConfig;

public interface RetainClickCallback {
    void onRetainClick(int x, int y, int id, ApiConfig.AdCallback adCallback);
}
