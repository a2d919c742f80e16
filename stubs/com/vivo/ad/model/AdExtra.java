// Stand-in for the ad SDK's extra-data model (called by ad.model.AdInfo, util.AdReportUtil2): extra text and its count, empty until set.
package com.vivo.ad.model;

import java.io.Serializable;

public class AdExtra implements Serializable {
    private String data = "";
    private int count;
    private int flag;

    public String getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return data;
    }
}
