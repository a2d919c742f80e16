// Stand-in for the ad SDK's internals (outside code, not served): the download progress notice (cache.AppDownloadTask); no notification is posted here, it keeps the progress and app name it was last given.
package com.vivo.mobilead.cache;

public class DownloadNotifier {
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();
    private volatile long progress = -1;
    private volatile String appName;

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void updateProgress(long progress, String appName) {
        this.progress = progress;
        this.appName = appName;
    }

    public void clearProgress() {
        this.progress = -1;
        this.appName = null;
    }
}
