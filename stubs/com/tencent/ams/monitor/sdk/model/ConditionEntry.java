// Stand-in for the ad monitor SDK's condition entry model (outside code, not served); written from its callers.
package com.tencent.ams.monitor.sdk.model;

public class ConditionEntry {
    public boolean enabled;
    /** Name of the parameter in the URL. */
    public String name;
    /** Key of the value among the loaded parameters. */
    public String key;
}
