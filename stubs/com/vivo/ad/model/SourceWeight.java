// Stand-in for the ad SDK's ad source weight model (called by util.AdSelectionTask): source id, priority level and weight.
package com.vivo.ad.model;

public class SourceWeight {
    public Integer id;
    public int priority;
    public float weight;
}
