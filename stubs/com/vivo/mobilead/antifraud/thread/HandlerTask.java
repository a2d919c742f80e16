// Stand-in for the ad SDK's internals (outside code, not served): a task for the anti-fraud handler threads (thread.HandlerThreadPool): post() runs it at once when it is immediate and already on its thread, else posts it.
package com.vivo.mobilead.antifraud.thread;

public abstract class HandlerTask implements Runnable {
    private final boolean immediate;
    private final int handlerId;
    private final boolean atFront;
    private final long delayMs;
    private final boolean replace;

    public HandlerTask(boolean immediate, int handlerId) {
        this(immediate, handlerId, false, 0L, false);
    }

    public HandlerTask(boolean immediate, int handlerId, boolean atFront, long delayMs, boolean replace) {
        this.immediate = immediate;
        this.handlerId = handlerId;
        this.atFront = atFront;
        this.delayMs = delayMs;
        this.replace = replace;
    }

    public final void post() {
        HandlerThreadPool pool = HandlerThreadPool.getInstance();
        if (immediate && delayMs == 0L && pool.getHandler(handlerId) != null
                && pool.getHandler(handlerId).getLooper().getThread() == Thread.currentThread()) {
            run();
            return;
        }
        pool.postToHandler(this, handlerId, atFront, delayMs, replace);
    }
}
