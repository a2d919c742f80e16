/*
 * Declares the contract each analytics backend fills: hooks for the application's and activities'
 * lifecycle, custom events with a key and an optional value or map, level start, finish and
 * failure, payments, item use, sign-in and sign-out, and debug and OpenGL setup. Every abstract
 * member must be implemented by a subclass, while the eight members at the end have empty bodies,
 * so a subclass overrides only those it supports and a call to the others does nothing.
 */
package app.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseAnalytics {
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void bonus(double d, int i);

    public abstract void bonus(String currency, int quantity, double price, int type);

    public abstract void buy(String item, int quantity, double price);

    public abstract void event(Context context, String key);

    public abstract void event(Context context, String key, String value);

    public abstract void event(Context context, String key, HashMap<String, String> value);

    public abstract void eventValue(Context context, String key, HashMap<String, String> value, int counter);

    public abstract void failLevel(String chapter, String level);

    public abstract void finishLevel(String chapter, String level);

    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void pay(double amount, double coin, int source);

    public abstract void pay(double amount, String orderId, int productId, double price, int payChannel);

    public abstract void profileSignIn(String provider);

    public abstract void profileSignIn(String userId, String provider);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean debug);

    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void use(String item, int itemNumber, double price);

    /**
     * These default bodies do nothing, so a caller can use them on any backend without checking
     * whether that backend supports them.
     */
    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void trackCustomParameter(String name) {
    }

    public void crashUpload(String model, HashMap<String, Object> content) {
    }

    public void realTimeUpload(String model, HashMap<String, Object> content) {
    }

    public void onPageStart(String s) {
    }

    public void onPageEnd(String s) {
    }
}
