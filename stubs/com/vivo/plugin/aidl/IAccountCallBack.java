// Stand-in for the game center's plug-in callback AIDL (outside code, not served), written from its callers: account results sent back by the plug-in; no game center is here, so it is never called.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAccountCallBack extends IInterface {

    abstract class Stub extends Binder implements IAccountCallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
