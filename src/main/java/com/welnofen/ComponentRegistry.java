/*
 * Builds one static map when the class loads, from a service interface to a SparseArray of
 * instances keyed by int, with one AppServiceImpl at key 0 under AppService, and returns it
 * through ComponentMapHolder.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import component.registry.ComponentMapHolder;
import framework.common.util.core.component.service.AppService;
import app.service.impl.AppServiceImpl;

public final class ComponentRegistry implements ComponentMapHolder {
    private final static HashMap<Class, SparseArray<Object>> componentsByType = new HashMap<Class, SparseArray<Object>>();

    static {

        SparseArray<Object> factories = new SparseArray<Object>();

		factories.put(0, new AppServiceImpl());
		componentsByType.put(AppService.class, factories);
		
    }

	@Override
	public HashMap<Class, SparseArray<Object>> getComponentMap() {
		// Returns the same static map on each call, so a change made through one caller is seen by
		// every other.
		return componentsByType;
	}
}
