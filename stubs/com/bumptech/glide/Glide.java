// Stand-in for Glide (an AAR image library, not on a Maven class path): hands out the request manager that loads
// the bitmap it is asked for.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
