// Stand-in for the ad SDK's internals (outside code, not served): the banner of a reward ad (its title and a
// button); a tap on it or on its button goes to the banner listener with the raw touch points.
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.BtnClickListener;
import com.vivo.mobilead.model.ApiConfig;

public class BannerView extends LinearLayout {
    private final TextView titleView;
    private final TextView buttonView;
    private BtnClickListener btnClickListener;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public BannerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        buttonView = new TextView(context);
        buttonView.setText("查看");
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.onAreaClick(downX, downY, upX, upY, 1, ApiConfig.AdCallback.CLICK);
                }
            }
        });
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.onButtonClick(downX, downY, upX, upY, 2, ApiConfig.AdCallback.CLICK);
                }
            }
        });
    }

    public static BannerView create(Context context) {
        return new BannerView(context);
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

    public void bindAd(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        titleView.setText(adInfo.getAdTitle());
    }

    public void setBtnClick(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
}
