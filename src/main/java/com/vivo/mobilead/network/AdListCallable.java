/*
 * Builds the parameter map for one ad-list request in the constructor and sends it when `call()`
 * runs. The constructor merges the caller's arguments and `netEnvMaps`. It then adds the user
 * agent and, when a context is available, the screen size; on devices where
 * `SystemUtils.isVivoPhone()` is true, identifier values are added too. The map is wrapped in a
 * `SignedRequest` with an `AdListParser` made from `adType` and `width`. `call()` executes that
 * request through `HttpRequestTask` and reports the outcome to the listener. On a
 * `RequestException` it returns null.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.DeviceIdProvider;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NetworkInfo2;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.InfoManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.IdentifierProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.battery.strings.StringDecoder;

public class AdListCallable implements Callable<List<AdInfo>> {

    /**
     * Built once in the constructor and reused by every `call()`, so the parameters are fixed when
     * the instance is created.
     */
    private SignedRequest request;
    /**
     * May be null; `call()` checks it before each notification.
     */
    private AdListListener listener;

    public AdListCallable(String posId, String adOrderId, int adType, int wxAppStyle, int adCount, int style, int height, Map<String, String> netEnvMaps, HashMap<String, String> paramMaps, AdListListener adListener, int width, int screenOrientation, String token, String appId, int bidFloor, int payload) {
        this.listener = adListener;

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 57), posId);
        map.put(StringDecoder.decode(new byte[]{}, 222), token);
        // Added after the first two keys, so on a shared key the entry put last wins.
        if (netEnvMaps != null) {
            map.putAll(netEnvMaps);
        }

        // -1 means "not set"; any other value, including 0, is sent.
        if (screenOrientation != -1) {
            map.put(StringDecoder.decode(new byte[]{}, 154), String.valueOf(screenOrientation));
        }

        if (!TextUtils.isEmpty(appId)) {
            map.put(StringDecoder.decode(new byte[]{}, 189), appId);
        }

        // A bid floor of 0 is left out of the map entirely.
        if (bidFloor != 0) {
            map.put(StringDecoder.decode(new byte[]{}, 146), String.valueOf(bidFloor));
        }
        // Always sent, even when `payload` is 0.
        map.put(StringDecoder.decode(new byte[]{}, 3), String.valueOf(payload));
        String bidToken = "";
        if (!TextUtils.isEmpty(adOrderId)) {
            bidToken = adOrderId;
        }
        // Type 2 adds an int from preferences (default 1) plus a fixed value. Type 4 adds
        // `wxAppStyle`, type 5 adds `width`, and any other type adds the current orientation.
        // Types 2 and 5 write different values under the same decoded key.
        switch(adType) {
            case 2:
                map.put(StringDecoder.decode(new byte[]{}, 219), String.valueOf(ConfigManager.getPreferences().getInt(StringDecoder.decode(new byte[]{}, 244), 1)));
                map.put(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 234));
                break;
            case 4:
                map.put(StringDecoder.decode(new byte[]{}, 94), String.valueOf(wxAppStyle));
                break;
            case 5:
                map.put(StringDecoder.decode(new byte[]{}, 122), String.valueOf(width));
                break;
            default:
                map.put(StringDecoder.decode(new byte[]{}, 48), String.valueOf(CommonUtils.getOrientation()));
                break;
        }
        map.put(StringDecoder.decode(new byte[]{}, 107), String.valueOf(adCount));
        map.put(StringDecoder.decode(new byte[]{}, 42), bidToken);
        // Added base64-encoded only when the JSON form of `paramMaps` is non-empty.
        String requestData = HttpUtils.toJsonString(paramMaps);
        if (!TextUtils.isEmpty(requestData)) {
            map.put(StringDecoder.decode(new byte[]{}, 252), HttpUtils.base64Encode(requestData));
        }

        String userAgent = AppConfig.getInstance().getUserAgent();
        map.put(StringDecoder.decode(new byte[]{}, 139), userAgent);
        // The identifier is fetched only when both checks pass; otherwise the key is absent.
        if (SystemUtils.isVivoPhone() && AppConfig.getInstance().isIdentifierEnabled()) {
            String identity = IdentifierProvider.getInstance().getIdentifierWithTimeout(adType);
            map.put(StringDecoder.decode(new byte[]{}, 249), identity);
        }

        // Without a context, neither the screen size nor the device id is added.
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            NetworkInfo2 info = InfoManager.getInstance().getInfo(context);
            if (info != null) {
                int screenWidth = info.getWidth();
                int screenHeight = info.getHeight();
                map.put(StringDecoder.decode(new byte[]{}, 185), String.valueOf(screenWidth));
                map.put(StringDecoder.decode(new byte[]{}, 217), String.valueOf(screenHeight));
            }
            if (SystemUtils.isVivoPhone()) {
                String deviceId = DeviceIdProvider.getDeviceId(context);
                map.put(StringDecoder.decode(new byte[]{}, 28), deviceId);
            }
        }
        // `style` is sent only for exactly two ads of type 5; e.g. `adCount` 3 with type 5 omits
        // it.
        if (2 == adCount && 5 == adType) {
            map.put(StringDecoder.decode(new byte[]{}, 143), String.valueOf(style));
        }
        // Always sent, including 0.
        map.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(height));

        // `call()` casts the result of executing this request to `List<AdInfo>`.
        request = new SignedRequest(2, ApiConfig.AD_REQUEST_URL, map, null, new AdListParser(adType, width));
    }


    @Override
    public List<AdInfo> call() throws Exception {
        // A new task per call; the request object itself is shared across calls.
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            List<AdInfo> infos = (List<AdInfo>) task.execute();
            if (listener != null) {
                listener.onSuccess(infos);
            }
            return infos;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }
        // Reached only after a `RequestException`, so callers must handle a null list.
        return null;
    }
}
