// Stand-in for the ad SDK's internals (outside code, not served): the ad tag of a reward ad (a text label); a tap
// opens the ad's dialog (AdRewardDialog) for the ad it is bound to.
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;

public class AdTag extends TextView {
    private AdInfo adInfo;
    private String source;
    private AdRewardDialog.DialogListener dialogListener;

    public AdTag(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adInfo != null) {
                    AdRewardDialog dialog = new AdRewardDialog(getContext(), adInfo, source);
                    dialog.setDialogListener(dialogListener);
                    dialog.show(0);
                }
            }
        });
    }

    public void setTextShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    public void bindAd(AdInfo adInfo, String source) {
        this.adInfo = adInfo;
        this.source = source;
    }

    public void setDialogListener(AdRewardDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
