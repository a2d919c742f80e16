package app.config.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The app-wide view of the game's settings: the options of the group "app" that {@link ConfigLoader} loads,
 * with the defaults that apply where the settings give none.
 */
public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private static final String GROUP = "app";
    private static final String MAIN_ACTIVITY = "com.game.bridge.UnityBridgeActivity";

    private ConfigLoader config;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public static ConfigHolder getConfig() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (config == null) {
            config = ConfigLoader.load(context.getApplicationContext());
        }
    }

    public String getValue(String name) {
        ConfigLoader.ConfigOption option = config == null ? null : config.findOption(GROUP, name);
        return option == null ? null : option.getValue();
    }

    public int getInt(String name, int defaultValue) {
        try {
            return Integer.parseInt(getValue(name));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getOrientation() {
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The companies named on the agreement screen, comma-separated in the settings; null when none. */
    public String[] getCompanyNames() {
        String names = getValue("companies");
        return TextUtils.isEmpty(names) ? null : names.split(",");
    }

    /** The company whose child-privacy policy the agreement links to; empty when there is none. */
    public String getCompanyName() {
        String name = getValue("company");
        return name == null ? "" : name;
    }

    /** The age-rating mark: 1, 2 or 3 for the three marks, 0 for none. */
    public int getFlag() {
        return getInt("age_flag", 0);
    }

    public String getLink(Context context, int flag) {
        return getValue("age_link_" + flag);
    }

    public void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether the game hides its update window (option "hide_update" = 1). */
    public boolean shouldHideUpdate() {
        return getInt("hide_update", 0) == 1;
    }

    /** Whether an update must be taken before playing (option "force_update" = 1). */
    public boolean isForceUpdate() {
        return getInt("force_update", 0) == 1;
    }

    /** Whether the spending limits for minors apply (option "spending_limits" = 1). */
    public boolean isEnabled() {
        return getInt("spending_limits", 0) == 1;
    }

    /** The activity whose appearance counts as the player leaving (option "exit_activity"). */
    public String getExitActivityName() {
        return getValue("exit_activity");
    }

    /** The class name of the game activity that the launcher hands over to. */
    public String getActivityName() {
        String name = getValue("main_activity");
        return TextUtils.isEmpty(name) ? MAIN_ACTIVITY : name;
    }

    /** Gives the activity a dialog is about to show on the orientation the settings ask for. */
    public void setupActivity(Activity activity) {
        activity.setRequestedOrientation(getOrientation());
    }

    /** Which notice layout to use (option "notice_layout"): 0 for the standard one, any other for the alternative. */
    public int getLayoutMode() {
        return getInt("notice_layout", 0);
    }

    /** Which close control the native ad cards show (option "ad_close_mode"): 0 for the one, any other for the other. */
    public int getMode() {
        return getInt("ad_close_mode", 0);
    }

    /** The ad position of the app's own splash (option "splash_pos_id"). */
    public String getSplashPosId() {
        return getValue("splash_pos_id");
    }

    /**
     * The cover that stands over the game while the splash ad of the position loads: the app's icon in the middle
     * of a white screen.
     */
    public View createSplashView(Activity activity, String posId) {
        FrameLayout cover = new FrameLayout(activity);
        cover.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
        cover.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return cover;
    }
}
