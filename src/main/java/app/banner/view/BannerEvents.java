package app.banner.view;

import app.ads.banner.request.ActivityProvider;

public interface BannerEvents {
    void onClick();

    void release();

    void setCloseListener(CloseListener callback);

    void show(ActivityProvider activity);
}
