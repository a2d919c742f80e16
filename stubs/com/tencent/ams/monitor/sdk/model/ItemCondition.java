// Stand-in for the ad monitor SDK's item condition model (outside code, not served); written from its callers.
package com.tencent.ams.monitor.sdk.model;

import java.util.List;

public class ItemCondition {
    public List<ConditionEntry> entries;
}
