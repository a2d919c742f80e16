package app.model.view.ui;

import renbezo.core.base.base.BaseHandler;
import renbezo.lifecycle.AdRequest;

/** The interstitial agent: loads, shows and closes the image (press, down, release) or video (load, start, cancel) interstitial of a request. */
public interface SwipeHandler extends BaseHandler {
    void onPress(AdRequest request);

    void onDown(AdRequest request);

    void onRelease(AdRequest request);

    void onLoad(AdRequest request);

    void onStart(AdRequest request);

    void onCancel(AdRequest request);
}
