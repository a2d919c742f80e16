/*
 * Turns a DownloadRequest into a WorkManager job run by DownloadWorker and relays the worker's
 * progress to per-request listeners. register records the request's flags by its link, then
 * enqueue picks the target file, derives a request id from the link and queues unique work under
 * that id. The worker posts TaskInfo events over EventBus, which onMessageEvent routes to the
 * listener stored for that id, and recordLinkUrl and cancelWork stop the job and drop the records.
 * The maps are plain unsynchronized HashMaps.
 */
package app.download.task.worker.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import ad.splash.DownloadCoordinator;
import app.asset.cache.LogHelper;
import app.asset.cache.PrefsStore;

public class DownloadManager2 {

    /**
     * The context from the first getInstance call; it reaches WorkManager, the notifier and the
     * cache directories.
     */
    public Context context;
    /**
     * Keyed by request id, the same id onMessageEvent and cancelWork look up.
     */
    public HashMap<Long, DownloadRequest> requests;
    public HashMap<Long, DownloadListener2> listeners;
    /**
     * Both flag maps are keyed by the request's link text, so two requests with the same link
     * share one entry.
     */
    public HashMap<String, Boolean> replaceFlags;
    public HashMap<String, Boolean> adRequestFlags;

    public interface DownloadListener2 {
        void onEvent(TaskInfo taskInfo);
    }

    public static DownloadManager2 instance;

    /**
     * 单例
     */
    public static DownloadManager2 getInstance(Context context) {

        // Created on the first call only; later calls return it and ignore their context. The
        // check is not synchronized.
        if (instance == null)
            instance = new DownloadManager2(context);
        return instance;
    }

    public DownloadManager2(Context context) {
        this.context = context;
        requests = new HashMap<>();
        replaceFlags = new HashMap<>();
        adRequestFlags = new HashMap<>();
        listeners = new HashMap<>();
        // Registering here lets onMessageEvent receive the TaskInfo events that DownloadWorker
        // posts.
        EventBus.getDefault().register(this);
    }

    public void putListener(long requestId, DownloadListener2 listener) {
        listeners.put(requestId, listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskInfo taskInfo) {

        if (taskInfo != null) {

            // The worker sets a TaskInfo's timestamp to the request id, so this finds the listener
            // put under the id register returned; events for ids without a listener are dropped.
            DownloadListener2 listener = listeners.get(taskInfo.getTimestamp());
            if (listener != null) {
                listener.onEvent(taskInfo);
            }
        }
    }

    /**
     * @description 登记下载请求并发送下载
     */
    public long register(DownloadRequest request) {

        // A null request returns 0 and queues nothing.
        long result = 0L;
        if (null != request) {

            String adData = DownloadRequest.getAdData(request);
            replaceFlags.put(adData, DownloadRequest.isReplace(request));
            adRequestFlags.put(adData, DownloadRequest.isAdRequest(request));
            String currentContainer = DownloadRequest.getCurrentContainer(request);
            // A request without a container gets the current time in milliseconds as text, which
            // enqueue passes on to the worker.
            if (TextUtils.isEmpty(currentContainer)) {
                request.setCurrentContainer(String.valueOf(System.currentTimeMillis()));
            }
            result = enqueue(request);
        }
        return result;
    }

    /**
     * @description 发送下载
     */
    public final long enqueue(DownloadRequest request) {

        String currentContainer = DownloadRequest.getCurrentContainer(request);
        String directory = DownloadRequest.getDirectory(request);
        String adData = DownloadRequest.getAdData(request);
        int index = -1;
        String fileName = "";
        // The file name is the text after the last occurrence of one decoded separator, taken only
        // when the link contains another decoded marker; otherwise it stays empty.
        if (adData.indexOf(StringDecoder.decode(new byte[]{}, 109)) != index) {
            fileName = adData.substring(adData.lastIndexOf(StringDecoder.decode(new byte[]{}, 48)) + 1);
        }
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 208))) {
            // replaceAll treats its first argument as a regular expression and removes every match
            // from the name.
            fileName = fileName.replaceAll(StringDecoder.decode(new byte[]{}, 93), "");
        }

        String fileNameMessage = StringDecoder.decode(new byte[]{}, 182) + fileName;
        LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 230), fileNameMessage);

        File file;
        // The request's directory wins; an empty one falls back to getCachePath.
        if (!TextUtils.isEmpty(directory)) {
            file = new File(directory, fileName);
        } else {
            file = new File(getCachePath(context), fileName);
        }

        if (!file.exists()) {
            // Creates the missing parent folders before the worker opens the file for writing.
            file.getParentFile().mkdirs();
        }
        //保证每次通知ID一样，并在下载列表中辨识
        long requestId = (int) DownloadCoordinator.DownloadNotifier.getInstance(context).hash(adData.getBytes());

        if (requests.containsKey(requestId)) {
            // Registering the same link again cancels the earlier job and removes its listener, so
            // putListener must be called after register, not before.
            cancelWork(requestId);
        }
        requests.put(requestId, request);

        // These keys match the ones DownloadWorker reads: the link, the file path, the request id,
        // the ad flag that turns on notifications, and the default text used as notification
        // title; priority, count, replace and container are passed too.
        Data inputData = new Data.Builder()
                .putString(ByteChainDecoder.decodeChain(new byte[]{}, 165), adData)
                .putString(ByteChainDecoder.decodeChain(new byte[]{}, 130), file.getPath())
                .putLong(StringDecoder.decode(new byte[]{}, 27), requestId)
                .putBoolean(StringDecoder.decode(new byte[]{}, 192), DownloadRequest.isAdRequest(request))
                .putInt(ByteChainDecoder.decodeChain(new byte[]{}, 36), DownloadRequest.getPriority(request))
                .putInt(ByteChainDecoder.decodeChain(new byte[]{}, 223), DownloadRequest.getCount(request))
                .putBoolean(StringDecoder.decode(new byte[]{}, 51), DownloadRequest.isReplace(request))
                .putString(StringDecoder.decode(new byte[]{}, 217), currentContainer)
                .putString(StringDecoder.decode(new byte[]{}, 143), DownloadRequest.getDefaultText(request))
                .build();

        //enqueue work
        final OneTimeWorkRequest downloadJob = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(requestId))
                .setInputData(inputData).build();
        // With KEEP, an unfinished work of the same name stays and this one is not added; the tag
        // lets cancelWork and recordLinkUrl cancel it by the id.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(requestId), ExistingWorkPolicy.KEEP, downloadJob);
        String requestIdString = String.valueOf(requestId);
        // Stores the latest request id as text in the preferences.
        PrefsStore.putString(ByteChainDecoder.decodeChain(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 138), requestIdString);
        return requestId;
    }


    /**
     * @description 取消下载
     */
    public void recordLinkUrl(String adData) {

        // Cancels the download for a link and clears its records: the request is found by
        // comparing links, its notification is cancelled when it was an ad request, the work is
        // cancelled by tag, and the listener, request and both flags are removed.
        try {
            long requestId = 0L;
            if (requests != null) {
                for (long next : requests.keySet()) {
                    DownloadRequest downloadRequest = requests.get(next);
                    String compreData = DownloadRequest.getAdData(downloadRequest);
                    if (!TextUtils.isEmpty(compreData) && adData.equals(compreData)) {
                        // If no stored request has this link, requestId stays 0 and the cancel
                        // below targets the tag "0".
                        requestId = next;
                        break;
                    }
                }
            }
            if (adRequestFlags != null && adRequestFlags.containsKey(adData)) {
                Boolean aboolean = adRequestFlags.get(adData);
                // register is the only writer of this map and stores a boolean taken from a
                // primitive, so the value is not null and unboxing succeeds.
                if (aboolean) {
                    DownloadCoordinator.DownloadNotifier.getInstance(context).cancel(adData);
                }
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(requestId));
            if (listeners != null && listeners.containsKey(requestId)) {
                listeners.remove(requestId);
            }
            if (requests != null && requests.containsKey(requestId)) {
                requests.remove(requestId);
            }
            if (replaceFlags != null && replaceFlags.containsKey(adData)) {
                replaceFlags.remove(adData);
            }
            if (adRequestFlags != null && adRequestFlags.containsKey(adData)) {
                adRequestFlags.remove(adData);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * @description 获取文件缓存路径
     */
    public final String getCachePath(Context context) {

        StringBuilder sb = new StringBuilder();
        // getExternalCacheDir returns null when external storage isn't available; the internal
        // cache then takes its place, and a decoded suffix is appended to either path.
        File externalCacheDir = context.getExternalCacheDir();
        if (null != externalCacheDir) {
            sb.append(externalCacheDir.getPath());
        } else {
            sb.append(context.getCacheDir().getPath());
        }
        sb.append(StringDecoder.decode(new byte[]{}, 47));
        return sb.toString();
    }

    /**
     * @description 关闭下载请求
     */
    public final void cancelWork(long requestId) {

        // Unlike recordLinkUrl this keeps the request and flag entries; enqueue replaces the
        // request entry right after calling it.
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(requestId));
        if (listeners != null && listeners.containsKey(requestId)) {
            listeners.remove(requestId);
        }
    }

    /**
     * Built with the constructor and the chained setters; currentContainer starts null and
     * register fills it when it is empty.
     */
    public static class DownloadRequest {
        public String currentContainer;
        public boolean replace;
        public boolean adRequest;
        public String directory;
        public int priority;
        public int count;
        public String defaultText;
        public String adData;

        /**
         * 下载项数据
         */
        public DownloadRequest(String adData) {

            // Defaults: no directory, so the cache path is used, priority 1, count 1 and empty
            // default text.
            this.directory = "";
            priority = 1;
            count = 1;
            defaultText = "";
            this.adData = adData;
        }

        /**
         * The getters are static and take the request; a null request throws NullPointerException.
         */
        public static String getAdData(DownloadRequest request) {
            return request.adData;
        }

        public static int getCount(DownloadRequest request) {
            return request.count;
        }

        public static int getPriority(DownloadRequest request) {
            return request.priority;
        }

        public static String getDirectory(DownloadRequest request) {
            return request.directory;
        }

        public static boolean isReplace(DownloadRequest request) {
            return request.replace;
        }

        public static boolean isAdRequest(DownloadRequest request) {
            return request.adRequest;
        }

        public static String getDefaultText(DownloadRequest request) {
            return request.defaultText;
        }

        public static String getCurrentContainer(DownloadRequest request) {
            return request.currentContainer;
        }

        public DownloadRequest setReplace(boolean replace) {
            this.replace = replace;
            return this;
        }

        public DownloadRequest setAdRequest(boolean adRequest) {
            this.adRequest = adRequest;
            return this;
        }

        public DownloadRequest setCount(int count) {
            this.count = count;
            return this;
        }

        public DownloadRequest setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public DownloadRequest setCurrentContainer(String currentContainer) {
            this.currentContainer = currentContainer;
            return this;
        }


        public DownloadRequest setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Sets the same field as setDefaultText but returns nothing; setName likewise sets
         * currentContainer.
         */
        public void setTitle(String title) { this.defaultText = title; }

        public void setName(String name) { this.currentContainer = name; }

    }
}
