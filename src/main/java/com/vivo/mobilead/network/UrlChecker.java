/*
 * Checks whether a URL answers with a 2xx or 3xx status. It returns false early when a context
 * exists and `NetworkUtils` reports the network state as off. Otherwise it opens a connection,
 * adding the `HttpUtils` SSL factory for HTTPS, sets ten-second timeouts and the app user agent,
 * and reads the status code. Every exception ends as false, and the connection is disconnected in
 * `finally`.
 */
package com.vivo.mobilead.network;

import android.content.Context;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.cache2.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.battery.strings.StringDecoder;

public class UrlChecker extends BaseTask {

    /**
     * Runs network I/O on the calling thread for up to 10 s of connect plus 10 s of read. Status
     * 302 gives true; 404 gives false.
     */
    public boolean isUrlReachable(String urlString) {
        Context context = SdkManager.getInstance().getContext();
        // A null context skips this check and the request is still attempted.
        if (context != null && NetworkUtils.isStateOff(SdkManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(urlString);
            connection = openConnection(url);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // No request body is sent, and caches are off so the status comes from the server.
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 195));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 1), AppConfig.getInstance().getUserAgent());
            // This call sends the request and reads the status line.
            int responseCode = connection.getResponseCode();
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 11) + responseCode);
            // 2xx and 3xx responses count as reachable
            return (responseCode >= 200 && responseCode <= 399) ? true : false;
        } catch (EOFException e) {
            // `EOFException` is a subclass of `IOException`, so its handler must come first to be
            // reached.
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 112), e);
            return false;
        } catch (IOException e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 228), e);
            return false;
        } catch (Exception e) {
            // Non-I/O failures, such as runtime exceptions, also end as false.
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 0), e);
            return false;
        } finally {
            try {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(outputStream);
                // Null when URL parsing or `openConnection` failed before assignment.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ex) {
                // Cleanup errors are logged and swallowed, so they cannot replace the value
                // already returned.
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 54) + ex);
            }
        }
    }

    /**
     * Only HTTPS connections receive the SSL factory; the connection is returned unconnected.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.setupSslFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
