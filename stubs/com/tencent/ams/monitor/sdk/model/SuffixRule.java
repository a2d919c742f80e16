// Stand-in for the ad monitor SDK's suffix rule model (outside code, not served); written from its callers.
package com.tencent.ams.monitor.sdk.model;

public class SuffixRule {
    public String suffix;
}
