/*
 * Supplies a fixed component map with one entry: EventTracker maps to a SparseArray holding one
 * AnalyticsServiceImpl at index 0. The map is built once in the static initializer.
 */
package com.privenex;

import android.util.SparseArray;

import java.util.HashMap;

import component.registry.ComponentMapHolder;
import sdk.core.internal.cache.events.api.EventTracker;
import app.store.data.AnalyticsServiceImpl;

public final class ProviderRegistry implements ComponentMapHolder {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> repository = new SparseArray<>();
        repository.put(0, new AnalyticsServiceImpl());
        providers.put(EventTracker.class, repository);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        // Returns the shared static map itself, so any change a caller makes is visible to every
        // later caller.
        return providers;
    }
}
