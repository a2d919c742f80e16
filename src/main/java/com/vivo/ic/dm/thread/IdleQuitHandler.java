/*
 * A Handler that ends its own thread once it goes idle. Scheduling a message later than any
 * earlier one cancels the pending quit timer. After each dispatch, the timer is set again for
 * IDLE_TIMEOUT_MS unless a later message is still waiting. When the timer message is handled, it
 * asks HandlerManager to remove and quit this named thread, then marks itself quit.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.battery.strings.u6b1au77d8u77d8u6b1au6b1a_2;

// To end the thread, you can just post a message (what is QUIT_WHAT) to this handler.
// If the thread has had no tasks for IDLE_TIMEOUT_MS, it ends the same way.
public class IdleQuitHandler extends Handler {
    private static final String tag = null;
    private static final boolean debug = true;
    private static final int IDLE_TIMEOUT_MS = 10*1000;
    private static final int QUIT_WHAT = -27;
    private final String threadName;
    private boolean quit = false;
    /**
     * This holds the uptime of the latest scheduled delivery of any non-timer message, and stays
     * -1 until one is sent.
     */
    private long scheduledTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 224));
    }

    private void quitIfIdle() {
        if (quit) {
            return;
        }
        // delta is negative while a later message is still pending, for example a task posted 5 s
        // ahead. In that case no timer is set until that task has run.
        long delta = SystemClock.uptimeMillis() - scheduledTime;
        log(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 133) + delta
                + u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 250));
        if (delta >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 78) + msg.what);
        // Dispatch runs first, so the idle check sees the time after the task. The timer message
        // also passes through here, but quit is already true by then.
        super.dispatchMessage(msg);
        quitIfIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 19) + msg.what);
        if (msg.what == QUIT_WHAT) {
            HandlerManager.getInstance().quitThread(threadName);
            // Any duplicate timer still queued is cleared, so quitThread is not called a second
            // time.
            removeMessages(QUIT_WHAT);
            quit = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 28) + msg.what);
        // The timer's own send is skipped here, so setting it again never moves scheduledTime or
        // cancels itself.
        if (msg.what != QUIT_WHAT && scheduledTime < uptimeMillis) {
            scheduledTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String log) {
        String msg = threadName + u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 59)
                + log;
        if (debug) {
            VLog.d(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 22), msg);
        }
    }
}
