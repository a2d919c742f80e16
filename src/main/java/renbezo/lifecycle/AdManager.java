package renbezo.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.core.bean.AdBean;
import app.ads.splash.SplashAdManager;
import app.logging.Logger;
import app.toast.DeviceUtils;

/** The ad layer's hub: the application, the named containers that hold ads over the game, the ads' log. */
public class AdManager implements ActivityProvider {

    private static final AdManager INSTANCE = new AdManager();

    // Containers over the game, by name
    private final HashMap<String, FrameLayout> containers = new HashMap<>();
    private int initType;
    // The last banner put over the game
    private View banner;
    // The requests the game made, by id
    private final SparseArray<AdRequest> requests = new SparseArray<>();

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

    /** Keeps a request the game made, to be found by its id or placement. */
    public void putRequest(AdRequest request) {
        requests.put(request.getId(), request);
    }

    public AdRequest getRequest(int id) {
        return requests.get(id);
    }

    public List<AdRequest> getRequestsByPlacement(String placement) {
        List<AdRequest> list = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            if (requests.valueAt(i).getPlacement().equals(placement)) {
                list.add(requests.valueAt(i));
            }
        }
        return list;
    }

    /** The last request the game made for a placement, null when there is none. */
    public AdRequest findPlacement(String placement) {
        List<AdRequest> list = getRequestsByPlacement(placement);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The loaded native ad of a request, null when it has none. */
    public AdBean getItem(AdRequest request) {
        Object bean = request.getBean();
        return bean instanceof AdBean ? (AdBean) bean : null;
    }

    /** Where a request's ad views go: the containers over the game. */
    public ActivityProvider getAdView(AdRequest request) {
        return this;
    }

    @Override
    public Activity getActivity() {
        return SplashAdManager.instance().getActivity();
    }

    @Override
    public void addBannerView(View view, String container) {
        banner = view;
        DeviceUtils.removeFromParent(view);
        findContainer(container).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The height (px) of the banner over the game, 0 when none is. */
    public int getBannerHeight() {
        return banner != null && banner.getParent() != null ? banner.getHeight() : 0;
    }

    @Override
    public void showAd(View view, String container) {
        show(view, container);
    }

    /** Shows an ad's view in the named container over the game. */
    public void show(View view, String container) {
        DeviceUtils.removeFromParent(view);
        findContainer(container).addView(view);
    }
}
