/*
 * Drives the overlay layer of a virtual-view template. bindViews looks up named children under a
 * root ViewBase and keeps typed references to them. bindAdData stores the ad model and reporting
 * values and may start a background bitmap load, which applyBlur blurs and keeps in blurredBitmap.
 * Later calls switch the overlay between a background-image state and a light-component state. Any
 * view field can stay null when its named child is missing or has another type, so each public
 * method checks its field first. showBackgroundImage reads adModel without a null check, so
 * bindAdData must run before it.
 */
package com.vivo.mobilead.unified.base.view.floatad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppAdItem;
import com.vivo.ad.model.AdInfo3;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.vaf.widget.ExtraInfoView;
import com.vivo.mobilead.unified.base.component.widget.LightComponentView;
import com.vivo.mobilead.unified.base.vaf.widget.RatingView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.prefetch.task.ResourceLoader;
import com.vivo.mobilead.util.prefetch.task.callback.BitmapLoadCallback;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class AdOverlayView {

    /**
     * bindViews sets both views to visibility state 0. showBackgroundImage sets both to state 1.
     * showLightComponents sets backgroundImageView to state 2, so together these two fields carry
     * the overlay's current mode.
     */
    private ViewBase backgroundView;
    private ViewBase backgroundImageView;
    private LightComponentView lightView;
    private NativeText titleText;
    private NativeImage coverImage;
    /**
     * Set only by bindViews. Its native view gets a touch listener that forwards taps to the
     * reward view.
     */
    public NativeText clickText;
    private Context context;

    private ViewBase maskView;
    private RatingView ratingView;
    private ExtraInfoView actionView;
    private NativeText scoreText;
    private NativeText descText;
    private NativeImage logoImage;
    /**
     * The next fields are stored by bindAdData and passed unchanged to lightView.start. Before
     * bindAdData they hold null and zero.
     */
    private AdInfo adModel;
    private BackUrlInfo backUrlInfo;
    private int reportType;

    private String sourceTag;
    private int displayMode;

    public AdOverlayView(Context context) {
        this.context = context;
    }

    public void stopLight() {
        if (lightView != null) {
            lightView.stop();
        }
    }

    /**
     * Fills the rating, score, description and logo from the ad's interact info. It writes only
     * into views that are still empty, so values already in the template are kept. When the
     * interact info is null, it instead sets all five rating-related views, the mask included, to
     * visibility state 2.
     */
    public void bindRating(Context context) {
        if (adModel == null) {
            return;
        }

        AppAdItem appAdItem = adModel.getInteractInfo();
        if (appAdItem != null) {
            AppAdItem adItem = appAdItem;
            float finalRating;
            if (adItem != null) {
                // clamp the rating to the range 4..5
                float extraRating =  adItem.getRating();
                // For example, a rating of 3.2 becomes 4, 5.7 becomes 5, and 4.3 stays 4.3.
                extraRating = extraRating < 4 ? 4 : extraRating;
                extraRating = extraRating > 5 ? 5 : extraRating;
                finalRating = extraRating;
            } else {
                finalRating = 4;
            }

            if (ratingView != null) {
                ratingView.setRating(finalRating);
            }
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                // Float concatenation gives text such as "4.5", or "4.0" for a rating clamped up
                // to 4.
                scoreText.setText(finalRating + "");
            }
            if (descText != null && com.vivo.advv.TextUtils.isEmpty(descText.getText())) {
                // The description comes from getIconUrl plus a fixed suffix. A null or empty value
                // leaves descText untouched.
                String text = appAdItem.getIconUrl();
                if (!com.vivo.advv.TextUtils.isEmpty(text)) {
                    descText.setText(text +  StringDecoder.decode(new byte[]{}, 110));
                }
            }
            // A bundled drawable is used only when the template gave the logo no image source.
            if (logoImage != null && com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
                Drawable drawable = DrawableUtils.loadDrawable(context, ByteChainDecoder.decodeChain(new byte[]{}, 142));
                logoImage.setImageDrawable(drawable, true);
            }

        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (maskView != null) {
                maskView.setVisibility(2);
            }
            if (descText != null) {
                descText.setVisibility(2);
            }
            if (logoImage != null) {
                logoImage.setVisibility(2);
            }
        }


    }

    public void setLightSuspended(boolean v) {
        if (lightView != null) {
            lightView.setSuspended(v);
        }
    }

    /**
     * True only when clickText exists and has visibility 1, the state that showClickText and
     * revealClickText set.
     */
    public boolean isClickTextVisible() {
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isBackgroundVisible() {
        return backgroundView != null && backgroundView.getVisibility() == 1;
    }

    public void pauseLight() {
        if (lightView != null) {
            lightView.pause();
        }
    }

    public void notifyAction() {
        if (actionView != null) {
            actionView.bindAdInfo(adModel);
        }
    }

    public void setLightCallback(EndCardListener endCardListener) {
        if (lightView != null) {
            lightView.setListener(endCardListener);
        }
    }

    public void destroyLight() {
        if (lightView != null) {
            lightView.destroy();
        }
    }

    /**
     * Uses the values saved by bindAdData. Called earlier, it passes a null model and zero codes.
     */
    public void startLight() {
        if (lightView != null) {
            lightView.start(adModel, sourceTag, backUrlInfo, reportType, displayMode);
        }
    }

    /**
     * Written only from the blur callback in applyBlur and read by showBackgroundImage. When it is
     * null or recycled, showBackgroundImage falls back to another bitmap.
     */
    private Bitmap blurredBitmap;

    /**
     * Only template types 2, 8 and 12 load a bitmap, taken from the reward info's landing URL. Any
     * other type, or a null reward info, does nothing. When isEnabled is true, the bitmap is
     * fetched through ResourceLoader and arrives later in a callback. Otherwise it is read at once
     * from ResourceCache, and applyBlur ignores a null result.
     */
    private void loadBlurImage(final AdInfo adModel) {
        int templateType = adModel.getTemplateType();
        AdInfo3 rewardInfo = adModel.getRewardInfo();
        if (rewardInfo == null) {
            return;
        }
        String landingUrl = rewardInfo.getLandingUrl();


        if (templateType == 2
                || templateType == 8
                || templateType == 12) {
            if (adModel.isEnabled()) {
                ResourceLoader.getInstance().load(landingUrl, new BitmapLoadCallback() {

                    @Override
                    public void onBitmapLoaded(String url, final Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(landingUrl);
                applyBlur(bitmap);
            }
        }
    }

    private void applyBlur(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // No blur happens without interact info and a non-zero ad id.
        if (adModel.getInteractInfo() == null) {
            return;
        }
        if (adModel.getInteractInfo().getAdId() == 0) {
            return;
        }

        // Bitmaps whose shape matches the screen are skipped. On a landscape screen a 1280x720
        // bitmap returns here, while 720x1280 or square bitmaps go on to be blurred. Portrait
        // screens do the reverse.
        if (DeviceInfo.isLandscape(context)) {

            if (bitmap.getWidth() > bitmap.getHeight()) {
                // 横屏 使用竖图
                return;
            }
        } else {

            if (bitmap.getWidth() < bitmap.getHeight()) {
                // 竖屏 使用横图
                return;
            }
        }

        // The blurred result is kept only if the context's Activity is not finishing and the
        // bitmap is non-null and not recycled. onFailure only logs, so any earlier blurredBitmap
        // stays in place.
        BlurUtils.blur(bitmap, 1.0F,
                20, new BlurUtils.BlurCallback() {
                    @Override
                    public void onSuccess(Bitmap blurredBitmap) {
                        if (isActivityFinishing(context)) {
                            return;
                        }
                        if (blurredBitmap == null) {
                            return;
                        }
                        if (blurredBitmap.isRecycled()) {
                            return;
                        }
                        AdOverlayView.this.blurredBitmap = blurredBitmap;
                    }

                    @Override
                    public void onFailure() {
                        LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 115),
                                ByteChainDecoder.decodeChain(new byte[]{}, 136));
                    }
                });
    }

    public void showClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * Shows the background layers and hides the light component. It then picks a source bitmap:
     * the blurred one first, then the cached bitmap for the landing URL, then a bundled local
     * bitmap.
     */
    public void showBackgroundImage() {


        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (backgroundImageView != null) {
            backgroundImageView.setVisibility(1);
        }

        if (lightView != null) {
            lightView.setVisibility(2);
        }

        //背景设置
        Bitmap sourceBitmap;
        Paint paint = null;
        // Dereferences adModel directly, so this needs bindAdData to have run with a non-null
        // model.
        AdInfo3 rewardInfo = adModel.getRewardInfo();
        String dspUrl = rewardInfo == null ? "" : rewardInfo.getLandingUrl();
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            sourceBitmap = blurredBitmap;

        } else {
            // 可能已经缓存好
            if (!TextUtils.isEmpty(dspUrl)) {
                sourceBitmap = ResourceCache.getInstance().getBitmap(dspUrl);
            } else {
                sourceBitmap = null;
            }
            if (sourceBitmap == null) { // 使用缓存，缓存不可用使用本地兜底
                sourceBitmap = DrawableUtils.loadBitmap(context,  StringDecoder.decode(new byte[]{}, 187));
            }
        }
        // A bitmap whose shape matches the screen goes to setBackgroundImg. Any other bitmap,
        // square ones included, is tiled through a REPEAT BitmapShader paint. For example, on a
        // landscape screen 1280x720 uses setBackgroundImg, while 720x1280 uses the shader.
        // applyBlur keeps only non-matching bitmaps, so a blurred bitmap always takes the shader
        // path.
        if (sourceBitmap != null) {
            boolean isLandscape = DeviceInfo.isLandscape(context);
            if (isLandscape) {
                // 如果是横屏 并且 图片是竖屏 使用填充
                if (sourceBitmap.getHeight() < sourceBitmap.getWidth()) {
                } else {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                // 如果是竖屏 并且 图片是横屏 使用填充
                if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
                } else {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            if (backgroundImageView != null) {
                if (paint != null) {
                    backgroundImageView.setShaderPaint(paint);
                } else {
                    backgroundImageView.setBackgroundImg(sourceBitmap);
                }
            }

        }
    }

    /**
     * The opposite mode to showBackgroundImage: the background image goes to state 2, and the
     * light view goes to state 1, is reset to index 0 and is redrawn.
     */
    public void showLightComponents() {
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (backgroundImageView != null) {
            backgroundImageView.setVisibility(2);
        }

        if (lightView != null) {
            lightView.setVisibility(1);
            lightView.setIndex(0);
            lightView.render();
        }
    }

    /**
     * Any context that is not an Activity returns false, so it never blocks storing the blurred
     * bitmap.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public void hideBackground() {

        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
    }

    public void revealClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    /**
     * Looks up each child of rootView by name and keeps it only when it has the expected type. A
     * null rootView leaves every field unchanged. Call this before the other public methods, which
     * do nothing on null fields.
     */
    public void bindViews(final RewardVideoAdView rewardView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }

        backgroundView = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 173));
        backgroundImageView = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 3));
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        if (backgroundImageView != null) {
            backgroundImageView.setVisibility(0);
        }

        ViewBase sliderLayoutView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 143));
        if (sliderLayoutView instanceof LightComponentView) {
            lightView = (LightComponentView) sliderLayoutView;
        }


        ViewBase titleLayoutView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 70));
        if (titleLayoutView != null) {

            ViewBase titleViewBase = titleLayoutView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 246));
            if (titleViewBase instanceof NativeText) {
                titleText = (NativeText) titleViewBase;
            }

            ViewBase coverImageBase = titleLayoutView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 221));
            if (coverImageBase instanceof NativeImage) {
                coverImage = (NativeImage) coverImageBase;
            }

            // This child of the title layout is not kept; it is only set to visibility state 2.
            ViewBase dslBase = titleLayoutView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 215));
            if (dslBase != null) {
                dslBase.setVisibility(2);
            }
        }

        ViewBase clickTextViewBase = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 150));
        if (clickTextViewBase instanceof NativeText) {
            final NativeText textView = (NativeText) clickTextViewBase;
            clickText = textView;


            View clickTextNativeView = clickText.getNativeView();
            if (clickTextNativeView != null) {
                // The gesture is taken only when the text is clickable or isClick2 is true.
                // Returning true on ACTION_DOWN lets the view receive the matching ACTION_UP,
                // where handlePlayAction runs. When neither flag is set, ACTION_DOWN returns false
                // and Android sends no later events of that gesture here.
                clickTextNativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Read on every event, so changes in clickability take effect without
                        // rebinding.
                        boolean isClick = textView.isClickable() || textView.isClick2();

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            return isClick;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isClick) {
                                if (rewardView != null) {
                                    rewardView.handlePlayAction();
                                }
                                return true;
                            }
                        }

                        return false;
                    }
                });
            }

            // The default label is written only when the template left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(textView.getText())) {
                textView.setText( StringDecoder.decode(new byte[]{}, 194));
            }
        }


        ViewBase actionViewBase = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 234));
        if (actionViewBase instanceof ExtraInfoView) {
            actionView = (ExtraInfoView) actionViewBase;
        }

        ViewBase ratingViewBase = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 227));
        if (ratingViewBase instanceof RatingView) {
            ratingView = (RatingView) ratingViewBase;
        }

        ViewBase scoreViewBase = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 62));
        if (scoreViewBase instanceof NativeText) {
            scoreText = (NativeText) scoreViewBase;
        }

        ViewBase descViewBase = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 12));
        if (descViewBase instanceof NativeText) {
            descText = (NativeText) descViewBase;
        }

        ViewBase logoImageViewBase = rootView.findViewBaseByName(ByteChainDecoder.decodeChain(new byte[]{}, 136));
        if (logoImageViewBase instanceof NativeImage) {
            logoImage = (NativeImage) logoImageViewBase;
        }

        // Kept at any type, because bindRating only changes its visibility.
        maskView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 61));
    }

    /**
     * These setters forward to lightView only when bindViews found a LightComponentView; otherwise
     * they do nothing.
     */
    public void setLightMuted(boolean muted) {
        if (lightView != null) {
            lightView.setMuted(muted);
        }
    }

    public void setLightEnabled(boolean enabled) {
        if (lightView != null) {
            lightView.setActive(enabled);
        }
    }

    /**
     * adModel must be non-null, since getTemplateName is called on it before the blur check.
     */
    public void bindAdData(AdInfo adModel, String sourceTag, BackUrlInfo backUrlInfo, int reportType,
                           int displayMode) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adModel.getTemplateName();
        this.reportType = reportType;
        this.displayMode = displayMode;

        loadImageIfNeeded();
    }

    private void loadImageIfNeeded() {
        // The blurred background is loaded only when getIconUrl is null or empty.
        if (TextUtils.isEmpty(adModel.getIconUrl())) {
            loadBlurImage(adModel);
        }
    }

    /**
     * A null bitmap puts the cover in visibility state 2 instead of clearing it. Null or empty
     * text leaves the title as it was.
     */
    public void setCoverImage(String text, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        if (titleText != null) {
            if (!TextUtils.isEmpty(text)) {
                titleText.setText(text);
            }
        }

    }

    public void setLightLevel(int level) {
        if (lightView != null) {
            lightView.setLevel(level);
        }
    }
}
