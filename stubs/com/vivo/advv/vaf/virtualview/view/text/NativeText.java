// Stand-in for the ad SDK's internals (outside code, not served): a VirtualView text node; keeps its text.
package com.vivo.advv.vaf.virtualview.view.text;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {
    protected String mText;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    protected View mNativeView;
    protected boolean mClickable;
    protected boolean mClick2;

    public View getNativeView() {
        return mNativeView;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClick2;
    }
}
