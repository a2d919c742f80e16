// Stand-in for the ad SDK's internals (outside code, not served): the anti-fraud report settings the server last gave (retries and delay; disabled when it gave none).
package com.vivo.mobilead.antifraud.report;

public class ReportConfig {
    private final int delayMs;
    private final int maxRetries;

    public ReportConfig(int delayMs, int maxRetries) {
        this.delayMs = delayMs;
        this.maxRetries = maxRetries;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isDisabled() {
        return maxRetries <= 0;
    }
}
