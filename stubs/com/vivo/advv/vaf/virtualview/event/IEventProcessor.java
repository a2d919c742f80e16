// Stand-in for the ad SDK's internals (outside code, not served): a processor of VirtualView events.
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
