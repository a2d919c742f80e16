/*
 * Static helpers used around ad views: unique view ids, rounded backgrounds, how much of a view is
 * on screen, preloading an ad's material strings, requesting an ad's data with a bounded wait,
 * building a landing web view, and removing a tagged child. The preload and request paths do their
 * waiting inside a task handed to ThreadHelper.executeBackground. Inside that task, a PreloadTask
 * submitted separately is waited on for at most 800 ms. Every result of requestAdData reaches the
 * callback through BackgroundExecutor, never directly from the waiting task. The only state the
 * class keeps is the fallback id counter.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.network.AdCallback;
import com.vivo.mobilead.network.PreloadTask;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.view.floatad.LandingWebView;
import com.vivo.mobilead.util.prefetch.task.ResourceLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.StringDecoder;

public class AdViewUtils {
    /**
     * Fallback id source that holds the next id to hand out. It starts at 1 and stays within 1 to
     * 0x00FFFFFF.
     */
    private static final AtomicInteger viewIdGenerator = new AtomicInteger(1);

    public static int generateViewId() {
        // Above API 17 the platform generator is used, so the counter below only serves older
        // releases.
        if (Build.VERSION.SDK_INT > 17) {
            return View.generateViewId();
        }
        // A compare-and-set loop gives concurrent callers distinct ids, because a caller that
        // loses the race rereads and retries. The 0x00FFFFFF cap keeps ids below the range with a
        // non-zero high byte that aapt uses for resource ids. For example, a counter holding
        // 0x00FFFFFF returns that value and resets to 1.
        do {
            int curId = viewIdGenerator.get();
            int newId = curId + 1;
            if (newId > 0x00FFFFFF) {
                newId = 1;
            }
            if (viewIdGenerator.compareAndSet(curId, newId)) {
                return curId;
            }
        } while (true);
    }

    public static Drawable createCardBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        // The 12 dp corner radius is converted to pixels for the context's density. The fill color
        // is parsed from a decoded string.
        float radius = DensityUtil.dpToPx(context, 12.0F);
        background.setCornerRadius(radius);
        background.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 167)));
        return background;
    }

    public static void preloadMaterials(AdInfo ad) {
        // Preloads up to five strings from the ad, each only if non-empty, in this order: button
        // text, the interact info's file md5 value, the end-card info's, the reward info's icon
        // url, then the description. Each goes through preloadUrl, so the ad's enabled flag picks
        // the route for all of them. The ad must not be null, since it is dereferenced without a
        // check.
        if (!TextUtils.isEmpty(ad.getButtonText())) {
            preloadUrl(ad.getButtonText(), ad);
        }

        String url;
        AdVideoInfo videoInfo = ad.getInteractInfo();
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getFileMd5())) {
            url = videoInfo.getFileMd5();
            preloadUrl(url, ad);
        }

        AdVideoInfo endCardInfo = ad.getEndCardInfo();
        if (endCardInfo != null && !TextUtils.isEmpty(endCardInfo.getFileMd5())) {
            url = endCardInfo.getFileMd5();
            preloadUrl(url, ad);
        }

        AdInfo3 iconImage = ad.getRewardInfo();
        if (iconImage != null && !TextUtils.isEmpty(iconImage.getIconUrl())) {
            url = iconImage.getIconUrl();
            preloadUrl(url, ad);
        }

        if (!TextUtils.isEmpty(ad.getDescription())) {
            preloadUrl(ad.getDescription(), ad);
        }
    }

    /**
     * Returns true only when both visibility percentages, measured against the measured size,
     * strictly exceed widthType. Example: a 200 by 100 view showing a 150 by 100 rectangle gives
     * 75 and 100. A threshold of 50 then returns true, and a threshold of 75 returns false.
     */
    public static boolean isViewMostlyVisible(View view, int widthType) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }

        Rect localVisibleRect = new Rect();
        view.getLocalVisibleRect(localVisibleRect);
        int visibleWidth = localVisibleRect.width();
        int visibleHeight = localVisibleRect.height();
        float viewWidth = (float) view.getMeasuredWidth();
        float viewHeight = (float) view.getMeasuredHeight();
        int visiblePercentWidth = Math.round((float) visibleWidth / viewWidth * 100.0f);
        int visiblePercentHeight = Math.round((float) visibleHeight / viewHeight * 100.0f);

        return visiblePercentWidth > widthType && visiblePercentHeight > widthType;
    }

    /**
     * Returns the smaller of the width and height visibility percentages, using the laid-out size
     * from getWidth and getHeight rather than the measured size. A null, detached or hidden view
     * gets 0, as does a view with no visible rectangle. Example: a 200 by 100 view with 150 by 100
     * visible gives min(75, 100) = 75.
     */
    public static int getVisiblePercent(View view) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return 0;
        }

        Rect localVisibleRect = new Rect();
        if (!view.getLocalVisibleRect(localVisibleRect)) {
            return 0;
        }

        int visibleWidth = localVisibleRect.width();
        int visibleHeight = localVisibleRect.height();
        float viewWidth = (float) view.getWidth();
        float viewHeight = (float) view.getHeight();
        // This guard stops the percentage division below from running on a zero-sized view.
        if (viewWidth == 0 || viewHeight == 0) {
            return 0;
        }

        int visiblePercentWidth = Math.round((float) visibleWidth / viewWidth * 100.0f);
        int visiblePercentHeight = Math.round((float) visibleHeight / viewHeight * 100.0f);
        return Math.min(visiblePercentWidth, visiblePercentHeight);
    }

    public static Drawable createWhiteRoundedBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        // Same construction as the card background, but with 16 dp corners and a plain white fill.
        float radius = DensityUtil.dpToPx(context, 16.0F);
        background.setCornerRadius(radius);
        background.setColor(Color.WHITE);
        return background;
    }

    /**
     * Reads only the interact info's file md5 value and preloads it through preloadUrl. The reward
     * info's icon url is not touched here.
     */
    public static void preloadIconImage(AdInfo ad) {
        AdVideoInfo videoInfo = ad.getInteractInfo();
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.getFileMd5())) {
            String url = videoInfo.getFileMd5();
            preloadUrl(url, ad);
        }
    }

    private static void preloadUrl(final String str, final AdInfo adInfo) {
        // Enabled ads go through the shared ResourceLoader. Others get a PreloadTask with the
        // string and no listener, and a background task waits on it.
        if (adInfo.isEnabled()) {
            ResourceLoader.getInstance().load(str);
        } else {
            ThreadHelper.executeBackground(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Future<Integer> downloadFuture = ThreadHelper.submit(new PreloadTask(
                            StringDecoder.decode(new byte[]{}, 92), str,
                            null));
                    try {
                        // Waits at most 800 ms and logs code 0 differently from any other code. A
                        // timeout or any other exception from get is caught and only logged, so
                        // preload outcomes never reach the caller.
                        Integer code = downloadFuture.get(800, TimeUnit.MILLISECONDS);
                        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 19),
                                StringDecoder.decode(new byte[]{}, 1) + code);
                        if (code == 0) {
                            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 86),
                                    StringDecoder.decode(new byte[]{}, 252));
                        } else {
                            LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 37),
                                    StringDecoder.decode(new byte[]{}, 223));
                        }
                    } catch (Exception e) {
                        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 241),
                                StringDecoder.decode(new byte[]{}, 96));
                    }
                }
            });
        }
    }

    /**
     * Does nothing for an empty url or a null callback, so a TimedAdLoadTask started from here
     * always has a callback. Otherwise the task runs in the background, with j as its timeout in
     * milliseconds.
     */
    public static void startTimedRequest(AdInfo adInfo, String str, long j, AdCallback callback) {
        if (TextUtils.isEmpty(str) || callback == null) {
            return;
        } else {
            ThreadHelper.executeBackground(new TimedAdLoadTask(adInfo, str, callback, j));
        }
    }

    public static void requestAdData(AdInfo adInfo, AdCallback callback) {
        // A missing adInfo or an empty description fails at once with 402122, posted through
        // BackgroundExecutor. With no callback the method simply returns.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getDescription())) {
            if (callback != null) {
                BackgroundExecutor.getInstance().execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        AdError err = new AdError(402122, StringDecoder.decode(new byte[]{}, 215),
                                null, null);
                        callback.onError(err);
                    }
                });
            }
            return;
        }
        ThreadHelper.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The description string is what gets downloaded, with the ad id passed alongside
                // it.
                Future<Integer> downloadFuture = ThreadHelper.submit(new PreloadTask(adInfo.getAdId(),
                        adInfo.getDescription(), null));
                try {
                    // Uses the same 800 ms bound. Code 0 leads to onSuccess. Any other code gives
                    // 402122 carrying the landing url, the dsp ids and the ad id. All three
                    // failure paths share 402122 and differ only in message and in whether ad
                    // details are attached.
                    int code = downloadFuture.get(800, TimeUnit.MILLISECONDS);
                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 155),
                            StringDecoder.decode(new byte[]{}, 57) + code);
                    if (callback != null) {
                        if (code == 0) {
                            BackgroundExecutor executor = BackgroundExecutor.getInstance();
                            executor.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    callback.onSuccess();
                                }
                            });
                        } else {
                            BackgroundExecutor executor = BackgroundExecutor.getInstance();
                            executor.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    AdError err = new AdError(402122,
                                            StringDecoder.decode(new byte[]{}, 73),
                                            adInfo.getLandingUrl(), adInfo.getDspIds());
                                    err.setADID(adInfo.getAdId());
                                    callback.onError(err);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Covers a timeout, an interruption or a failed task. The error is built on
                    // the waiting thread but delivered through BackgroundExecutor. Without a
                    // callback the failure is only logged as a warning.
                    if (callback != null) {
                        AdError err = new AdError(402122, StringDecoder.decode(new byte[]{}, 217),
                                adInfo.getLandingUrl(), adInfo.getDspIds());
                        err.setADID(adInfo.getAdId());
                        BackgroundExecutor executor = BackgroundExecutor.getInstance();
                        executor.execute(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                callback.onError(err);
                            }
                        });
                    } else {
                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 141),
                                StringDecoder.decode(new byte[]{}, 38) + e.getMessage());
                    }
                }
            }
        });
    }

    @SuppressLint({"JavascriptInterface"})
    public static CommonWebView createWebView(Context context, AdInfo adInfo, String url,
                                              String extraInfo, LightComponentsCallback listener) {
        // The web view is set up with the ad and the extra info before the url is loaded, and the
        // listener is attached last.
        LandingWebView webView = new LandingWebView(context);
        webView.loadWebPage(adInfo, extraInfo);
        webView.loadUrl(url);
        webView.setLightComponentsListener(listener);
        return webView;
    }

    public static void removeTaggedView(ViewGroup parentView) {
        if (parentView == null) {
            return;
        }

        // findViewWithTag searches parentView and its whole subtree, but removeView detaches only
        // a direct child of parentView. A match found deeper stays attached.
        View childView = parentView.findViewWithTag(StringDecoder.decode(new byte[]{}, 18));
        if (childView == null) {
            return;
        }
        parentView.removeView(childView);
    }
}
