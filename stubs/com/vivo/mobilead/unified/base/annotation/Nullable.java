// Stand-in for the ad SDK's own @Nullable marker (called by ad.config.ConfigStore, PrefsProvider and other fragments): documentation only.
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
