// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView engine's dp to px by the display density.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
