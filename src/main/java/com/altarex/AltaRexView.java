/*
 * Draws a round countdown badge: a filled circle, a clockwise progress arc that starts at twelve
 * o'clock, and the remaining whole seconds as centred text. The constructor reads colours, stroke
 * width, text and text size from styled attributes, then builds the paints and a text layout once.
 * startCountdown runs a CountDownTimer that updates the arc angle and the text every 50 ms and
 * asks for a redraw, while onDraw only reads those fields. A TimerListener is told when a
 * countdown starts and when it runs out.
 */
package com.altarex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yh.jhds.vivo.R;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.asset.cache.LogHelper;

public class AltaRexView extends View {

    private static final String TAG = AltaRexView.class.getSimpleName();
    //默认填充颜色
    private static final int DEFAULT_FILL_COLOR = 1347769685;
    //默认进度线颜色
    private static final int DEFAULT_STROKE_COLOR = -9774082;
    //默认进度线宽
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    //默认布局文字
    private String defaultText = "";
    //默认布局文字大小
    private static final float DEFAULT_TEXT_SIZE = 50f;
    //默认布局文字颜色
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    //圆形填充色
    private int fillColor;
    //进度线宽
    private float strokeWidth;
    //进度线颜色
    private int strokeColor;
    //文字布局显示文字大小
    private float textSize;
    //文字布局显示文字颜色
    private int textColor;
    //文字布局显示文字
    private String text;
    //画笔
    private Paint fillPaint;
    //画笔
    private TextPaint textPaint;
    //画笔
    private Paint strokePaint;
    //文字布局
    private StaticLayout layout;
    //进度线旋转角度
    private float sweepAngle = 0f;
    //总倒计时时间
    private long durationMillis = 5000;
    //倒计时器
    public CountDownTimer timer = null;
    /**
     * Optional listener, called in startCountdown before any timer is created and in the timer's
     * onFinish after the arc is full.
     */
    private TimerListener listener;

    public AltaRexView(Context context) {
        this(context, null);
    }

    public AltaRexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //自定义可配置属性的获取处理
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.f9g, R.attr.zud, R.attr.kzu, R.attr.lle, R.attr.suz, R.attr.o73});
        fillColor = typedArray.getColor(0, DEFAULT_FILL_COLOR);
        strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        strokeColor = typedArray.getColor(1, DEFAULT_STROKE_COLOR);
        text = typedArray.getString(3);
        // A missing text attribute falls back to defaultText, so initPaints always measures and
        // lays out a non-null string.
        if (text == null){
            text = defaultText;
        }
        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);
        typedArray.recycle();

        //画笔初始化
        initPaints();
    }


    /**
     * 画笔初始化
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The layout is as wide as the initial text on one line, and onMeasure uses its width and
        // height for any dimension that isn't EXACTLY.
        int width = (int) textPaint.measureText(text);

        layout = new StaticLayout(
                text,
                textPaint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0F,
                0.0F,
                false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int totalW = getMeasuredWidth();
        int totalH = getMeasuredHeight();
        // The circle's diameter is the shorter side, so it fits either way round; for example,
        // 200x100 gives a radius of 50 centred at (100, 50).
        int shortSide = Math.min(totalW, totalH);
        //画圆形背景
        canvas.drawCircle(totalW / 2, totalH / 2, shortSide / 2, fillPaint);
        RectF rectF;
        // The arc's bounds are the circle's square, inset on every side by half the stroke width
        // so the stroke stays inside the circle; for 200x100 with width 5 that gives (52.5, 2.5,
        // 147.5, 97.5).
        if (totalW > totalH) {
            //要画的弧形
            rectF = new RectF(totalW / 2 - shortSide / 2 + strokeWidth / 2, 0 + strokeWidth / 2, totalW / 2 + shortSide / 2 - strokeWidth / 2, totalH - strokeWidth / 2);
        } else {
            rectF = new RectF(0 + strokeWidth / 2, totalH / 2 - shortSide / 2 + strokeWidth / 2, totalW - strokeWidth / 2, totalH / 2 - strokeWidth / 2 + shortSide / 2);
        }
        //根据进度角度画弧
        canvas.drawArc(rectF, -90, sweepAngle, false, strokePaint);

        //画倒计时文字
        canvas.drawText(text, totalW / 2, totalH / 2 + (-textPaint.descent()) + textPaint.getTextSize() / 2, textPaint);

        // Moves the origin to the horizontal centre and to half the layout's height above the
        // vertical centre, then draws the layout there.
        canvas.translate(totalW / 2, totalH / 2 - layout.getHeight() / 2);
        layout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        final int modeW = MeasureSpec.getMode(widthMeasureSpec);
        final int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        final int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int w = 0, h = 0;
        // Only EXACTLY keeps the given size; AT_MOST and UNSPECIFIED both take the layout's size,
        // even when that exceeds an AT_MOST limit.
        switch (modeW) {
            case MeasureSpec.EXACTLY:
                w = sizeW;
                break;
            default:
                w = layout.getWidth();
                break;
        }
        switch (modeH) {
            case MeasureSpec.EXACTLY:
                h = sizeH;
                break;
            default:
                h = layout.getHeight();
                break;
        }
        setMeasuredDimension(w, h);
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
        // When the new text equals the string returned by StringDecoder.decode, the paint drops to
        // 35 px, and later calls do not restore the size.
        if (textPaint != null && !TextUtils.isEmpty(text) && text.equals(StringDecoder.decode(new byte[]{}, 183))){
            textPaint.setTextSize(35);
        }
        invalidate();
    }

    /**
     * 取消计时器
     */
    public void cancelTimer(){
        // Stopping the timer leaves sweepAngle and text as they are, and CountDownTimer.cancel
        // does not call onFinish, so the listener gets no onFinish2.
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * 设置总倒计时时间
     */
    public void setDuration(long duration) {
        this.durationMillis = duration;
        // Whole seconds by integer division, so 5000 becomes "5" and 1500 becomes "1"; the arc
        // angle is left unchanged.
        text = String.valueOf(duration / 1000);
        invalidate();
    }

    /**
     * 设置剩余倒计时时间
     */
    public void startCountdown(long countDownMillis) {
        if (listener != null){
            listener.onStart();
        }
        // Cancelling first means only one timer drives the shared fields.
        if (timer != null){
            timer.cancel();
        }
        if (countDownMillis > 0) {
            // The elapsed share of the full duration, in degrees: with a duration of 5000 and 3000
            // left, 2000 / 5000 * 360 = 144.
            sweepAngle = (float) (durationMillis - countDownMillis) / durationMillis * 360;
            text = String.valueOf(countDownMillis / 1000);
            // The text is replaced by another StringDecoder string when it matches a given one and
            // at least 50 ms remain.
            if (text.equals(StringDecoder.decode(new byte[]{}, 236)) && countDownMillis / 50 > 0){
                text = StringDecoder.decode(new byte[]{}, 252);
            }
            invalidate();
        } else {
            // With no time left, the countdown restarts from the full duration with an empty arc,
            // and no redraw is requested here.
            countDownMillis = durationMillis;
            sweepAngle = 0;
        }
        LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 196) + durationMillis + ByteChainDecoder.decodeChain(new byte[]{}, 203) + countDownMillis);

        // Ticks every 50 ms on the creating thread's looper; each tick recomputes the angle and
        // text the same way and redraws.
        timer = new CountDownTimer(countDownMillis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                sweepAngle = (float) (durationMillis - millisUntilFinished) / durationMillis * 360;
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(StringDecoder.decode(new byte[]{}, 143)) && millisUntilFinished / 50 > 0) {
                    text = StringDecoder.decode(new byte[]{}, 21);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can leave the angle short of 360, so it is set to a full circle
                // before the listener is notified.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish2();
                }
            }
        }.start();
    }

    /**
     * Start and end callbacks; onFinish2 runs only when a timer runs out, never on cancel.
     */
    public interface TimerListener {
        void onStart();

        void onFinish2();
    }
}
