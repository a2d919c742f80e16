/*
 * Keeps one static map from a service class to a SparseArray of implementations keyed by int
 * index, filled once when the class loads. getComponentMap returns that same shared map, so every
 * instance sees one set of registrations.
 */
package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import app.module.lifecycle.ModuleServiceImpl;
import component.registry.ComponentMapHolder;
import sdk.core.internal.cache.events.api.LifecycleAdapter;

public final class ProviderRegistry implements ComponentMapHolder {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // 为 EventsApi 注册索引 0 的实现
    static {
        SparseArray<Object> eventServiceRegistry = new SparseArray<>();
        eventServiceRegistry.put(0, new ModuleServiceImpl());
        providers.put(LifecycleAdapter.class, eventServiceRegistry);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return providers;
    }
}
