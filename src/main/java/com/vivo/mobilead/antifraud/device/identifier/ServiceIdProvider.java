/*
 * Binds to a fixed service component, waits for its binder and reads an identifier string through
 * a raw Binder transaction. The ServiceConnection callback hands the binder to getIdentifier
 * through a single-slot queue. A failed bind or any error returns an empty string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public final class ServiceIdProvider extends IdProvider {
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private ServiceConnection serviceConnection;
    private Context context;

    public ServiceIdProvider(Context context) {

        // With capacity 1, the connection callback puts one binder and getIdentifier takes it.
        this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    getBinderQueue(ServiceIdProvider.this).put(iBinder);
                } catch (Exception ignore) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    public static LinkedBlockingQueue getBinderQueue(ServiceIdProvider serviceIdProvider) {
        return serviceIdProvider.binderQueue;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();
        intent.setAction(ByteChainDecoder.decodeChain(new byte[]{}, 166));
        intent.setComponent(new ComponentName(ByteChainDecoder.decodeChain(new byte[]{}, 162), ByteChainDecoder.decodeChain(new byte[]{}, 83)));
        boolean bindService = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        String id = "";
        if (bindService) {
            try {
                // take() blocks with no timeout until onServiceConnected delivers the binder;
                // because that callback runs on the main thread, this method must be called from
                // another thread.
                IBinder iBinder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must be written before the transaction, which uses code
                    // 3; readException rethrows any error the remote side wrote before the string
                    // is read.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 92));
                    iBinder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                    this.context.unbindService(this.serviceConnection);
                } catch (Throwable th) {
                }
                // Both parcels are recycled whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception ignore) {
            }
        }
        return id;
    }

}
