/*
 * Exposes one map whose keys are classes and whose values are int-keyed SparseArrays of objects.
 */
package component.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * 组件映射表持有者
 */
public interface ComponentMapHolder {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}
