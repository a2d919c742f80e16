/*
 * Reads bundled asset files into strings. It first checks that the asset is listed in its
 * directory, so a missing file gives an empty string instead of an exception.
 */
package app.asset.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.singleton.SingletonFactory;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AssetReader extends SingletonFactory{

    public static String readAsset(String path, Context context) {
        if (assetExists(path, context)) {
            InputStream is;
            try {
                is = context.getAssets().open(path);
                // The buffer is sized from available() and filled by a single read call, and the
                // stream is closed before the bytes are turned into text.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // Devices at KITKAT or later use the built-in UTF-8 constant, while older ones
                // look the charset up by a decoded name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    return new String(buffer, StandardCharsets.UTF_8);
                else
                    return new String(buffer, Charset.forName(ByteChainDecoder.decodeChain(new byte[]{}, 101)));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // This is reached when the asset is not listed or when opening or reading it throws an
        // IOException.
        return "";
    }

    public static boolean assetExists(final String p, Context context) {
        if (TextUtils.isEmpty(p))
            return false;
        final AssetManager manager = context.getAssets();
        try {
            String path;
            String filename;
            // An index above 0 splits p into a directory before the last separator and a name
            // after it. A separator at index 0, or no separator, leaves the directory empty and
            // uses the whole of p as the name.
            if (p.lastIndexOf(ByteChainDecoder.decodeChain(new byte[]{}, 223)) > 0) {
                path = p.substring(0, p.lastIndexOf(StringDecoder.decode(new byte[]{}, 208)));
                filename = p.substring((p.lastIndexOf(ByteChainDecoder.decodeChain(new byte[]{}, 54))) + 1, p.length());
            } else {
                path = "";
                filename = p;
            }
            final String[] names = manager.list(path);
            if (names != null) {
                for (String name : names) {
                    if (name.equals(filename))
                        return true;
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
