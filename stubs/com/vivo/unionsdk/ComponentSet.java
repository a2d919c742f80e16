// Stand-in for ComponentSet (outside code, not served), written from its callers.
package com.vivo.unionsdk;

import android.os.Bundle;
import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentInfo;
import java.util.HashMap;
import java.util.Map;

/** The app's parsed components, keyed by class name, plus its meta-data bundle. */
public class ComponentSet {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> secondary = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> entries = new HashMap<>();
    private Bundle bundle;

    public void addActivity(ActivityEntry entry) { activities.put(entry.getName(), entry); }

    /** Activity-shaped second list (receivers). */
    public void addSecondaryActivity(ActivityEntry entry) { secondary.put(entry.getName(), entry); }

    public void addService(ComponentInfo info) { services.put(info.getName(), info); }

    /** Name-only entries (providers). */
    public void addEntry(ComponentInfo info) { entries.put(info.getName(), info); }

    public void setBundle(Bundle bundle) { this.bundle = bundle; }

    public Bundle getBundle() { return bundle; }

    public Map<String, ActivityEntry> getActivityMap() { return activities; }

    public Map<String, ActivityEntry> getReceiverMap() { return secondary; }

    public Map<String, ComponentInfo> getServiceMap() { return services; }

    public Map<String, ComponentInfo> getProviderMap() { return entries; }
}
