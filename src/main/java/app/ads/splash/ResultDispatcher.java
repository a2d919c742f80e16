package app.ads.splash;

import android.app.Activity;
import android.content.Intent;

import sdk.core.internal.cache.events.api.AppLifecycleListener;

/** A lifecycle component that also hears activity results. */
public interface ResultDispatcher extends AppLifecycleListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
