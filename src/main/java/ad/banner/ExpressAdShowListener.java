package ad.banner;

import app.ads.core.bean.AdBean;

/** Hears a native express ad's bean being shown, clicked or closed. */
public interface ExpressAdShowListener {
    void show(AdBean bean);
}
