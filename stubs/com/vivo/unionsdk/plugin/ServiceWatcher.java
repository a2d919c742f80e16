// Stand-in for a piece of the login/pay SDK (outside code, not served) that its fragments use, written from their
// calls.
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.Logger;

// The connection to the game center's plug-in service: on connect keeps the service, registers the client, sends
// the command that waited for the bind and reports state 0; on disconnect drops it and reports state 3.
public class ServiceWatcher implements ServiceConnection {

    public final ServicePluginChannel channel;

    public ServiceWatcher(ServicePluginChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecuteServiceAIDL service = ServicePluginChannel.setService(this.channel, ExecuteServiceAIDL.Stub.asInterface(binder));
        ServicePluginChannel.setBound(this.channel, service != null);
        if (service == null) {
            if (this.channel.listener != null) {
                this.channel.listener.onStateChanged(3);
            }
            return;
        }
        this.channel.registerClient(this.channel.state);
        BaseCommand command = ServicePluginChannel.getPendingCommand(this.channel);
        if (command != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), this.channel.appContext.getPackageName(), 4741);
            } catch (Exception e) {
                Logger.error("ServiceWatcher", "pending command not sent: " + e);
            }
        }
        if (this.channel.listener != null) {
            this.channel.listener.onStateChanged(0);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServicePluginChannel.setService(this.channel, null);
        ServicePluginChannel.setBound(this.channel, false);
        if (this.channel.listener != null) {
            this.channel.listener.onStateChanged(3);
        }
    }
}
