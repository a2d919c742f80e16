// Stand-in for the game center's plug-in service AIDL (outside code, not served), written from its callers: the bound service takes the client's registration and its commands; no game center is here, so nothing binds to it.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    void registerClient(IClient client, String packageName, int mode, int state, int sdkVersion) throws RemoteException;

    void doCommand(int commandKey, String jsonArg, String data, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String path, String arg1, String arg2) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {

        /** The service behind a bound binder, when it is one of this process; null otherwise (no remote proxy here). */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(ExecuteServiceAIDL.class.getName());
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
