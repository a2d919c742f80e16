// Stand-in for the ad SDK's internals (outside code, not served): a node of a VirtualView tree: its name, action,
// action parameters and visibility (1 visible, 2 gone, 0 invisible) and its child nodes.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    public static final int INVISIBLE = 0;
    public static final int VISIBLE = 1;
    public static final int GONE = 2;

    protected String mName;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected int mVisibility = VISIBLE;
    protected ViewBase mParent;
    protected final List<ViewBase> mChildren = new ArrayList<>();

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
    }

    public int decideFinalVisibility() {
        if (mVisibility != VISIBLE || mParent == null) {
            return mVisibility;
        }
        return mParent.decideFinalVisibility();
    }

    public ViewBase findViewBaseByName(String name) {
        if (name == null) {
            return null;
        }
        if (name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected Paint mShaderPaint;
    protected Bitmap mBackgroundImg;

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
        mBackgroundImg = null;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImg = bitmap;
        mShaderPaint = null;
    }
}
