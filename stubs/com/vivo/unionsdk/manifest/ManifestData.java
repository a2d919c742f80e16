// Stand-in for ManifestData (outside code, not served), written from its callers.
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** Lists of what the bundled manifest declares; each getter returns the list its adder fills. */
public class ManifestData {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> aliases = new ArrayList<>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> providers = new ArrayList<>();
    private final ArrayList<ComponentInfo> services = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaData = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> features = new ArrayList<>();
    private final ArrayList<String> libraries = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();

    public void addActivity(ActivityEntry e) { activities.add(e); }

    public void addActivityAlias(ActivityEntry e) { aliases.add(e); }

    /** Activity-shaped entries with intent filters (receivers). */
    public void addExtraActivity(ActivityEntry e) { receivers.add(e); }

    /** Name-only entries (providers). */
    public void addReceiver(ComponentInfo c) { providers.add(c); }

    public void addService(ComponentInfo c) { services.add(c); }

    public void addMetaData(MetaDataInfo m) { metaData.add(m); }

    public void addPermission(String name) { permissions.add(name); }

    public void addFeature(String name) { features.add(name); }

    public void addLibrary(String name) { libraries.add(name); }

    public ArrayList<ActivityEntry> getActivities() { return activities; }

    public ArrayList<ActivityEntry> getAliases() { return aliases; }

    public ArrayList<ActivityEntry> getReceivers() { return receivers; }

    public ArrayList<ComponentInfo> getProviders() { return providers; }

    public ArrayList<ComponentInfo> getServices() { return services; }

    public ArrayList<MetaDataInfo> getMetaData() { return metaData; }

    public ArrayList<String> getStringNames() { return stringNames; }

    public ArrayList<String> getDrawableNames() { return drawableNames; }

    public ArrayList<String> getLayoutNames() { return layoutNames; }
}
