package report.upload;

import app.ads.splash.Reporter;

/** The launch report: sent once when the launcher starts; its listener hears the status it ended with. */
public class UploadTask {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SENT = 1;

    public interface AdListener {
        void onProgress(int progress);
    }

    private static final UploadTask INSTANCE = new UploadTask();

    private int status = STATUS_IDLE;

    public static UploadTask getInstance() {
        return INSTANCE;
    }

    public int getStatus() {
        return status;
    }

    public void start(AdListener listener) {
        if (status == STATUS_IDLE) {
            Reporter.sendEvent("launch");
            status = STATUS_SENT;
        }
        listener.onProgress(status);
    }
}
