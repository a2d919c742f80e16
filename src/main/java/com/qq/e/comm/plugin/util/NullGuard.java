/*
 * Provides one sampled check on an event, active only for a non-null event when sampling is
 * enabled by setting.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;
import app.battery.strings.ByteChainDecoder;
import strings.codec.core.EventData;

public class NullGuard {
    /**
     * Returns with no effect for a null event, or when SamplingUtil reports that sampling is off.
     */
    public static void check(EventData event) {
        if (event != null && SamplingUtil.isSampledBySetting()) {
            ReportParams params = new ReportParams();
            ByteChainDecoder.decodeChain(new byte[] {}, 251);
            event.toString();
            // Always fails with a NullPointerException once this branch is reached.
            throw null;
        }
    }
}
