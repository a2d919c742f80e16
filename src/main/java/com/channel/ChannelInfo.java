package com.channel;

import com.mi.ads.AdProvider;

import java.util.List;

import app.config.remote.ConfigHolder;
import app.pay.order.SdkCore;

/** The channel this package pays and rates through. */
public final class ChannelInfo {

    /** The pay type of the first ready channel provider; 0 while none is ready. */
    public static int getDefaultPayType() {
        List<AdProvider> ready = SdkCore.getInstance().getReadyProviders();
        return ready.isEmpty() ? 0 : ready.get(0).getPlatformId();
    }

    /** The app market the game is rated in (option "market_type"; 0 for the system's own). */
    public static int getMarketType() {
        return ConfigHolder.getInstance().getInt("market_type", 0);
    }
}
