/*
 * Builds a network request whose parameters carry device information and may be encrypted, and
 * whose JSON response is handed to a ResponseParser. The constructor fills the shared params map.
 * getUrl computes the URL once and caches it, and for non-type-1 requests it also mutates params;
 * getHeaders exposes that same map, so it reflects whatever getUrl has already added or removed.
 * parse reads the body, decodes it with a charset name taken from the headers, logs it and
 * converts it to a JSONObject for the parser.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.CryptoHelper;
import com.vivo.mobilead.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.mobilead.parser.ResponseParser;

public class SignedRequest extends BaseRequest {
    private ResponseParser responseParser;
    public HashMap<String, String> params;
    private String resultUrl;

    public SignedRequest(int requestType, String url, HashMap<String, String> params, RequestListener listener, ResponseParser responseParser) {
        super(requestType, url, listener);
        this.params = params;
        this.responseParser = responseParser;
        // The cancelled flag is what getUrl checks to choose its encryption path, so every
        // instance starts on that path.
        this.setCancelled(true);
        // A null map is replaced so that fillDeviceInfo and later putAll/remove calls always have
        // a map to work on.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        RequestParams.fillDeviceInfo(this.params);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {
        try {
            byte[] body = new byte[0];

            try {
                // If reading fails, body stays empty, the JSON parse below then fails, and the
                // caller gets code 402120.
                body = HttpUtils.readStream(response.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The charset name comes from HttpUtils.parseRedirectUrl; an unknown name raises
            // UnsupportedEncodingException, which the outer catch handles.
            String text = new String(body, HttpUtils.parseRedirectUrl(response.headers, StringDecoder.decode(new byte[]{}, 11)));
            String json;
            JSONObject jsonObject;
            try {
                json = HttpUtils.passThrough(text);
                jsonObject = new JSONObject(json);
                String decodeChain = ByteChainDecoder.decodeChain(new byte[]{}, 149);
                LogUtil.logInfo(decodeChain, ByteChainDecoder.decodeChain(new byte[]{}, 18) + json);
            } catch (JSONException e) {
                LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{50, 98, 102, 68, 113, 116, 54, 110, 57, 90, 68, 104, 108, 80, 71, 67, 57, 103, 61, 61, 10}, 156), ByteChainDecoder.decodeChain(new byte[]{}, 45), e);
                // Malformed JSON maps to 402120, while any other failure in this step maps to
                // 402121.
                throw new RequestException(402120, ByteChainDecoder.decodeChain(new byte[]{}, 129));
            } catch (Exception e) {
                LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{82, 60, 72, 33, 85, 44, 126, 27, 106, 31, 122, 9, 125}, 23), ByteChainDecoder.decodeChain(new byte[]{}, 180), e);
                throw new RequestException(402121, ByteChainDecoder.decodeChain(new byte[]{}, 23));
            }

            // Without a parser, a successfully parsed response yields null.
            return this.responseParser != null ? this.responseParser.parse(jsonObject) : null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWarnWithThrowable(ByteChainDecoder.decodeChain(new byte[]{}, 213), ByteChainDecoder.decodeChain(new byte[]{}, 123), e);
        } catch (JSONException e) {
            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 120), e);
        }

        // This is reached only after one of the outer catches has logged its exception.
        throw new RequestException(402121, ByteChainDecoder.decodeChain(new byte[]{}, 15));
    }

    @Override
    public Map<String, String> getHeaders() {
        // The same mutable params map is returned, not a copy.
        return this.params;
    }

    @Override
    public String getUrl() {
        // An empty cached URL is recomputed, so a request whose result is empty rebuilds it on
        // every call.
        if (TextUtils.isEmpty(this.resultUrl)) {
            CryptoHelper cryptoHelper = CryptoHelper.getInstance();
            String url = super.getUrl();
            boolean encrypted = true;
            // Type 1 places the parameters into the URL itself. Other types keep the base URL and
            // send the parameters separately.
            if (this.getRequestType() == 1) {
                String fullUrl = RequestParams.replacePlaceholders(url, this.params);

                String cipherText;
                String message;
                if (this.isCancelled()) {
                    try {
                        cipherText = cryptoHelper.encrypt(fullUrl, cryptoHelper.generateKey());
                        encrypted = true;
                    } catch (Throwable e) {
                        message = ByteChainDecoder.decodeChain(new byte[]{}, 130) + e.getMessage();
                        VOpenLog.w(ByteChainDecoder.decodeChain(new byte[]{}, 66), message);
                        cipherText = "";
                        encrypted = false;
                    }
                } else {
                    // When the cancelled flag is false, no encryption is attempted, but encrypted
                    // stays true, so setDone(true) is still recorded.
                    cipherText = "";
                    encrypted = true;
                }

                String signedUrl;
                // On the encrypted branch, the value from postMergedParams is appended to the
                // cipher text. Otherwise it is appended to the plain URL with the placeholders
                // filled in.
                if (this.isCancelled() && encrypted) {
                    message = HttpUtils.postMergedParams(fullUrl, false, cipherText, false);
                    signedUrl = HttpUtils.appendParam(cipherText, StringDecoder.decode(new byte[]{}, 216), message);
                } else {
                    message = HttpUtils.postMergedParams(fullUrl, true, "", false);
                    signedUrl = HttpUtils.appendParam(fullUrl, ByteChainDecoder.decodeChain(new byte[]{}, 250), message);
                }

                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.decode(new byte[]{}, 143));
                builder.append(signedUrl);
                LogUtil.logInfo(ByteChainDecoder.decodeChain(new byte[]{}, 58), builder.toString());

                this.resultUrl = signedUrl;
            } else {
                this.resultUrl = url;
                if (this.isCancelled()) {
                    try {
                        byte[] key = cryptoHelper.generateKey();
                        // Only the keys listed by getEmptyArray are encrypted, and the results are
                        // merged back into params.
                        Map<String, String> encryptedParams = cryptoHelper.decryptMap(RequestParams.filterKeys(this.params, RequestParams.getEmptyArray()), key);
                        if (encryptedParams != null && encryptedParams.size() > 0) {
                            this.params.putAll(encryptedParams);
                        }
                    } catch (Throwable e) {
                        ReportManager.getInstance().reportError(e);
                        String message = StringDecoder.decode(new byte[]{}, 52) + e.getMessage();
                        VOpenLog.w(StringDecoder.decode(new byte[]{}, 142), message);
                        encrypted = false;
                    }
                }

                // postAndStore runs before the removal below, so it sees both the original and the
                // encrypted entries.
                HttpUtils.postAndStore(this.resultUrl, this.params);
                // After a successful encryption, the listed plain keys are removed, leaving their
                // encrypted counterparts in params.
                if (this.isCancelled() && encrypted) {
                    String[] keys = RequestParams.getEmptyArray();
                    int length = keys.length;

                    for (int index = 0; index < length; index++) {
                        String key = keys[index];
                        this.params.remove(key);
                    }
                }
            }

            // This records whether encryption succeeded, or was never attempted, for whichever
            // branch ran.
            this.setDone(encrypted);
        }

        return this.resultUrl;
    }
}
