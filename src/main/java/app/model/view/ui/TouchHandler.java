package app.model.view.ui;

import renbezo.core.base.base.BaseHandler;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;

/** The splash agent: loads, shows and closes the splash of a request, or opens one by its ids; host is the SDK's init agent. */
public abstract class TouchHandler implements BaseHandler {
    public Dispatcher host;

    public abstract void sync(AdRequest request);

    public abstract void dispatch(AdRequest request, ActivityProvider provider);

    public abstract void reset();

    public abstract void report(String codeId, String appId, String bidding, String key);
}
