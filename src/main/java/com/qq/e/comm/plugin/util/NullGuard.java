package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;
import shield.strings.text.codec.core.TextDecoder;
import strings.codec.core.EventData;

public class NullGuard {
    public static void check(EventData event) {
        if (event != null && SamplingUtil.isSampledBySetting()) {
            ReportParams params = new ReportParams();
            TextDecoder.decodeChain(new byte[] {}, 251);
            event.toString();
            // Always fails with a NullPointerException once this branch is reached.
            throw null;
        }
    }
}
