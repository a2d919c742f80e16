// Stand-in for the ad SDK's internals (outside code, not served): the bitmap blur (called by floatad.AdOverlayView); scales the bitmap, blurs it with a box blur of the given radius and hands the result to the callback.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtils {

    public interface BlurCallback {
        void onSuccess(Bitmap blurredBitmap);

        void onFailure();
    }

    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (callback == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled() || scale <= 0 || radius < 1) {
            callback.onFailure();
            return;
        }
        Bitmap result;
        try {
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            result = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Throwable t) {
            callback.onFailure();
            return;
        }
        callback.onSuccess(result);
    }

    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int[] source = pixels.clone();
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int color = horizontal ? source[line * width + k] : source[k * width + line];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                pixels[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
