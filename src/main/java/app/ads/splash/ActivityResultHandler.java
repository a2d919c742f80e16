package app.ads.splash;

import android.app.Activity;
import android.content.Intent;

import sdk.core.internal.cache.events.api.AppLifecycleListener;

/** A lifecycle component that also hears new intents and activity results. */
public interface ActivityResultHandler extends AppLifecycleListener {
    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
