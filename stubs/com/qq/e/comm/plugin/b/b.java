// Stand-in for the ad plugin's internal filter recorder b.b, written from its callers: collects the ads left out of a response and logs them once.
package com.qq.e.comm.plugin.b;

import com.qq.e.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class b {
    private final List<String> records = new ArrayList<>();

    /** records that an ad was left out, and why */
    public void a(String adId, int reason) {
        records.add(adId + ":" + reason);
    }

    /** logs what was recorded */
    public void a() {
        if (!records.isEmpty()) {
            Logger.log("filtered ads", records);
        }
    }
}
