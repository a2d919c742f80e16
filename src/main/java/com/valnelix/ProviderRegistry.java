package com.valnelix;

import android.util.SparseArray;

import java.util.HashMap;

import app.loader.PluginService;
import component.registry.ComponentMapHolder;
import app.core.sdk.component.registry.events.EventsApi;

public final class ProviderRegistry implements ComponentMapHolder {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // 为 EventsApi 注册索引 0 的实现
    static {
        SparseArray<Object> eventServiceRegistry = new SparseArray<>();
        eventServiceRegistry.put(0, new PluginService());
        providers.put(EventsApi.class, eventServiceRegistry);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return providers;
    }
}
