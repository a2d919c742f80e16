// Stand-in for JumpCommand (outside code, not served), written from its callers.
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import java.util.Map;

public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(jumpType);
        if (params != null) this.params.putAll(params);
    }
}
