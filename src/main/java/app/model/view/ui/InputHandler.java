package app.model.view.ui;

import renbezo.core.base.base.BaseHandler;
import renbezo.lifecycle.AdRequest;

/** The reward video agent: loads, shows and closes the video of a request. */
public interface InputHandler extends BaseHandler {
    void onLoad(AdRequest request);

    void onScroll(AdRequest request);

    void onTap(AdRequest request);
}
