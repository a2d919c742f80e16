package component.registry;

import android.util.SparseArray;

/**
 * The component container: hands out the implementation that a generated registry holds for a type. The
 * registries are found by name, so a module whose registry is not built in is simply absent.
 */
public class AdContainer {
    /** The container's one instance. */
    public static final AdContainer retryCount = new AdContainer();

    private static final String[] REGISTRIES = {
            "com.lorritro.ServiceRegistry",
            "com.privenex.ProviderRegistry",
            "com.valnelix.ProviderRegistry",
            "com.welnofen.ComponentRegistry",
    };

    /** The first registered implementation of the type, or null when no registry holds one. */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> type) {
        for (String name : REGISTRIES) {
            ComponentMapHolder registry;
            try {
                registry = (ComponentMapHolder) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            SparseArray<Object> implementations = registry.getComponentMap().get(type);
            if (implementations != null && implementations.get(0) != null) {
                return (T) implementations.get(0);
            }
        }
        return null;
    }
}
