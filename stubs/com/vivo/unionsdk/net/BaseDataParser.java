// Stand-in for the login/pay SDK's JSON response parser base (the request task hands it the reply), written from its callers.
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDataParser {
    public abstract DataResult parseData(JSONObject jsonObject) throws JSONException;

    public boolean ignorResultCodeCheck() {
        return false;
    }
}
