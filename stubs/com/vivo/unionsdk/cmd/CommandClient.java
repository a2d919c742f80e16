// Stand-in for CommandClient (outside code, not served), written from its callers.
package com.vivo.unionsdk.cmd;

import android.content.Context;

/** Client side of the command channel; no command server is served here, so nothing is delivered. */
public final class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;

    public static CommandClient getInstance() { return INSTANCE; }

    public void init(Context context) { this.context = context.getApplicationContext(); }

    public void onInvokerChanged(Object invoker) {}

    public void sendCommandToServer(String packageName, BaseCommand command) {}

    /** No server is bound, so no ability is available. */
    public boolean checkApkAbility(String ability) { return false; }
}
