// Stand-in for the download library's download record (outside code, not served), written from its callers (mobilead.cache.FileCache).
package com.vivo.ic.dm;

public class DownloadInfo {
    private final long id;
    private final String fileName;
    private final String hint;
    private final long lastMod;

    public DownloadInfo(long id, String fileName, String hint, long lastMod) {
        this.id = id;
        this.fileName = fileName;
        this.hint = hint;
        this.lastMod = lastMod;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHint() {
        return hint;
    }

    public long getLastMod() {
        return lastMod;
    }
}
