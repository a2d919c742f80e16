// Stand-in for the login/pay SDK's reply parser of the delivered-orders report (outside code, not served), written
// from its callers: the server's reply is kept as the result's data.
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONObject;

public class ReportOrdersCallback extends BaseDataParser {
    public final MissOrderManager manager;

    public ReportOrdersCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) {
        DataResult result = new DataResult();
        result.setData(jsonObject);
        return result;
    }
}
