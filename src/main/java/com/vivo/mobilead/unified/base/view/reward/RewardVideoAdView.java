/*
 * Plays a reward video ad inside a virtual-view template and manages its clicks, end card and
 * closing. bindData stores the ad and its config, binds the named template views, registers this
 * view for template events and starts the video with videoListener attached. Progress callbacks
 * update the countdown, check for stalled playback and grant the reward once, guarded by
 * isRewardVerified. Template events reach process, and clicks go to AdClickHandler and the
 * reporting utilities, with adClickCallback choosing the follow-up screen. End of play, back
 * presses and dialog actions lead to handleAdModel or finishAd, which finishes the hosting
 * Activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.element.dialog.AppDetailDialog;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo3;
import com.vivo.ad.model.RateRule;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ad.model.ExposureMetrics;
import com.vivo.ad.view.AdRewardDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.manager.sdk.SdkInfo;
import com.vivo.mobilead.model.AdViewHolder;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.VideoPlayListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.base.vaf.VideoAdView;
import com.vivo.mobilead.unified.base.vaf.VafLayoutUtils;
import com.vivo.mobilead.unified.base.vaf.widget.ActionButtonView;
import com.vivo.mobilead.unified.base.vaf.widget.ExtraInfoView;
import com.vivo.mobilead.unified.base.vaf.widget.ImageSwitchView;
import com.vivo.mobilead.unified.base.vaf.widget.RatingView;
import com.vivo.mobilead.unified.base.vaf.widget.VideoControlView;
import com.vivo.mobilead.unified.base.view.ActionDialogView;
import com.vivo.mobilead.unified.base.view.AltActionDialogView;
import com.vivo.mobilead.unified.base.view.HintView;
import com.vivo.mobilead.unified.base.view.dialog.AdDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogItemInfo;
import com.vivo.mobilead.unified.base.view.floatad.AdOverlayView;
import com.vivo.mobilead.unified.base.view.floatad.EndCardListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventDispatcher;
import com.vivo.mobilead.util.AdFilter;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.battery.strings.u6b1au77d8u77d8u6b1au6b1a_2;

/**
 * Acts as the template's event processor through process and as a VideoAdView for the host, which
 * binds data and forwards lifecycle calls and listeners. The progress timer's worker thread reads
 * videoView and currentPosition, and the remaining state is read and written by the callbacks and
 * event methods below.
 */
public class RewardVideoAdView extends RewardBaseView implements IEventProcessor, VideoAdView {

    private Context context;

    private AdRewardDialog rewardDialog;

    private AdDialog<AdInfo> dialogView;

    private AdViewHolder adViewHolder;

    public ViewBase adContainerView;

    /**
     * True only when the constructor receives adType 45. It enables the end card light and decides
     * whether end card callbacks report clicks or mark isEndCardShown.
     */
    private boolean isFullScreen;
    /**
     * Set in bindData from AdDisplayUtils.isDeepLinkAd. When true, click callbacks and the end of
     * play show the end card instead of opening the detail page, and handlePlayAction replays
     * instead of finishing.
     */
    private boolean isDownloadAd = false;
    public boolean isMuted = false;
    private HintView loadingView;
    private int adType;
    /**
     * One-shot guard so that onVideoPlayReport sends the played-time report only for the first
     * call.
     */
    private boolean isMediaEnded = false;
    private boolean isReady = false;
    /**
     * Set by handleAdModel; from then on tryClose returns without showing anything.
     */
    private boolean isAdFinished = false;
    /**
     * Set by the end card show callback in the non-full-screen case. Together with isAdPlayable it
     * chooses which click-text method showEndCard calls first.
     */
    private boolean isEndCardShown = false;
    /**
     * Template name taken from the ad in bindData and passed to every report call as the ad token.
     */
    public String adToken;
    /**
     * Interact parameter read from the action button while binding, then forwarded unchanged to
     * each click report.
     */
    private String interactParamText;
    /**
     * Subtitle of the ad's reward info. A non-empty value makes configVideoView attach the
     * listener and start playback, and it is sent with the played-time report.
     */
    private String videoUrl;

    /**
     * Top-bar views bound in bindTopViews, which hides them at first. showTipViews,
     * hideCountdownViews and updateProgress later change their visibility.
     */
    private NativeText adTagText;
    private NativeText countdownText;
    private NativeLine dividerLine;

    public VideoControlView videoView;
    public ActionButtonView actionView;
    public ExtraInfoView extraView;
    public ImageSwitchView switchView;
    public AdOverlayView endCardView;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;

    public AdInfo adModel;
    public BackUrlInfo backUrlInfo;
    public String requestId;
    public int adPosition;
    /**
     * Result of AdClickHandler.handleAdClickRouted in reportActionHandler, included in the click
     * reports sent after it.
     */
    public int clickId;
    /**
     * Set once the videoComplete material event has been dispatched. Without an interruption it
     * switches the trigger reason that launchAdDetail and finishAd report.
     */
    public boolean completeReported;
    /**
     * Bit 3 of the config priority. When set, a back press after the reward closes the ad at once;
     * before the reward it pauses the video and shows the action dialog.
     */
    public boolean isRewardAd;
    /**
     * True between onDialogShow and onDialogDismiss; while true, onResume does nothing, so a
     * dialog keeps the video paused.
     */
    public boolean isDialogShowing;

    /**
     * Set when the end card reports a close. If the end card has not been shown yet, it makes
     * showEndCard call showClickText immediately rather than revealClickText.
     */
    private boolean isAdPlayable = false;
    /**
     * One-shot reward flag. Each grant path checks that it is false, sets it and only then calls
     * onRewardVerify, so the listener hears the reward at most once. It is volatile so the write
     * is seen across threads.
     */
    public volatile boolean isRewardVerified = false;
    /**
     * Set when progress crosses the end threshold or the video fails. For non-reward ads it makes
     * a back press before the reward show the dialog instead of skipping ahead.
     */
    private boolean isVideoEnded = false;
    /**
     * Set only by onVideoError. It stops onResume from restarting playback and changes the trigger
     * reason picked by launchAdDetail and finishAd.
     */
    private boolean isInterrupted;
    public boolean isCardClosed = false;
    /**
     * Last position and duration received in onVideoProgressUpdate, in milliseconds. They are read
     * when videoView has been released.
     */
    public long currentPosition;
    public long duration;
    /**
     * Percentage of the duration after which the video counts as ended; bindData replaces it with
     * the config's show limit.
     */
    private int progressThreshold = 80;
    /**
     * The stall check runs on every Nth progress update, where N is this value; bindData takes it
     * from the config page size.
     */
    private int reportInterval = 5;
    /**
     * Seconds of playback needed for the reward. A value of 0 grants the reward as soon as the
     * video starts; bindData takes it from the config.
     */
    private int rewardSeconds = 30;
    /**
     * Progress-update counter and the position saved at the last stall check that passed, both
     * used by the stall check in onVideoProgressUpdate.
     */
    private int playCounter = 0;
    private long lastProgressMs = 0;
    /**
     * Seconds shown at the start of the countdown, computed in updateCountdown as the shorter of
     * the video length and rewardSeconds.
     */
    private int countdown = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in seconds, taken from the config, before showEndCard shows the end card click text; 0
     * shows it at once.
     */
    private long endCardDelay = 0;
    /**
     * Value taken from videoView.getPlayCount() when the video fails; onResume seeks to it when
     * pendingResume is set.
     */
    private long resumePos;
    /**
     * While false, process treats every template event as consumed without acting on it. bindData
     * clears it, and the video prepare, start-of-error and end-of-video paths set it again.
     */
    private boolean isInteractive = false;
    private boolean isVideoEnabled = true;
    /**
     * One-shot guard so that the videoStart material event is dispatched only for the first
     * onVideoStart.
     */
    private boolean isAutoCloseEnabled = false;
    /**
     * Focus state from onWindowFocusChanged. pendingResume records a resume that must wait for
     * focus or for the network to return.
     */
    private boolean isWindowFocused;
    private boolean pendingResume;
    /**
     * Holds the first argument of the last showEndCard call. When true, handlePlayAction finishes
     * the ad instead of replaying.
     */
    private boolean isCloseRequested = false;
    /**
     * Progress poller created on each onVideoStart. It is shut down after its first report or by
     * pausePlayback.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Taken from the config in bindData; when false, the video's progress display is turned off
     * while binding.
     */
    private boolean isSkippable = true;
    /**
     * Raw screen coordinates of the latest touch. The reportAction paths send them as the down
     * point of a click.
     */
    private int touchX;
    private int touchY;

    /**
     * Follow-up handler that AdClickHandler calls after routing a click. It returns true when it
     * has shown the end card or detail page itself, and false when it leaves the result alone.
     */
    private AdClickHandler.AdActionListener adClickCallback = new AdClickHandler.AdActionListener() {

        // The cases are checked in order. Failure on a download ad shows the end card, and failure
        // on an interactive template opens the detail page. Success on a download ad whose
        // interact info has source type 1 shows the end card. Success with source type 1 on an
        // interactive template opens the detail page only if that package is not installed. Any
        // other combination returns false.
        @Override
        public boolean onAdEventWithFlag(AdInfo adInfo, boolean success) {
            if (!success) {
                if (isDownloadAd) {
                    showEndCard(false, 1);
                    return true;
                } else if (adInfo.isInteractiveTemplate()) {
                    isReady = true;
                    launchAdDetail(false, 1);
                    return true;
                }
            }

            AppAdItem appAdItem = adInfo.getInteractInfo();
            if (success && isDownloadAd && appAdItem != null && appAdItem.getSourceType() == 1) {
                showEndCard(false, 1);
                return true;
            }

            if (success && appAdItem != null && appAdItem.getSourceType() == 1 && adInfo.isInteractiveTemplate()) {
                if (!AdJumpUtil.isPackageInstalled(context, appAdItem.getPackageName())) {
                    isReady = true;
                    launchAdDetail(false, 1);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onAdEvent(AdInfo adInfo) {
            if (isDownloadAd) {
                showEndCard(false, 1);
            } else {
                launchAdDetail(false, 1);
            }
        }
    };

    /**
     * adType 45 selects full-screen mode. The loading hint, a default action dialog and the end
     * card overlay are built here, but template views are only bound later in bindData, which can
     * also replace the dialog.
     */
    public RewardVideoAdView(Context context, AdViewHolder adViewHolder, int adType) {
        super(context);
        this.context = context;
        this.adViewHolder = adViewHolder;
        this.adType = adType;
        this.isFullScreen = adType == 45;
        loadingView = new HintView(context);
        dialogView = new ActionDialogView(context);
        endCardView = new AdOverlayView(context);
    }

    /**
     * Sets the countdown, divider and tag views to visibility 1, touching each one only when its
     * state differs. The progress handler calls it when the video nears its end before the reward
     * is granted.
     */
    public void showTipViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        if (adTagText != null && adTagText.getVisibility() != 1) {
            adTagText.setVisibility(1);
        }
    }

    private void enableInteraction() {
        isInteractive = true;
    }

    private void disableInteraction() {
        isInteractive = false;
    }

    /**
     * Grants the reward through the shared one-shot flag. It returns true only when this call set
     * the flag and a listener was there to receive onRewardVerify. The flag is set even without a
     * listener, so a listener attached later never receives this reward.
     */
    private boolean verifyReward() {
        boolean issued = false;
        if (!isRewardVerified) {
            isRewardVerified = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                issued = true;
            }
            hideCountdownViews();
        }
        return issued;
    }

    /**
     * True when the tag text is at visibility 1 or the end card's click text is visible. tryClose
     * uses the result to pick its label.
     */
    private boolean isCloseEnabled() {
        boolean enabled = false;
        if (adTagText != null && adTagText.getVisibility() == 1) {
            enabled = true;
        }
        if (endCardView.isClickTextVisible()) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Reward ads close at once after the reward; before it they pause and ask through the dialog.
     * Other ads skip straight to handleAdModel once rewarded. Before the reward they show the
     * dialog if the video has ended or failed, and otherwise also skip to handleAdModel.
     */
    private void handleBackAction() {
        if (isRewardAd) {
            if (isRewardVerified) {
                closeAd();
                return;
            }
            if (videoView != null) {
                videoView.pauseVideo();
            }
            showActionDialog();
            return;
        }

        if (isRewardVerified) {
            pausePlayback();
            handleAdModel(adModel);
        } else if (isVideoEnded || isInterrupted) {
            if (videoView != null) {
                videoView.pauseVideo();
            }
            showActionDialog();
        } else {
            pausePlayback();
            handleAdModel(adModel);
        }
    }

    /**
     * Reports the ad show with the SDK id and dispatches the close material event.
     * startProgressTimer calls it once the playback position first rises above zero.
     */
    private void reportCloseEvent() {
        AdReportUtil.reportAdShow(adModel, requestId, adToken,
                String.valueOf(SdkInfo.sdkId), 1, interactParamText);
        AdEventDispatcher.dispatchMaterialEvent(adModel, ApiConfig.AdMaterial.close, requestId);
    }

    /**
     * Marks the ad finished so later back presses are ignored. With no icon URL, the video is
     * released and one of three end screens is chosen: the end card for download ads, the detail
     * page followed by a normal finish for interactive templates, or the end card background image
     * otherwise. With an icon URL, a web view is opened and the ad closes.
     */
    private void handleAdModel(AdInfo adModel) {
        ActionButtonView actionButtonView = this.actionView;
        if (actionButtonView != null) {
            actionButtonView.hideButton();
        }
        isAdFinished = true;
        if (TextUtils.isEmpty(adModel.getIconUrl())) {
            releaseVideoView();
            if (isDownloadAd) {
                showEndCard(true, 2);
            } else if (adModel.isInteractiveTemplate()) {
                launchAdDetail(true, 2);
                finishAd(true);
            } else {
                if (adContainerView != null) {
                    adContainerView.setVisibility(2);
                }
                endCardView.showBackgroundImage();
                AdReportUtil.reportAdDetail(adModel, u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 50), requestId, "");
            }
        } else {
            releaseVideoView();
            AdJumpUtil.openWebView(getContext(), adModel, false, false,
                    this.backUrlInfo, requestId, -1, 1, adPosition, false, "", -1, false);
            closeAd();
        }
    }

    private void launchAdDetail(boolean clicked, int pageType) {
        String triggerReason = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 223);
        // Counts as a default (not clicked) open only when it was not a click and playback either
        // failed or completed.
        boolean isDefault = !clicked && (isInterrupted || completeReported);

        // The default trigger reason is replaced when completion was reported and playback was
        // never interrupted.
        if (completeReported && !isInterrupted) {
            triggerReason = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 87);
        }

        // Reads the live position when the video view exists; after release it falls back to the
        // last cached position.
        int progress = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        AdJumpUtil.openWebViewWithType(context, adModel, false, false, backUrlInfo,
                requestId, -1, 1, adPosition, isDefault, triggerReason, progress, clicked, pageType);
    }

    /**
     * The first argument is stored in isCloseRequested, and false also pauses the video. The
     * container is hidden and the end card light is shown at the given level. With endCardDelay 3,
     * click text is first shown or revealed and showClickText runs again 3000 ms later. Exceptions
     * are logged, not thrown.
     */
    private void showEndCard(boolean enabled, int pageType) {
        try {
            isCloseRequested = enabled;
            if (!enabled) {
                if (videoView != null) {
                    videoView.pauseVideo();
                }
            }

            if (actionView != null) {
                actionView.showButton();
            }

            if (endCardView != null) {
                if (endCardDelay > 0) {
                    if (!isEndCardShown && isAdPlayable) {
                        endCardView.showClickText();
                    } else {
                        endCardView.revealClickText();
                    }
                    hideAdContainer();
                    endCardView.showLightComponents();
                    endCardView.setLightLevel(pageType);
                    // The delayed task keeps no handle, so it still runs after the ad closes
                    // unless the handler's queue is cleared elsewhere.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endCardView.showClickText();
                        }
                    }, endCardDelay * 1000);
                } else {
                    hideAdContainer();
                    endCardView.showLightComponents();
                    endCardView.setLightLevel(pageType);
                    endCardView.showClickText();
                }
            }
        } catch (Exception e) {
            String msg = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 96) + e.getMessage();
            LogUtil.logVerbose(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 93), msg);
        }
    }

    private void closeAd() {
        finishAd(false);
    }

    /**
     * Hides the countdown and divider but sets the tag view to visibility 1. After the reward, the
     * tag stays up while the countdown goes away.
     */
    public void hideCountdownViews() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (dividerLine != null && dividerLine.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        if (adTagText != null && adTagText.getVisibility() != 1) {
            adTagText.setVisibility(1);
        }
    }

    /**
     * Records the raw coordinates after normal dispatch, so click reports use the position of the
     * most recent touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = super.dispatchTouchEvent(event);
        this.touchX = (int) event.getRawX();
        this.touchY = (int) event.getRawY();
        return result;
    }

    /**
     * Applies a resume that was deferred because the window had no focus or the network was off,
     * then clears the request.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.isWindowFocused = hasWindowFocus;
        if (hasWindowFocus && pendingResume && videoView != null) {
            videoView.resumePlayback();
            pendingResume = false;
        }
    }

    /**
     * A null event or one without a view or container returns false. While interaction is
     * disabled, every event is consumed without acting. Otherwise the click type is reported
     * through reportActionHandler, and any other non-empty type gets an extended click report. The
     * type then selects one of the dialog, controls, pause, mute, info, exit or play handlers, and
     * the method returns true.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null || eventData.mContainer == null) {
            return false;
        } else if (!isInteractive) {
            return true;
        }

        String type = eventData.mVB.getAction();
        int x = eventData.rawX;
        int y = eventData.rawY;
        int px = eventData.x;
        int py = eventData.y;
        StringBuilder sb = new StringBuilder();
        sb.append(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 85))
                .append(type).append(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 69)).append(eventData.mView.getVisibility())
                .append(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 146)).append(eventData.mVB.decideFinalVisibility());
        VOpenLog.d(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 90), sb.toString());
        String sourceAppend = "";
        String reportParams;
        boolean autoDL;
        // Click action: the parsed action parameter supplies the report parameters, which stay
        // empty if parsing fails, before the click is routed.
        if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 248).equals(type)) {
            autoDL = eventData.mVB.isAutoDL();
            reportParams = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actionParam = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    try {
                        JSONObject jsonParamObj = new JSONObject(actionParam);
                        // The key passed to the parser is built from these bytes; on any parse
                        // error reportParams keeps its empty value.
                        byte[] bs = new byte[9];
                        bs[0] = -89;
                        bs[1] = -53;
                        bs[2] = -94;
                        bs[3] = -63;
                        bs[4] = -86;
                        bs[5] = -21;
                        bs[6] = -103;
                        bs[7] = -4;
                        bs[8] = -99;
                        reportParams = JsonParserUtil.getString(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(bs, 196), jsonParamObj);
                    } catch (Exception e) {
                        String msg = "" + e.getMessage();
                        LogUtil.logVerbose(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 128), msg);
                    }
                }
            }
            reportActionHandler(autoDL, null, x, y, px,
                    py, reportParams, interactParamText, adClickCallback, ApiConfig.AdCallback.CLICK);
        } else {
            boolean autoDL2;
            // Any other non-empty action still sends an extended click report, with the same
            // autoDL and parameter handling but without routing a click.
            if (!com.vivo.advv.TextUtils.isEmpty(type)) {
                autoDL2 = eventData.mVB.isAutoDL();
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject jsonParamObjs = new JSONObject(eventData.mVB.getActionParam());
                        byte[] bs = new byte[9];
                        bs[0] = 86;
                        bs[1] = 58;
                        bs[2] = 83;
                        bs[3] = 48;
                        bs[4] = 91;
                        bs[5] = 26;
                        bs[6] = 104;
                        bs[7] = 13;
                        bs[8] = 108;
                        sourceAppend = JsonParserUtil.getString(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(bs, 53), jsonParamObjs);
                    } catch (Exception e) {
                        StringBuilder emsgs = new StringBuilder();
                        emsgs.append(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 95)).append(e.getMessage());
                        LogUtil.logVerbose(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 122), emsgs.toString());
                        sourceAppend = "";
                    }
                }
                AdReportUtil.reportAdClickExtended(adModel, sourceAppend, x, y, px, py, clickId,
                        requestId, adToken, String.valueOf(SdkInfo.sdkId), 1, "", autoDL2, -1, interactParamText);
            }
        }

        // App detail dialog, offered only while the app icon is at visibility 1. The offset maps
        // to Android gravity: 2 gives bottom (80), 3 gives top (48), and anything else centers
        // (17). This branch returns early, so the later branches are skipped.
        if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 187).equals(type)) {
            if (appIconImage != null && appIconImage.getVisibility() == 1) {
                float layoutHeight = 0.0F;
                int gravity = 17;
                if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                    try {
                        JSONObject jsonParamObjs = new JSONObject(eventData.mVB.getActionParam());
                        int dialogPositionOffset = JsonParserUtil.getInt(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 37), jsonParamObjs);
                        switch (dialogPositionOffset) {
                            case 2:
                                gravity = 80;
                                break;
                            case 3:
                                gravity = 48;
                                break;
                            default:
                                gravity = 17;
                                break;
                        }

                        layoutHeight = JsonParserUtil.getFloat(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 51), jsonParamObjs);
                    } catch (Exception e) {
                        StringBuilder emsg = new StringBuilder();
                        emsg.append(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 51)).append(e.getMessage());
                        LogUtil.logVerbose(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 72), emsg.toString());
                    }
                }

                new AppDetailDialog(context).withAd(adModel).withRequestId(requestId).withShowListener(showListener)
                        .withDismissListener(dismissListener).show(gravity, layoutHeight);
            }
            return true;
        }

        // The next two branches look up the video control by name in the container's tree and
        // either show its controls or pause it; if no match is found, nothing happens.
        if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 205).equals(type)) {
            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase videoViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 3));
                if (videoViewBase instanceof VideoControlView) {
                    VideoControlView videoControlView = (VideoControlView) videoViewBase;
                    videoControlView.showControls();
                }
            }
        } else if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 250).equals(type)) {
            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase videoViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 0));
                if (videoViewBase instanceof VideoControlView) {
                    VideoControlView videoViewControl = (VideoControlView) videoViewBase;
                    videoViewControl.pauseVideo();
                }
            }
        }

        // Mute toggle, ignored while isVideoEnabled is false. It flips isMuted, applies it to the
        // video control, and starts the image switch while muted or stops it while unmuted.
        if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 156).equals(type)) {
            if (!isVideoEnabled) {
                return true;
            }

            ViewBase rootView = eventData.mContainer.getVirtualView();
            if (rootView != null) {
                ViewBase videoViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 104));
                if (videoViewBase instanceof VideoControlView) {
                    VideoControlView videoView = (VideoControlView) videoViewBase;
                    isMuted = !isMuted;
                    videoView.setMuted(isMuted);
                    ViewBase imageView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 243));
                    if (imageView instanceof ImageSwitchView) {
                        ImageSwitchView imageSwitchView = (ImageSwitchView) imageView;
                        if (isMuted) {
                            imageSwitchView.startSwitch();
                        } else {
                            imageSwitchView.stopSwitch();
                        }
                    }
                }
            }
        } else if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 54).equals(type)) {
            // Both info actions send the same report and open the reward dialog; they differ only
            // in the action type, 1 or 0, passed to the dialog.
            AdReportUtil.reportAdInfo(adModel, requestId);
            showRewardDialog(1);
        } else if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 213).equals(type)) {
            AdReportUtil.reportAdInfo(adModel, requestId);
            showRewardDialog(0);
        } else if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 91).equals(type)) {
            VOpenLog.w(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 18),
                    u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 89));
            handleExitAction();
        } else if (u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 1).equals(type)) {
            VOpenLog.w(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 189),
                    u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 47));
            handlePlayAction();
        }

        return true;
    }

    public void handleExitAction() {
        handleBackAction();
    }

    /**
     * Finishes the ad normally when a close was requested or the ad is not a download ad.
     * Otherwise it replays: the button animation stops, the video resets, and the template
     * container comes back over the hidden end card background. Exceptions are logged.
     */
    public void handlePlayAction() {
        try {
            if (isCloseRequested || !isDownloadAd) {
                if (actionView != null) {
                    actionView.hideButton();
                }
                finishAd(true);
                AdReportUtil.reportAdListCount(adModel, requestId);
                return;
            }

            if (actionView != null) {
                actionView.stopAnimation();
            }
            if (videoView != null) {
                videoView.resetVideo();
            }
            showAdContainer();
            endCardView.hideBackground();
        } catch (Exception e) {
            StringBuilder msg = new StringBuilder();
            msg.append(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 17)).append(e.getMessage());
            LogUtil.logVerbose(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 180), msg.toString());
        }
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardVideoAdListener = listener;
    }

    /**
     * Shows the hint view with a fixed message; onVideoStart calls it each time playback starts,
     * and pausePlayback hides it.
     */
    public void showLoadingView() {
        if (loadingView == null) {
            return;
        }

        String msg = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 5);
        loadingView.show(msg);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void showAdContainer() {
        if (adContainerView != null) {
            adContainerView.setVisibility(1);
        }
    }

    public void hideAdContainer() {
        if (adContainerView != null) {
            adContainerView.setVisibility(2);
        }
    }

    /**
     * Stops and hides the video, then drops the reference. Later position reads fall back to
     * currentPosition and duration, and the pause and resume paths skip the video.
     */
    public void releaseVideoView() {
        if (videoView != null) {
            videoView.stopVideo();
            videoView.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Playback callbacks installed by configVideoView. They update progress fields, grant the
     * reward, detect stalls and hand off to the end-of-ad paths.
     */
    public VideoPlayListener videoListener = new VideoPlayListener() {

        // Makes sure the re-enable task is posted only once, even though the last 500 ms produce
        // several progress updates.
        public boolean delayScheduled = false;

        public Runnable enableRunnable = new Runnable() {
            @Override
            public void run() {
                enableInteraction();
            }
        };

        // A failure counts as both ended and interrupted, so onResume will not restart playback
        // and back presses show the dialog. Interaction is re-enabled and the countdown hidden.
        // The resume point is saved, and pendingResume is set when the network is off so focus or
        // resume can retry.
        @Override
        public void onVideoError(int errorCode, int extra, String errorMsg) {
            isVideoEnded = true;
            isInterrupted = true;
            enableInteraction();
            hideCountdownViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(
                        new VivoAdError(ErrorMessages.parseErrorCode(errorCode), errorMsg));
            }

            if (videoView != null) {
                resumePos = videoView.getPlayCount();
            }
            if (!NetworkUtils.isStateOn(RewardVideoAdView.this.getContext())) {
                pendingResume = true;
            }
            AdReportUtil.reportAdEvent(adModel, 1, requestId, adToken);
        }

        // Computes the countdown from the now-known duration and shows its full value, because
        // updateProgress with 0 elapsed displays countdown minus 0; tapping is then enabled.
        @Override
        public void onVideoPrepared() {
            updateCountdown();
            updateProgress(countdown, 0L);
            enableInteraction();
        }

        @Override
        public void onVideoCompletion() {
            onVideoComplete();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        // Notifies start, play and show, then grants the reward at once when rewardSeconds is 0.
        // The start material event is dispatched only on the first start. A new progress timer is
        // created on every call.
        @Override
        public void onVideoStart() {
            if (videoView != null) {
                videoView.startPlayback();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }

            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdShow();
            }

            if (!isRewardVerified && rewardSeconds == 0) {
                isRewardVerified = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                hideCountdownViews();
            }

            AdReportUtil.reportAdWithParams(adModel, requestId, adToken, String.valueOf(SdkInfo.sdkId));
            if (!isAutoCloseEnabled) {
                isAutoCloseEnabled = true;
                AdEventDispatcher
                        .dispatchMaterialEvent(adModel, ApiConfig.AdMaterial.videoStart, requestId);
            }

            showLoadingView();
            startProgressTimer();
        }

        // Visibility 0 is ignored. Otherwise playback resumes at once if the window has focus, or
        // is deferred to onWindowFocusChanged.
        @Override
        public void onVideoCenterClick(int visibility) {
            if (videoView == null || visibility == 0) {
                return;
            }
            if (isWindowFocused) {
                videoView.resumePlayback();
            } else {
                pendingResume = true;
            }
        }

        @Override
        public void onVideoProgressUpdate(long progress, long duration) {
            RewardVideoAdView.this.currentPosition = progress;
            RewardVideoAdView.this.duration = duration;
            // Within the last 500 ms, taps are blocked, and a single task is posted to unblock
            // them 500 ms later.
            if (duration - progress <= 500L) {
                disableInteraction();
                if (!delayScheduled) {
                    delayScheduled = true;
                    RewardVideoAdView.this.postDelayed(enableRunnable, 500L);
                }
            }

            playCounter++;
            // every few updates, a position that has barely moved means playback is stuck
            if (playCounter % reportInterval == 0) {
                // With reportInterval 5, updates 5, 10, 15 and so on compare positions. A saved
                // 12000 ms against a new 12400 ms gives a delta of 400, under 1000, so playback is
                // stopped, error 40221 is sent and the ad moves to its end screen. A larger delta
                // saves the new position.
                long delta = Math.abs(lastProgressMs - progress);
                if (delta < 1000L) {
                    pausePlayback();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(
                                new VivoAdError(40221, u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 130)));
                    }
                    if (videoView != null) {
                        videoView.releaseVideo();
                    }
                    handleAdModel(adModel);
                    return;
                } else {
                    lastProgressMs = progress;
                }
            }

            // Reward by elapsed time: with rewardSeconds 30, a progress of 29999 ms gives 29 and
            // waits, while 30000 ms gives 30 and grants.
            if (!isRewardVerified && progress / 1000L >= rewardSeconds) {
                isRewardVerified = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                hideCountdownViews();
            }

            // Until the reward, the countdown shows countdown minus elapsed whole seconds: with
            // countdown 30 at 12500 ms it shows 18.
            if (!isRewardVerified) {
                updateProgress(countdown, progress / 1000L);
            }

            // With duration 30000 and threshold 80, progress 23000 gives 24000/30000 = 0.8, which
            // is not above 0.8, while 23100 gives about 0.803 and marks the video ended. The view
            // then hides the countdown if rewarded or shows the tip views if not.
            boolean hasEnded = (float) (progress + 1000L) / duration > progressThreshold / 100.0F;
            if (!isVideoEnded && hasEnded) {
                isVideoEnded = true;
                if (isRewardVerified) {
                    hideCountdownViews();
                } else {
                    showTipViews();
                }
            }
        }

        @Override
        public void onVideoPlayReport() {
            // Sends the played time and video URL with the first report only; the played time is 0
            // if the video view was already released.
            if (!isMediaEnded) {
                isMediaEnded = true;
                long playedTime = videoView == null ? 0L : videoView.getPlayedTime();
                AdReportUtil.reportAdEvent(adModel, requestId, adToken,
                        String.valueOf(SdkInfo.sdkId), playedTime, videoUrl);
            }
        }
    };

    /**
     * Grants the reward if progress had not already done so, then notifies completion. It reports
     * the final position and duration, from the live view or the cached fields, and dispatches the
     * completion event once. Finally it stops playback and moves to the end screen via
     * handleAdModel.
     */
    public void onVideoComplete() {
        if (!isRewardVerified) {
            isRewardVerified = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
            }
            hideCountdownViews();
        }

        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        int progress = videoView == null ? (int) currentPosition : videoView.getCurrentPosition();
        int duration = videoView == null ? (int) this.duration : videoView.getDuration();
        AdReportUtil.reportAdClick(adModel, progress, duration, 1, requestId, adToken);
        if (!completeReported) {
            completeReported = true;
            AdEventDispatcher.dispatchMaterialEvent(adModel, ApiConfig.AdMaterial.videoComplete, requestId);
        }

        pausePlayback();
        handleAdModel(adModel);
    }

    /**
     * Notifies onAdClose first. A normal finish reports code 16 with a trigger reason that changes
     * when completion was reported without interruption; any other finish reports code 7. The
     * position is 0 once the video view is released. Playback is stopped and the host Activity, if
     * the context is one, is finished.
     */
    public void finishAd(boolean isNormalFinish) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }

        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        if (!isNormalFinish) {
            AdReportUtil.reportAdEventWithDefaults(adModel, requestId, adToken, 1,
                    position, 7);
        } else {
            String triggerReason = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 87);

            if (completeReported && !isInterrupted) {
                triggerReason = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 144);
            }
            AdReportUtil.reportAdEventWithDurations(adModel, requestId, adToken,
                    -1, position, 16, triggerReason, -1, null);
        }

        pausePlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Resets isVideoEnabled, hides the loading hint, stops the video and shuts down the progress
     * timer; a failure while shutting down is ignored.
     */
    public void pausePlayback() {
        isVideoEnabled = true;
        hideLoadingView();
        if (videoView != null) {
            videoView.stopVideo();
        }
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Polls every 100 ms from time 0 on a single worker thread. The first poll with a position
     * above zero reports the show and close events and shuts the executor down, so each timer
     * reports at most once.
     */
    private void startProgressTimer() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final int progress;
                if (videoView == null) {
                    progress = (int) RewardVideoAdView.this.currentPosition;
                } else {
                    progress = videoView.getCurrentPosition();
                }

                if (progress > 0) {
                    reportCloseEvent();
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Dialog visibility drives playback: showing pauses the video and end card light, and
     * dismissing clears the flag and calls onResume, which still stays paused after an
     * interruption.
     */
    public void onDialogShow() {
        isDialogShowing = true;
        onPause();
    }

    public void onDialogDismiss() {
        isDialogShowing = false;
        onResume();
    }

    public void onFinishClick() {
        closeAd();
    }

    /**
     * Installs a new action listener before each show. Action 501 closes, 502 resumes, 503 reports
     * an end card click and grants the reward, 504 finishes, and 505 reports the other click and
     * grants the reward; other codes do nothing. The shared show and dismiss listeners pause and
     * resume playback around the dialog.
     */
    public void showActionDialog() {
        dialogView.setActionListener(new DialogActionListener() {
            @Override
            public void onAction(int action, DialogItemInfo iconInfo, ApiConfig.AdCallback callback) {
                AdInfo adModel = RewardVideoAdView.this.adModel;
                switch (action) {
                    case 501:
                        closeAd();
                        break;
                    case 502:
                        RewardVideoAdView.this.onResume();
                        break;
                    case 503:
                        if (adModel != null && iconInfo != null) {
                            handleEndCardClick(iconInfo.getPointX(),
                                    iconInfo.getPointY(), action, RewardVideoAdView.this.adModel, callback);
                        }
                        break;
                    case 504:
                        if (adModel != null) {
                            onFinishClick();
                        }
                        break;
                    case 505:
                        if (adModel != null) {
                            handleOnlyWifiClick(iconInfo.getPointX(), iconInfo.getPointY(),
                                    action, adModel, callback);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialogView.setDismissListener(dismissListener);
        dialogView.setShowListener(showListener);
        dialogView.show();
    }

    /**
     * Builds a new reward dialog on every call with this view's listener so playback pauses while
     * it is open; nothing happens without an ad model.
     */
    private void showRewardDialog(int actionType) {
        if (adModel == null) {
            return;
        }

        rewardDialog = new AdRewardDialog(getContext(), adModel, requestId);
        if (dialogListener != null) {
            rewardDialog.setDialogListener(dialogListener);
        }

        if (rewardDialog != null && !rewardDialog.isShowing()) {
            rewardDialog.show(actionType);
        }
    }

    /**
     * The dialog and reward dialog listeners below only forward to onDialogShow and
     * onDialogDismiss, which hold isDialogShowing.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    private AdRewardDialog.DialogListener dialogListener = new AdRewardDialog.DialogListener() {
        @Override
        public void onShow() {
            onDialogShow();
        }

        @Override
        public void dismiss() {
            onDialogDismiss();
        }
    };

    /**
     * Reports the action button's press point and press ratio, or zeros when there is no button.
     * It then stops playback, destroys the end card light and recycles the view holder.
     */
    @Override
    public void onDestroy() {
        ActionButtonView actionButtonView = this.actionView;
        double pressX = 0;
        double pressY = 0;
        double rippleWidth = 0;
        if (actionButtonView != null) {
            pressX = actionButtonView.getPressX();
            pressY = actionButtonView.getPressY();
            rippleWidth = actionButtonView.getPressRatio();
        }
        AdReportUtil.reportAdTouch(adModel, requestId, pressX, pressY, rippleWidth);
        pausePlayback();
        endCardView.destroyLight();
        if (this.adViewHolder != null) {
            this.adViewHolder.recycle();
        }

    }

    /**
     * Back presses never close directly; tryClose only shows a label, and closing goes through the
     * template's exit action instead.
     */
    @Override
    public void onBackPressed() {
        tryClose();
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pauseVideo();
        }
        endCardView.pauseLight();
    }

    /**
     * Does nothing while a dialog is open or after a failure. A pending resume first stops the
     * video and seeks to resumePos. The video then resumes unless the end card background is
     * showing, in which case the end card light is stopped instead.
     */
    @Override
    public void onResume() {
        if (isDialogShowing || isInterrupted) {
            return;
        }

        VideoControlView videoView = this.videoView;
        if (pendingResume && videoView != null) {
            pendingResume = false;
            videoView.stopVideo();
            videoView.seekTo(resumePos);
        }

        if (!endCardView.isBackgroundVisible()) {
            if (videoView != null) {
                videoView.resumePlayback();
            }
        } else {
            endCardView.stopLight();
        }
    }

    public void showLoadingText(String text) {
        if (loadingView == null) {
            return;
        }
        loadingView.show(text);
    }

    /**
     * Negative values are ignored. Otherwise the countdown is made visible and shows current minus
     * total between a fixed prefix and suffix: current 30 and total 12 gives 18.
     */
    public void updateProgress(long current, long total) {
        if (current < 0 || total < 0) {
            return;
        }

        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            String countdown = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 100) + (current - total)
                    + u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 252);
            countdownText.setText(countdown);
        }
    }

    /**
     * Does nothing once handleAdModel has run or without a context. Otherwise it shows one of two
     * labels, chosen by isCloseEnabled.
     */
    public void tryClose() {
        if (isAdFinished || getContext() == null) {
            return;
        }
        String label = isCloseEnabled() ? u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 234)
                : u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 200);
        showLoadingText(label);
    }

    /**
     * Takes the video length in whole seconds capped at rewardSeconds: a 15000 ms video with
     * rewardSeconds 30 gives 15, and a 60000 ms video gives 30. Without a video view the previous
     * value stays.
     */
    private void updateCountdown() {
        if (videoView != null) {
            int duration = videoView.getDuration();
            countdown = Math.min(duration / 1000, rewardSeconds);
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * clickType and actionType go into the two slots that process fills with the event's
     * view-relative x and y.
     */
    @Override
    public void onViewClick(ViewBase view, boolean isAutoDL, String sourceAppend, int x, int y, int clickType, int actionType) {
        reportActionHandler(isAutoDL, null, x, y, clickType, actionType, sourceAppend, interactParamText,
                adClickCallback, ApiConfig.AdCallback.CLICK);
    }

    /**
     * Motion triggers carry no touch point, so fixed -999 and -99 values fill the coordinate slots
     * and the view's action parameter becomes the source string.
     */
    @Override
    public void onViewMotion(ViewBase view, ExposureMetrics exposureMetrics, boolean isAutoDL) {
        reportActionHandler(isAutoDL, exposureMetrics, -999, -999, -99, -999,
                VafLayoutUtils.getActionParamValue(view), interactParamText, adClickCallback, ApiConfig.AdCallback.MOTION);
    }

    /**
     * The slide's actionType, ripple size and interaction type fill the four coordinate slots of
     * reportActionHandler in that order; the x and y arguments are not forwarded.
     */
    @Override
    public void onViewSlide(ViewBase view, boolean isAutoDL, String sourceAppend, int x, double y, int actionType, int rippleWidth, int rippleHeight, int interactionType) {
        reportActionHandler(isAutoDL, null, actionType, rippleWidth, rippleHeight, interactionType, sourceAppend,
                interactParamText, adClickCallback, ApiConfig.AdCallback.SLIDE);
    }

    /**
     * The listener's onAdClick fires before the Activity check, so it is called even when the
     * Activity is finishing and no click is routed. Otherwise the click is routed with the given
     * follow-up callback, its id is stored in clickId and the click is reported.
     */
    private void reportActionHandler(boolean isAutoDL, ExposureMetrics exposureMetrics, int x, int y,
                                     int clickType, int actionType, String sourceAppend, String interactParamText, AdClickHandler.AdActionListener callback, ApiConfig.AdCallback adCallback) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }

        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        clickId = AdClickHandler.handleAdClickRouted(context, adModel, isAutoDL, false, -1, -1,
                requestId, adToken, backUrlInfo, 1, adPosition, callback);
        reportAdClick(exposureMetrics, x, y, clickType, actionType, sourceAppend, "", isAutoDL, -1, interactParamText, adCallback);
    }

    /**
     * Dispatches the click material event with -999 in the four unused coordinate slots, then
     * sends the extended click report with the clickId of the last routed click.
     */
    public void reportAdClick(ExposureMetrics exposureMetrics, int x, int y, int clickType, int actionType,
                              String sourceAppend, String unifiedNativeAd, boolean isAutoDL, int dlStatus, String interactParamText, ApiConfig.AdCallback callback) {
        AdEventDispatcher.dispatchAdClick(adModel, ApiConfig.AdMaterial.click, x, y, clickType, actionType,
                -999, -999, -999, -999, exposureMetrics, requestId, callback);
        AdReportUtil.reportAdClickExtended(adModel, sourceAppend, x, y, clickType, actionType, clickId,
                requestId, adToken, String.valueOf(SdkInfo.sdkId), 1, unifiedNativeAd, isAutoDL, dlStatus, interactParamText);
    }

    /**
     * The order matters: the ad and ids are stored and the dialog type is chosen first.
     * Interaction is disabled until the video prepares, and config values are read before the
     * template is bound, because binding uses isSkippable. The end card light is configured last
     * and started at the end.
     */
    @Override
    public void bindData(AdInfo adModel, BackUrlInfo backUrlInfo, String requestId, int adPosition, int delay) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.requestId = requestId;
        this.adToken = adModel.getTemplateName();
        this.adPosition = adPosition;
        this.isDownloadAd = AdDisplayUtils.isDeepLinkAd(adModel);

        if (adModel != null) {
            if (adModel.getBannerInfo() != null && context != null) {
                // Gap time 1 with any bid mode other than 1 selects the alternative action dialog;
                // every other config, or a missing one, uses the default.
                if (adModel.getBannerInfo().getGapTime() == 1 && adModel.getBannerInfo().getBidMode() != 1) {
                    this.dialogView = new AltActionDialogView(context);
                } else {
                    this.dialogView = new ActionDialogView(context);
                }
            }
            if (dialogView != null) {
                dialogView.setAdModel(adModel);
            }
        }

        disableInteraction();
        AdConfig config = adModel.getBannerInfo();
        if (config != null) {
            // Config fields are reused as the reward flag (priority bit 3), end threshold percent,
            // stall interval, reward seconds, end card delay in seconds and skippable flag.
            isRewardAd = AdJumpUtil.getBit(config.getPriority(), 3) == 1;
            progressThreshold = config.getShowLimit();
            reportInterval = config.getPageSize();
            config.getMinCount();
            rewardSeconds = config.getShowWait();
            endCardDelay = config.getErrorCount();
            isSkippable = config.isEnabled();
        }
        endCardView.bindAdData(adModel, requestId, backUrlInfo, adPosition, delay);
        bindVirtualView(adModel, null, context);

        endCardView.setLightSuspended(isDownloadAd);
        endCardView.setLightEnabled(isFullScreen);
        // The end card callback tracks whether the card has been shown or closed. In
        // non-full-screen mode it reports the card display once per bind, and in full-screen mode
        // it reports card clicks, with channel 6, and notifies onAdClick.
        endCardView.setLightCallback(new EndCardListener() {
            private boolean reported = false;

            @Override
            public void onCardShow(String adType) {
                if (isFullScreen) {
                    isCardClosed = false;
                } else {
                    isEndCardShown = true;
                    if (!reported) {
                        String reqId = requestId;
                        AdInfo adInfo = RewardVideoAdView.this.adModel;
                        AdReportUtil.reportAdDetail(adInfo, u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 80), reqId, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onCardClose() {
                isCardClosed = true;
                isAdPlayable = true;
            }

            @Override
            public void onCardHide() {
            }

            @Override
            public void onCardClick(int clickType, boolean isClickButton, ApiConfig.AdCallback callback) {
                if (isFullScreen) {
                    reportClickEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", isClickButton, -1, callback);
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        endCardView.startLight();
    }

    /**
     * adParams is null on the only call shown, so the request id is kept. Each named view is
     * looked up in the template and set up only when it has the expected type. This view is
     * registered for events, added to the layout and the video is configured only when the holder
     * has a VafContext.
     */
    private void bindVirtualView(AdInfo adModel, AdParams adParams, Context context) {
        if (adParams != null) {
            requestId = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }

        View view = adViewHolder.getView();
        if (view instanceof IContainer) {
            IContainer layoutContainer = (IContainer) view;
            ViewBase rootView = layoutContainer.getVirtualView();
            if (rootView != null) {
                adContainerView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 246));
                if (adContainerView != null) {
                    adContainerView.setVisibility(1);
                }

                endCardView.bindViews(this, rootView);

                ViewBase videoViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 31));
                if (videoViewBase instanceof VideoControlView) {
                    VideoControlView videoControlView = (VideoControlView) videoViewBase;
                    this.videoView = videoControlView;
                    videoControlView.setAutoPlay(true);

                    AdInfo3 rewardInfo = adModel.getRewardInfo();
                    if (rewardInfo != null) {
                        videoControlView.setVideoWidth(rewardInfo.getWidth());
                        videoControlView.setVideoType(rewardInfo.getType());
                    }
                    videoControlView.setAdTitle(adModel.getAdTitle());
                    videoControlView.setExtraData(adModel.getExtraData());
                    if (!isSkippable) {
                        videoControlView.setProgressVisible(false);
                    }
                    videoControlView.setCloseVisible(true);
                    videoControlView.setMuted(isMuted);
                }

                // Image mode 4 shows the two-image switcher; any other mode hides it. The switcher
                // starts animating only while the ad is muted.
                boolean isSingleImage = AdInfoHelper.getImageMode(adModel) == 4;
                ViewBase imageSwitchView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 250));
                if (imageSwitchView instanceof ImageSwitchView) {
                    switchView = (ImageSwitchView) imageSwitchView;
                    if (isSingleImage) {
                        String firstKey = switchView.getFirstImageKey();
                        String secondKey = switchView.getSecondImageKey();
                        // If either configured key is empty, both fall back to built-in keys.
                        // Images are applied only when both bitmaps load.
                        if (com.vivo.advv.TextUtils.isEmpty(firstKey) || com.vivo.advv.TextUtils.isEmpty(secondKey)) {
                            firstKey = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 162);
                            secondKey = u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 109);
                        }

                        Bitmap firstImage = DrawableUtils.loadBitmap(context, firstKey);
                        Bitmap secondImage = DrawableUtils.loadBitmap(context, secondKey);
                        if (firstImage != null && secondImage != null) {
                            switchView.setImages(new Bitmap[]{firstImage, secondImage});
                        }

                        if (isMuted) {
                            switchView.startSwitch();
                        } else {
                            switchView.stopSwitch();
                        }
                    } else {
                        imageSwitchView.setVisibility(2);
                    }
                }

                bindEndCardViews(rootView, adModel, context);
                bindTopViews(rootView);
                bindTextViews(rootView, adModel);
                bindRatingViews(rootView, adModel, context);
                endCardView.bindRating(context);

                ViewBase extraViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 18));
                if (extraViewBase instanceof ExtraInfoView) {
                    extraView = (ExtraInfoView) extraViewBase;
                    extraView.bindAdInfo(adModel);
                }

                endCardView.notifyAction();
                ViewBase actionViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 0));
                if (actionViewBase instanceof ActionButtonView) {
                    actionView = (ActionButtonView) actionViewBase;
                    // The interact parameter must be read here, before any click, because every
                    // click report forwards interactParamText.
                    interactParamText = actionView.getInteractParam();
                    actionView.setActionListener(this);
                    ViewBase titleViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 32));
                    actionView.bindAd(this.adModel, titleViewBase);
                }
            }

            if (this.adViewHolder != null) {
                VafContext vafContext = this.adViewHolder.getVafContext();
                if (vafContext != null) {
                    // Registration makes process receive template events; without a VafContext the
                    // view is never added and the video never starts.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    configVideoView(adModel);
                }
            }
        }

    }

    /**
     * The subtitle is stored as videoUrl even when no video view exists. Only a non-empty value
     * with a bound video view attaches videoListener and starts playback with controls shown.
     */
    private void configVideoView(AdInfo adModel) {
        AdInfo3 rewardInfo = adModel.getRewardInfo();
        videoUrl = "";
        if (rewardInfo != null) {
            videoUrl = rewardInfo.getSubtitle();
            VideoControlView videoControlView = videoView;
            if (!TextUtils.isEmpty(videoUrl) && videoControlView != null) {
                videoControlView.setVideoWidth(rewardInfo.getWidth());
                videoControlView.setVideoType(rewardInfo.getType());
                videoControlView.setAdTitle(adModel.getAdTitle());
                videoControlView.setExtraData(adModel.getExtraData());

                videoControlView.setMuted(isMuted);
                videoControlView.setPlayListener(videoListener);
                videoControlView.resumePlayback();
                videoControlView.showControls();
            }
        }
    }

    /**
     * All three top views start hidden; showTipViews and updateProgress reveal them. A tag with no
     * text gets a built-in default.
     */
    private void bindTopViews(ViewBase rootView) {
        ViewBase tagViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 95));
        if (tagViewBase instanceof NativeText) {
            tagViewBase.setVisibility(2);
            adTagText = (NativeText) tagViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(adTagText.getText())) {
                adTagText.setText(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 194));
            }
        }

        ViewBase lineViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 48));
        if (lineViewBase instanceof NativeLine) {
            lineViewBase.setVisibility(2);
            dividerLine = (NativeLine) lineViewBase;
        }

        ViewBase countdownViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 43));
        if (countdownViewBase instanceof NativeText) {
            countdownViewBase.setVisibility(2);
            countdownText = (NativeText) countdownViewBase;
        }
    }

    private NativeImage coverImageView;
    private NativeText titleText;

    /**
     * Finds the title and cover image inside the card container, builds the card title and applies
     * it to both this view and the end card. If there is no card container, the icon is skipped
     * but the title still goes to the end card.
     */
    private void bindEndCardViews(ViewBase rootView, AdInfo adModel, Context context) {
        ViewBase cardContainer = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 145));
        if (cardContainer != null) {
            ViewBase titleViewBase = cardContainer.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 188));
            if (titleViewBase instanceof NativeText) {
                titleText = (NativeText) titleViewBase;
            }
            ViewBase imageViewBase = cardContainer.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 218));
            if (imageViewBase instanceof NativeImage) {
                coverImageView = (NativeImage) imageViewBase;
            }
        }

        String path = adModel.getPackageName();
        String appName = adModel.getAppIcon();
        if (appName == null) {
            appName = "";
        }

        Bitmap logoBitmap = ResourceCache.getInstance().getBitmap(adModel.getDescription());
        // without a logo the title is prefixed with a shortened name: 4 chars for multi-byte text, else 8
        if (logoBitmap == null && !TextUtils.isEmpty(path)) {
            // For example, a package name of "ExampleAppName" with no multi-byte text is cut to
            // "ExampleA" before the app name is appended.
            if (CommonUtils.containsMultiByte(path)) {
                if (path.length() > 4) {
                    path = path.substring(0, 4);
                }
            } else if (path.length() > 8) {
                path = path.substring(0, 8);
            }
            appName = path + appName;
        }
        setCoverImage(appName, logoBitmap);

        ViewBase iconViewBase = null;
        if (cardContainer != null) {
            iconViewBase = cardContainer.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 11));
        }

        // An empty icon gets a built-in drawable. This icon's visibility later decides whether the
        // detail dialog action in process opens anything.
        if (iconViewBase instanceof NativeImage) {
            appIconImage = (NativeImage) iconViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(appIconImage.getSrc())) {
                appIconImage.setImageDrawable(DrawableUtils.loadDrawable(context,
                        u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 17)), true);
            }
        }

        endCardView.setCoverImage(appName, logoBitmap);
    }

    private NativeImage appIconImage;

    /**
     * With a bitmap the cover is set; without one the cover view is hidden. The title is applied
     * only when non-empty, so an earlier title is not cleared.
     */
    public void setCoverImage(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImageView != null) {
                coverImageView.setBitmap(bitmap);
            }
        } else if (coverImageView != null) {
            coverImageView.setVisibility(2);
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Without interact info, all five rating views are hidden. Otherwise the rating is clamped to
     * the range 4 to 5 (3.2 becomes 4, 5.7 becomes 5, 4.6 stays). The score, name text and icon
     * are filled only where the template left them empty.
     */
    private void bindRatingViews(ViewBase rootView, AdInfo adModel, Context context) {
        AppAdItem appAdItem = adModel.getInteractInfo();
        ViewBase ratingView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 106));
        ViewBase scoreView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 220));
        ViewBase totalView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 228));
        ViewBase namesView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 236));
        ViewBase iconView = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 139));

        if (appAdItem != null) {
            float rating;
            if (appAdItem != null) {
                rating = appAdItem.getRating();
                rating = rating < 4 ? 4 : rating;
                rating = rating > 5 ? 5 : rating;
            } else {
                rating = 4;
            }

            if (ratingView instanceof RatingView) {
                ((RatingView) ratingView).setRating(rating);
            }

            if (scoreView instanceof NativeText) {
                NativeText scoreText = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText("" + rating);
                }
            }

            if (namesView instanceof NativeText) {
                NativeText namesText = (NativeText) namesView;
                if (com.vivo.advv.TextUtils.isEmpty(namesText.getText())) {
                    String count = appAdItem.getIconUrl();
                    if (!com.vivo.advv.TextUtils.isEmpty(count)) {
                        namesText.setText(count + u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 91));
                    }
                }
            }

            if (iconView instanceof NativeImage) {
                NativeImage iconImage = (NativeImage) iconView;
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    iconImage.setImageDrawable(DrawableUtils.loadDrawable(context,
                            u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 158)), true);
                }
            }

        } else {
            if (ratingView != null) ratingView.setVisibility(2);
            if (scoreView != null) scoreView.setVisibility(2);
            if (totalView != null) totalView.setVisibility(2);
            if (namesView != null) namesView.setVisibility(2);
            if (iconView != null) iconView.setVisibility(2);
        }
    }

    /**
     * When the ad has no text info, all six text views are hidden. Otherwise each one gets a value
     * from the interact info or a fixed string, but only if the template left it empty. The size
     * line is the timestamp divided by 1024 with integer division, so 2048000 shows 2000.
     */
    private void bindTextViews(ViewBase rootView, AdInfo adModel) {
        ViewBase titleViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 34));
        ViewBase authorViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 69));
        ViewBase sizeViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 252));
        ViewBase permViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 216));
        ViewBase updateViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 28));
        ViewBase messageViewBase = rootView.findViewBaseByName(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 39));

        if (!AdFilter.hasTextInfo(adModel)) {
            if (titleViewBase != null) {
                titleViewBase.setVisibility(2);
            }
            if (authorViewBase != null) {
                authorViewBase.setVisibility(2);
            }
            if (sizeViewBase != null) {
                sizeViewBase.setVisibility(2);
            }
            if (permViewBase != null) {
                permViewBase.setVisibility(2);
            }
            if (updateViewBase != null) {
                updateViewBase.setVisibility(2);
            }
            if (messageViewBase != null) {
                messageViewBase.setVisibility(2);
            }
            return;
        }

        AppAdItem appAdItem = adModel.getInteractInfo();
        if (titleViewBase instanceof NativeText) {
            NativeText textView = (NativeText) titleViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText(appAdItem.getFileUrl());
            }
        }

        if (authorViewBase instanceof NativeText) {
            NativeText textView = (NativeText) authorViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 95) + appAdItem.getReportUrl());
            }
        }

        if (sizeViewBase instanceof NativeText) {
            NativeText textView = (NativeText) sizeViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText((appAdItem.getTimestamp() / 1024L) + u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 114));
            }
        }

        if (permViewBase instanceof NativeText) {
            NativeText textView = (NativeText) permViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 68));
            }
        }

        if (updateViewBase instanceof NativeText) {
            NativeText textView = (NativeText) updateViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 121));
            }
        }

        if (messageViewBase instanceof NativeText) {
            NativeText textView = (NativeText) messageViewBase;
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText(appAdItem.getImageUrl());
            }
        }
    }

    /**
     * Action 505 routes the click with adClickCallback, uses mapped channel 1 and grants the
     * reward. Any other action takes the plain path. In both cases the listener's onAdClick is
     * called even if the Activity check stops the report.
     */
    public void handleOnlyWifiClick(int x, int y, int action, AdInfo adInfo, ApiConfig.AdCallback callback) {
        boolean isAutoDL = AdCheckUtil.isTrackAllowed(adInfo);
        if (action == 505) {
            reportActionWithCallback(isAutoDL, 4, 1, x, y, adClickCallback, action, callback);
            verifyReward();
        } else {
            reportAction(isAutoDL, 4, 1, x, y, callback);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    /**
     * Action 503 routes the click with adClickCallback, uses mapped channel 1 and grants the
     * reward. Any other action takes the plain path with mapped channel 2, which sets the
     * deep-link flag.
     */
    public void handleEndCardClick(int x, int y, int action, AdInfo adInfo, ApiConfig.AdCallback callback) {
        boolean isAutoDL = AdCheckUtil.isEndCardAllowed(adInfo);
        if (action == 503) {
            reportActionWithCallback(isAutoDL, 4, 1, x, y, adClickCallback, action, callback);
            verifyReward();
        } else {
            reportAction(isAutoDL, 4, 2, x, y, callback);
        }
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClick();
        }
    }

    /**
     * Skips everything while the Activity is absent or finishing. It routes the click without a
     * follow-up callback, then reports it with the last touch as the down point, the given point
     * as the up point and custom code -2.
     */
    private void reportAction(boolean isAutoDL, int channelId, int mappedChannelId, int x, int y, ApiConfig.AdCallback callback) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        boolean isDeepLink = mappedChannelId == 2;
        AdClickHandler.handleAdClickWithRange(context, adModel, isAutoDL, isDeepLink, channelId, mappedChannelId,
                requestId, adToken, backUrlInfo, 1, adPosition);
        reportClickEvent(touchX, touchY, x, y, 0.0, 0.0, channelId, mappedChannelId, false,
                u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 170), isAutoDL, -2, callback);
    }

    /**
     * Passes zero click sizes and no extra action info, with the action code as the custom
     * parameter, to the detailed reporter.
     */
    private void reportActionWithCallback(boolean isAutoDL, int channelId, int mappedChannelId, int x, int y, AdClickHandler.AdActionListener actionListener, int customParams, ApiConfig.AdCallback callback) {
        reportActionDetailed(isAutoDL, channelId, mappedChannelId, x, y, 0.0, 0.0,
                false, customParams, actionListener, callback);
    }

    /**
     * Same Activity guard as reportAction, but the click is routed with the given follow-up
     * listener. The returned click id is not stored, so the report uses whatever clickId already
     * holds.
     */
    private void reportActionDetailed(boolean isAutoDL, int channelId, int mappedChannelId, int x, int y,
                                      double clickX, double clickY, boolean hasExtraActionInfo, int customParams, AdClickHandler.AdActionListener actionListener, ApiConfig.AdCallback callback) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        boolean isDeepLink = mappedChannelId == 2;
        AdClickHandler.handleAdClickRouted(context, adModel, isAutoDL, isDeepLink, channelId, mappedChannelId,
                requestId, adToken, backUrlInfo, 1, adPosition, actionListener);
        reportClickEvent(touchX, touchY, x, y, clickX, clickY, channelId, mappedChannelId,
                hasExtraActionInfo, "", isAutoDL, customParams, callback);
    }

    /**
     * Builds exposure metrics from the ad's log info, with clickX and clickY as width and height.
     * It then dispatches the click material event with both points and sends the detailed click
     * report with channel ids, clickId and the auto-download flag.
     */
    public void reportClickEvent(int downX, int downY, int upX, int upY, double clickX, double clickY,
                                 int channelId, int mappedChannelId, boolean hasExtraActionInfo, String sourceAppend, boolean isAutoDL, int customParams, ApiConfig.AdCallback callback) {
        ExposureMetrics exposureMetrics = new ExposureMetrics(adModel.getLogInfo());
        exposureMetrics.setWidth(clickX);
        exposureMetrics.setHeight(clickY);

        AdEventDispatcher.dispatchAdClick(adModel, ApiConfig.AdMaterial.click, downX, downY, upX, upY,
                -999, -999, -999, -999, exposureMetrics,
                requestId, callback);

        AdInfo adInfo = adModel;
        Map<String, String> eventParams = new HashMap<>();
        if ((customParams == 3 || customParams == 4 || customParams == 505 || customParams == 503)
                && adInfo != null && adInfo.getBannerInfo() != null && adInfo.getBannerInfo().getGapTime() == 1) {
            List<RateRule> rateRules = adInfo.getBannerInfo().getRateRules();
            if (rateRules != null && rateRules.size() > 0) {
                RateRule adPictureInfo = rateRules.get(0);
                if (adPictureInfo != null) {
                    int count = adPictureInfo.getCount();
                    if (customParams != 505 && customParams != 503) {
                        if (count > 0) {
                            eventParams.put(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 102), String.valueOf(count));
                        }
                    } else if (count >= 10) {
                        eventParams.put(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 251), String.valueOf(10));
                    }
                }
            }
        }

        if (customParams == 505) {
            eventParams.put(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 253), String.valueOf(0));
        } else if (customParams == 503) {
            eventParams.put(u6b1au77d8u77d8u6b1au6b1a_2.欚矘矘欚欚(new byte[]{}, 104), String.valueOf(1));
        }

        AdReportUtil.reportAdDetailWithOptions(adModel, -1, channelId, mappedChannelId,
                downX, downY, upX, upY, clickId, requestId, adToken,
                String.valueOf(SdkInfo.sdkId), 1, hasExtraActionInfo, sourceAppend, -999, isAutoDL);
    }

}
