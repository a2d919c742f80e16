// Stand-in for the ad plugin's internal request client z.d, written from its callers: sends requests over HttpURLConnection on the shared pools.
package com.qq.e.comm.plugin.z;

import com.qq.e.comm.plugin.util.ExecutorHolder;
import com.qq.e.comm.plugin.z.l.e;
import com.qq.e.comm.plugin.z.l.f;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(final e request, c.a priority, final b listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    conn.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (request.getBody() != null) {
                        conn.setDoOutput(true);
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(request.getBody());
                        }
                    }
                    f response = new f(conn.getResponseCode());
                    if (listener != null) {
                        listener.a(request, response);
                    }
                } catch (Exception ex) {
                    if (listener != null) {
                        listener.onException(ex);
                    }
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        };
        (priority == c.a.High ? ExecutorHolder.sharedCachedExecutor : ExecutorHolder.singleExecutor).execute(task);
    }
}
