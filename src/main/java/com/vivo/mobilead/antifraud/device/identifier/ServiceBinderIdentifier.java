/*
 * Gets an identifier by binding to an explicitly named service component and making one binder
 * transaction on it. The connection callback hands the received binder to getIdentifier through a
 * one-slot queue. After a successful bind, getIdentifier waits on that queue, writes an interface
 * token, sends transaction code 3 and reads back a string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import app.battery.strings.StringDecoder;

public final class ServiceBinderIdentifier extends IdProvider {

    /**
     * Holds at most one binder; put blocks while the slot is full.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private final Context context;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // If the put is interrupted, the exception is swallowed and no binder reaches the
                // queue.
                binderQueue.put(binder);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceBinderIdentifier(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();

        ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 5));
        intent.setComponent(componentName);
        intent.setAction(StringDecoder.decode(new byte[]{}, 147));
        String pkgName = context.getPackageName();
        // Sends the caller's own package name to the service as an extra.
        intent.putExtra(StringDecoder.decode(new byte[]{}, 159), pkgName);

        // When bindService returns false, no wait happens and an empty string is returned.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take waits with no time limit until onServiceConnected delivers a binder.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String ids;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 149));
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, which lands in
                    // the catch below and gives an empty string.
                    reply.readException();
                    ids = reply.readString();
                } catch (Throwable e) {
                    // The failure path and the success path both recycle the two pooled parcels
                    // and unbind the connection before returning.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return ids;
            } catch (Exception e) {
            }
        }
        return "";
    }
}
