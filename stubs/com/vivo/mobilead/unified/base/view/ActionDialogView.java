// Stand-in for the ad SDK's internals (outside code, not served): the retain dialog of a reward ad: the ad's title,
// go on (502) or close (501).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.dialog.AdDialog;

public class ActionDialogView extends AdDialog<AdInfo> {
    public ActionDialogView(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getMessage(AdInfo model) {
        return model.getAdTitle();
    }
}
