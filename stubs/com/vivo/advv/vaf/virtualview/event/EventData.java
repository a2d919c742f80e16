// Stand-in for the ad SDK's internals (outside code, not served): one VirtualView event: the virtual view it came
// from, its container and native view, and where it was touched.
package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class EventData {
    public ViewBase mVB;
    public IContainer mContainer;
    public View mView;
    public int x;
    public int y;
    public int rawX;
    public int rawY;

    public EventData(ViewBase vb, IContainer container, View view) {
        this.mVB = vb;
        this.mContainer = container;
        this.mView = view;
    }
}
