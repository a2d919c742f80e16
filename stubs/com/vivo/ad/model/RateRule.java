// Stand-in for the ad SDK's rate rule model (called by ad.model.AdConfig): rate, ad types and amount of one rule.
package com.vivo.ad.model;

import java.io.Serializable;

public class RateRule implements Serializable {
    public final int rate;
    public final String types;
    public final int amount;

    public RateRule(int rate, String types, int amount) {
        this.rate = rate;
        this.types = types;
        this.amount = amount;
    }

    /** The rule's amount. */
    public int getCount() {
        return amount;
    }

    /** The rule's rate (util.broadcast.AdIdHelper). */
    public int getRate() {
        return rate;
    }
}
