// Stand-in for the game center's plug-in callback AIDL (outside code, not served), written from its callers: the plug-in's calls back into the game's SDK; no game center is here, so it is never called.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IClient extends IInterface {

    abstract class Stub extends Binder implements IClient {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
