package app.pay.order;

import android.content.Context;
import com.paybridge.PayBridge;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.asset.cache.LogHelper;
import app.battery.strings.StringDecoder;
import app.cache.model.OperatorInfo;
import app.singleton.SingletonFactory;

public class OrderPayManager extends SingletonFactory{



    private HashMap<String, String> exparams = new HashMap<String,String>();

    public interface PayCallback {
        void onResult(int code, String result);
    }

    /**
     * 在子线程中查询未发货订单列表，结果以json字符串回调给监听器；
     * 出错时回调 -1 和空列表。
     */
    public void getUnshippedOrderListInThread() {

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject respjson = new JSONObject();

                List<OperatorInfo> orderInfos = AdContainer.getInstance().getOperators();

                try {
                    if(orderInfos != null && orderInfos.size()!=0){
                        JSONArray ordersjson = new JSONArray();

                        //创建订单
                        for (int i = 0; i < orderInfos.size(); i++) {
                            JSONObject order = new JSONObject();

                            order.put(StringDecoder.decode(new byte[] {}, 64), orderInfos.get(i).getEta());
                            order.put(StringDecoder.decode(new byte[] {}, 193), orderInfos.get(i).getGamma());
                            order.put(StringDecoder.decode(new byte[] {}, 222), orderInfos.get(i).getDelta());
                            order.put(StringDecoder.decode(new byte[] {}, 111), orderInfos.get(i).getZeta());
                            order.put(StringDecoder.decode(new byte[] {}, 76), orderInfos.get(i).getBeta());
                            order.put(StringDecoder.decode(new byte[] {}, 105), orderInfos.get(i).getEpsilon());
                            order.put(StringDecoder.decode(new byte[] {}, 156), orderInfos.get(i).getAlpha());

                            //将订单加入订单列表，作为返回列表的一项
                            ordersjson.put(i, order);
                        }

                        respjson.put(StringDecoder.decode(new byte[] {}, 164), 200);
                        respjson.put(StringDecoder.decode(new byte[] {}, 99), ordersjson);

                        LogHelper.info(StringDecoder.decode(new byte[] {}, 171),StringDecoder.decode(new byte[] {}, 107)+respjson.toString());

                        //返回查询列表到前台
                        if (getListener(OrderPayManager.this) != null)
                            getListener(OrderPayManager.this).onResult(1, respjson.toString());

                    }
                    else{
                        respjson.put(StringDecoder.decode(new byte[] {}, 44), -1);
                        respjson.put(StringDecoder.decode(new byte[] {}, 179), new JSONArray());

                        LogHelper.info(StringDecoder.decode(new byte[] {}, 171),StringDecoder.decode(new byte[] {}, 107)+respjson.toString());

                        if (getListener(OrderPayManager.this) != null)
                            getListener(OrderPayManager.this).onResult(0, respjson.toString());
                    }
                    return;
                } catch (JSONException e) {
                }

                //返回空列表到前台
                try {
                    JSONObject errjson = new JSONObject();
                    errjson.put(StringDecoder.decode(new byte[] {}, 67), -1);
                    errjson.put(StringDecoder.decode(new byte[] {}, 119), new JSONArray());

                    if(getListener(OrderPayManager.this) != null)
                        getListener(OrderPayManager.this).onResult(-1,errjson.toString());
                } catch (JSONException e) {
                }
            }

        });

        mThread.start();
    }


    public void init(Context context) {

        AdRequest.dispatchNewIntent().init(context);

    }


    /**
     * 实名认证接口
     */
    public void openCertification(AdRequest.CertificationCallback callback) {

        AdRequest.dispatchNewIntent().openCertification(callback);

    }


    public boolean isExitGame() {

        return AdRequest.dispatchNewIntent().isExitGame();

    }

    public boolean isMoreGame() {

        return AdRequest.dispatchNewIntent().isMoreGame();

    }

    public boolean isCertificationed() {

        return AdRequest.dispatchNewIntent().isCertificationed();
    }

    public boolean openMarket(String pkg) {

        return AdRequest.dispatchNewIntent().openMarket(pkg);
    }

    public void openExitGame() {

        AdRequest.dispatchNewIntent().openExitGame();
    }

    public void openMoreGame() {

        AdRequest.dispatchNewIntent().openMoreGame();

    }

    public boolean openAppraise() {


        return AdRequest.dispatchNewIntent().openAppraise();
    }


    public void orderPay(int money) {
        orderPay(money, "");
    }

    public void orderPay(int money, int payPoint) {
        orderPay(money, payPoint, getDefaultPayType(), "");
    }

    public void orderPay(int money, int payPoint, int payType, String contentName) {
        PayBridge.pay(money, payPoint, payType, contentName, "");
    }

    public void orderPay(int money, int payPoint, int payType, String contentName, String extra) {
        PayBridge.pay(money, payPoint, payType, contentName, extra);
    }


}
