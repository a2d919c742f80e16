package app.config.payload;

import app.asset.cache.MainThread;
import app.core.analytics.report.upload.EventSender;

/** Sends the queued stats events once a minute, and at once when the session is refreshed. */
public final class RefreshScheduler implements Runnable {

    private static final RefreshScheduler INSTANCE = new RefreshScheduler();
    private static final long PERIOD_MILLIS = 60_000L;

    public static RefreshScheduler getInstance() {
        return INSTANCE;
    }

    public void start() {
        MainThread.getMainHandler().removeCallbacks(this);
        MainThread.postDelayed(this, PERIOD_MILLIS);
    }

    public void refresh() {
        run();
    }

    @Override
    public void run() {
        EventSender.getInstance().dispatch();
        start();
    }
}
