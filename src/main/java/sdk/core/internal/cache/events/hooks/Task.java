/*
 * Wraps a single action that takes no arguments and returns nothing, run through execute.
 */
package sdk.core.internal.cache.events.hooks;

public interface Task {
    void execute();
}
