/*
 * Calls a banner view exposes: click, release, close callback and show.
 */
package app.banner.view;

import renbezo.lifecycle.ActivityProvider;

public interface BannerEvents {
    void onClick();

    void release();

    void setCloseListener(CloseListener callback);

    void show(ActivityProvider activity);
}
