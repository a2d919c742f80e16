/*
 * Answers permission questions for this package and requests permissions at runtime: it checks the
 * manifest, tests grants (switching APIs at Android M), and requests through ActivityCompat.
 */
package app.asset.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
	public static boolean isInManifest(Context context, String permissionName) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] permissions = packageInfo.requestedPermissions;

			// Matching is by substring, so "CAMERA" matches "android.permission.CAMERA". A missing
			// package yields false.
			for (String permission : permissions) {
				if (permission.contains(permissionName)) return true;
			}
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * An empty argument list returns true; otherwise the loop stops at the first permission not
	 * granted.
	 */
	public static boolean hasAllPermissions(Context context, String... permissionsRequired) {
		for (String permission : permissionsRequired) {
			if (!hasPermission(context, permission)) return false;
		}
		return true;
	}

	public static boolean hasPermission(Context context, String permission) {
		// From Android M the runtime grant state is checked; below M the package manager reports
		// install-time grants.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
		} else {
			PackageManager pm = context.getPackageManager();
			return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static boolean isRuntimePermissionSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static void requestPermissions(Activity activity, String... permissions) {
		// A null or empty list sends no request. The request code is always 1, and any exception
		// thrown by the request is discarded.
		if (null == permissions || permissions.length <= 0) return;
		try {
			ActivityCompat.requestPermissions(activity, permissions, 1);
		} catch (Exception e) {
		}
	}
}
