// Stand-in for the ad SDK's internals (outside code, not served): the dialog about a reward ad (opened from its tag or
// its info): shows the ad's title and description and tells its listener when it shows and when it goes.
package com.vivo.ad.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.AdInfo;

public class AdRewardDialog {
    public interface DialogListener {
        void onShow();

        void dismiss();
    }

    private final Context context;
    private final AdInfo adInfo;
    private final String requestId;
    private DialogListener dialogListener;
    private AlertDialog dialog;
    private int actionType;

    public AdRewardDialog(Context context, AdInfo adInfo, String requestId) {
        this.context = context;
        this.adInfo = adInfo;
        this.requestId = requestId;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(int actionType) {
        this.actionType = actionType;
        dialog = new AlertDialog.Builder(context)
                .setTitle(adInfo == null ? null : adInfo.getAdTitle())
                .setMessage(adInfo == null ? null : adInfo.getDescription())
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
        dialog.show();
    }
}
