/*
 * Runs one HTTP exchange for a BaseRequest and hands the parsed result back to that request, with
 * a loop that can repeat the exchange on failure. execute checks network state and cancellation,
 * then builds a form-encoded body from the request's header map when the request type is 2. It
 * opens the connection through openConnection, writes the body, and on a 200 response lets the
 * request parse and deliver the data. Any other status, and any Exception while connecting or
 * reading, ends in a RequestException with code 40216, which requestWithRetry counts as one failed
 * attempt.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.battery.strings.StringDecoder;

/**
 * Each instance wraps a single request, and every call to execute repeats the full exchange for
 * it.
 */
public class HttpRequestTask extends BaseTask {
    /**
     * execute dereferences this without a null check, so the constructor must receive a non-null
     * request.
     */
    private BaseRequest request; //原始请求数据源

    public HttpRequestTask(BaseRequest request) {
        this.request = request;
    }

    /**
     * Returns the first successful execute result, so a null parse result also ends the loop
     * without a retry; with retryCount 3, three failures in a row lead to the final throw.
     */
    public Object requestWithRetry(int retryCount) throws RequestException {
        int curretry = 0;
        // A retryCount of zero or less skips the loop entirely and throws at once.
        while (curretry < retryCount) {
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 35) + curretry);
            try {
                return execute();
            } catch (RequestException e) {
                LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 209));
                curretry++;
            }
        }

        // Only RequestException is caught above, so other exceptions from execute escape on the
        // first attempt instead of being retried.
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 145));

    }

    /**
     * Returns the parsed result on HTTP 200. It throws RequestException for no network, for
     * cancellation, and for any failed or non-200 exchange.
     */
    @Override
    public Object execute() throws RequestException {
        // The network check is skipped when the SDK has no context yet, so the request is
        // attempted anyway.
        if (SdkManager.getInstance().getContext() != null && NetworkUtils.isStateOff(SdkManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 126));
        }

        //获取baseuri
        HttpURLConnection connection = null;

        String bodyData;
        String baseuri = this.request.getUrl();
        // A request that is cancelled but already done is still sent; only a cancelled, unfinished
        // one is rejected, with code 402127.
        if (this.request.isCancelled() && !this.request.isDone()) {
            throw new RequestException(402127, StringDecoder.decode(new byte[]{}, 123));
        }
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 16) + baseuri + StringDecoder.decode(new byte[]{}, 122));

        int reqeustType = this.request.getRequestType();

        Uri.Builder buileer = new Uri.Builder();

        // For type 2, the header map entries become key=value pairs of the body; a null map gives
        // an empty body.
        if (reqeustType == 2) {
            Map<String, String> params = this.request.getHeaders();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                buileer.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // getEncodedQuery returns null when no parameters were appended, as for every type other
        // than 2, so the body falls back to an empty string.
        bodyData = buileer.build().getEncodedQuery();
        if (bodyData == null) {
            bodyData = "";
        }
        String curentUrl = StringDecoder.decode(new byte[]{}, 236) + baseuri;
        LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 45), curentUrl);

        InputStream inputStream = null;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        try {
            connection = openConnection(baseuri);
            // Both the connect and read timeouts are 10 seconds, giving about 20 seconds as the
            // worst case for one attempt.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (reqeustType == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming sends the body without buffering it all in the
                // connection, but the written byte count must equal this length.
                connection.setFixedLengthStreamingMode(bodyData.getBytes().length);
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 53));
                //post 传值
                os = connection.getOutputStream();
                bos = new BufferedOutputStream(os);
                // The value of the request's getMethod is passed as the charset name for encoding
                // the body.
                bos.write(bodyData.getBytes(this.request.getMethod()));
                bos.flush();
                // bos and os are set to null after closing so that the catch blocks below do not
                // close them again.
                bos.close();
                // 已关闭的流不再重复关闭
                bos = null;
                //关闭请求流
                os.close();
                os = null;
            } else if (reqeustType == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 219));
            }

            // Reading the header fields makes the connection send the request, so any body must
            // already be written at this point.
            Map<String, String> headers = HttpUtils.firstValues(connection.getHeaderFields());
            String content = StringDecoder.decode(new byte[]{}, 39);
            LogUtil.logInfo(content, StringDecoder.decode(new byte[]{}, 59) + connection.getResponseCode());
            //判断响应码
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The input stream is opened only for a 200 response, and HttpResponse reads it
                // while parse runs.
                inputStream = connection.getInputStream();
                HttpResponse response = new HttpResponse(inputStream, headers);
                //解析数据
                Object result = this.request.parse(response);
                //解析OK回调数据
                if (result != null) {
                    // deliver is called only for a non-null result, yet a null result is still
                    // returned to the caller.
                    this.request.deliver(result);
                }
                // 先关闭流
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e2) {
                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 188) + e2);
                    }
                }
                // 再关闭连接
                if (connection != null) {
                    connection.disconnect();
                }
                // Returning here skips the disconnect and throw after the try block, so both close
                // steps run just above.
                return result;
            }
            // Non-200 responses fall through to the disconnect and the 40216 throw at the end.
            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 80) + "false");
        } catch (EOFException e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 165), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 86) + e2);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 44) + e2);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 28) + e2);
                }
            }
        } catch (IOException e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 53), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 15) + e2);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 65) + e2);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 200) + e2);
                }
            }
        } catch (Exception e) {
            // This also catches RequestException thrown during parse or deliver, so those failures
            // become the generic 40216 error below.
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 76), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 135) + e2);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 96) + e2);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 104) + e2);
                }
            }
        } catch (Throwable t) {
            // Only Errors reach this block, because every Exception is caught earlier. It
            // disconnects here because the rethrow skips the code after the try block.
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 243) + e2);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 102) + e2);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 252) + e2);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw t;
        }

        // This is reached after a non-200 response or a swallowed exception, and the connection is
        // closed before reporting failure.
        if (connection != null) {
            connection.disconnect();
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 224));
    }

    /**
     * A malformed URL throws MalformedURLException, an IOException, so execute handles it like any
     * other I/O failure.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
        // Only HTTPS connections get the socket factory from HttpUtils, and plain HTTP connections
        // are returned unchanged.
        if (urlConnection instanceof HttpsURLConnection) {
            HttpUtils.setupSslFactory((HttpsURLConnection) urlConnection);
        }
        return urlConnection;
    }
}
