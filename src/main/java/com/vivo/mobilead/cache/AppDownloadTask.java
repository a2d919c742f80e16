/*
 * Drives one ad's app download, from queuing the file with the download manager to launching the
 * package installer and reporting each outcome. `status` holds a download status code. `mode`
 * tracks the install phase: 0 is pending, 1 means the installer was launched, 2 means install
 * handling has run. getStatusCode folds the two into one code for callers. Events arrive through
 * onStatusUpdate, updateStatus and abortDownload, and a finished file leads to beginDownload,
 * which ends through installReceiver, timeoutTask or checkInstallResult in installPackage or
 * markPending, at which point the task removes itself from AdDownloadManager.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.provider.FileUriHelper;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdReportHelper;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.view.InstallView;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DigestUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.StringDecoder;

public class AppDownloadTask {
    /**
     * Sent with reportShow's state report; set from the errorCode given to onStatusUpdate when it
     * starts a task.
     */
    private int errorCause = 1;
    /**
     * One unique time id per task, attached to the action and info reports so they can be matched
     * to this download.
     */
    private String reportParams;
    private String appName;
    private AdInfo adModel;
    private String downloadUrl;
    private int mode = 0;
    private String appPackageName;
    private String sourceName;
    private int pauseCause = 2;
    /**
     * Id from DownloadManager.start or FileCache.findDownloadId, where -1 means no existing entry;
     * resume, pause and cancel all act on it.
     */
    private long downloadId;
    /**
     * Each flag lets its report method send at most once per task.
     */
    private volatile boolean reportedShow = false;
    private volatile boolean reportedStart = false;
    private volatile boolean reportedFinish = false;
    /**
     * Copy-on-write lets the main-thread label loops iterate while other threads add, remove or
     * clear views without concurrent modification errors.
     */
    private final CopyOnWriteArrayList<InstallView> installViews = new CopyOnWriteArrayList<InstallView>();
    /**
     * Counts re-enqueue attempts made by progressTimeoutTask; only cancelDownload resets it.
     */
    private final AtomicInteger retryCounter = new AtomicInteger(0);

    /**
     * 190 is the value isInitial checks for and the value every reset path writes back.
     */
    private int status = 190;

    /**
     * Guards for onStatusUpdate so each status branch acts once; resetStatus clears the pause,
     * downloading and start guards.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);
    private final AtomicBoolean startHandled = new AtomicBoolean(false);

    /**
     * Posted 15 s after abortDownload. Runs 1 to 4 re-enqueue the download; on run 5 the counter
     * reads 5, which exceeds 4, so the task gives up.
     */
    private SafeRunnable progressTimeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCounter.incrementAndGet() <= 4) {
                startDownloadAsync();
                return;
            }
            ThreadUtils.runOnMainOrPost(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (final InstallView installView : installViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[] {}, 62));
                    }
                    showToastMessage(sourceName);
                }
            });
            // Giving up resets the status, cancels the entry and drops the task so a later request
            // for the same URL starts fresh.
            status = 190;
            cancelDownload();
            installViews.clear();
            AdDownloadManager.getInstance().removeTask(downloadUrl);
        }
    };

    /**
     * With a null model, or a model with no interact info, the package, name, source and URL
     * fields stay null.
     */
    public AppDownloadTask(AdInfo adModel) {
        if (adModel == null) {
            return;
        }
        this.adModel = adModel;
        final AppAdItem interactInfo = adModel.getInteractInfo();
        if (interactInfo != null) {
            this.appPackageName = interactInfo.getPackageName();
            this.appName = interactInfo.getAppName();
            this.sourceName = interactInfo.getFileUrl();
            this.downloadUrl = interactInfo.getDownloadUrl();
        }
        this.reportParams = DigestUtil.uniqueTimeId();
    }

    /**
     * Both parts must hold: the cache file for this URL and timestamp is complete, and the given
     * status counts as success.
     */
    public boolean isCacheCompleteAndSuccess(int status) {
        AppAdItem interactInfo = null;
        if (adModel != null) {
            interactInfo = adModel.getInteractInfo();
        }
        boolean isComplete = false;
        if (interactInfo != null) {
            isComplete = FileCache.isCacheFileComplete(SdkManager.getInstance().getContext(), downloadUrl, adModel.getInteractInfo().getTimestamp());
        }
        return isComplete && Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * Used below API 24; it builds the data URI by prefixing a raw file path, and beginDownload's
     * catch absorbs any launch failure.
     */
    private void openApkLegacy(final Context context, final String filePath) {
        Intent intent = new Intent(StringDecoder.decode(new byte[] {}, 169));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[] {}, 44) + filePath), StringDecoder.decode(new byte[] {}, 41));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Final step after the app is found installed. It sets mode 2, updates the labels, deletes the
     * cached file on the IO pool, reports status 1, then drops the views and the task.
     */
    private void installPackage() {
        mode = 2;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final InstallView installView : installViews) {
                    installView.setInstallText(StringDecoder.decode(new byte[] {}, 209));
                }
            }
        });
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                FileCache.deleteCacheFile(downloadUrl);
            }
        });
        AdReportUtil.reportAdStatus(adModel, 1);
        installViews.clear();
        AdDownloadManager.getInstance().removeTask(downloadUrl);
    }

    private void scheduleTimeout() {
        // 900000 ms is 15 minutes of waiting for an install result before timeoutTask decides.
        ThreadUtils.postMainDelayed(timeoutTask, 900000);
    }

    // 安装结果检查：已缓存完成则再次拉起安装，安装中则按是否已安装更新状态
    public void checkInstallResult() {
        // An already complete file with no install in progress launches the installer again.
        if (isCacheCompleteAndSuccess(status) && mode == 0) {
            beginDownload();
            return;
        }
        // Mode 1 means the installer was opened, so the outcome is settled now by checking whether
        // the package is installed.
        if (mode == 1) {
            status = 190;
            ThreadUtils.removeMainCallback(timeoutTask);
            AdDownloadManager.getInstance().resetTask(downloadUrl);
            if (AdJumpUtil.isPackageInstalled(SdkManager.getInstance().getContext(), appPackageName)) {
                installPackage();
            } else {
                markPending();
            }
        }
    }

    /**
     * Exceptions are swallowed, so on failure downloadId keeps its previous value.
     */
    private void enqueueDownload() {
        // 将下载任务加入下载队列
        ContentValues values;
        try {
            values = new ContentValues();
            values.put(StringDecoder.decode(new byte[] {}, 226), appPackageName);
            values.put(StringDecoder.decode(new byte[] {}, 205), StringDecoder.decode(new byte[] {}, 165));
            values.put(StringDecoder.decode(new byte[] {}, 90), FileCache.encodeFileName(downloadUrl));
            values.put(StringDecoder.decode(new byte[] {}, 52), 3);
            values.put(StringDecoder.decode(new byte[] {}, 230), downloadUrl);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * Returns to mode 0, reports status 0 and drops the task, so a later action starts over.
     */
    private void markPending() {
        mode = 0;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final InstallView installView : installViews) {
                    installView.setInstallText(StringDecoder.decode(new byte[] {}, 194));
                }
            }
        });
        AdReportUtil.reportAdStatus(adModel, 0);
        installViews.clear();
        AdDownloadManager.getInstance().removeTask(downloadUrl);
    }

    public void startDownloadAsync() {
        // 用线程将下载任务加入下载队列中
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                enqueueDownload();
            }
        });
    }

    /**
     * True when the task is at 190, paused or successful, meaning no transfer is active.
     */
    public boolean isIdle() {
        int status = this.status;
        return status == 190
                 || Downloads.Impl.isStatusPause(status)
                 || Downloads.Impl.isStatusSuccess(this.status);
    }

    /**
     * Success maps by mode: mode 2 gives 7, 1 gives 6, 0 gives 4, and any other mode gives 1.
     * Status 190 skips the downloading check and falls to 1.
     */
    public int getStatusCode() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (mode == 2) {
                return 7;
            }
            if (mode == 1) {
                return 6;
            }
            if (mode == 0) {
                return 4;
            }
            return 1;
        }
        if (Downloads.Impl.isStatusError(status)) {
            return 5;
        }
        if (Downloads.Impl.isStatusPause(status)) {
            return 2;
        }
        if (status != 190 && Downloads.Impl.isDownloading(status)) {
            return 3;
        }
        return 1;
    }

    /**
     * Clears three of the four guards, leaving successHandled alone. The label is chosen from the
     * new status: 192 gets one text and a paused status another.
     */
    public void resetStatus(int status) {
        startHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);
        this.status = status;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for(final InstallView installView : installViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[]{}, 108));
                    }
                } else if (Downloads.Impl.isStatusPause(AppDownloadTask.this.status)) {
                    for(final InstallView installView : installViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[]{}, 18));
                    }
                }
            }
        });
    }

    /**
     * Looks up an existing entry on the IO pool. A found id is resumed and marked 192; otherwise a
     * new entry is queued and a toast names the source.
     */
    public void startDownloadTask() {
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                downloadId = FileCache.findDownloadId(appPackageName, downloadUrl);
                if (downloadId != -1) {
                    resumeDownload();
                    resetStatus(192);
                } else {
                    enqueueDownload();
                    ThreadUtils.runOnMainOrPost(new Runnable() {
                        @Override
                        public void run() {
                            showToast(sourceName);
                        }
                    });
                }
            }
        });
    }

    /**
     * Branches on the stored status, not on the arguments; cause and errorCode only feed
     * pauseCause, errorCause and the cause-9 check.
     */
    public void onStatusUpdate(int cause, int errorCode) {
        if (Downloads.Impl.isStatusSuccess(status)) {
            // 下载成功
            if (!successHandled.get()) {
                successHandled.set(true);
                beginDownload();
                successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                pauseCause = cause;
                resumeDownload();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            // Cause 9 is exempt from the pause.
            if (cause != 9 && !downloadingHandled.get()) {
                downloadingHandled.set(true);
                pauseDownload();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMainOrPost(new Runnable() {
                @Override
                public void run() {
                    for (final InstallView installView : installViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[]{}, 131));
                    }
                }
            });
        } else {
            // Any status outside the four families above starts the task once and records the
            // cause and error for later reports.
            if (!startHandled.get()) {
                startHandled.set(true);
                pauseCause = cause;
                startDownloadTask();
                errorCause = errorCode;
            }
        }
    }

    /**
     * Shows the source name after a decoded prefix; an empty name or a missing context shows
     * nothing.
     */
    public void showToast(String sourceName) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(sourceName) && context != null) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, 8) + sourceName, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isInitial() {
        return status == 190;
    }

    /**
     * Null and already registered views are ignored, so each view gets each label update once.
     */
    public void addInstallView(InstallView installView) {
        if (installView == null) {
            return;
        }
        if (installViews.contains(installView)) {
            return;
        }
        installViews.add(installView);
    }

    public void removeInstallView(InstallView installView) {
        if (installView == null) {
            return;
        }
        installViews.remove(installView);
    }

    /**
     * Stores the status, relabels every view and sends an action report with this task's
     * reportParams.
     */
    public void setStatusAndNotify(int status) {
        this.status = status;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for(InstallView installView : installViews) {
                    installView.setInstallText(StringDecoder.decode(new byte[]{}, 223));
                }
            }
        });
        AdReportUtil.reportAdAction(adModel, reportParams);
    }

    /**
     * Runs when no install broadcast arrives within 15 minutes of beginDownload, settling the
     * result by whether the package is installed.
     */
    private Runnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            status = 190;
            // Removing itself also clears any duplicate post scheduled by a repeated
            // beginDownload.
            ThreadUtils.removeMainCallback(timeoutTask);
            AdDownloadManager.getInstance().resetTask(downloadUrl);
            if (AdJumpUtil.isPackageInstalled(SdkManager.getInstance().getContext(), appPackageName)) {
                installPackage();
                return;
            }
            markPending();
        }
    };

    /**
     * An incomplete cache file aborts with 495, which also arms the retry timer. Otherwise it
     * trims the cache, stores the status and, if reporting is enabled, launches the installer,
     * then cancels the manager entry and the progress notification.
     */
    public void updateStatus(int status) {
        if (adModel != null) {
            AppAdItem interactInfo = adModel.getInteractInfo();
            if (interactInfo != null
                    && !FileCache.isCacheFileComplete(SdkManager.getInstance().getContext(), downloadUrl, interactInfo.getTimestamp())) {
                abortDownload(495);
                return;
            }
        }
        FileCache.trimCache();
        this.status = status;
        if (AdReportHelper.getInstance().isReportEnabled()) {
            beginDownload();
        }
        this.cancelDownload();
    }

    /**
     * Sends the state report once, using pauseCause and errorCause as they stand at that moment.
     */
    public void reportShow() {
        if (reportedShow) {
            return;
        }
        reportedShow = true;
        AdReportUtil.reportAdState(adModel, pauseCause, errorCause, reportParams);
    }


    /**
     * Sets status 200 and mode 1, opens the installer and registers installReceiver for this URL
     * after clearing other tasks' callbacks, then arms the 15-minute timeout. An exception skips
     * every remaining step, but mode stays 1.
     */
    public void beginDownload() {
        try {
            status = 200;
            final String filePath = FileCache.getCacheFilePath(SdkManager.getInstance().getContext(), downloadUrl);
            ThreadUtils.runOnMainOrPost(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (final InstallView installView : installViews) {
                        installView.setInstallText(StringDecoder.decode(new byte[]{}, 132));
                    }
                }
            });
            AdReportUtil.reportAdInfo(adModel);
            mode = 1;
            // From API 24 the file is shared through a content URI with a read grant; older
            // versions use a direct path URI.
            if (Build.VERSION.SDK_INT >= 24) {
                installApk(SdkManager.getInstance().getContext(), filePath);
            } else {
                openApkLegacy(SdkManager.getInstance().getContext(), filePath);
            }
            AdDownloadManager.getInstance().clearTasks();
            AdDownloadManager.getInstance().registerCallback(downloadUrl, installReceiver);
            scheduleTimeout();
        } catch (Exception e) {
        }
    }

    /**
     * Installation callback for this URL. It resets the status, cancels the pending timeout so
     * timeoutTask cannot also run, and finishes through installPackage.
     */
    private AdDownloadManager.Callback installReceiver = new AdDownloadManager.Callback() {
        @Override
        public void onCallback(Context context, Intent appIntent) {
            status = 190;
            ThreadUtils.removeMainCallback(timeoutTask);
            installPackage();
        }
    };

    public void installApk(final Context context, final String filePath) {
        // The authority is this app's package name plus a decoded suffix, and it must match the
        // provider FileUriHelper resolves.
        Uri contentUri = FileUriHelper.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[] {}, 151), new File(filePath));
        Intent installIntent = new Intent(StringDecoder.decode(new byte[] {}, 97));
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(contentUri, StringDecoder.decode(new byte[] {}, 236));
        context.startActivity(installIntent);
    }

    /**
     * Stores the error code, cancels the manager entry and deletes the partial file, then arms the
     * retry timer.
     */
    public void abortDownload(int code) {
        status = code;
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final InstallView installView : installViews) {
                    installView.setInstallText(StringDecoder.decode(new byte[] {}, 196));
                }
                DownloadNotifier.getInstance().clearProgress();
            }
        });
        DownloadManager.getInstance().cancel(downloadId);
        FileCache.deleteCacheFile(downloadUrl);
        // Replacing means repeated aborts leave a single pending retry 15 s after the latest one.
        ThreadUtils.replaceOnWorkerDelayed(progressTimeoutTask, 15000);
    }

    public void reportDownloadStart(int eventType) {
        if (reportedStart) {
            return;
        }
        reportedStart = true;
        AdReportUtil.reportAdAction(adModel, 0, eventType, reportParams);
    }

    /**
     * Relabels views whose text differs from one decoded value, then posts a percentage. For
     * example, 5,000,000 of 20,000,000 bytes gives 25. A total of zero or less skips the notifier,
     * which avoids dividing by zero.
     */
    public void updateProgress(final long downloadedBytes, final long totalBytes) {
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (final InstallView installView : installViews) {
                    String text = installView.getText().toString();
                    if (!StringDecoder.decode(new byte[] {}, 176).equals(text)) {
                        installView.setInstallText(StringDecoder.decode(new byte[] {}, 211));
                    }
                }
                if (totalBytes <= 0) {
                    return;
                }
                DownloadNotifier.getInstance().updateProgress(downloadedBytes * 100L / totalBytes, appName);
            }
        });
    }

    /**
     * Sends the finish action once per task, with event type -1.
     */
    public void reportFinish() {
        if (reportedFinish) {
            return;
        }
        reportedFinish = true;
        AdReportUtil.reportAdAction(adModel, 1, -1, reportParams);
    }

    public void showToastMessage(final String sourceName) {
        Context context = SdkManager.getInstance().getContext();
        if (!TextUtils.isEmpty(sourceName) && context != null) {
            Toast.makeText(context, sourceName + StringDecoder.decode(new byte[] {}, 111), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing once the file is complete; otherwise resumes on the IO pool and reports with
     * the last pauseCause.
     */
    public void resumeDownload() {
        if (isCacheCompleteAndSuccess(status)) {
            return;
        }
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        AdReportUtil.reportAdInfo(adModel, pauseCause, reportParams);
    }

    /**
     * Like resumeDownload, this skips a completed file so a finished download is not paused.
     */
    public void pauseDownload() {
        if (isCacheCompleteAndSuccess(status)) {
            return;
        }
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    /**
     * Resetting the counter gives a later abort a fresh four retries before giving up.
     */
    public void cancelDownload() {
        retryCounter.set(0);
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMainOrPost(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().clearProgress();
            }
        });
    }

    public void release() {
    }

}
