/*
 * Converts dp to whole pixels using the screen density.
 */
package app.toast;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public final class DensityConverter {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result, so 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
