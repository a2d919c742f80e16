package renbezo.lifecycle;

import android.app.Activity;
import android.view.View;

/** The game's side of an ad on show: the activity it shows in, and where its views go (by container name). */
public interface ActivityProvider {

    Activity getActivity();

    /** Adds a banner's view to the named container over the game. */
    void addBannerView(View view, String container);

    /** Shows an ad's view (a splash, a native ad) in the named container over the game. */
    void showAd(View view, String container);
}
