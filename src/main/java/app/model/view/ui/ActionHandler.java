package app.model.view.ui;

import renbezo.core.base.base.BaseHandler;
import renbezo.lifecycle.AdRequest;

/** The native ad agent: loads the native ad of a request, by the request's type. */
public interface ActionHandler extends BaseHandler {
    void onRequest(AdRequest request);

    void onLoad(AdRequest request);

    void onPrepare(AdRequest request);

    void onShow(AdRequest request);

    void onFetch(AdRequest request);
}
