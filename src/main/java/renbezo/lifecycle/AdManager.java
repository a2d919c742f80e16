package renbezo.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.ads.core.bean.AdBean;
import app.ads.splash.SplashAdManager;
import app.logging.Logger;
import app.toast.DeviceUtils;

/** The ad layer's hub: the application, the named containers that hold ads over the game, the ads' log. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    // Containers over the game, by name
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private int initType;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return SplashAdManager.instance().getApplication();
    }

    /** Whether the ads' messages are logged. */
    public void setLogEnabled(boolean enabled) {
        Logger.getInstance().setEnabled(enabled);
    }

    /** How the ad SDK was started (1: by the app itself). */
    public void setInitType(int type) {
        this.initType = type;
    }

    /**
     * The named container over the activity in front: a full-screen layer on its content, made when first asked for
     * (again when the activity has changed). Without an activity the container is not on screen.
     */
    public ViewGroup findContainer(String name) {
        Activity activity = SplashAdManager.instance().getActivity();
        FrameLayout container = containers.get(name);
        if (container != null && (activity == null || container.getContext() == activity)) {
            return container;
        }
        if (activity == null) {
            container = new FrameLayout(getApplication());
        } else {
            container = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        containers.put(name, container);
        return container;
    }

    /** A native ad was closed: its view leaves the screen. */
    public void handleClose(AdBean bean) {
        if (bean == null) {
            return;
        }
        View view = bean.getView();
        DeviceUtils.removeFromParent(view);
    }
}
