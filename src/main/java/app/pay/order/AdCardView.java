package app.pay.order;

import app.config.remote.ConfigHolder;

/** The settings switch for checking paid orders with the game server. */
public class AdCardView {
    private static final String OPTION = "order_check";

    /** On unless the settings give "order_check" = 0. */
    public static boolean isEnabled() {
        return ConfigHolder.getInstance().getInt(OPTION, 1) != 0;
    }
}
