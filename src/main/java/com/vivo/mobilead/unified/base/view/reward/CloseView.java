/*
 * Builds a horizontal bar with, from left to right, a countdown label, a thin divider and a close
 * label, and exposes methods that switch which of the three are shown. The only shared state is
 * the three child views and the click listener. Close and divider start hidden. The divider is
 * shown only alongside the close label, and only by calls that also find or make the countdown
 * visible. Clicks on the close label go to whatever listener was last set through
 * setCloseListener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.ad.i.colors.Colors;
import com.vivo.mobilead.util.DensityUtil;

import app.battery.strings.StringDecoder;

/**
 * 关闭栏：倒计时文字、分隔线和关闭按钮
 */
public class CloseView extends LinearLayout {

    private TextView countdownText;
    /**
     * A 1 dp by 12 dp line with 8 dp margins on each side, meant to separate the countdown from
     * the close label.
     */
    private View divider;
    private TextView closeText;
    /**
     * May be null, in which case close clicks do nothing.
     */
    private OnClickListener closeListener;

    public CloseView(Context context) {
        this(context, null);
    }

    public CloseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        setOrientation(HORIZONTAL);
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // color string.
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 163)));
        setGravity(Gravity.CENTER_VERTICAL);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);

        divider = new View(context);
        LayoutParams param = new LayoutParams(DensityUtil.dp2px(context, 1f), DensityUtil.dp2px(context, 12));
        param.leftMargin = DensityUtil.dp2px(context, 8f);
        param.rightMargin = DensityUtil.dp2px(context, 8f);
        divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 151)));
        divider.setVisibility(View.GONE);

        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        // Reads closeListener at click time rather than capturing it, so a listener set after
        // construction still takes effect.
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeText.setId(AdViewUtils.generateViewId());
        closeText.setText(StringDecoder.decode(new byte[]{}, 250));
        closeText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.rightMargin = DensityUtil.dp2px(context, 23);
        rl.topMargin = DensityUtil.dp2px(context, 27);
        rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The order of these calls fixes the left-to-right order of the children.
        addView(countdownText);
        addView(divider, param);
        addView(closeText);
    }

    /**
     * Shows the remaining time, totalTime minus currentTime, between a decoded prefix and suffix.
     * For example, 30 and 12 give 18. A negative argument skips the whole update, but currentTime
     * above totalTime is not checked, so 5 and 8 show -3.
     */
    public void updateCountdown(int totalTime, int currentTime) {
        if (totalTime < 0 || currentTime < 0) return;
        if (countdownText != null) {
            if (countdownText.getVisibility() != View.VISIBLE) {
                countdownText.setVisibility(View.VISIBLE);
            }
            countdownText.setText(StringDecoder.decode(new byte[]{}, 3) + (totalTime - currentTime) + StringDecoder.decode(new byte[]{}, 182));
        }
        // The divider is added only once the close label is already visible, since the countdown
        // has just been made visible.
        if (closeText.getVisibility() == View.VISIBLE) {
            if (divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Acts only when the visibility actually changes. Making the label visible re-enables clicks,
     * overriding an earlier setCloseEnable(false). The divider is left as it is.
     */
    public void setClose(int visibility) {
        if (closeText != null && closeText.getVisibility() != visibility) {
            closeText.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    /**
     * Changes only clickability; visibility and the enabled state stay as they are.
     */
    public void setCloseEnable(boolean enable) {
        closeText.setClickable(enable);
    }

    /**
     * Hides the countdown and divider and shows the close label; each child is touched only if its
     * state differs.
     */
    public void showCloseOnly() {
        if (countdownText != null && countdownText.getVisibility() != View.GONE) {
            countdownText.setVisibility(View.GONE);
        }
        if (divider != null && divider.getVisibility() != View.GONE) {
            divider.setVisibility(View.GONE);
        }
        if (closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The divider is shown only if the countdown is already visible, so it never appears beside
     * the close label alone.
     */
    public void showCloseAndDivider() {
        if (closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
        if ((countdownText != null && countdownText.getVisibility() == VISIBLE)) {
            if (divider != null && divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the other show methods, forces the divider visible without checking its neighbours.
     */
    public void showAll() {
        if (countdownText != null && countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        }
        if (divider != null && divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }
        if (closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }
    }

    public boolean isCloseVisible() {
        return closeText != null && closeText.getVisibility() == View.VISIBLE;
    }

    public void setCloseListener(OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * Applies one parsed color to both labels' text and to the divider's background.
     */
    public void setTextColor(String color) {
        int c = Colors.parseColor(color);
        countdownText.setTextColor(c);
        closeText.setTextColor(c);
        divider.setBackgroundColor(c);
    }
}
