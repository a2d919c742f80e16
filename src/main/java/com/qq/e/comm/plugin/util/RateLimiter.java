/*
 * Token bucket limiter. The bucket starts full with ratePerMinute tokens and refills continuously
 * in proportion to the elapsed time. Each call that is not limited spends one token.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import app.battery.strings.StringDecoder;

/**
 * 限流工具
 */
public final class RateLimiter {

    private final int ratePerMinute;
    private double tokens;
    /**
     * -1 marks that isLimited has never been called; the first call only starts the clock.
     */
    private long lastRefillTime = -1;

    public RateLimiter(int ratePerMinute) {
        this.ratePerMinute = ratePerMinute;
        this.tokens = ratePerMinute;
    }

    public int getRatePerMinute() {
        return ratePerMinute;
    }

    public boolean isLimited() {
        long lastRefillTimeTemp = lastRefillTime;
        long now = SystemClock.elapsedRealtime();
        // The first call is never limited and spends no token.
        if (lastRefillTimeTemp == -1) {
            lastRefillTime = now;
            return false;
        }
        lastRefillTime = now;
        // Fractional tokens build up between calls. Example: at 60 per minute, a gap of 2000 ms
        // adds 2000*60/60000 = 2 tokens. The total is then capped at ratePerMinute.
        double newTokenCount = (now - lastRefillTimeTemp) * ((double) ratePerMinute / 60000);
        Logger.log(StringDecoder.decode(new byte[]{}, 145) + tokens
                + StringDecoder.decode(new byte[]{}, 240) + newTokenCount);
        tokens += newTokenCount;
        if (tokens > ratePerMinute) {
            tokens = ratePerMinute;
        }
        // A limited call still advances lastRefillTime, but since fractions are kept, partial
        // tokens are not lost.
        if (tokens < 1) {
            return true;
        }
        tokens--;
        return false;
    }
}
