package app.ads.core.bean;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.banner.ExpressAdShowListener;
import app.ads.banner.core.AdContainer;
import app.toast.DeviceUtils;
import renbezo.lifecycle.AdRequest;

/** A loaded native ad as the game shows it: its request, its kind, its view, and who hears its show and click. */
public class AdBean {

    /** Hears the video of the ad play. */
    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdError(int code, String message);
    }

    /** Hears a click on the card that shows the ad. */
    public interface ClickHandler {
    }

    private final Application application;
    private final AdRequest request;
    private String type;
    private View view;
    private VideoListener listener;
    private ExpressAdShowListener showListener;
    private ExpressAdShowListener clickListener;
    private ClickHandler clickHandler;
    private Bitmap bitmap;

    public AdBean(Application application, AdRequest request) {
        this.application = application;
        this.request = request;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public VideoListener getListener() {
        return listener;
    }

    public void setShowListener(ExpressAdShowListener listener) {
        this.showListener = listener;
    }

    public void setClickListener(ExpressAdShowListener listener) {
        this.clickListener = listener;
    }

    public void setClickListener(ClickHandler handler) {
        this.clickHandler = handler;
    }

    public AdRequest getRequest() {
        return request;
    }

    // An express ad draws its own title, texts and images in its view: the bean holds none of them
    public String getTitle() {
        return null;
    }

    public List<String> getTitles() {
        return null;
    }

    public String getDefaultTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public Bitmap getCoverBitmap() {
        return null;
    }

    public Bitmap getLogoBitmap() {
        return null;
    }

    /** The image loaded for the card, kept with the ad. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void cacheBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The ad's rendered view, put into the card as it is. */
    public View getCachedView() {
        return view;
    }

    public View getCustomView() {
        return view;
    }

    /** Puts the ad's view into the card's view at the position. */
    public void attach(AdContainer container, int position, FrameLayout.LayoutParams params) {
        attachToGroup((ViewGroup) container.getView(), position, params);
    }

    public void attachToGroup(ViewGroup group, int position, ViewGroup.LayoutParams params) {
        DeviceUtils.removeFromParent(view);
        group.addView(view, position, params);
    }

    /** The ad leaves the screen. */
    public void release() {
        DeviceUtils.removeFromParent(view);
    }
}
