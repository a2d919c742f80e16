/*
 * Builds a vertically centered app-info card entirely in code: a rounded icon, a one-line title, a
 * two-line description, an optional bottom text and a row with a star rating, download count and
 * package size separated by thin divider views. The constructors all funnel into init, which
 * creates every child once and adds them in a fixed order, so the setters below only change text,
 * images or visibility and never rebuild the tree. Callers fill the card through the setters and
 * getters after construction. The score row and bottom text have their own show and hide methods.
 */
package com.vivo.ad.i.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtils;

import java.io.File;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

/**
 * Every view field is assigned in init during construction, so the setters assume a fully built
 * view and do not check for null children.
 */
public class AppInfoView extends LinearLayout {
    private RoundImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView downloadCountView;
    private TextView appSizeView;
    private StarRatingView ratingBar;
    private TextView bottomButton; // 底部TextView
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;
    private LinearLayout.LayoutParams buttonParams;
    /**
     * Horizontal container for the rating, divider, download count, divider and size views; its
     * visibility alone controls the whole row.
     */
    private LinearLayout scoreLayout;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Child order on screen follows the addView calls: icon, title, description, bottom text
     * (added inside initBottomButton), then the score row.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // 初始化图标
        iconView = new RoundImageView(context, DensityUtil.dip2px(context, 16));
        LinearLayout.LayoutParams iconParams = new LayoutParams(
                DensityUtil.dip2px(context, 60),
                DensityUtil.dip2px(context, 60)
        );
        iconView.setLayoutParams(iconParams);

        // 初始化标题
        titleView = new TextView(context);
        titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        titleParams.topMargin = DensityUtil.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtil.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        // The font family name and the colors below come from StringDecoder calls;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
        // would abort construction.
        titleView.setTypeface(Typeface.create(StringDecoder.adData(new byte[]{},206), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoder.adData(new byte[]{},173)));

        // 初始化描述
        descView = new TextView(context);
        descParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        descParams.topMargin = DensityUtil.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // Size is given in pixels after dip2px, so on a 3x density screen 15 dp becomes 45 px,
        // matching a 15 dip size without relying on TextView's own unit conversion.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dip2px(context, 15));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtil.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder2.callback(new byte[]{},233)));

        // 初始化评分布局
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        scoreParams.topMargin = DensityUtil.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

       // 评分
        ratingBar = new StarRatingView(context);

        // 初始化垂直分隔线
        View v1=new View(context);

        View v2=new View(context);

        // Both divider views share this single LayoutParams instance, so a change to its size or
        // margins affects both dividers at once.
        LayoutParams vi = new LayoutParams(
                DensityUtil.dip2px(context, 1),
                DensityUtil.dip2px(context, 8)

        ); vi.leftMargin = DensityUtil.dip2px(context, 8);
        vi.rightMargin = DensityUtil.dip2px(context, 8);
        v1.setLayoutParams(vi);
        v1.setBackgroundColor(Color.parseColor(StringDecoder.adData(new byte[]{},7)));

        v2.setLayoutParams(vi);
        v2.setBackgroundColor(Color.parseColor(StringDecoder2.callback(new byte[]{},197)));

        // 下载量
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.adData(new byte[]{},252)));
        // The download-count icon is optional; when loadDrawable returns null the text is shown
        // without a trailing drawable.
        Drawable drawable = DrawableUtils.loadDrawable(context, StringDecoder2.callback(new byte[]{},188));
        if (drawable!=null) {
            // Bounds must be set explicitly because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws nothing for a drawable with empty bounds.
            drawable.setBounds(0, 0, DensityUtil.dip2px(context,drawable.getMinimumWidth()), DensityUtil.dip2px(context,drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null,null,drawable,null);
            downloadCountView.setCompoundDrawablePadding(DensityUtil.dip2px(context, 4));

        }

        // 显示 包大小
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtil.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.adData(new byte[]{},16)));



        scoreLayout.addView(ratingBar);
        scoreLayout.addView(v1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(v2);
        scoreLayout.addView(appSizeView);

        // 初始化底部按钮布局参数
        buttonParams = new LayoutParams(
                DensityUtil.dip2px(context, 200),
                DensityUtil.dip2px(context, 41)
        );
        // These params are built here but initBottomButton gives the bottom text its own
        // wrap-content params instead.
        buttonParams.topMargin = DensityUtil.dip2px(context, 20);



        // 添加所有视图
        addView(iconView);
        addView(titleView);
        addView(descView);
        // Called between adding the description and the score row so the bottom text sits directly
        // under the description.
        initBottomButton();
        addView(scoreLayout);
    }


    private void initBottomButton() {
        bottomButton = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtil.dip2px(getContext(), 10);
        bottomButton.setLayoutParams(layoutParams);
        bottomButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        bottomButton.setLines(1);
        bottomButton.setEllipsize(TextUtils.TruncateAt.END);
        bottomButton.setTypeface(Typeface.DEFAULT_BOLD);
        bottomButton.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
        // Starts GONE so it takes no space until setBottomText supplies content.
        bottomButton.setVisibility(GONE); // 默认隐藏
        addView(bottomButton, layoutParams);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Integer division by 1024 drops the remainder, so 5,242,880 gives 5120 and 1500 gives 1,
     * before the StringDecoder2 suffix is appended.
     */
    public void setAppSize(long apkSize) {
        try {
            String str = apkSize / 1024+StringDecoder2.callback(new byte[]{},154);
            appSizeView.setText(str);

        }catch (Exception e){

        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    /**
     * A null listener returns early and leaves any earlier listener on the icon in place.
     */
    public void setIconClick(final ClickCallback onClickListener) {
        if (onClickListener == null || iconView == null) {
            return;
        }
        iconView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int x, int y, int rawX, int rawY, boolean clickFlag, ApiConfig.AdCallback callback) {
                // Only the view, raw screen coordinates and callback are forwarded; the
                // view-relative x, y and the click flag are dropped.
                onClickListener.onClick(view, rawX, rawY, callback);
            }
        });
    }

    /**
     * Hiding uses INVISIBLE, so the row keeps its space and the layout above it does not shift.
     */
    public void setLlScoreState(boolean show) {
        if (show) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Showing the bottom text replaces the description: the description goes GONE, so the bottom
     * text moves up into its slot. No method here makes the description visible again.
     */
    public void setBottomText(SpannableStringBuilder spannableString) {
        bottomButton.setText(spannableString);
        bottomButton.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Image loading and any use of the file are left to RoundImageView.loadImage.
     */
    public void saveIcon(byte[] icon, File file) {
        // 把图标数据交给图标视图
        iconView.loadImage(icon, file);
    }

    /**
     * Same effect as setLlScoreState(false).
     */
    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }
}
