// Stand-in for the channel SDK's open API (outside code, not served): receives the orders paid but not yet delivered.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orders);
}
