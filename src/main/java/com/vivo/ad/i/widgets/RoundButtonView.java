/*
 * A center-aligned button with white 16sp text and a filled, rounded background that reports
 * clicks along with touch coordinates. onTouch records the coordinates of each release, and
 * onClick, which the view fires after that same release, passes them with a callback value to the
 * listener set through setOnAWClickListener.
 */
package com.vivo.ad.i.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.battery.strings.StringDecoder;
import com.vivo.ad.i.colors.Colors;
import com.vivo.mobilead.model.ApiConfig.AdCallback;
import com.vivo.mobilead.util.DensityUtil;

public class RoundButtonView extends TextView implements View.OnClickListener, View.OnTouchListener {

    private OnAwClickListener clickListener;

    /**
     * Raw screen coordinates of the last release. They stay 0 until a touch ends, so a click with
     * no prior touch, such as one from a key, reports 0.
     */
    private int touchRawX;

    private int touchRawY;

    /**
     * The same release point, measured relative to this view.
     */
    private int touchX;

    private int touchY;

    public RoundButtonView(Context context) {
        this(context, null);
    }

    public RoundButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButtonView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);
        setGravity(17);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(0xffffffff);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Colors.parseColor(StringDecoder.decode(new byte[]{}, 145)));
        gradientDrawable.setCornerRadius(DensityUtil.dpToPx(context, 18.0F));
        // setBackground exists only from API 16, so older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (clickListener != null) {
            clickListener.onAdClick(v, touchRawX, touchRawY, touchX, touchY, ((AdCallback) null).DEFAULT);
        }
    }

    // Remembers where the touch was released so the click can report it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returning false lets the view's own handling continue, so the click still fires.
        return false;
    }

    public void setOnAWClickListener(OnAwClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnAwClickListener {

        void onAdClick(View adView, int touchRawX, int touchRawY, int touchX, int touchY, AdCallback callback);

    }

}
