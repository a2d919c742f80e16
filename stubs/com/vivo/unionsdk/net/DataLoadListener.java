// Stand-in for the login/pay SDK's request listener (the request task reports success or failure), written from its callers.
package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadFailed(LoadError loadError);

    void onDataLoadSucceeded(DataResult dataResult);
}
