// Stand-in for the ad plugin's internal AdLoader, written from its callers: a preload thread; nothing is fetched (no ad server here).
package com.qq.e.comm.plugin.load;

import android.content.Context;

import com.qq.e.comm.plugin.util.Logger;

public class AdLoader {
    private final Context context;

    public AdLoader(Context context) {
        this.context = context;
    }

    public Thread load() {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.log("preload skipped: no ad server", context);
            }
        });
    }
}
