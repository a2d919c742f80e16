/*
 * Looks up a resource by a decoded name, type and package and returns its size in pixels, or 0
 * when getIdentifier finds no match.
 */
package app.asset.cache;

import android.content.Context;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class ResourceUtil {
    public static int getResourceDimension(Context ctx){
        int resourceId = ctx.getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 124), ByteChainDecoder.decodeChain(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 215));
        if (resourceId > 0) {
            return ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
