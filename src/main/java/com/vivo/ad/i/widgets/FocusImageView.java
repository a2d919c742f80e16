/*
 * An image view that shows a bitmap loaded by DrawableUtils from a decoded name over a transparent
 * background, and takes focus when touched. The three constructors chain down to the last, which
 * runs initView once per instance.
 */
package com.vivo.ad.i.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.battery.strings.StringDecoder;
import com.vivo.mobilead.util.DrawableUtils;

public class FocusImageView extends ImageView implements View.OnTouchListener {

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        Context context = getContext();
        Bitmap bitmap = DrawableUtils.loadBitmap(context, StringDecoder.decode(new byte[]{}, 90));
        setImageBitmap(bitmap);
        setOnTouchListener(this);
        // Focusable in touch mode is required; without it the requestFocus call in onTouch would
        // do nothing while the device is in touch mode.
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    // Takes focus on any touch without consuming the event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        return false;
    }
}
