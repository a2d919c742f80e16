// Stand-in for the ad SDK's internals (outside code, not served): holds a rendered VirtualView ad: its native view
// and the VirtualView context it was built with; recycle lets both go.
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class AdViewHolder {
    private View view;
    private VafContext vafContext;

    public AdViewHolder(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void recycle() {
        view = null;
        vafContext = null;
    }
}
