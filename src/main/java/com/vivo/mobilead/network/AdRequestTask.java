/*
 * Requests one ad configuration for a placement and returns it parsed as an AdConfig. The
 * constructor builds the signed request once, and call() runs it through HttpRequestTask. The
 * outcome goes to the optional callback and is also returned.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.parser.SingleAdParser;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * 广告请求任务类
 *
 */
public class AdRequestTask implements Callable<AdConfig> {

    private SignedRequest mRequest;
    private ResultCallback mCallback;

    public AdRequestTask(String posId, ResultCallback callback) {
        this.mCallback = callback;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(ByteChainDecoder.decodeChain(new byte[]{}, 116), posId);
        String orientation = String.valueOf(CommonUtils.getOrientation());
        params.put(StringDecoder.decode(new byte[]{}, 135), orientation);
        // Orientation is read here at construction, so a rotation before call() is not reflected.
        // SingleAdParser produces the object that call() casts to AdConfig.
        mRequest = new SignedRequest(2, ApiConfig.AD_REQUEST_URL, params, null,
                new SingleAdParser());
    }

    @Override
    public AdConfig call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(mRequest);
        try {
            AdConfig adConfig = (AdConfig) httpRequestTask.execute();
            if (mCallback != null) {
                mCallback.onSuccess(adConfig);
            }
            return adConfig;
        } catch (RequestException e) {
            if (mCallback != null) {
                mCallback.onError(e.getCode(), e.getErrorMessage());
            }
            return null;
        }
    }

}
