// Stand-in for the ad plugin's internal FileSizeFormatter, written from its callers: a byte count as megabytes.
package com.qq.e.comm.plugin.util;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatMb(long bytes) {
        return String.format(Locale.US, "%.2fMB", bytes / 1048576.0);
    }
}
