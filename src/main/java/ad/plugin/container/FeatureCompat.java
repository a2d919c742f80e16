package ad.plugin.container;

import android.content.Context;

import app.common.text.strings.decode.StringCipher;
import app.common.text.strings.decode.StringDecoder;

import lib.runtime.check.ArgChecks;

public final class FeatureCompat extends CompatCheck {

  @Override
  public boolean isNavigationBarShown(Context context) {
    ArgChecks.checkNotNull(context, StringCipher.decode(new byte[]{}, 233));
    return context.getPackageManager().hasSystemFeature(
        StringDecoder.decode(new byte[]{}, 8));
  }
}
