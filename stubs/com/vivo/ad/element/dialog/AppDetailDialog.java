// Stand-in for the ad SDK's internals (outside code, not served): the dialog with an ad app's details (name,
// developer, version, description), placed by gravity with an optional height in dp; passes on its show and dismiss.
package com.vivo.ad.element.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppAdItem;

public class AppDetailDialog {
    private final Context context;
    private AdInfo adInfo;
    private String requestId;
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    public AppDetailDialog(Context context) {
        this.context = context;
    }

    public AppDetailDialog withAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public AppDetailDialog withRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AppDetailDialog withShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public AppDetailDialog withDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void show(int gravity, float height) {
        AppAdItem app = adInfo == null ? null : adInfo.getInteractInfo();
        StringBuilder text = new StringBuilder();
        if (app != null) {
            text.append(app.getAppName()).append('\n')
                    .append(app.getDeveloper()).append('\n')
                    .append(app.getVersionName()).append('\n')
                    .append(app.getSummary());
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(adInfo == null ? null : adInfo.getAdTitle())
                .setMessage(text)
                .create();
        dialog.setOnShowListener(showListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            if (height > 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = (int) (height * context.getResources().getDisplayMetrics().density);
                window.setAttributes(params);
            }
        }
    }
}
