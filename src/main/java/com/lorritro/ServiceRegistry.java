/*
 * Supplies a fixed component map with one entry: ModuleLifecycle maps to a SparseArray holding one
 * ModuleServiceImpl at index 0. The map is built once in the static initializer.
 */
package com.lorritro;

import android.util.SparseArray;

import java.util.HashMap;

import component.registry.ComponentMapHolder;
import sdk.core.internal.cache.events.api.ModuleLifecycle;
import app.license.check.ModuleServiceImpl;

public final class ServiceRegistry implements ComponentMapHolder {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();
    static {
        SparseArray<Object> services = new SparseArray<>();
        services.put(0, new ModuleServiceImpl());
        providers.put(ModuleLifecycle.class, services);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Returns the shared static map itself, not a copy, so any change a caller makes is seen
        // by every later caller.
        return providers;
    }
}
