// Stand-in for the ad SDK's internals (outside code, not served): the base of the ad dialogs (the retain dialog of a
// reward ad): a dialog about the bound model whose buttons report their action ids to the action listener
// (502 go on, 501 close); its show and dismiss listeners are passed on.
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogItemInfo;

public abstract class AdDialog<T> {
    protected final Context context;
    protected T model;
    protected DialogActionListener actionListener;
    protected DialogInterface.OnDismissListener dismissListener;
    protected DialogInterface.OnShowListener showListener;
    protected AlertDialog dialog;

    protected AdDialog(Context context) {
        this.context = context;
    }

    public void setAdModel(T model) {
        this.model = model;
    }

    public void setActionListener(DialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /** The dialog's text about the model. */
    protected abstract CharSequence getMessage(T model);

    /** Adds the dialog's buttons; here: go on (502) and close (501). */
    protected void addButtons(AlertDialog.Builder builder) {
        builder.setPositiveButton("继续观看", actionOf(502));
        builder.setNegativeButton("关闭", actionOf(501));
    }

    protected DialogInterface.OnClickListener actionOf(final int id) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (actionListener != null) {
                    actionListener.onAction(id, new DialogItemInfo(0, 0, 0, 0), ApiConfig.AdCallback.CLICK);
                }
            }
        };
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(model == null ? null : getMessage(model))
                .setCancelable(false);
        addButtons(builder);
        dialog = builder.create();
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
