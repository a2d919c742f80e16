// Stand-in for JumpUtils (outside code, not served), written from its callers.
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.util.Map;

/** Opens a page/deep link with the params as extras, or sends a jump command by type. */
public final class JumpUtils {
    private JumpUtils() {}

    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        if (activity == null || url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, url, packageName, params);
    }
}
