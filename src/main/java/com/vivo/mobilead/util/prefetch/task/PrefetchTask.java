/*
 * Fetches one URL into ResourceCache on a cache miss and returns the resource in an AdResponse, as
 * a Bitmap or, for URLs ending in a given suffix, as a File or byte array. call() only builds the
 * response, and the caller reports the outcome through notifyBitmap, notifyFileLoaded or
 * notifyError. Each of these posts one callback per registered listener onto BackgroundExecutor
 * and then clears the list, so each listener is notified once. TaskBuilder supplies the URL and an
 * optional first listener.
 */
package com.vivo.mobilead.util.prefetch.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.Request2;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.prefetch.task.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class PrefetchTask implements Callable<AdResponse> {

    public TaskBuilder request;
    /**
     * A synchronized Vector; because it is cleared after every notify, listeners added afterwards
     * wait for the next notify.
     */
    public List<LoadCallback> listeners;

    public PrefetchTask(TaskBuilder request){
        this.request = request;
        listeners = new Vector<>();
        if (request.listener != null)
            listeners.add(request.listener);
    }

    public void addListener(LoadCallback listener){
        listeners.add(listener);
    }

    /**
     * Callbacks run on the background executor, not on the calling thread, and exceptions raised
     * while posting are logged instead of thrown.
     */
    public void notifyBitmap(final Bitmap bitmap) {
        try {
            for (final LoadCallback listener : listeners) {
                if (listener != null) {
                    postSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(request.url, bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        }catch (Exception e){
            LogUtil.logWarn(StringDecoder.decode(new byte[]{},0xA5),e.getMessage());
        }
    }

    @Override
    public AdResponse call() {
        String url = request.url;
        // A null or empty URL is never treated as material, so it takes the bitmap path.
        boolean isMaterial = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{},0x45));
        boolean hasCache = ResourceCache.getInstance().containsImage(url);

        AdResponse result = new AdResponse();

        // Downloads only on a cache miss; a result marked unsuccessful or a RequestException
        // returns early with error code 40214, and the two cases carry different messages.
        if (!hasCache){
            Request2 request=new Request2(url,null);
            HttpRequestTask task=new HttpRequestTask(request);
            try {
                Object o=task.requestWithRetry(1);
                // A return value that is not a Request2.Result counts as success and falls through
                // to the cache read.
                if (o instanceof Request2.Result && !((Request2.Result) o).success) {
                    result.error = new VivoAdError(ByteChainDecoder.decodeChain(new byte[]{},3), 40214);
                    return result;
                }
            } catch (RequestException e) {
                LogUtil.logWarn(StringDecoder.decode(new byte[]{},0xC4),StringDecoder.decode(new byte[]{},0x3A) + e.getMessage());
                result.error = new VivoAdError(ByteChainDecoder.decodeChain(new byte[]{},0xAC), 40214);
                return result;
            }
        }

        if(!isMaterial){
            result.bitmap = ResourceCache.getInstance().getBitmap(url);
        }else {
            // Android 9 (P) and later receive a File, while older versions receive the bytes, so
            // callers must check which field is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = ResourceCache.getInstance().getFile(url);
            } else {
                result.bytes = ResourceCache.getInstance().getBytes(url);
            }
        }

        return result;
    }

    /**
     * Follows the same post-then-clear pattern as notifyBitmap, passing both the bytes and the
     * file unchanged.
     */
    public void notifyFileLoaded(final byte[] bytes, final File file){

        try {
            for(final LoadCallback listener : listeners){
                if(listener != null){
                    postSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(request.url, bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        }catch (Exception e){
            LogUtil.logWarn(ByteChainDecoder.decodeChain(new byte[]{},0x56),e.getMessage());
        }
    }

    /**
     * Unlike the other notify methods, this one has no try/catch, so an exception from the loop
     * reaches the caller and the list is not cleared.
     */
    public void notifyError(final VivoAdError error){
        for(final LoadCallback listener : listeners){
            if(listener != null){
                postSafely(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailed(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void postSafely(SafeRunnable runnable){
        BackgroundExecutor.getInstance().execute(runnable);
    }

    /**
     * Only the URL is required; the task reads the builder's fields directly rather than copying
     * them.
     */
    public static class TaskBuilder {
        @NonNull
        private String url;
        private LoadCallback listener;

        public TaskBuilder(String url) {
            withUrl(url);
        }

        public TaskBuilder withUrl(String url) {
            this.url = url;
            return this;
        }

        public TaskBuilder withListener(LoadCallback listener){
            this.listener = listener;
            return this;
        }

        /**
         * The task keeps this builder, so a later withUrl call on the same builder changes the URL
         * that call() will fetch.
         */
        public PrefetchTask build(){
            return new PrefetchTask(this);
        }
    }
}
