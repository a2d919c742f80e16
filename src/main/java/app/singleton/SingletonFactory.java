/*
 * Keeps one instance per SingletonFactory subclass in a static map. Each instance is created on
 * first request through the class's no-argument constructor.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonFactory {

    public static final class InstanceStore {
        public static Map<Class<? extends SingletonFactory>, SingletonFactory> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }

    /**
     * Synchronized on the class, so concurrent first requests create a single instance. If
     * construction fails, null is returned and nothing is cached, so a later call tries again.
     */
    public static synchronized <E extends SingletonFactory> SingletonFactory getInstance(Class<E> clazz) {
        if (InstanceStore.getInstances().containsKey(clazz)) {
            return (SingletonFactory) InstanceStore.getInstances().get(clazz);
        }
        SingletonFactory ins = null;
        try {
            ins = clazz.newInstance();
            InstanceStore.getInstances().put(clazz, ins);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return ins;
    }
}
