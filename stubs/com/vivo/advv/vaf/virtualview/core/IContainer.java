// Stand-in for the ad SDK's internals (outside code, not served): a native view that holds a VirtualView tree.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
