// Stand-in for the login/pay SDK's dp-to-pixel helper, written from its callers.
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
