package app.pay.order;

import com.paysdk.PayBridge;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.singleton.SingletonFactory;
import component.registry.ComponentRegistry;
import app.sdk.core.base.ui.dialog.CommonDialog;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThreadRunner;
import app.asset.cache.PrefsStore;

/**
 * 支付管理
 */
public class OrderPayManager extends SingletonFactory {

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private PayCallback listener = null;

    public interface PayCallback {
        public void onResult(int state, String msg);
    }

    /**
     * 订单支付，未指定支付方式时使用默认支付方式
     */
    public void orderPay(Map<String,Object> params){
        if (params != null) {
            if(!params.containsKey(StringDecoder.decode(new byte[]{}, 171))){
                Integer payType= getDefaultPayType();
                params.put(StringDecoder.decode(new byte[]{}, 215),payType);
            }
            JSONObject json = new JSONObject(params);
            PayBridge.startPay(json.toString());
        }
    }
    /**
     * 保存支付参数并写入本地存储
     */
    public void putPayMap(final String mapId, final HashMap<String, String> map) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 58), ByteChainDecoder.decodeChain(new byte[]{}, 245));
        // 内存中没有数据时先从本地存储加载
        if (this.payMaps == null || this.payMaps != null && this.payMaps.isEmpty()) {
            LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 145));
            this.payMaps = PrefsStore.getMap(ByteChainDecoder.decodeChain(new byte[]{}, 108));
            if (this.payMaps == null) {
                LogHelper.info(StringDecoder.decode(new byte[]{104, 101, 83, 100, 115, 78, 50, 56, 48, 114, 80, 85, 115, 99, 77, 61, 10}, 245), StringDecoder.decode(new byte[]{}, 21));
                this.payMaps = new HashMap<>();
            } else {
                LogHelper.info(StringDecoder.decode(new byte[]{106, 117, 43, 87, 117, 57, 97, 51, 50, 98, 106, 102, 117, 115, 103, 61, 10}, 254), StringDecoder.decode(new byte[]{}, 105));
            }
        }
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 122));
        @SuppressWarnings("unchecked")
        HashMap<String, String> h = (HashMap<String, String>) map.clone();
        this.payMaps.put(mapId, h);

        HashMap<String, JSONObject> temp = new HashMap<>();
        for (String key : this.payMaps.keySet()) {
            HashMap<String, String> tempM = this.payMaps.get(key);
            JSONObject j = new JSONObject(tempM);
            temp.put(key, j);
        }
        if (!temp.isEmpty()) {
            PrefsStore.putMap(ByteChainDecoder.decodeChain(new byte[]{}, 215), temp);
        }
    }

    /**
     * 实名认证回调
     */
    public void setCCertificationListener(GameSdkManager.CertificationListener cq) {
        GameSdkManager.getInstance().setCCertificationListener(cq);
    }

    /**
     * 在主线程设置 vivo 特权游戏回调
     */
    public void setvivoPrivilegeGame(final Runnable callback){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSdkManager.getInstance().setvivoPrivilegeGame(callback);
            }
        });
    }

    /**
     * 显示通用弹框
     */
    public void showApproveCommonDialog() {
        CommonDialog commonDialog = ComponentRegistry.commonDialog;
        if(commonDialog!=null)
        commonDialog.show();
    }

    /**
     * 游戏退出回调
     */
    public void setGameExitCallback(Runnable run) {
        GameSdkManager.getInstance().setGameExitCallback(run);
    }

    /**
     * 打开退出游戏时的回调
     */
    public void setOpenExitGameCallback(Runnable run) {
        GameSdkManager.getInstance().setOpenExitGameCallback(run);
    }

    /**
     * 支付返回监听
     */
    public void setPayResultCallback(GameSdkManager.PayResultListener listener) {
        PayBridge.setPayResultListener(listener);
    }

    /**
     * 交易码回调
     */
    public void setTradeIdListener(GameSdkManager.TradeIdListener tradeIdListener) {
        PayBridge.setTradeIdListener(tradeIdListener);
    }

    /**
     * 未发货订单回调
     */
    public void setUnshippedCallback(PayCallback listener) {
        this.listener = listener;
    }
}
