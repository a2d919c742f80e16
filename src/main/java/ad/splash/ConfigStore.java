/*
 * A single Handler bound to the main looper forwards each message it receives to the registered
 * listeners, or logs an entry when none are registered. The one instance is created when the
 * nested holder class is first loaded, and getInstance reaches it.
 */
package ad.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ConfigStore extends Handler {
    public static final String TAG = ConfigStore.class.getSimpleName();

    public static class AppContext {
        /**
         * This is built once, when AppContext is first loaded, and JVM class initialisation makes
         * that step thread-safe.
         */
        public static final ConfigStore callback = new ConfigStore();
        public static ConfigStore callback() {
            return callback;
        }
    }

    public static ConfigStore getInstance() {
        return AppContext.callback();
    }

    public interface ConfigListener {
        void handleMsg(Message msg);
    }

    public Vector<ConfigListener> listeners;

    public ConfigStore() {
        super(Looper.getMainLooper());
        Log.e(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 102));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerCount() > 0) {
            dispatch(msg);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 181));
        }
    }

    // Notifies the listeners from the last one to the first.
    public final void dispatch(final Message msg) {
        // Copying to an array first means listeners added or removed during a handleMsg call do
        // not affect the pass already under way.
        final Object[] listenerList = this.listeners.toArray();
        for (int i = listenerList.length - 1; i >= 0; i--)
            ((ConfigListener) listenerList[i]).handleMsg(msg);
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }
}
