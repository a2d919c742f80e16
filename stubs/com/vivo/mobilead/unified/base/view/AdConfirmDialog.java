// Stand-in for the ad SDK's internals (outside code, not served): the download confirmation dialog (called by util.AdClickHandler); lists the app's permissions, confirm answers onConfirm, cancel (or back) answers cancel.
package com.vivo.mobilead.unified.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vivo.ad.model.Permission;

import java.util.ArrayList;
import java.util.List;

public class AdConfirmDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onAccept();

        void cancel();
    }

    private final Context context;
    private final List<Permission> permissions = new ArrayList<>();
    private ConfirmListener listener;
    private AlertDialog dialog;

    public AdConfirmDialog(Context context) {
        this.context = context;
    }

    public void setPermissionInfo(List<Permission> permissionInfo) {
        permissions.clear();
        if (permissionInfo != null) {
            permissions.addAll(permissionInfo);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] items = new String[permissions.size()];
        for (int i = 0; i < items.length; i++) {
            Permission permission = permissions.get(i);
            items[i] = permission.getTitle() + "\n" + permission.getDescribe();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("Download")
                .setItems(items, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
