// Stand-in for the ad SDK's page event listener (called by util.broadcast.EventDispatcher): receives one page event.
package com.vivo.mobilead.util.broadcast;

public interface EventListener {
    void onEvent(PageEvent event);
}
