/*
 * Records whether the user accepted the agreement as a boolean in private SharedPreferences,
 * shared through one static instance. showAgreementTips reads that flag. When the flag is unset,
 * it parks the caller's callback on the instance and launches AgreementTipsActivity with the text
 * resource. Otherwise it calls onAlreadyAgreed right away. saveAgreed and resetAgreed write the
 * flag, and isAgreed reads it, each through the weakly held application context.
 */
package app.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import com.calravex.AgreementTipsActivity;

public class AgreementManager {

    public WeakReference<Context> context;
    public static AgreementManager instance;
    public AgreementCallback callback;

    public AgreementManager(Context context) {
        // Holding the application context rather than the caller's activity keeps the long-lived
        // instance from pinning an activity.
        this.context = new WeakReference<>(context.getApplicationContext());
    }

    public static int dp2px(Context context,float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 11dp at density 1.5 is
        // 16.5, plus 0.5 gives 17.
        return (int)(dp*scale+0.5f);
    }

    public static AgreementManager getInstance(Context context) {
        // Only the first call's context is used; later calls return that same instance whatever
        // context they pass.
        if (instance==null)
            instance = new AgreementManager(context);
        return instance;
    }

    public static void showAgreementTips (Activity activity, int txtRes, AgreementCallback callback) {
        if (!AgreementManager.getInstance(activity).isAgreed()) {
            AgreementManager.getInstance(activity).callback = callback;
            Intent i = new Intent(activity, AgreementTipsActivity.class);
            i.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 165), txtRes);
            activity.startActivity(i);
        } else callback.onAlreadyAgreed();
    }

    public void saveAgreed() {
        if (context.get()!=null) {
            SharedPreferences prefs = context.get().getSharedPreferences(ByteChainDecoder.decodeChain(new byte[]{}, 67), Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = prefs.edit();
            edt.putBoolean(ByteChainDecoder.decodeChain(new byte[]{}, 0), true);
            edt.commit();
        }
    }

    public boolean isAgreed() {
        boolean agreed = false;
        // When the weak reference has been cleared, the default false is returned.
        if (context.get()!=null)
            agreed = context.get().getSharedPreferences(ByteChainDecoder.decodeChain(new byte[]{}, 241), Context.MODE_PRIVATE).
                    getBoolean(StringDecoder.decode(new byte[]{}, 22), false);
        return agreed;
    }

    public void resetAgreed() {
        if (context.get()!=null) {
            SharedPreferences prefs = context.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 183), Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = prefs.edit();
            edt.putBoolean(StringDecoder.decode(new byte[]{}, 193), false);
            edt.commit();
        }
    }
}
