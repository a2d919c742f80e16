/*
 * Opens a zip from the app's assets and returns the content of each file entry, decoded as UTF-8,
 * in the order the entries appear. Directory entries are skipped, and an I/O failure propagates
 * after the stream has been closed.
 */
package app.asset.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Reads the entries of a zip among the assets, each as text. */
public final class AssetZipCache {

    public static List<String> loadEntries(Context context, String assetName) throws IOException {
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.isDirectory()) continue;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // read returns -1 at the end of the current entry, which ends this loop; the next
                // getNextEntry call then moves on to the following entry.
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                entries.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }
}
