// Stand-in for the ad SDK's internals (outside code, not served): the ad's install button (cache.AppDownloadTask), a text view that shows the download's state.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

public class InstallView extends TextView {

    public InstallView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
