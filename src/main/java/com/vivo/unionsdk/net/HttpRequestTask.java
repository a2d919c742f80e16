/*
 * Runs one HTTP request off the main thread and reports the outcome only through a
 * DataLoadListener. doInBackground checks a gate on i, opens the connection with a 5-second
 * connect timeout, writes the params map as form-encoded text or JSON, and, on HTTP 200 with a
 * parser present, reads the body, parses it as a JSON object and passes the parser's DataResult to
 * the callback. Failures map to LoadError types: 1 for a parse failure, 2 for a non-200 status or
 * missing parser, and 0 for any other exception. The callback runs on the background thread, and
 * the task's result is always null.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.f.i;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class HttpRequestTask extends AsyncTask<Object, Object, Object> {

    private DataLoadListener callback;
    private String url;
    private HashMap params;
    private BaseDataParser parser;
    /**
     * When true, the body is sent as JSON with an extra request property; when false, it is
     * form-encoded.
     */
    private boolean useJson = false;

    public HttpRequestTask(HashMap params, String url, DataLoadListener callback, BaseDataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = callback;
        this.parser = parser;
    }

    /**
     * Builds key=value pairs, each followed by '&', so the last pair keeps a trailing '&'; a null
     * value becomes empty. The map {a=1, b=null} gives "a=1&b=&", ordered by the map's iteration
     * order. An unsupported encoding name returns null.
     */
    private String encodeParams(Map params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) params.entrySet())) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(),
                        paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // When this check is false, no connection is opened and the callback is never called.
        if (!i.驶().始()) {
            return null;
        }
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        // select the log messages used when closing the stream fails
        boolean finished = false;
        boolean handled = false;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod(ByteChainDecoder.decodeChain(new byte[]{}, 129));
            urlConnection.setConnectTimeout(5000);
            urlConnection.setDoInput(true);
            if (useJson) {
                urlConnection.setRequestProperty(ByteChainDecoder.decodeChain(new byte[]{}, 49), StringDecoder.decode(new byte[0], 152));
            }
            if (null != this.params) {
                // When the helper returns at least two strings and the first two are non-empty,
                // they are added as one more pair. this.params is the map the constructor
                // received, so the caller's map is changed too.
                String[] strings = ParamUtils.getExtraParam(this.params);
                String key = null;
                String value = null;
                if (strings.length > 1) {
                    key = strings[0];
                    value = strings[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.params.put(key, value);
                }
                PrintWriter out = new PrintWriter(urlConnection.getOutputStream());
                out.write(useJson ? new JSONObject(this.params).toString() : encodeParams(this.params, ByteChainDecoder.decodeChain(new byte[]{}, 46)));
                out.flush();
                out.close();
            }

            // A non-200 status and a null parser both produce LoadError(2), so the callback cannot
            // tell these cases apart.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK && null != parser) {
                in = urlConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, ByteChainDecoder.decodeChain(new byte[]{}, 93)));
                StringBuffer response = new StringBuffer();
                String inputLine = null;
                // readLine strips line terminators, so a separator is appended after each line
                // before the text is parsed.
                while ((inputLine = reader.readLine()) != null) {
                    response.append(inputLine).append(StringDecoder.decode(new byte[0], 130));
                }
                try {
                    // A JSON syntax error or a parser exception is reported as LoadError(1). If
                    // onDataLoadSucceeded itself throws, the same catch also reports a failure
                    // after the success.
                    DataResult result = parser.parseData(new JSONObject(response.toString()));
                    if (null != callback) {
                        callback.onDataLoadSucceeded(result);
                    }
                } catch (Exception e) {
                    if (null != callback) {
                        callback.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 67), StringDecoder.decode(new byte[0], 103), e);
                }
            } else {
                if (null != callback) {
                    callback.onDataLoadFailed(new LoadError(2));
                }
            }
            finished = true;
        } catch (Exception e) {
            // Covers failures while opening the connection, writing the body or reading the
            // status. Type 0 is the only LoadError type that carries a message.
            if (null != callback) {
                callback.onDataLoadFailed(new LoadError(0));
            }
            Logger.error(StringDecoder.decode(new byte[0], 42), ByteChainDecoder.decodeChain(new byte[]{}, 159), e);
            handled = true;
        } finally {
            // Closing runs only if a response stream was opened. A close failure reports one more
            // failure with a null error, even after a success or an earlier failure was already
            // delivered.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (finished) {
                        Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 218), ByteChainDecoder.decodeChain(new byte[]{}, 56), e);
                    } else if (handled) {
                        Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 60), ByteChainDecoder.decodeChain(new byte[]{}, 58), e);
                    } else {
                        Logger.error(StringDecoder.decode(new byte[0], 181), ByteChainDecoder.decodeChain(new byte[]{}, 95), e);
                    }
                    if (null != callback) {
                        callback.onDataLoadFailed(null);
                    }
                }
            }
            // Disconnect runs on every path, whether the request succeeded, failed or was caught.
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}
