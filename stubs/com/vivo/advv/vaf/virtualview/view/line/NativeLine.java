// Stand-in for the ad SDK's internals (outside code, not served): a VirtualView line node (a divider).
package com.vivo.advv.vaf.virtualview.view.line;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeLine extends ViewBase {
}
