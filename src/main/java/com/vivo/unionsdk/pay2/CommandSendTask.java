/*
 * Runnable that sends one command to the server once the manager reports it is ready. It registers
 * the caller's callback under the command key so the reply can be matched later. If a checked
 * package's installed version is 640 or lower, the callback is answered at once with a fixed
 * result and nothing is sent.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.DeviceUtils;

import app.battery.strings.StringDecoder;

public class CommandSendTask implements Runnable {

    public final PackageVersionUtils manager;

    public final Context context;

    public final VivoCallback callback;

    public final String key;

    public final String params;

    public CommandSendTask(PackageVersionUtils pVar, Context ctx, VivoCallback cb, String k, String p) {
        this.manager = pVar;
        this.context = ctx;
        this.callback = cb;
        this.key = k;
        this.params = p;
    }

    @Override
    public void run() {
        // When callCheckReady returns false the task does nothing and the callback is never
        // invoked.
        if (PackageVersionUtils.callCheckReady(manager)) {
            int versionCode = DeviceUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 48));
            // For example, version 640 gets the immediate answer and version 641 sends the
            // command; the callback is stored before sending so a fast reply can find it.
            if (versionCode <= 640) {
                callback.onCallbackResult(key, StringDecoder.decode(new byte[]{}, 82), "");
            } else {
                PackageVersionUtils.getCallbacks(manager).put(key, callback);

                VivoUnionCommand command = new VivoUnionCommand();
                command.setCommandParams(key, params);

                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        }
    }
}
