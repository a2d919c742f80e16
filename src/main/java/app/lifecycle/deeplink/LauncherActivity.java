package app.lifecycle.deeplink;

import android.app.Activity;
import android.os.Bundle;

/** The launcher icon's activity: hands the start to {@link SplashLauncher}. */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SplashLauncher(this).start();
    }
}
