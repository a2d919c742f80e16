/*
 * Wraps the shared HttpClientManager for GET and POST calls that return an HttpResult. GET calls
 * go through getWithParams, which turns any exception into an empty result. post logs the URL and
 * body before sending, and postText wraps a string in a RequestBody and then calls post.
 */
package app.http;

import android.util.Log;

import java.util.Map;

import app.battery.strings.StringDecoder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpClient {

    public HttpClient() {
        new HttpConfig();
        init();
    }

    public interface Callback2 {
        void onResponse(HttpResult httpResult);
    }

    public final void init() {
        HttpClientManager.getInstance();
    }

    public HttpResult get(String url) {
        return getWithParams(url, null);
    }

    /**
     * getWithParams get 参数请求
     *
     * @param url    url
     * @param params 请求参数
     * @return 响应结果，出现异常时返回空的 HttpResult
     */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, params);

        } catch (Exception e) {
            return new HttpResult();
        }

    }

    /**
     * post request
     */
    public final HttpResult post(String url, RequestBody body) {
        // Unlike getWithParams, any exception from doPostText is not caught here and reaches the
        // caller; body must be non-null because toString is called on it for the log line.
        String msg = StringDecoder.decode(new byte[]{}, 240) + url
                + StringDecoder.decode(new byte[]{}, 21) + body.toString();
        Log.i(StringDecoder.decode(new byte[]{}, 181), msg);
        return HttpClientManager.getInstance().doPostText(url, body);
    }

    /**
     * postText 以字符串内容作为请求体发送 post 请求
     *
     * @param url
     * @param content
     */
    public HttpResult postText(String url, String content) {
        return post(url,
                RequestBody.create(MediaType.parse(StringDecoder.decode(new byte[]{}, 205)), content));
    }
}
