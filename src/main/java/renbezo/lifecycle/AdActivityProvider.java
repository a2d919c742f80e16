/*
 * Exposes the Activity an ad component should use, narrowing ActivityProvider's contract.
 */
package renbezo.lifecycle;

import android.app.Activity;

public interface AdActivityProvider extends ActivityProvider {

    @Override
    Activity getActivity();
}
