/*
 * Overrides the base navigation-bar check with a reflective probe. isNavigationBarShown asks
 * checkFlag about flags 32 and 8 and reports true if either answer is true. checkFlag resolves a
 * class and a method by names produced at run time, invokes the method with the flag, and unboxes
 * the Boolean it returns.
 */
package ad.plugin.container;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import java.util.Objects;

public final class AdController extends CompatCheck {
    @Override
    public boolean isNavigationBarShown(Context context) throws IllegalAccessException, InvocationTargetException {
        Objects.requireNonNull(context, StringDecoder.decode(new byte[0], 198));
        // The non-short-circuit OR makes both probes run, unless the first one throws.
        return checkFlag(32) | checkFlag(8);
    }

    // Calls a static boolean method taking the flag on a class loaded by reflection
    @SuppressLint({"PrivateApi"})
    public final boolean checkFlag(int length) throws IllegalAccessException, InvocationTargetException {
        byte[] asd = new byte[0];
        try {
            Class<?> targetClass = Class.forName(ByteChainDecoder.decodeChain(asd, 125));
            Objects.requireNonNull(targetClass, ByteChainDecoder.decodeChain(asd, 111));
            Method declaredMethod = targetClass.getMethod(ByteChainDecoder.decodeChain(asd, 17), int.class);
            Object invoke = declaredMethod.invoke(targetClass, length);
            if (invoke != null) {
                return (Boolean) invoke;
            }
            throw new NullPointerException(ByteChainDecoder.decodeChain(asd, 247));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // A missing class or method counts as false. Access failures, invocation failures and
            // a null result still propagate to the caller.
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
    }
}
