// Stand-in for the download library's manager (outside code, not served), written from its callers (mobilead.cache.FileCache): no download service runs here, so it is not initialized (ic.dm.config.NetworkProbe) and no downloads are listed.
package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return false;
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        return new ArrayList<>();
    }

    public void pause(long id) {
    }

    public void cancel(long id) {
    }

    /** Enqueues a download: no download service runs here, so none is made (-1, no id). */
    public long start(ContentValues values) {
        return -1;
    }

    public void resume(long id) {
    }
}
