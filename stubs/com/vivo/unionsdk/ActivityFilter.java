// Stand-in for the login/pay SDK's activity filter (outside code, not served), written from its callers: the game's own screens get the assist view, the SDK's own pages (com.vivo.*) don't.
package com.vivo.unionsdk;

public final class ActivityFilter {
    private ActivityFilter() {
    }

    public static boolean isTargetActivity(String canonicalName) {
        return canonicalName != null && !canonicalName.startsWith("com.vivo.");
    }
}
