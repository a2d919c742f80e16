package app.model.view.ui;

import renbezo.core.base.base.BaseHandler;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;

/** The banner agent: loads, shows and removes the banner of a request. */
public interface EventHandler extends BaseHandler {
    void onShow(AdRequest request);

    void onOpen(AdRequest request, ActivityProvider provider);

    void onDetach(AdRequest request);
}
