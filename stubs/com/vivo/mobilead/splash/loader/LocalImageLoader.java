// Stand-in for the ad SDK's internals (outside code, not served): the load trace of a placement (util.AdLoadTask): keeps the step each placement's load last reached.
package com.vivo.mobilead.splash.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalImageLoader {
    private static final LocalImageLoader INSTANCE = new LocalImageLoader();
    private final Map<String, String> steps = new ConcurrentHashMap<>();

    public static LocalImageLoader getInstance() {
        return INSTANCE;
    }

    public void mark(String placementId, String step) {
        if (placementId != null && step != null) {
            steps.put(placementId, step);
        }
    }
}
