// Stand-in for the ad SDK's internals (outside code, not served): the layout that holds a reward ad's app info lines.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

public class InfoLayout extends LinearLayout {
    public InfoLayout(Context context) {
        super(context);
    }
}
