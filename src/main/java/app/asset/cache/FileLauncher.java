/*
 * Starts another app's activity with an intent that carries a file URI and a MIME type; a null
 * file is ignored. The branch on SDK level chooses the intent action, the kind of URI and the type
 * string.
 */
package app.asset.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import java.io.File;

public class FileLauncher {
	public static void openFile(Context context, File file) {
		if (null != file) {
			Intent intent;
			Uri uri;
			String type;
			// From Android N a FileProvider content URI is used, with the authority formed from
			// the package name plus a decoded suffix. The read-grant flag lets the receiving app
			// open it. Older versions pass a plain file URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent = new Intent(ByteChainDecoder.decodeChain(new byte[]{}, 134));
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				uri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 194), file);
				type = StringDecoder.decode(new byte[]{}, 39);
			} else {
				intent = new Intent(ByteChainDecoder.decodeChain(new byte[]{}, 203));
				uri = Uri.fromFile(file);
				type = ByteChainDecoder.decodeChain(new byte[]{}, 28);
			}
			intent.setDataAndType(uri, type);
			// NEW_TASK lets startActivity work when context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
