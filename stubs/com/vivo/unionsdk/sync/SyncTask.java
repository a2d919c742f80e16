// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.sync;

import java.util.ArrayList;
import java.util.List;

// Tells every waiting SyncCallback that the synced config is ready, then forgets them.
public class SyncTask implements Runnable {

    public final DataSyncManager manager;

    public SyncTask(DataSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List callbacks = DataSyncManager.getCallbacks(this.manager);
        if (callbacks == null) {
            return;
        }
        List waiting = new ArrayList(callbacks);
        callbacks.clear();
        for (Object callback : waiting) {
            ((DataSyncManager.SyncCallback) callback).onComplete();
        }
    }
}
