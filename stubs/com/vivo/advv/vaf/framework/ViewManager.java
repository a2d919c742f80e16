// Stand-in for the ad SDK's internals (outside code, not served): the VirtualView engine's view manager; converts the
// layout's relative pixels to device pixels by the display density.
package com.vivo.advv.vaf.framework;

import android.content.Context;

public class ViewManager {
    private final float density;

    public ViewManager(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public int rp2px(double rp) {
        return (int) (rp * density + 0.5);
    }
}
