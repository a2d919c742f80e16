// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

// Passes the real-name query's answer to the game's callback on the main thread; a failed load answers failed.
public class RealNameRequestCallback implements DataLoadListener {

    public final UnionSdkImpl owner;
    public final VivoRealNameInfoCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RealNameRequestCallback(UnionSdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        if (this.callback == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoFailed();
            }
        });
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        if (this.callback == null) {
            return;
        }
        if (!(dataResult instanceof RealNameResult)) {
            onDataLoadFailed(null);
            return;
        }
        final RealNameResult result = (RealNameResult) dataResult;
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetRealNameInfoSucc(result.getRealNameState() == 1, result.getAge());
            }
        });
    }
}
