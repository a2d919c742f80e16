package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.asset.cache.LogHelper;
import app.singleton.SingletonFactory;

public class OrderPayManager extends SingletonFactory{

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    public static OrderPayManager getInstance(){
        return (OrderPayManager) SingletonFactory.getInstance(OrderPayManager.class);
    }

    private HashMap<String, String> buildMap(int pType, int p, int tag, String actionId, String actionKey, int ed, String pkgname, String cloudUserId) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 98), ByteChainDecoder.decodeChain(new byte[]{},167));
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteChainDecoder.decodeChain(new byte[]{}, 131), pType + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 241), p + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 196), pkgname);
        hashMap.put(StringDecoder.decode(new byte[]{}, 250), tag + "");
        hashMap.put(StringDecoder.decode(new byte[]{}, 167), actionId);
        hashMap.put(StringDecoder.decode(new byte[]{}, 21), actionKey);
        // With a non-zero divisor the per-unit value is stored under its own key
        if (ed != 0) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 48), "" + (p / ed));
        } else {
            hashMap.put(StringDecoder.decode(new byte[]{}, 19), "" + p);
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 249), "" + ed);
        hashMap.put(StringDecoder.decode(new byte[]{}, 67), "" + cloudUserId);
        LogHelper.info(StringDecoder.decode(new byte[]{}, 105), ByteChainDecoder.decodeChain(new byte[]{}, 45));
        return hashMap;
    }

    // Updates the status of the cached entry for the key, or creates and stores a new one
    public void updateEntry(String key, int tag) {
        if (tag == 0) {
            ConfigOptions fileStorage = CacheManager.getInstance().find(key);
            if (fileStorage != null) {
                fileStorage.setStatus(0);
                SdkCore.dispatchNewIntent().put(fileStorage);
                return;
            }
            fileStorage = new ConfigOptions();
            fileStorage.setHost(ByteChainDecoder.decodeChain(new byte[]{}, 64));
            fileStorage.setMessage(key);
            fileStorage.setStatus(0);
            SdkCore.dispatchNewIntent().put(fileStorage);
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 169), ByteChainDecoder.decodeChain(new byte[]{}, 99));
        } else {
            ConfigOptions fileStorage2 = CacheManager.getInstance().find(key);
            if (fileStorage2 != null) {
                fileStorage2.setStatus(1);
                SdkCore.dispatchNewIntent().put(fileStorage2);
                return;
            }
            fileStorage2 = new ConfigOptions();
            fileStorage2.setHost(ByteChainDecoder.decodeChain(new byte[]{}, 81));
            fileStorage2.setMessage(key);
            fileStorage2.setStatus(1);
            SdkCore.dispatchNewIntent().put(fileStorage2);
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 232));
        }
    }


    private HashMap<String, String> extras = new HashMap<>();

    public static HashMap getValues(OrderPayManager manager) {
        return manager.extras;
    }

    private PayCallback listener = null;

    public static PayCallback getListener(OrderPayManager manager) {
        return manager.listener;
    }

    /**
     * Receives a result code and message.
     */
    public interface PayCallback {
        void onResult(int resultCode, String resultMsg);
    }

    public void activityOnCreate(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnCreate(activity);
    }

    public void activityOnStart(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnStart(activity);
    }

    public void activityOnResume(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnPause(activity);
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        SdkCore.dispatchNewIntent().activityOnActivityResult(activity, i, i2, intent);
    }


    public void activityOnNewIntent(Intent intent) {
        SdkCore.dispatchNewIntent().activityOnNewIntent(intent);
    }

    public void activityOnDestroy(Activity activity) {
        SdkCore.dispatchNewIntent().activityOnDestroy(activity);
    }

    public void applicationOnCreate(Application application) {
        SdkCore.dispatchNewIntent().applicationOnCreate(application);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        SdkCore.dispatchNewIntent().applicationAttachBaseContext(application, context);
    }
}
