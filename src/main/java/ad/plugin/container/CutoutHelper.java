/*
 * Computes the part of an activity's visible window frame that is clear of a display cutout, and
 * reports whether a cutout is present. On API 28 and up it reads the platform DisplayCutout from
 * the decor view's root insets. On API 26–27 it delegates to a CompatCheck provider picked by
 * device brand. Below 26 it assumes no cutout. The shared INSTANCE holds no state, so calls need
 * no particular order beyond the window being attached.
 */
package ad.plugin.container;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import java.util.Objects;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class CutoutHelper {
  public static final CutoutHelper INSTANCE;

  static {
    CutoutHelper instance = new CutoutHelper();
    INSTANCE = instance;
  }

  /**
   * Shrinks the visible frame by the insets on each side, e.g. frame (0,0,1080,2340) with a top
   * inset of 80 gives (0,80,1080,2340).
   */
  public static final Rect getSafeArea(Activity activity) throws IllegalAccessException, InvocationTargetException {
    Objects.requireNonNull(activity, StringDecoder.decode(new byte[]{}, 239));
    Rect frame = INSTANCE.getVisibleFrame(activity);
    Rect insets;
    if (Build.VERSION.SDK_INT >= 28) {
      insets = INSTANCE.getSafeInsets(activity);
    } else if (Build.VERSION.SDK_INT >= 26) {
      insets = INSTANCE.getCutoutInsets(activity);
    } else {
      // Below API 26 no inset source is consulted, so the frame is returned unchanged.
      insets = new Rect(0, 0, 0, 0);
    }

    frame.left += insets.left;
    frame.top += insets.top;
    frame.right -= insets.right;
    frame.bottom -= insets.bottom;
    return frame;
  }

  public static final boolean hasCutout(Activity activity) throws IllegalAccessException, InvocationTargetException {
    Objects.requireNonNull(activity, StringDecoder.decode(new byte[]{}, 87));
    boolean result;
    if (Build.VERSION.SDK_INT >= 28) {
      // A null cutout on API 28+ falls through to the shared false result rather than returning
      // early.
      if (INSTANCE.getDisplayCutout(activity) != null) {
        result = true;
        return result;
      }
    } else if (Build.VERSION.SDK_INT >= 26) {
      // On API 26–27 the provider's answer is returned as is, whatever brand was matched.
      result = INSTANCE.getProviderForBrand().isNavigationBarShown(activity);
      return result;
    }

    result = false;
    return result;
  }

  public final DisplayCutout getDisplayCutout(Activity activity) {
    Window window = activity.getWindow();
    Objects.requireNonNull(window, StringDecoder.decode(new byte[]{}, 42));
    View decorView = window.getDecorView();
    Objects.requireNonNull(decorView, StringDecoder.decode(new byte[]{}, 163));
    // getRootWindowInsets yields null until the view is attached, so calling this before the
    // window is shown throws here.
    WindowInsets rootInsets = decorView.getRootWindowInsets();
    if (rootInsets == null) {
      throw new NullPointerException(ByteChainDecoder.decodeChain(new byte[]{}, 19));
    }
    return rootInsets.getDisplayCutout();
  }

  public final Rect getSafeInsets(Activity activity) {
    DisplayCutout cutout = this.getDisplayCutout(activity);
    Rect insets;
    if (cutout == null) {
      // An empty Rect means zero insets, so getSafeArea leaves the frame untouched.
      insets = new Rect();
    } else {
      insets = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    return insets;
  }

  public final Rect getCutoutInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
    CompatCheck provider = this.getProviderForBrand();
    Rect insets;
    if (provider.isNavigationBarShown(activity)) {
      insets = provider.getStatusBarRect(activity);
    } else {
      insets = new Rect();
    }

    return insets;
  }

  // Picks a vendor-specific provider by the upper-cased device brand.
  public final CompatCheck getProviderForBrand() {
    String brand = this.getBrand();
    Locale locale = Locale.ROOT;
    Objects.requireNonNull(locale, StringDecoder.decode(new byte[]{}, 51));
    if (brand == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, 206));
    } else {
      String upperBrand = brand.toUpperCase(locale);
      Objects.requireNonNull(upperBrand, ByteChainDecoder.decodeChain(new byte[]{}, 78));
      CompatCheck provider;
      // The hash only narrows the candidates, and the equals check guards against another brand
      // sharing the hash.
      switch(upperBrand.hashCode()) {
      case -1706170181:
        if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 239))) {
          provider = new PropertyCompat();
          return provider;
        }
        break;
      case 2141820391:
        if (upperBrand.equals(ByteChainDecoder.decodeChain(new byte[]{}, 167))) {
          provider = new ReflectiveCutoutProvider();
          return provider;
        }
        break;
      case 2634924:
        if (upperBrand.equals(ByteChainDecoder.decodeChain(new byte[]{}, 18))) {
          provider = new AdController();
          return provider;
        }
        break;
      // The last case needs no break, since a failed match falls out of the switch to the default
      // provider anyway.
      case 2432928:
        if (upperBrand.equals(ByteChainDecoder.decodeChain(new byte[]{}, 27))) {
          provider = new FeatureCompat();
          return provider;
        }
      }

      // Any brand without a match, including a hash hit whose equals check fails, gets the base
      // CompatCheck.
      provider = new CompatCheck();
      return provider;
    }
  }

  public final String getBrand() {
    String brand = Build.BRAND;
    Objects.requireNonNull(brand, ByteChainDecoder.decodeChain(new byte[]{}, 63));
    return brand;
  }

  public final Rect getVisibleFrame(Activity activity) {
    Rect frame = new Rect();
    Window window = activity.getWindow();
    Objects.requireNonNull(window, ByteChainDecoder.decodeChain(new byte[]{}, 99));
    // Fills the Rect in place with the window's visible area in screen coordinates.
    window.getDecorView().getWindowVisibleDisplayFrame(frame);
    return frame;
  }
}
