package sdk.core.internal.config.debug;

import android.text.TextUtils;

import app.config.remote.ConfigHolder;

/** The settings of the debug hook: the class to run, and its method (option NAME + "_method"). */
public final class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String name) {
        return ConfigHolder.getInstance().getValue(name);
    }

    public String getMethodName(String name, String defaultMethod) {
        String method = ConfigHolder.getInstance().getValue(name + "_method");
        return TextUtils.isEmpty(method) ? defaultMethod : method;
    }
}
