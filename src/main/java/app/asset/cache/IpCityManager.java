/*
 * Looks up the device's IP address, city and ISP with one asynchronous HTTP request and caches the
 * results in MmkvStore. fetchCityInfo checks a stored value first and makes no request when it is
 * non-empty. Otherwise the callback parses the JSON body and writes three values. getCity and
 * getIp only read the store with an empty-string default, so they return "" until a callback has
 * stored something.
 */
package app.asset.cache;

import android.text.TextUtils;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.http.HttpClient.Callback2;
import app.http.HttpClientManager;
import app.http.HttpResult;

public class IpCityManager {
    public static String TAG = "NetIpCityUtils";
    public static IpCityManager instance;

    /**
     * Created lazily on the first call; later calls return the stored instance.
     */
    public static IpCityManager getInstance() {
        if (instance == null) {
            instance = new IpCityManager();
        }
        return instance;
    }

    public String getCity() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 162), "");
    }

    public String getIp() {
        return MmkvStore.getString(StringDecoder.decode(new byte[]{}, 237), "");
    }

    public void fetchCityInfo() {
        String string = MmkvStore.getString(StringDecoder.decode(new byte[]{}, 179), "");
        // A non-empty stored value means no network request is made.
        if (!TextUtils.isEmpty(string)) {
            return;
        }

        HttpClientManager.getInstance().getAsync(StringDecoder.decode(new byte[]{}, 241), null, new Callback2() {
            @Override
            public void onResponse(HttpResult result) {
                // An empty body only logs and stores nothing, so values already stored stay as
                // they are.
                if (!TextUtils.isEmpty(result.getBody())) {
                    try {
                        JSONObject json = new JSONObject(result.getBody());
                        // optString returns "" for an absent field, so a missing field overwrites
                        // its stored value with an empty string.
                        String ip = json.optString(StringDecoder.decode(new byte[]{}, 180));
                        String city = json.optString(StringDecoder.decode(new byte[]{}, 128));
                        String isp = json.optString(StringDecoder.decode(new byte[]{}, 164));
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 43), city);
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 131), ip);
                        MmkvStore.putString(StringDecoder.decode(new byte[]{}, 65), isp);
                        LogHelper.debugInfo(TAG, StringDecoder.decode(new byte[]{}, 98) + city + StringDecoder.decode(new byte[]{}, 164) + ip + StringDecoder.decode(new byte[]{}, 244) + isp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHelper.debugInfo(TAG, StringDecoder.decode(new byte[]{}, 201) + e.getMessage());
                    }
                } else {
                    LogHelper.info(TAG, StringDecoder.decode(new byte[]{}, 66));
                }
            }
        }, StringDecoder.decode(new byte[]{}, 104));
    }

}
