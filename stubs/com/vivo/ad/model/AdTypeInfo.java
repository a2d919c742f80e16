// Stand-in for the ad SDK's internals (outside code, not served): an ad type of the config (util.AdConfigUtils): its id and name.
package com.vivo.ad.model;

public class AdTypeInfo {
    public int id;
    public String name;
}
