// Stand-in for the ad SDK's own @RequiresApi marker (called by util.DeviceInfoProvider): documentation only.
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int api();
}
