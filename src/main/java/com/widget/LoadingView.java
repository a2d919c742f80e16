/*
 * Draws a loading indicator made of a center circle, two rings, a centered label and three image
 * dots, with the rings and dots animated on endless loops. The constructor creates and adds the
 * children, but sizing waits for onMeasure to see an exact width and height. It then derives a bar
 * size and a ball size once and hands them to layoutAndAnimate, which lays out each child and
 * collects every AnimatorSet in animators before starting them. Detaching cancels and clears that
 * list.
 */
package com.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.CircleImageView;
import com.yh.jhds.vivo.R;

import java.util.ArrayList;
import java.util.List;

import app.toast.DensityConverter;
import app.battery.strings.StringDecoder;

public class LoadingView extends RelativeLayout {

    private CircleImageView outerRing;
    private CircleImageView innerRing;
    private TextView label;
    private CircleImageView centerCircle;
    private ImageView dotOne;
    private ImageView dotThree;
    private ImageView dotTwo;
    /**
     * Holds both ring sets and all three dot sets so they can be started together and cancelled on
     * detach.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    /**
     * Only set from an EXACTLY measure spec; under any other mode they stay 0 and layout never
     * runs.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Set once the children are laid out, so later measure passes add no second set of animators.
     */
    private boolean initialized;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Pairs a 40-keyframe ramp from 0 to dotStartWidth with a 40-keyframe curve; both loop forever
     * over 2000 ms after startDelay.
     */
    private AnimatorSet createPulseAnimator(View target, long startDelay, int dotStartWidth) {

        AnimatorSet animatorSet = new AnimatorSet();


        int scaleCount = 35;
        float segment = dotStartWidth / 30.0f;
        // With dotStartWidth 300, segment is 10 and step about 8.29, so values[34] is about 281.7
        // and the tail below adds 292, 294, 296, 298 and 300.
        float step = 29.0f * segment / scaleCount;
        float[] values = new float[scaleCount + 5];

        int index = 0;
        for (; index < scaleCount; index++) {
            values[index] = index * step;
        }
        // the last five values finish the ramp up to dotStartWidth
        float tailStep = segment / 5f;
        int i = 1;
        for(;index<values.length;index++) {

            values[index] = dotStartWidth - segment + i++ * tailStep;
        }

        // The property name comes from StringDecoder; the equal keyframe counts let each ramp
        // value line up with one curve value.
        ObjectAnimator rampAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 72), values);

        // Rises from 0 to 1 over the first 11 keyframes, holds 1 through the 16th, then falls by
        // 1/24 per keyframe back to 0.
        ObjectAnimator curveAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 231),
                new float[]{0, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f, 1f, 1f, 1f, 1f, 1f, 23f / 24f, 22f / 24f, 21f / 24f, 20f / 24f, 19f / 24f, 18f / 24f, 17f / 24f, 16f / 24f, 15f / 24f, 14f / 24f, 13f / 24f, 12f / 24f, 11f / 24f, 10f / 24f, 9f / 24f, 8f / 24f, 7f / 24f, 6f / 24f, 5f / 24f, 4f / 24f, 3f / 24f, 2f / 24f, 1f / 24f, 0});

        rampAnimator.setRepeatCount(ValueAnimator.INFINITE);
        curveAnimator.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);
        animatorSet.play(rampAnimator).with(curveAnimator);

        return animatorSet;
    }

    /**
     * Sizes the dot as a square one fifth of barSize, pins it to the right edge and builds its
     * pulse, whose ramp target comes from the margin.
     */
    private void placeDot(ImageView dot, long startDelay, int dotStartWidth, int barSize) {

        int offset = DensityConverter.dpToPx(getContext(), 10);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(barSize / 5, barSize / 5);

        // For width 500, ball 400 and bar 100 this gives (500 - 200) / 2 - 25 = 125.
        int right = (measuredWidth - dotStartWidth / 2) / 2;
        right -= barSize / 4;
        layoutParams.rightMargin = right;
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        dot.setLayoutParams(layoutParams);

        // With that 125 margin and an offset of 10, the ramp target is 125 - (500 - 400) / 2 - 10
        // = 65.
        AnimatorSet animatorSet = createPulseAnimator(dot, startDelay, layoutParams.rightMargin - (measuredWidth - dotStartWidth) / 2 - offset);

        animators.add(animatorSet);

    }

    private void initViews() {

        outerRing = new CircleImageView(getContext());
        innerRing = new CircleImageView(getContext());
        centerCircle = new CircleImageView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());

        // Children draw in the order they are added, so the label and dots draw over the circles.
        addView(outerRing);
        addView(innerRing);
        addView(centerCircle);
        addView(label);
        addView(dotOne);
        addView(dotTwo);
        addView(dotThree);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.dte);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        // The 9 dp conversion is passed as pixels, so the text keeps a density-scaled size.
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, DensityConverter.dpToPx(getContext(), 9));
    }

    /**
     * Must run only after measuredWidth and measuredHeight are set, since the ring and dot math
     * reads them.
     */
    private void layoutAndAnimate(int startBallSize, int startBarSize) {

        // The center circle is laid out like the rings but gets no animator, so it stays still
        // beneath them.
        layoutRing(centerCircle, startBallSize, startBarSize);

        layoutRing(outerRing, startBallSize, startBarSize);

        AnimatorSet animatorSet = createRingAnimator(outerRing, 0, startBallSize, startBarSize);

        animators.add(animatorSet);

        layoutRing(innerRing, startBallSize, startBarSize);

        // A 1000 ms delay is half the 2000 ms cycle, so the inner ring runs half a cycle behind
        // the outer one.
        animatorSet = createRingAnimator(innerRing, 1000, startBallSize, startBarSize);

        animators.add(animatorSet);

        // The cast holds because addView gave each child the RelativeLayout default layout params.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) label.getLayoutParams();

        layoutParams.height = startBarSize;
        layoutParams.width = startBallSize;

        layoutParams.addRule(CENTER_IN_PARENT);

        label.setLayoutParams(layoutParams);

        dotOne.setImageResource(R.drawable.jw8);
        dotTwo.setImageResource(R.drawable.jw8);
        dotThree.setImageResource(R.drawable.jw8);

        // Delays of 0, 400 and 800 ms stagger the three dots across the cycle.
        placeDot(dotOne, 0, startBallSize, startBarSize);

        placeDot(dotTwo, 400, startBallSize, startBarSize);

        placeDot(dotThree, 800, startBallSize, startBarSize);

        // Started only after every set is collected.
        for (AnimatorSet animatorSet1 : animators) {

            animatorSet1.start();
        }
    }

    /**
     * Gives the ring ballSize by barSize and a border of half the bar.
     */
    private void layoutRing(CircleImageView ring, int startBallSize, int startBarSize) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) ring.getLayoutParams();

        layoutParams.width = startBallSize;
        layoutParams.height = startBarSize;

        layoutParams.addRule(CENTER_IN_PARENT);

        ring.setLayoutParams(layoutParams);
        ring.setBorderWidth(startBarSize / 2);
    }

    private AnimatorSet createRingAnimator(CircleImageView ring, long startDelay, int startBallSize, int startBarSize) {

        AnimatorSet animatorSet = new AnimatorSet();

        // For height 150 and bar 100, offset is 50 * 2 / 3 = 33, so widthRatio turns 400 into 433
        // and heightRatio turns 100 into 133.
        int offset = (measuredHeight - startBarSize) * 2 / 3;
        float widthRatio = (startBallSize + offset) * 1.0f / startBallSize;
        float heightRatio = (startBarSize + offset) * 1.0f / startBarSize;

        // The middle keyframe reaches two thirds of the growth, about 1.055 for widthRatio 1.0825.
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(ring, StringDecoder.decode(new byte[]{}, 245), new float[]{1, 1 + (widthRatio - 1) * 2 / 3, widthRatio});

        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(ring, StringDecoder.decode(new byte[]{}, 152), new float[]{1, 1 + (heightRatio - 1) * 2 / 3, heightRatio});

        ObjectAnimator thirdAnimator = ObjectAnimator.ofFloat(ring, StringDecoder.decode(new byte[]{}, 96), new float[]{1f, 0.7f, 0f});

        firstAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        thirdAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(2000);
        animatorSet.setStartDelay(startDelay);

        animatorSet.play(firstAnimator).with(secondAnimator).with(thirdAnimator);

        return animatorSet;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {

            for (AnimatorSet animatorSet : animators) {

                animatorSet.cancel();
            }

            animators.clear();

        } catch (Exception e) {
        }
    }

    /**
     * Bar is two thirds of the height and ball four fifths of the width, capped at five bars; 500
     * by 150 gives bar 100 and ball min(500, 400) = 400.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (modeWidth == MeasureSpec.EXACTLY) {
            measuredWidth
                    = sizeWidth;
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            measuredHeight = sizeHeight;
        }

        if (!initialized && measuredWidth > 0 && measuredHeight > 0) {
            initialized = true;
            int startBarSize = measuredHeight * 2 / 3;
            int startBallSize = measuredWidth * 4 / 5;

            layoutAndAnimate(Math.min(startBarSize * 5, startBallSize), startBarSize);
        }

    }

    public TextView getLabel() {
        return label;
    }

    /**
     * One ColorDrawable instance is shared by both rings.
     */
    public void setRingColor(int color) {

        ColorDrawable value = new ColorDrawable(color);
        outerRing.setImageDrawable(value);
        innerRing.setImageDrawable(value);
    }

    public void setCenterColor(int color) {
        ColorDrawable value = new ColorDrawable(color);
        centerCircle.setImageDrawable(value);
    }
}
