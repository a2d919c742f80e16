// Stand-in for the ad SDK's internals (outside code, not served): the icon span put before an ad text (called by util.AdViewHelper); it draws the bitmap with the given right and top margins (px).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class IconSpan extends ReplacementSpan {
    private final Context context;
    private final Bitmap bitmap;
    private final float marginRight;
    private final float marginTop;

    public IconSpan(Context context, Bitmap bitmap, float marginRight, float marginTop) {
        this.context = context;
        this.bitmap = bitmap;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (bitmap == null) {
            return 0;
        }
        return (int) (bitmap.getWidth() + marginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, x, top + marginTop, paint);
    }
}
