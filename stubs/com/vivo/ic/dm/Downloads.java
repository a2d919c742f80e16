// Stand-in for the download library's internals (outside code, not served): the download status codes as cache.AppDownloadTask reads them (190 pending, 192 running, 193-196 paused or waiting, 2xx done, 4xx-5xx failed).
package com.vivo.ic.dm;

public final class Downloads {

    public static final class Impl {

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            return status == 190 || status == 192;
        }
    }
}
