package com.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame an ad's content sits in: the content's alpha and visibility are set all at once. */
public class AdFrameView extends FrameLayout {

    public AdFrameView(Context context) {
        super(context);
    }

    public AdFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentAlpha(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    public void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
