/*
 * Builds a full-screen floating ad overlay from four views: a white mask, an H5 ad view, an ad tag
 * at the top left and an action button at the top right. The constructor creates all four once,
 * and they are reused across attach and detach cycles. attachViews adds them to a caller's
 * RelativeLayout in the order mask, ad, tag, button, skipping any view already present.
 * detachViews takes them all out again. Ad binding, callbacks and pause, resume and destroy calls
 * are passed on to the H5 view, and setTagInfo and setButtonClickListener configure the tag and
 * button.
 */
package com.vivo.mobilead.unified.base.view.floatad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtil;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class FloatAdView {
    /**
     * Label for the action button, applied once in initViews; changing this field afterwards does
     * not update the button's text.
     */
    private String buttonText = ByteChainDecoder.decodeChain(new byte[]{}, 117);
    private View maskView;
    private H5AdView h5View;
    private TextView actionButton;
    private AdTagView tagView;

    public FloatAdView(Context context) {
        initViews(context);
    }

    /**
     * Every view gets RelativeLayout.LayoutParams, so the views only lay out as intended inside
     * the RelativeLayout passed to attachViews.
     */
    private void initViews(Context context) {
        // mask
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The mask fills the parent and is added first, so it sits beneath the ad, tag and button.
        maskView = new View(context);
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setLayoutParams(maskParams);
        // ad
        RelativeLayout.LayoutParams h5Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        h5View = new H5AdView(context);
        h5View.setLayoutParams(h5Params);
        // button
        actionButton = new TextView(context);
        GradientDrawable buttonBgDrawable = new GradientDrawable();
        buttonBgDrawable.setShape(GradientDrawable.RECTANGLE);
        buttonBgDrawable.setColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 201)));
        buttonBgDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 152)));
        buttonBgDrawable.setCornerRadius(DensityUtil.dp2px(context, 12.67f));
        actionButton.setText(buttonText);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 163)));
        actionButton.setBackground(buttonBgDrawable);
        // Width and height are converted from dp so the button keeps the same physical size on
        // screens of any density.
        int buttonWidth = DensityUtil.dp2px(context, 54.67f);
        int buttonHeight = DensityUtil.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // When getOrientation returns 1 the right margin is 20dp; any other value gives 24.66dp.
        if (DensityUtil.getOrientation(context) == 1) {
            buttonParams.rightMargin = DensityUtil.dp2px(context, 20.0f);
        } else {
            buttonParams.rightMargin = DensityUtil.dp2px(context, 24.66f);
        }
        buttonParams.topMargin = DensityUtil.dip2px(context, 19.33f);
        actionButton.setLayoutParams(buttonParams);

        // tag
        tagView = new AdTagView(context);
        GradientDrawable tagBgDrawable = new GradientDrawable();
        tagBgDrawable.setShape(GradientDrawable.RECTANGLE);
        tagBgDrawable.setColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 245)));
        tagBgDrawable.setStroke(1, Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 181)));
        tagBgDrawable.setCornerRadius(DensityUtil.dp2px(context, 3.0f));
        tagView.setTagBackground(tagBgDrawable);
        tagView.setTextStyle(10, Color.WHITE);

        // The tag sizes to its content and is pinned 20dp from the left and 25dp from the top of
        // the container.
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtil.dip2px(context, 20.0f);
        tagParams.topMargin = DensityUtil.dip2px(context, 25.0f);
        tagView.setLayoutParams(tagParams);
    }

    /**
     * Returns true only when the container is non-null and holds h5View as a direct child, since
     * indexOfChild gives -1 for anything else.
     */
    public boolean isH5Added(RelativeLayout adContainerRelativeLayout) {
        if (adContainerRelativeLayout == null) {
            return false;
        }
        return h5View != null && adContainerRelativeLayout.indexOfChild(h5View) >= 0;
    }

    public void resumeH5() {
        if (h5View != null) {
            h5View.resumeContent();
        }
    }


    public void pauseH5() {
        if (h5View != null) {
            h5View.pauseContent();
        }
    }

    /**
     * h5View is not null-checked here; the constructor always assigns it. Smart H5 mode is
     * switched on before the ad data is bound.
     */
    public void loadAd(AdInfo adInfo, String cpdHash, BackUrlInfo backUrlInfo, int clickTime, int hideReason) {
        h5View.setSmartH5(true);
        h5View.bindAd(adInfo, cpdHash, backUrlInfo, clickTime, hideReason);
    }

    public void setFrom(int from) {
        if (h5View != null) {
            h5View.setFrom(from);
        }
    }

    /**
     * Safe to call repeatedly, since each view is added only if missing. Later children draw on
     * top, so the button and tag appear above the ad, and the ad above the mask.
     */
    public void attachViews(RelativeLayout adContainerRelativeLayout, boolean isH5AdSetting) {
        if (adContainerRelativeLayout == null) {
            return;
        }
        // 添加蒙层
        if (adContainerRelativeLayout.indexOfChild(maskView) < 0) {
            adContainerRelativeLayout.addView(maskView);
        }

        // 添加广告
        if (adContainerRelativeLayout.indexOfChild(h5View) < 0) {
            adContainerRelativeLayout.addView(h5View);
            // The preload flag is reset and preloading starts only when the ad view is newly
            // added, so calling again while it is attached does not reload it.
            h5View.setPreloadFlag(0);
            h5View.preload();
        }

        // 添加标签
        if (adContainerRelativeLayout.indexOfChild(tagView) < 0) {
            adContainerRelativeLayout.addView(tagView);
        }

        // The button follows the latest flag: a call with true adds it, and a later call with
        // false removes it while the other views stay.
        if (isH5AdSetting) {
            if (adContainerRelativeLayout.indexOfChild(actionButton) < 0) {
                adContainerRelativeLayout.addView(actionButton);
            }
        } else {
            if (adContainerRelativeLayout.indexOfChild(actionButton) >= 0) {
                adContainerRelativeLayout.removeView(actionButton);
            }
        }
    }

    /**
     * ViewGroup.removeView ignores views that are not children, so detaching twice does no harm.
     * The H5 view is not released here; use destroy for that.
     */
    public void detachViews(RelativeLayout adContainerRelativeLayout) {
        if (adContainerRelativeLayout == null) {
            return;
        }
        adContainerRelativeLayout.removeView(maskView);
        adContainerRelativeLayout.removeView(h5View);
        adContainerRelativeLayout.removeView(tagView);
        adContainerRelativeLayout.removeView(actionButton);
    }

    public void setWebCallback(EndCardListener webCallback) {
        h5View.setWebCallback(webCallback);
    }

    public void setTagInfo(String logoId, String tag, String tagLink) {
        if (tagView != null) {
            // The logo bitmap is looked up in the shared ResourceCache by its id. The final
            // argument is always false.
            tagView.setTagInfo(ResourceCache.getInstance().getBitmap(logoId), tag, tagLink, false);
        }
    }

    public void setButtonClickListener(View.OnClickListener onClickListener) {
        if (actionButton != null) {
            actionButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only the H5 view is released; the other views remain in their container until detachViews
     * removes them.
     */
    public void destroy() {
        if (h5View != null) {
            h5View.destroy();
        }
    }
}
