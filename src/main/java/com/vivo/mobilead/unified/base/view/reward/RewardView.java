/*
 * Builds the reward-video overlay, a RelativeLayout holding a close area, a mute button, an
 * interactive bar, an app-info block, a sliding banner, an optional full-size web view and a
 * retain dialog, and turns user actions on them into RewardCallback calls. bindAd or bindAdWithTag
 * must run first, because it stores the AdInfo and the callback and chooses the retain dialog, and
 * most later methods read those fields. The add* methods then create the child views.
 * addInteractiveView must come before addInfoLayout, which positions itself below the interactive
 * bar. addCloseView and addMuteView must come before the methods that change those views. Dialogs
 * opened from the interactive bar and the ad tag share this view's show and dismiss listeners, so
 * every dialog reports to the same callback.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

import com.vivo.ad.interactive.InteractiveView;
import com.vivo.ad.i.widgets.FocusImageView;
import com.vivo.ad.i.widgets.GradientUtil;
import com.vivo.ad.i.widgets.ReportHelper;
import com.vivo.ad.model.AdCountInfo;
import com.vivo.ad.model.AdExtra;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ad.view.AdRewardDialog;
import com.vivo.ad.view.AdTag;
import com.vivo.ad.view.BtnClickListener;
import com.vivo.ad.view.InfoLayout;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.ApiConfig.AdCallback;
import com.vivo.mobilead.unified.base.callback.LightComponentsCallback;
import com.vivo.mobilead.unified.base.callback.RetainClickCallback;
import com.vivo.mobilead.unified.base.callback.RewardActionCallback;
import com.vivo.mobilead.unified.base.callback.RewardCallback;
import com.vivo.mobilead.unified.base.view.ActionDialogView;
import com.vivo.mobilead.unified.base.view.AltActionDialogView;
import com.vivo.mobilead.unified.base.view.HintView;
import com.vivo.mobilead.unified.base.view.dialog.AdDialog;
import com.vivo.mobilead.unified.base.view.dialog.model.DialogItemInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogActionListener;
import com.vivo.mobilead.util.AdJumpUtil;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtils;

public class RewardView extends RelativeLayout {
    private FocusImageView muteView;
    private boolean muted = false;

    private CloseView closeView;
    private LinearLayout bottomBar;
    private HintView hintView;
    private AdInfo adModel;
    private RewardCallback rewardCallback;
    private AdDialog adDialog;
    private InteractiveView interactiveView;
    /**
     * Shared by the retain dialog and the interactive bar's dialogs. Every show reaches
     * rewardCallback.onDialogShow, but retainShowListener fires only while retainDialogShown is
     * set, and the flag is cleared after that one call so later dialogs do not trigger it again.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (rewardCallback != null) {
                rewardCallback.onDialogShow();
            }

            if (retainShowListener != null && retainDialogShown) {
                retainShowListener.onShow(dialog);
                retainDialogShown = false;
            }
        }
    };
    /**
     * Set by setRetainReportShowListener. It is only consulted from showListener, for the show
     * that follows showRetainDialog.
     */
    private DialogInterface.OnShowListener retainShowListener;
    /**
     * Raised by showRetainDialog and lowered by showListener once retainShowListener has run.
     */
    private boolean retainDialogShown;

    /**
     * Given to the retain dialog and the interactive bar so that closing any of their dialogs
     * reaches rewardCallback.onDialogDismiss.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (rewardCallback != null) {
                rewardCallback.onDialogDismiss();
            }
        }
    };

    /**
     * Same forwarding as the two listeners above, for components that report through
     * AdRewardDialog.DialogListener (the ad tag and the interactive bar).
     */
    private AdRewardDialog.DialogListener dialogListener = new AdRewardDialog.DialogListener() {
        @Override
        public void dismiss() {
            if (rewardCallback != null) {
                rewardCallback.onDialogDismiss();
            }
        }

        @Override
        public void onShow() {
            if (rewardCallback != null) {
                rewardCallback.onDialogShow();
            }
        }
    };

    private InfoLayout infoLayout;
    private Context context;
    private BannerView bannerView;
    /**
     * Set only by dismissRetainDialog and never cleared. Once true, hideBanner does nothing and a
     * hide animation already running leaves the banner visible.
     */
    private boolean dismissed;
    private RetainClickCallback retainClickListener;
    private LightComponentsCallback webCallback;
    private CommonWebView webView;
    /**
     * True only when the bound ad's cta info has markDisplayed() == 1 and a non-empty placement
     * id. In that case webView is created during binding.
     */
    private boolean hasWebView;

    public RewardView(Context context) {
        this(context, null);
    }

    public RewardView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // hintView is created here, so showHint and clearHint work from construction onward.
        hintView = new HintView(context);
        new ReportHelper(context);
        this.context = context;
    }

    /**
     * 添加banner样式界面
     */
    public BannerView showBanner(AdInfo model) {
        // Each call builds a new banner and replaces the stored one. The banner slides to a y of
        // 51.3 dp over 1200 ms. Its clicks cast rewardCallback to RewardActionCallback, so the
        // bound callback must be of that type.
        bannerView = BannerView.create(context);
        bannerView.bindAd(model);

        bannerView.animate().y(DensityUtil.dp2px(getContext(), 51.3f)).setDuration(1200).start();
        bannerView.setBtnClick(new BtnClickListener() {
            @Override
            public void onAreaClick(int downX, int downY, int upX, int upY, int clickAreaType, AdCallback adCallback) {
                ((RewardActionCallback) rewardCallback).onBannerClick(upX, upY, adCallback);
            }


            @Override
            public void onButtonClick(int downX, int downY, int upX, int upY, int clickAreaType, AdCallback adRequestCallback) {
                ((RewardActionCallback) rewardCallback).onBannerButtonClick(upX, upY, 0.0, 0.0, clickAreaType, adRequestCallback);
            }
        });

        return bannerView;
    }

    /**
     * 隐藏banner样式
     */
    public void hideBanner() {
        // Slides the banner up by its own height, to y = -height, which puts its bottom edge at
        // this view's top, and then sets it GONE. Nothing happens before showBanner or after
        // dismissRetainDialog.
        if (bannerView != null && !dismissed) {
            bannerView.animate().y(-bannerView.getHeight()).setDuration(1200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again at the end of the animation, because the retain dialog may
                    // have been dismissed during the 1200 ms slide.
                    if (!dismissed) {
                        bannerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * 绑定adModel，初始化
     */
    public void bindAd(AdInfo model, RewardCallback rewardCallback) {
        // Same as bindAdWithTag with a null tag. The tag is only passed on to web view creation
        // and download reporting.
        bindAdWithTag(model, null, rewardCallback);
    }

    public void bindAdWithTag(final AdInfo model, final String tag, RewardCallback rewardCallback) {
        // The model and callback are stored before the null check, so a null model still replaces
        // the previous binding.
        adModel = model;

        this.rewardCallback = rewardCallback;

        if (model != null) {
            AdExtra extra = model.getExtra();
            if (extra != null) {
                // Marks the ad's extra data with flag 1 whenever extra data is present.
                model.getExtra().setFlag(1);
            }

            if (model.getBannerInfo() != null && context != null) {
                // Picks the retain dialog class. For example, gapTime 1 with bidMode 0 gives
                // AltActionDialogView, while gapTime 1 with bidMode 1, or any other gapTime, gives
                // ActionDialogView. Without banner info adDialog is not reassigned and keeps
                // whatever an earlier bind left in it.
                if (model.getBannerInfo().getGapTime() == 1 && model.getBannerInfo().getBidMode() != 1) {
                    adDialog = new AltActionDialogView(context);
                } else {
                    adDialog = new ActionDialogView(context);
                }
            }

            if (adDialog != null) {
                adDialog.setAdModel(model);
            }
            AdMaterial ctaInfo = model.getCtaInfo();
            if (ctaInfo != null) {
                // webCallback is read at this point, so setLightComponentsListener must be called
                // before binding for the web view to receive it.
                hasWebView = ctaInfo.markDisplayed() == 1 && !TextUtils.isEmpty(ctaInfo.getPlacementId());
                if (hasWebView) {
                    webView = AdViewUtils.createWebView(context, model, ctaInfo.getPlacementId(), tag, webCallback);
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                            // Reports click area 0 when the web view registered a click before the
                            // download started, and 1 otherwise, along with the model and tag.
                            int clickArea = webView.isClick() ? 0 : 1;
                            AdReportUtil.reportAdInfo2(model, tag, clickArea);
                        }
                    });
                    webView.setWebCallBack(webCallback);
                }
            }
        }
    }

    public void showRetainDialog() {
        // Needs a dialog chosen by bindAdWithTag. The action listener is reinstalled on every
        // call, so it always reads the current adModel and callbacks.
        adDialog.setActionListener(new DialogActionListener() {
            @Override
            public void onAction(int id, DialogItemInfo itemInfo, AdCallback adRequestCallback) {
                switch (id) {
                    // 501 and 504 lead to the primary action and 502 to the secondary action. For
                    // ad style 44, ids 503 to 505 all go to retainClickListener with the item's
                    // coordinates and the id.
                    case 502:
                        if (rewardCallback != null) {
                            rewardCallback.onRetainSecondaryAction();
                        }
                        break;
                    case 503:
                        if (adModel != null) {
                            if (adModel.getAdStyle() == 44) {
                                if (retainClickListener != null) {
                                    retainClickListener.onRetainClick(itemInfo.getX(), itemInfo.getY(), id, adRequestCallback);
                                }
                            } else {
                                // Outside style 44, content clicks (503) and button clicks (505)
                                // are forwarded only when the item info is present and the
                                // callback is a RewardActionCallback. Otherwise they are dropped.
                                if (itemInfo != null) {
                                    if (rewardCallback != null && rewardCallback instanceof RewardActionCallback) {
                                        ((RewardActionCallback) rewardCallback).onRetainContentClick(itemInfo.getX(), itemInfo.getY(), id, adRequestCallback);
                                    }
                                }
                            }

                        }
                        break;
                    case 504:
                        if (adModel != null) {
                            if (adModel.getAdStyle() == 44) {
                                if (retainClickListener != null) {
                                    retainClickListener.onRetainClick(itemInfo.getX(), itemInfo.getY(), id, adRequestCallback);
                                }
                            } else {
                                if (rewardCallback != null) {
                                    rewardCallback.onRetainPrimaryAction();
                                }
                            }
                        }

                        break;
                    case 505:
                        if (adModel != null) {
                            if (adModel.getAdStyle() == 44) {
                                if (retainClickListener != null) {
                                    retainClickListener.onRetainClick(itemInfo.getX(), itemInfo.getY(), id, adRequestCallback);
                                }
                            } else {
                                if (itemInfo != null) {
                                    if (rewardCallback != null && rewardCallback instanceof RewardActionCallback) {
                                        ((RewardActionCallback) rewardCallback).onRetainButtonClick(itemInfo.getX(), itemInfo.getY(), id, adRequestCallback);
                                    }
                                }
                            }

                        }
                        break;
                    case 501:
                        if (rewardCallback != null) {
                            rewardCallback.onRetainPrimaryAction();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adDialog.setDismissListener(dismissListener);
        adDialog.setShowListener(showListener);
        adDialog.show();
        // Set after show() so that showListener passes this dialog's show on to
        // retainShowListener.
        retainDialogShown = true;
    }

    public void clearHint() {
        if (hintView != null) {
            hintView.clear();
        }
    }

    /**
     * 在互动栏下方添加应用信息
     */
    public void addInfoLayout(String source) {
        // Uses the interact info of the bound ad and the id of bottomBar, so bindAd and
        // addInteractiveView must run first.
        final AppAdItem downLoadItem = adModel.getInteractInfo();
        infoLayout = new InfoLayout(getContext());
        infoLayout.setClickable(false);
        infoLayout.setId(AdViewUtils.generateViewId());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tvAppInfo = new TextView(getContext());
        TextView tvAppDesc = new TextView(getContext());

        tvAppInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvAppInfo.setEllipsize(TextUtils.TruncateAt.END);
        tvAppInfo.setSingleLine();
        // The first line joins the item's file URL, its report URL and getTimestamp() / 1024 with
        // strings from ByteChainDecoder. Integer division truncates, so a timestamp of 5120 shows
        // 5 and 5119 shows 4.
        tvAppInfo.setText(downLoadItem.getFileUrl() + ByteChainDecoder.decodeChain(new byte[]{}, 122) + downLoadItem.getReportUrl() + ByteChainDecoder.decodeChain(new byte[]{}, 33) + downLoadItem.getTimestamp() / 1024 + ByteChainDecoder.decodeChain(new byte[]{}, 7));
        tvAppInfo.setTextColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 148)));
        tvAppInfo.setShadowLayer(DensityUtil.dip2px(getContext(), 1), 0, DensityUtil.dip2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 52)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.addView(tvAppInfo, layoutParams);

        tvAppDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvAppDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvAppDesc.setSingleLine();
        tvAppDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 174)));
        tvAppDesc.setShadowLayer(DensityUtil.dip2px(getContext(), 1), 0, DensityUtil.dip2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 9)));
        tvAppDesc.setText(downLoadItem.getImageUrl());
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.addView(tvAppDesc, layoutParams2);

        final RelativeLayout rl = new RelativeLayout(getContext());
        final RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The negative left margin of 7 dp shifts the ad tag left of the text lines above it.
        rlParams.leftMargin = DensityUtil.dip2px(getContext(), -7);
        rlParams.topMargin = DensityUtil.dip2px(getContext(), 5f);

        final AdTag adTag = new AdTag(getContext());
        adTag.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 27)));
        adTag.setTextShadow(DensityUtil.dip2px(getContext(), 1), 0, DensityUtil.dip2px(getContext(), 1),
          Color.parseColor(StringDecoder.decode(new byte[]{}, 239)));

        rl.addView(adTag, rlParams);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, infoLayout.getId());
        rl.setLayoutParams(lp);
        infoLayout.addView(rl);

        final RelativeLayout.LayoutParams infoLayoutLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the info block below the interactive bar, 25 dp from the left and 7 dp lower.
        infoLayoutLP.addRule(RelativeLayout.BELOW, bottomBar.getId());
        infoLayoutLP.leftMargin = DensityUtil.dip2px(getContext(), 25);
        infoLayoutLP.topMargin = DensityUtil.dip2px(getContext(), 7);
        adTag.bindAd(adModel, source);
        // Dialogs opened from the ad tag report show and dismiss through the same callback as the
        // other dialogs.
        adTag.setDialogListener(dialogListener);
        addView(infoLayout, infoLayoutLP);
    }

    /**
     * Each close-area method does nothing before addCloseView. After updating the content, each
     * makes the container visible, since addCloseView leaves it GONE.
     */
    public void setCloseMargin(int countDown, int margin) {
        if (closeView == null) {
            return;
        }
        closeView.updateCountdown(countDown, margin);
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void showCloseArea() {
        if (closeView == null) {
            return;
        }
        closeView.showCloseAndDivider();
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void hideCloseArea() {
        if (closeView == null) {
            return;
        }
        // Only the close part is set GONE. The container itself is still made visible afterwards.
        closeView.setClose(View.GONE);
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public void restartCloseArea() {
        if (closeView == null) {
            return;
        }
        closeView.showAll();
        if (closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reports false when no close view has been added.
     */
    public boolean isCloseVisible() {
        if (closeView != null) {
            return closeView.isCloseVisible();
        }
        return false;
    }

    public void addMuteView(Context context, int bannerHeight) {
        // The click flips the stored mute flag, swaps the icon and notifies onMuteChanged. Without
        // a bound callback a click changes nothing.
        muteView = new FocusImageView(context);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardCallback != null) {
                    muted = !muted;
                    if (muted) {
                        muteView.setImageBitmap(DrawableUtils.loadBitmap(getContext(),
                          ByteChainDecoder.decodeChain(new byte[]{}, 249)));
                    } else {
                        muteView.setImageBitmap(DrawableUtils.loadBitmap(getContext(),
                          StringDecoder.decode(new byte[]{}, 113)));
                    }
                    rewardCallback.onMuteChanged();
                }
            }
        });
        muteView.setId(AdViewUtils.generateViewId());
        int margin = DensityUtil.dp2px(getContext(), 15);
        int size = DensityUtil.dp2px(getContext(), 27);
        final LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Anchored to the bottom-left corner, 27 dp square, with the bottom margin raised by
        // bannerHeight so the icon sits above the banner. For example, bannerHeight 0 leaves it 15
        // dp up, and bannerHeight 100 adds 100 px to that.
        lp.bottomMargin = margin + bannerHeight;
        lp.leftMargin = margin;
        addView(muteView, lp);
    }

    /**
     * Re-applies the same placement for a new banner height. It requires addMuteView to have run,
     * since muteView is used directly.
     */
    public void setMute(int bannerHeight) {
        int margin = DensityUtil.dp2px(getContext(), 15);
        int size = DensityUtil.dp2px(getContext(), 27);
        final LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = margin + bannerHeight;
        lp.leftMargin = margin;
        muteView.setLayoutParams(lp);
    }

    public void setMuteClickable(boolean clickable) {
        if (muteView != null) {
            muteView.setClickable(clickable);
        }
    }

    /**
     * Sets the icon and the stored flag without notifying the callback, so an outside change of
     * mute state can be mirrored on screen. Requires addMuteView to have run.
     */
    public void setMuteUi(boolean muted) {
        this.muted = muted;

        if (muted) {
            muteView.setImageBitmap(DrawableUtils.loadBitmap(getContext(),
              ByteChainDecoder.decodeChain(new byte[]{}, 63)));
        } else {
            muteView.setImageBitmap(DrawableUtils.loadBitmap(getContext(),
              StringDecoder.decode(new byte[]{}, 255)));
        }
    }

    /**
     * 添加右上角自定义view的区域，并隐藏，需要立即显示则调用showCloseArea
     */
    public void addCloseView(Context context) {
        // The close view is created hidden at the top right, 15 dp from the right and 24 dp down.
        // One of the close-area methods must be called to show it.
        closeView = new CloseView(context);
        LayoutParams closeViewLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeViewLP.rightMargin = DensityUtil.dp2px(context, 15f);
        closeViewLP.topMargin = DensityUtil.dp2px(context, 24f);

        Drawable backgroundDrawable = GradientUtil.createDrawable(context, 20, StringDecoder.decode(new byte[]{}, 128)
          , StringDecoder.decode(new byte[]{}, 13), 0.33f);
        // Called after closeView is assigned, so the null check in setRewardCloseBg passes and the
        // gradient is applied.
        setRewardCloseBg(backgroundDrawable);
        closeView.setPadding(DensityUtil.dp2px(context, 13f), DensityUtil.dp2px(context, 4f),
          DensityUtil.dp2px(context, 13f), DensityUtil.dp2px(context, 4f));
        closeViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(closeView, closeViewLP);

        closeView.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A close click is forwarded only when a callback is bound.
                if (rewardCallback != null) {
                    rewardCallback.onCloseClick();
                }
            }
        });
        closeView.setVisibility(GONE);
    }

    public void addInteractiveView(String source) {
        // Repeat calls replace the earlier bar instead of stacking a second one.
        if (bottomBar != null) {
            removeView(bottomBar);
        }
        bottomBar = new LinearLayout(getContext());
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundColor(Color.TRANSPARENT);
        // The bar needs an id because addInfoLayout places the info block below it.
        bottomBar.setId(View.generateViewId());

        InteractiveView.InteractiveViewBuilder interactiveViewBuilder = new InteractiveView.InteractiveViewBuilder(getContext(), adModel, source);
        // The shared listeners let dialogs opened from the interactive view report through
        // rewardCallback.
        interactiveViewBuilder.setShowListener(showListener);
        interactiveViewBuilder.setDismissListener(dismissListener);
        interactiveViewBuilder.setDialogListener(dialogListener);

        interactiveView = interactiveViewBuilder.build();
        LinearLayout.LayoutParams interactivePrams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomBar.addView(interactiveView, interactivePrams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtil.dp2px(getContext(), 23);
        params.topMargin = DensityUtil.dp2px(getContext(), 27);
        addView(bottomBar, params);
    }

    public void setCloseTextColor(String color) {
        if (closeView == null) {
            return;
        }
        closeView.setTextColor(color);
    }

    public CommonWebView getLightInteractiveComponents() {
        return webView;
    }

    /**
     * Adds the web view created during binding at full size over the existing children.
     */
    public void addWebView() {
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void releaseInteractive() {
        if (bottomBar != null)
            interactiveView.release();
    }

    public void setLightComponentsListener(LightComponentsCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Detaches and destroys the web view, then clears the field, so a second call does nothing and
     * getLightInteractiveComponents returns null.
     */
    public void releaseWebView() {
        if (webView != null) {
            removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public void setInteractiveRetainClickListener(RetainClickCallback retainClickListener) {
        this.retainClickListener = retainClickListener;
    }

    public void showDefaultHint() {
        showHint(StringDecoder.decode(new byte[]{}, 48));
    }

    public void setCloseClickable(boolean clickable) {
        if (closeView != null) {
            closeView.setCloseEnable(clickable);
        }
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener retainShowListener) {
        this.retainShowListener = retainShowListener;
    }

    public void setRewardCloseBg(Drawable drawableFromUrl) {
        if (closeView != null) {
            closeView.setBackground(drawableFromUrl);
        }
    }

    /**
     * Enables or disables both the mute button and the close action at once. Views not yet added
     * are skipped.
     */
    public void setUiClickable(boolean clickable) {
        if (muteView != null) {
            muteView.setClickable(clickable);
        }

        if (closeView != null) {
            closeView.setCloseEnable(clickable);
        }
    }

    public int getIconStatus() {
        // Returns 3 for web or link ads and 1 when there is no interact info. For
        // secondary-package ads it returns 2 if the package named by getDownloadUrl is installed
        // and 4 otherwise. Any other ad returns 1 when its package is not installed and 2 when it
        // is, or 3 when it is installed and getImageInfo has a count of 1.
        if (adModel.isWebAd() || adModel.isLinkAd()) {
            return 3;
        } else {
            final AppAdItem downLoadItem = adModel.getInteractInfo();
            if (downLoadItem != null) {
                if (adModel.isSecondaryPackageAd()) {
                    if (AdJumpUtil.isPackageInstalled(getContext(), downLoadItem.getDownloadUrl())) {
                        return 2;
                    } else {
                        return 4;
                    }
                }

                if (AdJumpUtil.isPackageInstalled(getContext(), downLoadItem.getPackageName())) {
                    AdCountInfo adCountInfo = adModel.getImageInfo();
                    if (adCountInfo != null && 1 == adCountInfo.getCount()) {
                        return 3;
                    }
                    return 2;
                } else {
                    return 1;
                }
            }
        }
        return 1;
    }

    public void dismissRetainDialog() {
        try {
            // Set before dismissing so any banner hide in progress or requested later leaves the
            // banner in place. Exceptions from dismiss are swallowed.
            dismissed = true;
            if (adDialog != null) {
                adDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public void showHint(String hint) {
        if (hintView != null) {
            hintView.show(hint);
        }
    }
}
