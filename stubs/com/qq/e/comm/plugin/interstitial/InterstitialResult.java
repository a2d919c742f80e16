// Stand-in for the ad plugin's internal InterstitialResult, written from its callers: what went wrong with an interstitial.
package com.qq.e.comm.plugin.interstitial;

public class InterstitialResult {
    public static class ErrorDetail {
        private final int code;
        private final String message;

        public ErrorDetail(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return code + ":" + message;
        }
    }
}
