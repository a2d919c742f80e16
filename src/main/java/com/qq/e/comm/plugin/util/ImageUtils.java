/*
 * Decodes images from resources, byte arrays and files, and encodes bitmaps to PNG bytes. For
 * files, decodeFileScaled first reads only the bounds and asks computeImageSize for a target size
 * based on the ImageView. It then subsamples with computeSampleSize and, when ImageSize says so,
 * rescales exactly with scaleBitmap. GIFs go through isGif, which checks the six-byte header,
 * before decodeMovie reads the whole file into memory and decodes it as a Movie.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import app.battery.strings.StringDecoder;

/**
 * Bitmap and GIF decode/scale/encode
 */
public class ImageUtils {
    /**
     * Returns 1 when the image already fits; otherwise returns the larger of the rounded height
     * and width ratios. Example: a 2000x1000 image with a 500x400 target gives round(2.5)=3 and
     * round(4.0)=4, so the sample size is 4.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Choose the larger ratio as inSampleSize value
            sampleSize = Math.max(heightRatio, widthRatio);
        } else {
            sampleSize = 1;
        }
        return sampleSize;
    }

    public static Bitmap decodeResource(Context context, int id) {
        // Ids of zero or below are not decoded and yield null, as does any exception thrown while
        // decoding.
        if (id > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), id);
            } catch (Exception e1) {
                Logger.log(e1.getMessage(), e1);
            }
        }
        return null;
    }

    /**
     * Scales each axis independently to the expected size, so the aspect ratio changes unless the
     * caller has already matched it. A null bitmap, or a zero expected dimension, returns the
     * input unchanged.
     */
    private static Bitmap scaleBitmap(Bitmap rawBitmap, int expectWidth, int expectHeight) {
        if (rawBitmap == null || expectWidth == 0 || expectHeight == 0) {
            return rawBitmap;
        }
        int rawWidth = rawBitmap.getWidth();
        int rawHeight = rawBitmap.getHeight();
        if (rawWidth != expectWidth || expectHeight != rawHeight) {
            Matrix matrix = new Matrix();
            matrix.postScale((float) expectWidth / rawWidth, (float) expectHeight / rawHeight);
            return Bitmap.createBitmap(rawBitmap, 0, 0, rawWidth, rawHeight, matrix, true);
        } else {
            return rawBitmap;
        }

    }

    public static Bitmap decodeFile(File src, ImageView view) {
        return decodeFileScaled(src.getAbsolutePath(), view);
    }

    /**
     * Works in two passes: a bounds-only decode supplies outWidth and outHeight, and the second
     * decode reuses the same options with a sample size chosen for the target. Returns null if the
     * file cannot be decoded.
     */
    private static Bitmap decodeFileScaled(String srcPath, ImageView imageView) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This config also applies to the real decode below, so results have no alpha channel and
        // use two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(srcPath, options);
        // computeImageSize skips its aspect-ratio logic unless both outWidth and outHeight are
        // positive, so an unreadable file still gets a view-based or screen-sized target.
        ImageSize imageSize = computeImageSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = computeSampleSize(options, ImageSize.getWidth(imageSize), ImageSize.getHeight(imageSize));
        options.inJustDecodeBounds = false;
        Bitmap sampledBitmap = BitmapFactory.decodeFile(srcPath, options);
        Bitmap scaledBitmap = sampledBitmap;
        // needsScale is set only when one view dimension is wrap_content and the image is larger
        // than the view. In every other case the subsampled bitmap is returned as decoded.
        if (ImageSize.isNeedsScale(imageSize)) {
            scaledBitmap = scaleBitmap(sampledBitmap, ImageSize.getWidth(imageSize), ImageSize.getHeight(imageSize));
        }
        return scaledBitmap;
    }

    public static Bitmap decodeByteArray(byte[] res) {
        try {
            if (res != null && res.length > 0) {
                int length = res.length;
                return BitmapFactory.decodeByteArray(res, 0, length);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Timing starts before the header check, so the logged decode time also covers isGif and the
     * file read. Returns null when the file is not a GIF, when reading or decoding fails, or when
     * the decoded movie has a zero width or height.
     */
    public static Movie decodeMovie(File gifFile) {
        long startTimeMillis = System.currentTimeMillis();
        if (!isGif(gifFile)) {
            return null;
        }
        FileInputStream fis = null;
        Movie movie = null;
        ByteArrayOutputStream outStream = null;
        try {
            fis = new FileInputStream(gifFile);
            outStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024]; // 建一个字节数组
            int len; // 用于存放结果
            // The whole file is buffered in memory because Movie.decodeByteArray needs the
            // complete byte array.
            while ((len = fis.read(buffer)) > 0) { // 循环从输入流读取 buffer字节
                outStream.write(buffer, 0, len); // 将读取的输入流写入到输出流
            }
            outStream.flush();
            byte[] res = outStream.toByteArray();
            movie = Movie.decodeByteArray(res, 0, res.length);
        } catch (Throwable e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 56) + e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger.log(e.getMessage(), e);
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    Logger.log(e.getMessage(), e);
                }
            }
        }
        if (movie != null) {
            long endTimeMillis = System.currentTimeMillis();
            float gifInfoSize = (float) gifFile.length() / 1024;
            int gifInfoWidth = movie.width();
            int gifInfoHeight = movie.height();
            int gifInfoDuration = movie.duration();
            long gifDecodeTime = endTimeMillis - startTimeMillis;
            File gifPath = gifFile.getAbsoluteFile();
            Logger.log(String.format(StringDecoder.decode(new byte[]{}, 92),
                                     gifInfoSize,
                                     gifInfoWidth,
                                     gifInfoHeight,
                                     gifInfoDuration,
                                     gifDecodeTime,
                                     gifPath));
            // A movie with a zero dimension counts as a failed decode, even though Movie returned
            // an object.
            if (gifInfoWidth == 0 || gifInfoHeight == 0) {
                Logger.log(StringDecoder.decode(new byte[]{}, 231) + gifInfoWidth
                        + StringDecoder.decode(new byte[]{}, 1) + gifInfoHeight);
                return null;
            }
        }
        return movie;
    }

    /**
     * Starts from the view's measured size and falls back to the layout params size. When one
     * dimension is wrap_content, that dimension is derived from the image's aspect ratio. Any
     * dimension still not positive, including both when imageView is null, becomes the screen's
     * width or height.
     */
    public static ImageSize computeImageSize(ImageView imageView, int outWidth, int outHeight) {
        int width = 0;
        int height = 0;
        ImageSize imageSize = new ImageSize();
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // fall back to the layout size when the view is not measured yet
                if (width <= 0 && params.width > 0) {
                    width = params.width;
                }
                if (height <= 0 && params.height > 0) {
                    height = params.height;
                }
                if (outWidth > 0 && outHeight > 0) {
                    // Example: a 1000x500 image, a view measured 300 wide with width match_parent
                    // and height wrap_content gives height round(500*300/1000)=150. needsScale
                    // becomes true because 1000 > 300.
                    if (width > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = Math.round((float) (outHeight * width) / outWidth);
                        ImageSize.setNeedsScale(imageSize, outWidth > width);
                    } else if (height > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = Math.round((float) (outWidth * height) / outHeight);
                        ImageSize.setNeedsScale(imageSize, outHeight > height);
                    }
                }
            }
        }
        Context context = GDTADManager.getInstance().getAppContext();
        ImageSize.setWidth(imageSize, width <= 0 ? ScreenUtil.getScreenWidth(context) : width);
        ImageSize.setHeight(imageSize, height <= 0 ? ScreenUtil.getScreenHeight(context) : height);
        return imageSize;
    }

    /**
     * The bitmap is recycled only after compress has written its bytes to the stream. With recycle
     * true, the caller must not use bmp afterwards.
     */
    public static byte[] toPngBytes(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            Logger.log(e.getMessage(), e);
        }
        return result;
    }

    public static boolean isGif(File file) {
        if (file == null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 3));
            return false;
        }

        if (!file.exists()) {
            Logger.log(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 201));
            return false;
        }
        // Files shorter than the six-byte header cannot be GIFs, so they are rejected without
        // being opened.
        if (file.length() < 6) {
            Logger.log(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 198) + file.length());
            return false;
        }

        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            byte[] gifHead = new byte[6];
            // A single read may return fewer than six bytes; that case is treated as not a GIF
            // instead of reading again.
            int bytesCount = fileIn.read(gifHead, 0, 6);
            if (bytesCount < 6) {
                Logger.log(file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 215) + bytesCount
                        + StringDecoder.decode(new byte[]{}, 13));
                return false;
            }
            // Accepts only the two GIF header signatures, GIF87a and GIF89a.
            return gifHead[0] == 'G'
                    && gifHead[1] == 'I'
                    && gifHead[2] == 'F'
                    && gifHead[3] == '8'
                    && (gifHead[4] == '7' || gifHead[4] == '9')
                    && gifHead[5] == 'a';
        } catch (Exception e) {
            Logger.log(e.getMessage(), e);
        } finally {
            if (null != fileIn) {
                try {
                    fileIn.close();
                } catch (Exception igore) {
                    Logger.log(igore.getMessage(), igore);
                }
            }
        }
        return false;
    }


    /**
     * Mutable result of computeImageSize. The static accessors take the instance as an argument,
     * and the final instance getters expose the same width and height. needsScale stays false
     * unless computeImageSize sets it.
     */
    public static class ImageSize {
        private int width;
        private int height;
        private boolean needsScale;

        public static int getWidth(ImageSize imageSize) {
            return imageSize.width;
        }

        public static int setWidth(ImageSize imageSize, int width) {
            imageSize.width = width;
            return width;
        }

        public static boolean setNeedsScale(ImageSize imageSize, boolean needsScale) {
            imageSize.needsScale = needsScale;
            return needsScale;
        }

        public static int getHeight(ImageSize imageSize) {
            return imageSize.height;
        }

        public static int setHeight(ImageSize imageSize, int height) {
            imageSize.height = height;
            return height;
        }

        public static boolean isNeedsScale(ImageSize imageSize) {
            return imageSize.needsScale;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }
}
