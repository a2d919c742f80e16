// Stand-in for the ad monitor SDK's config item model (outside code, not served); written from its callers.
package com.tencent.ams.monitor.sdk.model;

import java.util.Map;

public class AdConfigItem {
    public String name;
    /** Fixed parameters of this item (parameter key to value). */
    public Map<String, String> options;
    public SuffixRule suffixRule;
    public ItemCondition condition;
    /** Text put between parameters, e.g. "&". */
    public String separator;
    /** Text put between a parameter name and its value, e.g. "=". */
    public String equalizer;
    public Signature signature;

    /** Name of the parameter that carries the signature of the URL. */
    public static class Signature {
        public String name;
    }
}
