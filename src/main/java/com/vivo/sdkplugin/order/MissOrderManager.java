/*
 * Finds and reports orders left unresolved by a payment, using one Context and one event handler
 * for every call. queryMissOrders and sendCompleteOrders send commands through the CommandClient
 * singleton under the app's package name. reportEvent and reportOrders build a map of device,
 * package, version and account fields and post it with NetworkRequester. A reportEvent response
 * goes through MissOrderDataParser, which passes the array text back into handleOrderJson; there
 * each entry becomes an OrderResultInfo for the handler.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.ReportConstants;
import com.vivo.unionsdk.net.NetworkRequester;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static app.battery.strings.ByteChainDecoder.decodeChain;
import static app.battery.strings.StringDecoder.decode;

public class MissOrderManager {
    private MissOrderEventHandler handler;
    private Context context;
    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 对transNo生成的字符串可能很长,这里至多控制到100
     * 超过100后的忽略
     */
    private String joinList(List<String> transNoList) {
        // Null or empty input returns null, which both callers catch with TextUtils.isEmpty and
        // treat as nothing to send.
        if (transNoList == null || transNoList.isEmpty()) {
            return null;
        }
        int count = transNoList.size();
        // Only the first 100 positions are read; for example, a list of 150 joins indices 0 to 99.
        if (count > 100) {
            count = 100;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count ; ++i) {
            // Empty entries are skipped but still use one of the 100 positions, and the separator
            // goes only between kept entries, so a, empty, b gives a, separator, b; a list of only
            // empty strings returns an empty string.
            if (TextUtils.isEmpty(transNoList.get(i))) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append(decode(new byte[] {}, 227));
            }
            buffer.append(transNoList.get(i));
        }
        return buffer.toString();
    }

    public void queryMissOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * 解析缺单数据并交给回调处理
     */
    public void handleOrderJson(String missOrderJson) {
        // Nothing happens for empty input or a null handler.
        if (TextUtils.isEmpty(missOrderJson)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> resultInfos = new ArrayList<>();
                JSONArray orders = new JSONArray(missOrderJson);
                StringBuilder orderIds = new StringBuilder();
                for (int i = 0; i < orders.length(); ++i) {
                    JSONObject object = (JSONObject) orders.get(i);
                    // A missing key makes getString throw JSONException, which drops the whole
                    // batch: no report is sent and the handler is not called.
                    OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(object.getString(decodeChain(new byte[] {}, 173)))
                            .transNo(object.getString(decodeChain(new byte[] {}, 223)))
                            .build();
                    resultInfos.add(info);
                    // A third field from each entry is joined into orderIds, with a separator
                    // between entries but none after the last.
                    orderIds.append(object.getString(decodeChain(new byte[] {}, 119)));
                    if (i < orders.length() - 1) {
                        orderIds.append(decode(new byte[] {}, 55));
                    }
                }
                // An empty array ends here, so neither the report nor the handler runs.
                if (resultInfos.isEmpty()) {
                    return;
                }
                ReportHelper.reportArray(context, decode(new byte[] {}, 167), new String[]{ orderIds.toString()});
                // The report is sent before the handler receives the list.
                handler.process(resultInfos);
            } catch (JSONException e) {
                Logger.e(decodeChain(new byte[] {}, 120), e.getMessage());
            }
        }
    }

    public void reportEvent(String orderMsg, String token) {
        HashMap<String, String> params = new HashMap<>();
        ReportManager.fillDeviceIds(params, context);
        String userId = DeviceUtils.getDeviceId(context);
        params.put(decodeChain(new byte[] {}, 130), userId);

        params.put(decode(new byte[] {}, 123), decodeChain(new byte[] {}, 135));

        String pkg = context.getPackageName();
        params.put(decodeChain(new byte[] {}, 127), pkg);

        String version = AppInfoUtils.getVersionName(context);
        params.put(decodeChain(new byte[] {}, 48), version);

        String sdkVersion = AppInfoUtils.getSdkVersion();
        params.put(decode(new byte[] {}, 95), sdkVersion);

        // The account order id is added only when AccountManager returns account info; otherwise
        // that key is left out.
        PayParams accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put(decode(new byte[] {}, 115), accountInfo.getOrderId());
        }
        params.put(decodeChain(new byte[] {}, 240), token);

        // The callback only logs, so any missed orders come back through the parser into
        // handleOrderJson.
        NetworkRequester.request(ReportConstants.QUERY_MISS_ORDER_URL, params,
                new QueryMissOrderCallback(this), new MissOrderDataParser(this));
    }

    public void sendCompleteOrders(List<String> orderList) {
        // Nothing is sent when joinList yields null or an empty string.
        String params = joinList(orderList);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        SendCompleteOrderCommand command = new SendCompleteOrderCommand();
        command.setParams(params);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    public void reportOrders(List<String> orderList, String orderMsg) {
        String params = joinList(orderList);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        HashMap<String, String> maps = new HashMap<>();
        ReportManager.fillDeviceIds(maps, context);
        String userId = DeviceUtils.getDeviceId(context);
        maps.put(decodeChain(new byte[] {}, 125), userId);

        maps.put(decode(new byte[] {}, 116), decodeChain(new byte[] {}, 20));

        String pkg = context.getPackageName();
        maps.put(decodeChain(new byte[] {}, 100), pkg);

        String version = AppInfoUtils.getVersionName(context);
        maps.put(decode(new byte[] {}, 129), version);

        String sdkVersion = AppInfoUtils.getSdkVersion();
        maps.put(decode(new byte[] {}, 234), sdkVersion);

        maps.put(decode(new byte[] {}, 30), params);

        // Unlike reportEvent, this method reads account info from the cookie for COOKIE_URL.
        PayParams accountInfo = CookieHelper.parseAccountInfo(ReportConstants.COOKIE_URL);
        if (accountInfo != null) {
            maps.put(decode(new byte[] {}, 127), accountInfo.getOrderId());
        }
        maps.put(decodeChain(new byte[] {}, 155), orderMsg);

        NetworkRequester.request(ReportConstants.REPORT_ORDERS_URL, maps,
                new SendCompleteCallback(this), new ReportOrdersCallback(this));
    }
}
