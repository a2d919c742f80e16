/*
 * A CompatCheck provider that detects and sizes a cutout by calling no-argument methods on a class
 * loaded by name through the context's class loader. isNavigationBarShown forwards to
 * hasCutoutReflective, and getStatusBarRect turns a reported size into an inset Rect through the
 * inherited getInsetRect.
 */
package ad.plugin.container;

import android.content.Context;
import android.graphics.Rect;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import java.util.Objects;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveCutoutProvider extends CompatCheck {
  @Override
  public boolean isNavigationBarShown(Context context) throws IllegalAccessException, InvocationTargetException {
    Objects.requireNonNull(context, StringDecoder.decode(new byte[]{}, 226));
    return this.hasCutoutReflective(context);
  }

  // Reads a flag and a size array from a vendor class via reflection; falls back to 0 on any failure.
  @Override
  public Rect getStatusBarRect(Context context) {
    Objects.requireNonNull(context, ByteChainDecoder.decodeChain(new byte[]{}, 27));
    int height = 0;

    try {
      Class<?> vendorClass = context.getClassLoader().loadClass(ByteChainDecoder.decodeChain(new byte[]{}, 148));
      String flagMethodName = ByteChainDecoder.decodeChain(new byte[]{}, 114);
      // Methods are looked up as public no-argument members and invoked with the Class object as
      // receiver.
      Object flagValue = vendorClass.getMethod(flagMethodName).invoke(vendorClass);
      if (flagValue == null) {
        throw new NullPointerException(ByteChainDecoder.decodeChain(new byte[]{}, 196));
      }
      // A non-Boolean result throws ClassCastException, which the generic catch turns into a
      // height of 0.
      boolean flag = (Boolean) flagValue;

      String arrayMethodName = ByteChainDecoder.decodeChain(new byte[]{}, 3);
      Object arrayValue = vendorClass.getMethod(arrayMethodName).invoke(vendorClass);
      if (arrayValue == null) {
        throw new NullPointerException(ByteChainDecoder.decodeChain(new byte[]{}, 46));
      }

      int[] values = (int[]) arrayValue;
      if (flag) {
        // Index 1 of the array is taken as the height, so a shorter array throws and leaves height
        // at 0.
        height = Integer.parseInt(String.valueOf(values[1]));
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Every failure path above still reaches here with height 0.
    return this.getInsetRect(context, height);
  }

  public final boolean hasCutoutReflective(Context context) throws IllegalAccessException, InvocationTargetException {
    boolean result = false;

    Class<?> vendorClass;
    try {
      // A missing class means no cutout, so false is returned instead of propagating.
      vendorClass = context.getClassLoader().loadClass(ByteChainDecoder.decodeChain(new byte[]{}, 56));
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return result;
    }

    String methodName = ByteChainDecoder.decodeChain(new byte[]{}, 19);
    try {
      Object value = vendorClass.getMethod(methodName).invoke(vendorClass);
      if (value == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, 245));
      }

      // Unlike getStatusBarRect, a null or non-Boolean result here escapes as an exception, and
      // access or invocation failures propagate to the caller as declared.
      return (Boolean) value;
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    // Reached only when the method is missing, which also reports no cutout.
    return result;
  }

}
