/*
 * Reads Wi-Fi data from the system WifiManager: the connected network's SSID and a list of nearby
 * access points. Scan results are sorted strongest first, capped at a count and formatted as
 * uppercase BSSID-plus-level strings. The time taken by getScanResults is reported in buckets.
 * Exceptions are logged, and the caller receives null or whatever was gathered so far.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.qq.e.comm.plugin.report.ReportDispatcher;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class WifiUtil {

    // Orders scan results by signal level, strongest first.
    public static class ScanResultComparator implements Comparator {
        /**
         * A private constructor means only WifiUtil can create this comparator.
         */
        private ScanResultComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            ScanResult sr1 = (ScanResult) o1;
            // Subtracting o1's level from o2's gives descending order. For levels of -40 as o1 and
            // -70 as o2 the result is -30, so -40 sorts first.
            return ((ScanResult) o2).level - sr1.level;
        }
    }

    /**
     * Returns null when the service or connection info is missing or any exception occurs. The raw
     * SSID is logged before any trimming.
     */
    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {}, 39));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    ssid = connectionInfo.getSSID();
                    Logger.log(ByteChainDecoder.decodeChain(new byte[] {}, 23) + ssid);
                    // From API 17 on, an SSID that starts and ends with the given markers has its
                    // first and last characters removed.
                    if (Build.VERSION.SDK_INT >= 17 && ssid != null && ssid.startsWith(ByteChainDecoder.decodeChain(new byte[] {}, 94)) && ssid.endsWith(ByteChainDecoder.decodeChain(new byte[] {}, 140))) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(ByteChainDecoder.decodeChain(new byte[] {}, 78) + e.getMessage());
        }
        return ssid;
    }

    public static java.util.List<String> getWifiScanResults(Context context, int maxCount) {
        // Without permission the method returns null without touching WifiManager.
        boolean permitted = PermissionUtil.hasCallingPermission(context);
        Object results = null;
        if (permitted) {
            // The labeled block lets the loop leave through break scan once results run out. Both
            // loop exits end up at the return.
            scan:
            {
                try {
                    long start = System.currentTimeMillis();
                    WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[] {}, 80));
                    java.util.List scanResults = wifiManager.getScanResults();
                    // The elapsed time covers only the getScanResults call.
                    int elapsed = (int) (System.currentTimeMillis() - start);
                    reportScanLatency(elapsed);
                    // Null or empty scan results leave results null, so callers must handle null
                    // rather than an empty list.
                    if (scanResults != null && scanResults.size() != 0) {
                        results = new ArrayList();
                        Collections.sort(scanResults, new ScanResultComparator());
                        Iterator iterator = scanResults.iterator();
                        int count = 0;

                        while (true) {
                            if (!iterator.hasNext()) {
                                break scan;
                            }

                            ScanResult result = (ScanResult) iterator.next();
                            Logger.log(result.SSID + ByteChainDecoder.decodeChain(new byte[] {}, 11) + result.BSSID + ByteChainDecoder.decodeChain(new byte[] {}, 60) + result.level);
                            ((java.util.List) results).add(result.BSSID.replace(ByteChainDecoder.decodeChain(new byte[] {}, 209), "").toUpperCase() + ByteChainDecoder.decodeChain(new byte[] {}, 249) + result.level);
                            ++count;
                            // The count is compared after incrementing, so a maxCount of 0 or less
                            // never matches and all results are kept. A maxCount of 3 keeps the
                            // three strongest.
                            if (count == maxCount) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception after the list was created still returns the entries added
                    // before it.
                    Logger.log(StringDecoder.decode(new byte[] {}, 15) + e.getMessage());
                }
            }
        }

        return (java.util.List<String>) results;
    }

    private static void reportScanLatency(int elapsedMs) {
        // Calls of 100 ms or less are not reported.
        if (elapsedMs > 100) {
            int bucket;
            if (elapsedMs > 100 && elapsedMs <= 1000) {
                // From 101 to 1000 ms the bucket is tenths of a second, so 350 ms gives 3 and 1000
                // ms gives 10. Above that it is whole seconds plus 10, so 2500 ms gives 12.
                bucket = elapsedMs / 100;
            } else {
                bucket = elapsedMs / 1000 + 10;
            }

            ReportDispatcher.report(9120001, null, bucket);
        }

    }
}
