// Stand-in for the login/pay SDK's command server registry (outside code, not served), written from its callers: no game center is served here, so no other package has registered a game kind.
package com.vivo.unionsdk.cmd;

import android.content.Context;

public final class CommandServer {
    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    /** The game kind registered by the given package; -1 (none) as no package registers here. */
    public int getAppType(String packageName) {
        return -1;
    }
}
