// Stand-in for the ad SDK's internals (outside code, not served): the ad's action button (a text button) that tells
// its ad-widget listener where it was clicked.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.ApiConfig;

public class AdActionButton extends TextView {
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public AdActionButton(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(final OnADWidgetClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, downX, downY, upX, upY, false, ApiConfig.AdCallback.CLICK);
            }
        });
    }
}
