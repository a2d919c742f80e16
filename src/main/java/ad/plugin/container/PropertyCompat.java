/*
 * Answers CompatCheck's navigation-bar and status-bar questions from a reflected static lookup and
 * from app resources. isNavigationBarShown passes a key and a default to getProperty, which loads
 * the class named by reflectedClassName, calls its static (String, String) method and returns the
 * default on any failure. getStatusBarRect reads a dimension resource and defers to the superclass
 * rect when that gives no height.
 */
package ad.plugin.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import app.battery.strings.StringDecoder;

import java.lang.reflect.Method;

import java.util.Objects;

public final class PropertyCompat extends CompatCheck {
  /**
   * Decoded once per instance; getProperty loads the class by this name on every call.
   */
  public final String reflectedClassName = StringDecoder.decode(new byte[]{}, 168);

  @Override
  public boolean isNavigationBarShown(Context context) {
    Objects.requireNonNull(context, StringDecoder.decode(new byte[]{}, 169));
    String shown = getProperty(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 168));
    // Objects.equals accepts a null result, so only an exact match of the looked-up value counts
    // as shown.
    return Objects.equals(shown, StringDecoder.decode(new byte[]{}, 0));
  }

  @Override
  public Rect getStatusBarRect(Context context) {
    Objects.requireNonNull(context, StringDecoder.decode(new byte[]{}, 0));
    int statusBarHeight = 0;
    int resourceId = context.getResources().getIdentifier(
        StringDecoder.decode(new byte[]{}, 84),
        StringDecoder.decode(new byte[]{}, 52),
        StringDecoder.decode(new byte[]{}, 212));
    // getIdentifier returns 0 when no matching resource exists, so the height then stays 0.
    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
    // A height of 0, from a missing resource or a zero dimension, falls back to the superclass
    // rect; any other height goes to getInsetRect.
    return statusBarHeight == 0
        ? super.getStatusBarRect(context)
        : getInsetRect(context, statusBarHeight);
  }

  /**
   * Reads a value through a static (String, String) method that is looked up by reflection.
   *
   * @param key the key.
   * @param defaultValue value returned when the lookup fails.
   *
   * @return the looked-up value.
   */
  @SuppressLint("PrivateApi")
  public final String getProperty(String key, String defaultValue) {
    Objects.requireNonNull(key, StringDecoder.decode(new byte[]{}, 173));
    Objects.requireNonNull(defaultValue, StringDecoder.decode(new byte[]{}, 102));
    try {
      Class<?> c = Class.forName(this.reflectedClassName);
      Objects.requireNonNull(c, StringDecoder.decode(new byte[]{}, 188));
      Method method = c.getMethod(
          StringDecoder.decode(new byte[]{}, 190),
          String.class,
          String.class);
      Objects.requireNonNull(method, StringDecoder.decode(new byte[]{}, 182));
      // For a static method Method.invoke ignores the receiver, so passing the Class object works.
      Object value = method.invoke(c, key, defaultValue);
      if (value == null) {
        // Throwing here sends a null result to the catch below, so the caller gets defaultValue
        // instead of null.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, 30));
      }
      return (String) value;
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable ignored) {
      // errors fall back to the default value without a trace
    }
    // Reached after any exception or error, so callers always receive a non-null string.
    return defaultValue;
  }
}
