// Stand-in for BaseCommand (outside code, not served), written from its callers.
package com.vivo.unionsdk.cmd;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class BaseCommand {
    private final int commandKey;
    protected final Map<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) { this.commandKey = commandKey; }

    public int getCommandKey() { return commandKey; }

    /** The command's parameters as a JSON object string. */
    public String getJsonArg() { return new JSONObject(params).toString(); }
}
