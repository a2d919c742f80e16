/*
 * Declares no methods, so implementing it only adds a type that code can test with instanceof.
 */
package sdk.core.internal.cache.events.api;

public interface EventMarker {}
