// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.pay2;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.vivo.unionsdk.plugin.PluginController;

// Hands a configuration change of the app to the plugin controller.
public class ComponentCallbackListener implements ComponentCallbacks {

    public final PackageVersionUtils manager;

    public ComponentCallbackListener(PackageVersionUtils pVar) {
        this.manager = pVar;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PluginController controller = PackageVersionUtils.getPluginController(manager);
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
