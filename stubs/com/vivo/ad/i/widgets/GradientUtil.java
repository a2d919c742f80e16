// Stand-in for the ad SDK's gradient helper (outside code, not served): a rounded background in the given colours
// ("#rrggbb" strings; one colour gives a plain fill).
package com.vivo.ad.i.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Drawable;

public final class GradientUtil {

    /** A rounded rectangle (style: corner radius in dp) filled with the colours, left to right. */
    public static GradientDrawable createGradientDrawable(Context context, int style, String... colors) {
        int[] values = new int[Math.max(2, colors.length)];
        for (int i = 0; i < values.length; i++) {
            values[i] = Color.parseColor(colors[Math.min(i, colors.length - 1)]);
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, values);
        drawable.setCornerRadius(style * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /** A rounded rectangle (corner radius in dp) filled with one colour. */
    public static Drawable createRoundedBackground(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /** A rounded rectangle (corner radius in dp) filled with the two colours, left to right, at the given opacity. */
    public static Drawable createDrawable(Context context, int radius, String startColor, String endColor, float alpha) {
        GradientDrawable drawable = createGradientDrawable(context, radius, startColor, endColor);
        drawable.setAlpha((int) (alpha * 255));
        return drawable;
    }

    /** How a template background is finished: as it is, or filled plainly. */
    public enum GradientType { NONE, SOLID }

    /** A rounded rectangle (corner radius in px) of the given size, filled with the colours, left to right. */
    public static Drawable createGradientDrawable(Context context, float cornerRadius, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        if (colors != null && colors.length == 1) {
            drawable.setColor(colors[0]);
        } else if (colors != null && colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        }
        drawable.setCornerRadius(cornerRadius);
        drawable.setSize(width, height);
        return drawable;
    }

    /** The bitmap drawn again with rounded corners (radius in px). */
    public static Bitmap applyGradient(Bitmap bitmap, int radius, GradientType gradientType) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return result;
    }
}
