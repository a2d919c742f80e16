/*
 * Computes a system-bar inset as a Rect for the current screen rotation. getStatusBarRect looks up
 * a dimension resource by names built at run time and turns it into a pixel size. getInsetRect
 * then places that size on one side of the Rect according to the default display's rotation. The
 * base isNavigationBarShown answers false unless a subclass overrides it.
 */
package ad.plugin.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import java.util.Objects;

public class CompatCheck {
    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarRect(Context context) {
        Objects.requireNonNull(context, ByteChainDecoder.decodeChain(new byte[0], 34));
        int resourceId = context.getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[0], 125),
                StringDecoder.decode(new byte[0], 45), ByteChainDecoder.decodeChain(new byte[0], 92));
        // getIdentifier returns 0 when no such resource exists, so the inset becomes 0 instead of
        // the lookup failing.
        return getInsetRect(context, resourceId > 0 ? context.getResources().getDimensionPixelOffset(resourceId) : 0);
    }

    // Places the inset on the side that matches the current display rotation
    public final Rect getInsetRect(Context context, int length) {
        Objects.requireNonNull(context, ByteChainDecoder.decodeChain(new byte[0], 174));
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[0], 114));
        if (systemService == null) {
            throw new NullPointerException(ByteChainDecoder.decodeChain(new byte[0], 129));
        }
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        Objects.requireNonNull(defaultDisplay, StringDecoder.decode(new byte[0], 1));
        // Example with length 63: rotation 0 gives Rect(0, 63, 0, 0), rotation 1 gives Rect(63, 0,
        // 0, 0), and rotation 3 gives Rect(0, 0, 63, 0). Rotation 2 falls to the default and
        // yields an empty Rect.
        switch (defaultDisplay.getRotation()) {
            case 0:
                return new Rect(0, length, 0, 0);
            case 1:
                return new Rect(length, 0, 0, 0);
            case 3:
                return new Rect(0, 0, length, 0);
            default:
                return new Rect(0, 0, 0, 0);
        }
    }

    public boolean isNavigationBarShown(Context context) throws IllegalAccessException, InvocationTargetException {
        Objects.requireNonNull(context, ByteChainDecoder.decodeChain(new byte[0], 238));
        return false;
    }
}
