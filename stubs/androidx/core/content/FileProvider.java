// Stand-in for androidx.core's FileProvider (an AAR, not on a Maven class path): a content URI for a file under
// the given authority, its path the file's absolute path (as a provider with a root path entry gives it).
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .encodedPath(Uri.encode("root" + file.getAbsolutePath(), "/"))
                .build();
    }
}
