package app.ads.core.bean;

import android.app.Application;
import android.view.View;

import ad.banner.ExpressAdShowListener;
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

    private final Application application;
    private final AdRequest request;
    private String type;
    private View view;
    private VideoListener listener;
    private ExpressAdShowListener showListener;
    private ExpressAdShowListener clickListener;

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
}
