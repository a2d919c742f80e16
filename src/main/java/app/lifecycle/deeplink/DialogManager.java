/*
 * Holds one lazily created shared instance that forwards a boolean result to whichever listener
 * was last registered through setBridge.
 */
package app.lifecycle.deeplink;

import app.battery.strings.ByteChainDecoder;

public class DialogManager {
    public static DialogManager instance;
    public ResultListener bridge;

    public DialogManager() {
        // the decoded value is not used
        ByteChainDecoder.decodeChain(new byte[]{}, 142);
        bridge = null;
    }

    public static DialogManager getInstance() {
        if (instance == null) instance = new DialogManager();
        return instance;
    }

    public void setBridge(ResultListener b) {
        bridge = b;
    }

    /**
     * Call setBridge with a non-null listener first; bridge starts null, so an earlier call throws
     * NullPointerException.
     */
    public void notifyResult(boolean ok) {
        bridge.onResult(ok);
    }

    public interface ResultListener {
        void onResult(boolean result);
    }
}
