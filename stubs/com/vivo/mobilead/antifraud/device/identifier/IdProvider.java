// Stand-in for the ad SDK's internals (outside code, not served): the base of the vendor id readers (DeviceIdentifierHelper): getId(timeout) runs getIdentifier() on a worker thread and answers "" when it takes longer.
package com.vivo.mobilead.antifraud.device.identifier;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class IdProvider {
    public abstract String getIdentifier();

    public final String getId(long timeoutMs) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> future = executor.submit(new Callable<String>() {
                @Override
                public String call() {
                    return getIdentifier();
                }
            });
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        } finally {
            executor.shutdownNow();
        }
    }
}
