// Stand-in for the ad monitor SDK's config model (outside code, not served); written from its callers: the list of config items.
package com.tencent.ams.monitor.sdk.model;

import java.util.List;

public class AdConfig {
    public List<AdConfigItem> items;
}
