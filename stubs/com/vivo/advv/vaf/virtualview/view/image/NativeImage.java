// Stand-in for the ad SDK's internals (outside code, not served): a VirtualView image node; keeps its source and the
// image set on it.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeImage extends ViewBase {
    protected String mSrc;
    protected Bitmap mBitmap;
    protected Drawable mDrawable;

    public String getSrc() {
        return mSrc;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mDrawable = null;
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mDrawable = drawable;
        mBitmap = null;
    }
}
