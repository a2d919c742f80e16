// Stand-in for the ad SDK's internals (outside code, not served): the other style of a reward ad's retain dialog: the
// ad's title, go on (502), close (501) and the ad's own button (505).
package com.vivo.mobilead.unified.base.view;

import android.app.AlertDialog;
import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.dialog.AdDialog;

public class AltActionDialogView extends AdDialog<AdInfo> {
    public AltActionDialogView(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getMessage(AdInfo model) {
        return model.getAdTitle();
    }

    @Override
    protected void addButtons(AlertDialog.Builder builder) {
        super.addButtons(builder);
        builder.setNeutralButton("查看", actionOf(505));
    }
}
