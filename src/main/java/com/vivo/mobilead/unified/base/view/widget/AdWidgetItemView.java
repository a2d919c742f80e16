/*
 * Builds one vertical ad tile: a square image, a one-line title and an action button, stacked and
 * centered horizontally. The caller creates it with a position index and registers a CloseView.
 * Clicks on the tile, its image or its button all go to that listener, tagged with the position.
 * onTouchEvent remembers where the last touch was released so the tile-level click can report
 * coordinates. bindAd fills the three children from an AdInfo and picks the image from either a
 * cached bitmap or a background download.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.i.widgets.GradientUtil;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdActionButton;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.mobilead.model.ApiConfig.AdCallback;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.CloseView;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdInfoHelper;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.util.prefetch.task.ResourceLoader;
import com.vivo.mobilead.util.prefetch.task.ResourceCallbacks;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.battery.strings.StringDecoder;

public class AdWidgetItemView extends LinearLayout {

    private int position;
    private TextView labelView;
    private AdActionButton actionButton;

    private CloseView itemClickListener;
    private AdImageView imageView;

    /**
     * Chains through the two-argument constructor, so initViews runs while position is still 0.
     * The listeners read the field only when a click happens, so they report the value assigned
     * here.
     */
    public AdWidgetItemView(Context context, int position) {
        this(context, null);
        this.position = position;
    }

    /**
     * Release coordinates of the latest gesture, both relative to this view and relative to the
     * screen. They stay 0 until the first ACTION_UP.
     */
    private float lastTouchX;
    private float lastTouchY;
    private float lastRawTouchX;
    private float lastRawTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The point is stored before delegating to super, which dispatches the click on release,
        // so the click listener sees this gesture's coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            lastRawTouchX = event.getRawX();
            lastRawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(CloseView callback) {
        this.itemClickListener = callback;
    }


    private boolean isLargeScreen;

    private void initViews(Context context) {
        int type = DensityUtil.getScreenType(context);
        // Screen type 1 counts as a large screen, which enlarges the image and the gap above the
        // button.
        isLargeScreen = type == 1;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Tile-level click sends the stored raw and local release coordinates cut to
                    // int (120.7 becomes 120), plus false and AdCallback.DEFAULT.
                    itemClickListener.onClick(view, position,
                            (int) lastRawTouchX,
                            (int) lastRawTouchY,
                            (int) lastTouchX,
                            (int) lastTouchY,
                            false,
                            AdCallback.DEFAULT);
                }
            }
        });
        imageView = new AdImageView(context, DensityUtil.dp2px(context, (float) 13));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Side of the square image: 58.3dp on a large screen and 48.6dp otherwise, converted to
        // pixels.
        int w = isLargeScreen ? DensityUtil.dp2px(context, 58.3f) : DensityUtil.dp2px(context, 48.6f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(w, w);
        // Image clicks pass on the arguments they receive and add only this tile's position.
        imageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int clickArea, int eventType, int x, int y, boolean splashClick, AdCallback adAction) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, position, clickArea, eventType, x, y, splashClick, adAction);
                }
            }
        });

        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Limits the title to at most five ems on one line with the end ellipsized, so a long
        // title cannot widen the tile.
        labelView.setMaxEms(5);
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 58)));

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = DensityUtil.dp2px(context, 6f);

        actionButton = new AdActionButton(context);
        actionButton.setBackground(GradientUtil.createRoundedBackground(context, (float) 12, StringDecoder.decode(new byte[] {}, 198)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 33)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 67), DensityUtil.dp2px(context, 24));
        adParams.topMargin = DensityUtil.dp2px(context, 6f);
        // Gap above the button is 8dp on a large screen and 6dp otherwise.
        if (isLargeScreen) {
            adParams.topMargin = DensityUtil.dp2px(context, 8f);
        }else{
            adParams.topMargin = DensityUtil.dp2px(context, 6f);
        }
        // Button clicks are forwarded the same way as image clicks, with the position added.
        actionButton.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int clickArea, int eventType, int x, int y, boolean splashClick, AdCallback adAction) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, position, clickArea, eventType, x, y, splashClick, adAction);
                }
            }
        });

        // The order of these calls sets the vertical stacking: image first, then title, then
        // button.
        addView(imageView, imageParams);
        addView(labelView, labelParams);
        addView(actionButton, adParams);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    public void bindAd(AdInfo ad) {
        // A null ad returns early and leaves the content from any earlier bind in place.
        if (ad == null) {
            return;
        }
        String url = AdInfoHelper.getActionText(ad);
        String text = AdInfoHelper.getTitle(ad);
        String actionText = AdDisplayUtils.getActionButtonText(getContext(), ad);
        // Only a non-empty value that ends with the decoded suffix is downloaded. Anything else,
        // including an empty value, is looked up in ResourceCache instead.
        boolean endsWithSuffix = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[] {}, 48));
        if (!endsWithSuffix) {
            Bitmap cacheBitmap = ResourceCache.getInstance().getBitmap(url);
            // On a cache miss the image falls back to a bitmap loaded through DrawableUtils.
            if (cacheBitmap == null) {
                imageView.setImageBitmap(DrawableUtils.loadBitmap(getContext(), StringDecoder.decode(new byte[] {}, 181)));
            } else {
                imageView.setImageBitmap(cacheBitmap);
            }
        } else {
            // Loader callbacks may arrive off the UI thread, so both outcomes post back to this
            // view before they touch imageView.
            ResourceLoader.getInstance().load(url, new ResourceCallbacks.DownloadListener() {
                @Override
                public void onDownloaded(String url, byte[] data, File file) {
                    // 主线程更新
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageData(data, file);
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError adError) {
                    // On failure a fallback bitmap is shown, posted the same way as on success.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageBitmap(DrawableUtils.loadBitmap(getContext(), StringDecoder.decode(new byte[] {}, 111)));
                        }
                    });
                }
            });
        }
        // Both texts are set right away, so the title and button text can appear before a
        // downloaded image arrives.
        labelView.setText(text);
        actionButton.setText(actionText);
    }
}
