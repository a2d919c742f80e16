// Stand-in for the ad SDK's internals (outside code, not served): the interaction bar of a reward ad: the ad's tag,
// whose dialog reports to the given listeners; built by its builder, released when the ad goes.
package com.vivo.ad.interactive;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdRewardDialog;
import com.vivo.ad.view.AdTag;

public class InteractiveView extends LinearLayout {
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    private InteractiveView(InteractiveViewBuilder builder) {
        super(builder.context);
        setOrientation(HORIZONTAL);
        this.showListener = builder.showListener;
        this.dismissListener = builder.dismissListener;
        AdTag tag = new AdTag(builder.context);
        tag.bindAd(builder.adInfo, builder.source);
        tag.setDialogListener(builder.dialogListener);
        addView(tag);
    }

    public void release() {
        showListener = null;
        dismissListener = null;
        removeAllViews();
    }

    public static class InteractiveViewBuilder {
        private final Context context;
        private final AdInfo adInfo;
        private final String source;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private AdRewardDialog.DialogListener dialogListener;

        public InteractiveViewBuilder(Context context, AdInfo adInfo, String source) {
            this.context = context;
            this.adInfo = adInfo;
            this.source = source;
        }

        public InteractiveViewBuilder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public InteractiveViewBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public InteractiveViewBuilder setDialogListener(AdRewardDialog.DialogListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public InteractiveView build() {
            return new InteractiveView(this);
        }
    }
}
