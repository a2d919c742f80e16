/*
 * A Runnable meant to be run repeatedly, counting its runs and logging the count and the finished
 * flag on each one, until it shuts itself down. Shutdown goes through cancel, which first notifies
 * the listener and then cancels the stored future. The future must be handed in through setFuture
 * for cancel to stop later runs; otherwise only the listener hears of it.
 */
package app.hook.instrumentation;

import java.util.concurrent.Future;

import app.asset.cache.LogHelper;
import app.battery.strings.StringDecoder;

public class PollingTask implements Runnable {
    public Listener listener;
    public boolean finished;
    public Future<?> future;
    public String tag = StringDecoder.decode(new byte[0]
            , 38);
    public int runCount = 0;

    @Override
    public void run() {
        // The count rises before the check, so the 75th run is the one that cancels.
        runCount++;
        LogHelper.info(tag, StringDecoder.decode(new byte[0]
                , 206) + runCount + StringDecoder.decode(new byte[0]
                , 137) + finished);
        // Stops once finished, or after 75 runs at the latest
        if (finished || runCount >= 75) {
            cancel();
        }
    }

    public final void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
        if (future != null) {
            // Passing true lets a run in progress be interrupted.
            future.cancel(true);
        }
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public interface Listener {
        void onCancel();
    }
}
