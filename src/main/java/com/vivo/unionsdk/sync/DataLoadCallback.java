/*
 * Handles the result of the config request sent by DataSyncManager. On failure it logs the error;
 * on success it saves any returned map and records the sync time. Both paths then post a sync task
 * and clear the manager's loading flag.
 */
package com.vivo.unionsdk.sync;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import app.battery.strings.StringDecoder;

public class DataLoadCallback implements DataLoadListener {
    public final DataSyncManager manager;

    public DataLoadCallback(DataSyncManager dataSyncManager) {
        manager = dataSyncManager;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        String describeCondition = StringDecoder.decode(new byte[]{}, 9) + loadError.toString();
        Logger.d(StringDecoder.decode(new byte[]{}, 144), describeCondition);
        DataSyncManager.scheduleSync(manager);
        DataSyncManager.setLoading(manager, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        Map data = (Map) dataResult.getData();
        if (data != null) {
            DataSyncManager.getStorage(manager).save(data);
        }
        // Only success records a new sync time, so after a failed request loadData's interval
        // check still uses the previous time.
        DataSyncManager.scheduleSync(manager);
        ChannelPrefs.get(DataSyncManager.getContext(manager)).setLastSync(System.currentTimeMillis());
        DataSyncManager.setLoading(manager, false);
    }
}
