package app.model.view.ui;

import renbezo.lifecycle.AdSource;

/** The ad SDK's init agent: starts the SDK with an ad source; enabled once it has started. */
public abstract class Dispatcher {
    public boolean enabled;

    public abstract void process(AdSource source, Callback callback);

    /** Told when the SDK has been started. */
    public interface Callback {
    }
}
