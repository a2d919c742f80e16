// Stand-in for the ad SDK's internals (outside code, not served): the outcome of an ad selection (util.AdSelectionTask): the chosen source and ad, and what each source answered.
package com.vivo.mobilead.model;

public class AdResult {
    public String bId;
    public String appId;
    public int weightedId;
    public String details;
    public String selectedId;
    public Object adData;
    public int sourceId;
    public String tag;
    public String primaryInfo;
    public String codes;
}
