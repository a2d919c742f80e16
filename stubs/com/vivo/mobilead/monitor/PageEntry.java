// Stand-in for the ad SDK's monitored page entry (outside code, not served), written from its callers (monitor.ActivityMonitor): name, creation time and ready flag.
package com.vivo.mobilead.monitor;

public class PageEntry {
    private String name;
    private long createTime;
    private boolean ready;

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
