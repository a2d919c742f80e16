/*
 * Answers whether the navigation bar is shown by asking the package manager whether the device
 * reports one particular system feature.
 */
package ad.plugin.container;

import android.content.Context;

import app.battery.strings.StringDecoder;

import java.util.Objects;

public final class FeatureCompat extends CompatCheck {

  @Override
  public boolean isNavigationBarShown(Context context) {
    Objects.requireNonNull(context, StringDecoder.decode(new byte[]{}, 233));
    return context.getPackageManager().hasSystemFeature(
        StringDecoder.decode(new byte[]{}, 8));
  }
}
