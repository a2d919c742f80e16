// Stand-in for the ad plugin's internal VideoController, written from its callers: the ad video controller of a screen, if one is kept for it.
package com.qq.e.comm.plugin.video;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class VideoController {
    private static final Map<Context, VideoController> CONTROLLERS = new WeakHashMap<>();
    private VideoPlayer player;

    public static synchronized VideoController get(Context context) {
        return CONTROLLERS.get(context);
    }

    public VideoPlayer getPlayer() { return player; }
}
