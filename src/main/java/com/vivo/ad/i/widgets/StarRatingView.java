/*
 * Draws a horizontal row of star images for a rating, choosing a full, half or empty bitmap for
 * each slot. Construction loads the three bitmaps, sets five stars at rating 5 and builds the row
 * at once. setRating clamps the value and rebuilds every child, while setSize and setFirstNoMargin
 * only change fields that the next rebuild or measure pass reads. onMeasure sizes the view from
 * those fields, not from its children.
 */
package com.vivo.ad.i.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtils;

/**
 * 星星评分控件
 */
public class StarRatingView extends LinearLayout {

    /**
     * Loaded once in init; the empty star's pixel size becomes the default star size until setSize
     * changes it.
     */
    private Bitmap emptyStar, fullStar, halfStar;

    private int starWidth, starHeight;
    private int starSpacing;
    private int starCount;
    private float rating;
    /**
     * Read only in addStars, so a change appears only after the next setRating rebuild.
     */
    private boolean firstNoMargin = false;

    public StarRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.setOrientation(HORIZONTAL);
        emptyStar = DrawableUtils.loadBitmap(context, StringDecoder.decode(new byte[]{}, 110));
        fullStar = DrawableUtils.loadBitmap(context, ByteChainDecoder.decodeChain(new byte[]{}, 84));
        halfStar = DrawableUtils.loadBitmap(context, ByteChainDecoder.decodeChain(new byte[]{}, 67));
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        // 3dp converted to pixels; it is used both as each star's left margin and as the gap
        // counted in onMeasure.
        starSpacing = DensityUtil.dp2px(context, 3.0F);
        addStars(getContext());
    }

    /**
     * 设置星星大小
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setSize(int width, int height) {
        // Sizes are in dp and converted to pixels. If either value is zero or negative, both stay
        // unchanged. Only layout is requested, so stars already added keep their old LayoutParams
        // until setRating rebuilds them.
        if ((width > 0) && (height > 0)) {
            starWidth = DensityUtil.dp2px(getContext(), width);
            starHeight = DensityUtil.dp2px(getContext(), height);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is every star plus the gaps between them plus 10 px; e.g. 5 stars of 30 px with 9
        // px spacing give 150+36+10=196. Height is one star, and the incoming specs do not affect
        // the final size.
        int width = starCount * starWidth + (starCount - 1) * starSpacing + 10;
        int height = starHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * 设置第一个星星是否不居左偏移
     *
     * @param firstNoMargin true不偏移，false偏移
     */
    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    /**
     * 设置评分
     *
     * @param rating 评分
     */
    public void setRating(float rating) {
        // Clamped into the range 4 to starCount: 6 becomes 5, 2.5 becomes 4, and 4.6 stays 4.6.
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        // Old stars are removed first, so the row never holds more than starCount images.
        removeAllViews();
        addStars(getContext());
    }

    /**
     * 添加星星
     *
     * @param context 上下文
     */
    private void addStars(Context context) {

        for (int i = 0; i < starCount; i++) {

            ImageView imageView = new ImageView(context);

            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // Every star gets the spacing as a left margin, except the first one when
            // firstNoMargin is set.
            if (!(firstNoMargin && i <= 0)) {
                layoutParams.leftMargin = starSpacing;
            }

            //如果评分大于确定星星数，则补满
            if (rating > i + 1) {
                imageView.setImageBitmap(fullStar);
                //如果评分小于确定星星数，则不补
            } else if (rating < i + 0.3F) {
                imageView.setImageBitmap(emptyStar);
                //如果评分在 i+0.3 到 i+0.7 之间，则显示半颗星星
            } else if (rating >= i + 0.3F && rating <= i + 0.7F) {
                imageView.setImageBitmap(halfStar);
                //其他情况，则补满
            } else {
                imageView.setImageBitmap(fullStar);
            }

            addView(imageView, layoutParams);
        }

    }

}
