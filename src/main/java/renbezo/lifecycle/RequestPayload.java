/*
 * Holds user, device and event fields for an ad request and serializes them as one flat JSON
 * object. The constructor sets identity and device fields; setEventData fills the event fields,
 * which stay null and zero until it is called.
 */
package renbezo.lifecycle;

import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class RequestPayload {

    public String userName;
    public String token;

    public int eventCount;
    public String eventName;
    public String eventValue;

    public String deviceModel;
    public String appVersion;
    public String sessionKey;



    public void setEventData(String name, String value, String session, int count){
        eventName = name;
        eventValue = value;
        sessionKey = session;
        eventCount = count;
    }

    public RequestPayload(String user, String token,String device, String version){
        userName = user;
        this.token = token;
        deviceModel = device;
        appVersion = version;
    }

    /**
     * JSONObject drops a key whose value is null, so unset string fields are left out rather than
     * written as null; eventCount is always written.
     */
    public String toJsonString(){

        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, 97), eventCount);
            object.put(ByteChainDecoder.decodeChain(new byte[]{},112), eventName);
            object.put(StringDecoder.decode(new byte[]{}, 204), eventValue);
            object.put(ByteChainDecoder.decodeChain(new byte[]{},72), sessionKey);
            object.put(ByteChainDecoder.decodeChain(new byte[]{},204), userName);
            object.put(ByteChainDecoder.decodeChain(new byte[]{},39), token);
            object.put(StringDecoder.decode(new byte[]{}, 67), deviceModel);
            object.put(StringDecoder.decode(new byte[]{}, 226), appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any put failure discards the partial object, returning an empty string rather than
            // partial JSON.
            return "";
        }

        return object.toString();
    }

    public String getToken() {
        return token;
    }
}
