/*
 * Fits a TextView's font to the width it was last measured with, keeping the size between a
 * minimum and a maximum. onMeasure stores the measured width minus padding. Each onDraw then sums
 * the glyph widths of the text at the current size, scales the size down in proportion if the text
 * overflows, clamps it, applies it in pixels and draws. The limits and padding start as
 * density-scaled defaults, and layout attributes or the setters can override them.
 */
package app.ui.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.yh.jhds.vivo.R;

import app.toast.DensityConverter;
import app.asset.cache.LogHelper;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    public float minTextSize = 4f; // 默认最小文本大小
    public float maxTextSize = 10f; // 默认最大文本大小
    public float padding = 6f; // 默认padding值

    /**
     * Width in pixels from the last onMeasure, minus padding; it stays 0 until the first measure
     * pass.
     */
    public int availableWidth;

    /**
     * Each constructor in the chain calls initAttributes, so this form runs it three times. Every
     * run resets the defaults before reading attributes, so the result matches a single run.
     */
    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float currentTextSize = getTextSize();
        float textViewWidth = measureTextWidth(getPaint(), getText().toString());

        // 检查文本宽度是否超过 TextView 的宽度
        if (textViewWidth > this.availableWidth) {
            // 计算缩放因子，保持文本不超过 TextView 宽度
            float scaleFactor = this.availableWidth / (textViewWidth / currentTextSize);
            // Example: text at 40 px that measures 400 px against an availableWidth of 300 gives
            // 300 / (400 / 40) = 30 px.
            currentTextSize = scaleFactor;
        }

        // 确保文本大小在最小值和最大值之间
        currentTextSize = Math.max(currentTextSize, minTextSize);
        // Clamping also applies when the text already fits, so a size below minTextSize is raised
        // even if the text then overflows.
        currentTextSize = Math.min(currentTextSize, maxTextSize);

        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 37),
                StringDecoder.decode(new byte[]{}, 248) + currentTextSize);
        LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{}, 152),
                StringDecoder.decode(new byte[]{}, 205) + maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - this.padding); // 减去padding值
    }

    public int measureTextWidth(Paint paint, String text) {
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            final int length = text.length();

            final float[] widths = new float[length];
            paint.getTextWidths(text, widths);

            for (int i = 0; i < length; i++) {
                // Each glyph width is rounded up before summing, so the total is never below the
                // exact width.
                textWidth += (int) Math.ceil(widths[i]);
            }
        }
        return textWidth;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        this.minTextSize = DensityConverter.dpToPx(context, 8.0F);
        this.maxTextSize = DensityConverter.dpToPx(context, 14.0F);
        this.padding = DensityConverter.dpToPx(context, 6.0F);
        // 解析自定义属性
        if (attrs != null) {

            // Position 0 (R.attr.ksp) feeds padding, position 1 (R.attr.usr) the maximum and
            // position 2 (R.attr.utr) the minimum, following this array's order.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.ksp, R.attr.usr, R.attr.utr});
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            padding = typedArray.getDimension(0, padding);
            typedArray.recycle();
        }
    }

}
