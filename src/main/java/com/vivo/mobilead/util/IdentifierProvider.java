/*
 * Fetches a device identifier string from a content provider on a background task, waiting no
 * longer than a per-type limit in milliseconds. getIdentifierWithTimeout submits queryIdentifier
 * through ThreadHelper and picks the wait from mutable timeout fields on the shared singleton,
 * which the setters adjust. A timeout, an interruption or a failed query is logged and yields an
 * empty string.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.vivo.mobilead.manager.SdkManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class IdentifierProvider {

    private static String TAG = "SdCardUtils";

    private static class Holder {
        private static final IdentifierProvider INSTANCE = new IdentifierProvider();

        public static IdentifierProvider get() {
            return INSTANCE;
        }
    }

    public static IdentifierProvider getInstance() {
        return Holder.get();
    }

    /**
     * As in every setter here, -1 means keep the current value. Any other number, including 0,
     * replaces the current wait.
     */
    public void setTimeoutForType9(int timeoutForType9) {
        if (timeoutForType9 == -1) {
            return;
        }
        this.timeoutForType9 = timeoutForType9;
    }

    public void setTimeoutForType4(int timeoutForType4) {
        if (timeoutForType4 == -1) {
            return;
        }
        this.timeoutForType4 = timeoutForType4;
    }

    public void setTimeoutForType5(int timeoutForType5) {
        if (timeoutForType5 == -1) {
            return;
        }
        this.timeoutForType5 = timeoutForType5;
    }

    public void setDefaultTimeout(int defaultTimeout) {
        if (defaultTimeout == -1) {
            return;
        }
        this.defaultTimeout = defaultTimeout;
    }

    /**
     * Waits in milliseconds: type 3 gets 50, types 4, 5 and 9 get 20, and type 2 or any unlisted
     * type uses defaultTimeout, 10.
     */
    private int timeoutForType3 = 50;
    private int defaultTimeout = 10;
    private int timeoutForType4 = 20;
    private int timeoutForType5 = 20;
    private int timeoutForType9 = 20;

    private IdentifierProvider() {
    }

    public String getIdentifierWithTimeout(int type) {
        try {
            // The query runs off the calling thread, so a slow provider costs the caller at most
            // the chosen wait.
            Future<String> future = ThreadHelper.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return queryIdentifier();
                }
            });
            // Each type waits for the result with its own timeout in milliseconds.
            switch (type) {
                case 2:
                    return future.get(defaultTimeout, TimeUnit.MILLISECONDS);
                case 3:
                    return future.get(timeoutForType3, TimeUnit.MILLISECONDS);
                case 4:
                    return future.get(timeoutForType4, TimeUnit.MILLISECONDS);
                case 5:
                    return future.get(timeoutForType5, TimeUnit.MILLISECONDS);
                case 9:
                    return future.get(timeoutForType9, TimeUnit.MILLISECONDS);
                default:
                    return future.get(defaultTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (ExecutionException e) {
            // Each handler only logs; all three fall through to the empty-string return.
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[]{}, 3) + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.logWarn(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 7) + e.getMessage());
        } catch (TimeoutException e) {
            LogUtil.logWarn(TAG, StringDecoder.decode(new byte[]{}, 39) + e.getMessage());
        }
        return "";
    }

    private String queryIdentifier() {
        // Without a context from SdkManager there is no ContentResolver to ask, so the query ends
        // early.
        if (SdkManager.getInstance().getContext() == null) {
            return "";
        }
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 228));
            // ContentResolver.call invokes a named method on the provider behind the decoded URI
            // and returns its Bundle, which may be null.
            Bundle extras = SdkManager.getInstance().getContext().getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 239), null, null);
            if (extras != null) {
                // Bundle.getString returns null when the key is absent, so the result can be null
                // rather than an empty string.
                return extras.getString(StringDecoder.decode(new byte[]{}, 120));
            }
        } catch (Exception e) {
            // An unknown provider or a SecurityException lands here and falls through to the empty
            // string below.
            LogUtil.logWarn(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 166));
        }

        return "";
    }

    public void setTimeoutForType3(int timeoutForType3) {
        if (timeoutForType3 == -1) {
            return;
        }
        this.timeoutForType3 = timeoutForType3;
    }

    public void ignoreTimeout(int timeoutForOaidApi) {
    }
}
