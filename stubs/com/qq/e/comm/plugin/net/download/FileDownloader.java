// Stand-in for the ad plugin's internal FileDownloader, written from its callers: downloads a URL into a file over HttpURLConnection, with retries.
package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.RequestConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private boolean success;
    private int errorCode;
    private String errorMessage;

    public FileDownloader(String url, File target, int retries, RequestConfig config) {
        for (int i = 0; i < Math.max(1, retries) && !success; i++) {
            download(url, target, config);
        }
    }

    private void download(String url, File target, RequestConfig config) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setUseCaches(config.useCache);
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            errorCode = conn.getResponseCode();
            if (errorCode != HttpURLConnection.HTTP_OK) {
                errorMessage = conn.getResponseMessage();
                return;
            }
            File tmp = new File(target.getPath() + ".tmp");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            success = tmp.renameTo(target);
            errorCode = success ? 0 : -1;
        } catch (Exception e) {
            errorCode = -1;
            errorMessage = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public boolean isSuccess() { return success; }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
