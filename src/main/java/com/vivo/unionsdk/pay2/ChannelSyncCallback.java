/*
 * After a data sync finishes, reads the synced string stored under `key` and writes a boolean flag
 * under the same key to ChannelPrefs. NetworkManager.loadChannelData creates one callback per
 * load.
 */
package com.vivo.unionsdk.pay2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.sync.DataSyncManager;
import com.vivo.unionsdk.utils.AppInfoUtils;

import app.battery.strings.StringDecoder;

public class ChannelSyncCallback implements DataSyncManager.SyncCallback {
    public final NetworkManager owner;
    public final String key;
    public final Context context;

    public ChannelSyncCallback(NetworkManager owner, String key, Context context) {
        this.owner = owner;
        this.key = key;
        this.context = context;
    }

    @Override
    public void onComplete() {
        DataSyncManager manager = DataSyncManager.getInstance();
        String data = DataSyncManager.getStorage(manager).getString(key, "");

        // An empty or missing value gives false before any contents are checked. A non-empty value
        // gives true if it contains either the decoded marker or the current app tag.
        boolean result = !TextUtils.isEmpty(data) && (data.contains(StringDecoder.decode(new byte[]{}, 243)) || data.contains(AppInfoUtils.getAppTag()));

        ChannelPrefs prefs = ChannelPrefs.getInstance(context);
        prefs.saveFlag(key, result);
    }
}
