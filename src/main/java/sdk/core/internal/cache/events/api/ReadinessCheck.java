/*
 * Pairs a Context-based setup call with a boolean query reporting whether the implementer is
 * ready.
 */
package sdk.core.internal.cache.events.api;

import android.content.Context;

public interface ReadinessCheck {
    void init(Context context);

    boolean isReady();
}
