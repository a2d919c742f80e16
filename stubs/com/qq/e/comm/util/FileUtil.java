// Stand-in for the ad plugin's internal FileUtil, written from its callers: a cache file name for a URL (its MD5).
package com.qq.e.comm.util;

public class FileUtil {
    public static String getFileName(String url) {
        return Md5Util.encode(url);
    }
}
