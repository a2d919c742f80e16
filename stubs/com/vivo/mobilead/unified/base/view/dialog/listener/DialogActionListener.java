// Stand-in for the ad SDK's internals (outside code, not served): the listener of an ad dialog's actions (501 close,
// 502 go on, 503-505 the ad's parts), with the clicked item and the click's kind.
package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogItemInfo;

public interface DialogActionListener {
    void onAction(int id, DialogItemInfo itemInfo, ApiConfig.AdCallback adCallback);
}
