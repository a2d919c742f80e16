/*
 * Downloads one url through a PreloadTask and reports an error when no result arrives within a
 * given number of milliseconds. safelyRun submits the download, blocks its own thread on the
 * future, and on any failure to get a result posts a 402110 error through BackgroundExecutor. The
 * handled flag is state that other holders of the task can read and set through the static
 * accessors. It stops this class from posting the error a second time. A result that arrives in
 * time is not passed to the callback here.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.network.AdCallback;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.battery.strings.StringDecoder;

/**
 * 用于处理广告加载超时的任务类。
 * <p>
 * 该类继承自SafeRunnable，用于在设定的超时时间内加载广告資源。如果加载超时，
 * 会回调onError方法以通知广告加载失败。
 */
public final class TimedAdLoadTask extends SafeRunnable {
    public final AdInfo adInfo;
    public final String url;
    public final AdCallback callback;
    /**
     * The wait limit, in milliseconds, passed to future.get.
     */
    public final long timeout;
    /**
     * Marks that the outcome has been reported. It is set to true before the timeout error is
     * posted, so a later check sees it.
     */
    private boolean handled = false;

    /**
     * 创建一个TimedAdLoadTask实例。
     *
     * @param adInfo    广告信息，包含广告ID等
     * @param url       要加载的广告URL
     * @param callback  广告加载的回调接口，用于处理成功或错误
     * @param timeout   最大等待时间，单位为毫秒。超出时间未完成加载将被视为超时
     */
    public TimedAdLoadTask(AdInfo adInfo, String url, AdCallback callback, long timeout) {
        this.adInfo = adInfo;
        this.url = url;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void safelyRun() {
        // 提取广告ID，如果adInfo不为空则获取其adId，否则使用空字符串
        String str = (this.adInfo != null) ? this.adInfo.getAdId() : "";
        // 创建预下载任务，并将TimeoutListener作为参数传递，处理任务结果
        Future<Integer> future = ThreadHelper.submit(new PreloadTask(str, this.url, new TimeoutListener(this)));
        try {
            // 尝试获取预下载任务的结果，同时处理可能的超时异常
            future.get(TimedAdLoadTask.this.timeout, TimeUnit.MILLISECONDS);
        } catch (Exception unused) {
            // 如果预下载任务没有及时返回结果，则记录错误信息
            LogUtil.logDebug(
                    StringDecoder.decode(new byte[]{}, 12),
                    StringDecoder.decode(new byte[]{}, 226));
            // 如果广告处理过程还没有被处理过，则处理广告加载超时情况
            if (!handled) {
                // The flag is set on the waiting thread before the post, not inside the posted
                // runnable.
                TimedAdLoadTask.setHandled(TimedAdLoadTask.this, true);
                BackgroundExecutor.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // With no adInfo, the error carries empty strings and null dsp ids.
                        String extra = "";
                        String landingUrl = "";
                        int[] dspIds = null;
                        // 提取广告信息中的额外数据、落地址和DSP IDs
                        if (TimedAdLoadTask.this.adInfo != null) {
                            extra = TimedAdLoadTask.this.adInfo.getExtraData();
                            landingUrl = TimedAdLoadTask.this.adInfo.getLandingUrl();
                            dspIds = TimedAdLoadTask.this.adInfo.getDspIds();
                        }
                        // 创建广告错误对象，并通过回调返回错误信息
                        AdError err = new AdError(402110,
                                StringDecoder.decode(new byte[]{}, 241), extra,
                                landingUrl, dspIds);
                        // The callback must not be null here; startTimedRequest guarantees this
                        // for tasks it creates.
                        TimedAdLoadTask.this.callback.onError(err);
                    }
                });
            }
        }
    }

    /**
     * Returns the value it stored; for example, setHandled(task, true) returns true.
     */
    public static boolean setHandled(TimedAdLoadTask timedAdLoadTask, boolean handled) {
        timedAdLoadTask.handled = handled;
        return handled;
    }

    /**
     * Reads the same flag that safelyRun checks before posting the error.
     */
    public static boolean isHandled(TimedAdLoadTask timedAdLoadTask) {
        return timedAdLoadTask.handled;
    }
}
