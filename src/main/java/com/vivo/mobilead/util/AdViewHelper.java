/*
 * Styles ad views from templates held in the ad's banner position map under keys 1, 2 and 3: a
 * text label with a leading icon, a view background drawn into a bitmap, and an icon image view.
 * Each public entry looks up a template, tries to load a remote bitmap through ResourceLoader
 * using the template name as the URL, and falls back to a locally loaded bitmap chosen by template
 * id and position when the name is empty or the load fails. Backgrounds are rendered offscreen at
 * the view's current size, so the view must already be laid out; a zero width or height leaves the
 * background unchanged. Intermediate bitmaps are recycled as soon as a scaled, gradient or
 * rendered copy replaces them. The template types and one template id can also be written into a
 * caller-supplied string map.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.i.widgets.GradientUtil;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTemplate;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdImageView;
import com.vivo.mobilead.unified.base.view.IconSpan;
import com.vivo.mobilead.util.prefetch.task.ResourceCallback;
import com.vivo.mobilead.util.prefetch.task.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * All members are static and the class keeps no fields, so calls share nothing except the bitmaps
 * and templates passed in.
 */
public class AdViewHelper {


    /**
     * Once the argument checks pass, the caller's bitmap ends up recycled, either after scaling
     * produced a copy or after it was drawn, so the caller must not reuse it.
     */
    public static void applyBackgroundBitmap(Context context, AdTemplate adTemplate, View view, Bitmap bitmap, float radius, GradientUtil.GradientType gradientType, int position) {
        applyScaledBackground(context, adTemplate, view, bitmap, radius, gradientType, position);
    }


    /**
     * Returns null when any input is missing, the bitmap is recycled, or a size is not positive;
     * width and height are in dp and converted to pixels, e.g. 27.34dp at density 2 becomes
     * 54.68px.
     */
    private static SpannableStringBuilder buildIconSpan(Context context, String text, Bitmap bitmap, float width, float height, float imgMarginRight, float imgMarginTop) {
        if (context == null || TextUtils.isEmpty(text) || bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }

        // The decoded prefix is placed before the text so that the icon span set below covers the
        // prefix's first character rather than the label.
        SpannableStringBuilder builder = new SpannableStringBuilder(ByteChainDecoder.decodeChain(new byte[]{}, 80) + text);
        Bitmap icon = scaleBitmap(bitmap, DensityUtil.dipToPxFloat(context, width), DensityUtil.dipToPxFloat(context, height));
        // If scaling produced a new bitmap, the caller's source bitmap is recycled here and must
        // not be used again.
        recycleBitmapIfDifferent(icon, bitmap);

        IconSpan iconSpan = new IconSpan(context, icon, DensityUtil.dipToPxFloat(context, imgMarginRight), DensityUtil.dipToPxFloat(context, imgMarginTop));
        // The span covers characters 0 to 1 only, so the rest of the string is drawn as ordinary
        // text after the icon.
        builder.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }


    /**
     * Local fallback used when no remote background image is available; it draws the template
     * background with the icon loaded by key.
     */
    private static void loadBackgroundBitmap(Context context, AdTemplate adTemplate, View view, GradientUtil.GradientType gradientType, int position) {
        if (context == null || adTemplate == null || view == null) {
            return;
        }
        // Guarantees a non-null extra-values array before rendering passes it to
        // GradientUtil.createGradientDrawable.
        ensureEmptyIntArray(adTemplate);
        // Although named as a color, this value is passed as the corner radius: 16 with no
        // gradient, 0 for every gradient type.
        float bgColor = gradientType == GradientUtil.GradientType.NONE ? 16 : 0;
        Bitmap bitmap = renderAdBitmap(context, view, bgColor, adTemplate, position);
        if (bitmap == null) return;

        // NONE and SOLID use the rendered bitmap directly; other types get a gradient copy with a
        // 16dp parameter, and the intermediate is recycled because only the copy becomes the
        // background.
        if (gradientType == GradientUtil.GradientType.NONE || gradientType == GradientUtil.GradientType.SOLID) {
            view.setBackground(new BitmapDrawable(bitmap));
        } else {
            Bitmap gradientBitmap = GradientUtil.applyGradient(bitmap, DensityUtil.dipToPx(context, 16), gradientType);
            recycleBitmap(bitmap);
            view.setBackground(new BitmapDrawable(gradientBitmap));
        }
    }


    public static void applyBackgroundStyle(Context context, AdTemplate adTemplate, View view, GradientUtil.GradientType gradientType, int position) {
        loadBackgroundBitmap(context, adTemplate, view, gradientType, position);
    }


    public static void applyIconToView(Context context, AdTemplate adTemplate, AdImageView view) {
        setViewImage(context, adTemplate, view);
    }


    public static SpannableStringBuilder createIconSpan(Context context, String text, Bitmap bitmap, float imgWidthDp, float imgHeightDp, float imgMarginRight, float imgMarginTop) {
        return buildIconSpan(context, text, bitmap, imgWidthDp, imgHeightDp, imgMarginRight, imgMarginTop);
    }


    public static void setTextIfNotEmpty(TextView tv, CharSequence s) {
        setTextSafely(tv, s);
    }


    public static void applyTextIcon(Context context, AdTemplate adTemplate, TextView tv, String text) {
        applyTextSpan(context, adTemplate, tv, text);
    }


    /**
     * Returns the same instance when the size already matches, otherwise a new filtered copy;
     * callers compare identity to decide whether to recycle the source. Example: 100x50 to 206x90
     * scales by 2.06 and 1.8.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == w && height == h) {
            return bitmap;
        }
        float scaleWidth = w / width;
        float scaleHeight = h / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * Scales a remotely loaded bitmap to the template's icon size and renders it over the template
     * background; a negative radius returns without change.
     */
    private static void applyScaledBackground(Context context, AdTemplate adTemplate, View view, Bitmap bitmap, float cornerRadius, GradientUtil.GradientType gradientType, int position) {
        if (context == null || view == null || bitmap == null || bitmap.isRecycled() || cornerRadius < 0) {
            return;
        }
        // The target size comes from template id and position and is applied as pixels without
        // density conversion, e.g. id 2 at position 2 gives 285 by 127.
        int[] iconSize = getIconSize(adTemplate, position);
        Bitmap scaledBitmap = scaleBitmap(bitmap, iconSize[0], iconSize[1]);
        recycleBitmapIfDifferent(scaledBitmap, bitmap);
        ensureEmptyIntArray(adTemplate);
        // Passed on as the corner radius: the given radius when there is no gradient, 0 otherwise,
        // matching loadBackgroundBitmap.
        float padding = gradientType == GradientUtil.GradientType.NONE ? cornerRadius : 0;
        // The scaled bitmap is drawn as the icon, so no key lookup happens inside rendering;
        // rendering also recycles it afterwards.
        Bitmap rendered = renderAdBitmapWith(context, view, padding, adTemplate, scaledBitmap, position);
        if (rendered != null) {
            if (gradientType == GradientUtil.GradientType.NONE || gradientType == GradientUtil.GradientType.SOLID) {
                view.setBackground(new BitmapDrawable(rendered));
            } else {
                Bitmap gradientBitmap = GradientUtil.applyGradient(rendered, DensityUtil.dipToPx(context, 16), gradientType);
                recycleBitmap(rendered);
                view.setBackground(new BitmapDrawable(gradientBitmap));
            }
        }
    }
    /**
     * Only template ids 1 and 2 have a local icon; other ids leave the view untouched. The id is
     * passed with the bitmap, and invalidate makes the view redraw.
     */
    private static void setViewImage(Context context, AdTemplate adTemplate, AdImageView view) {
        if (adTemplate == null || view == null) {
            return;
        }

        if (adTemplate.getTemplateId() == 1 || adTemplate.getTemplateId() == 2) {
            String jsonKey;
            if (adTemplate.getTemplateId() == 1) {
                jsonKey = StringDecoder.decode(new byte[]{}, 96);
            } else {
                jsonKey = ByteChainDecoder.decodeChain(new byte[]{}, 145);
            }
            Bitmap bitmap = DrawableUtils.loadBitmap(context, jsonKey);
            view.setIconBitmap(adTemplate.getTemplateId(), bitmap);
            view.invalidate();
        }
    }

    /**
     * Because && binds tighter than ||, this returns for a null template or any id other than 1 or
     * 2.
     */
    private static void applyTextSpan(Context context, AdTemplate adTemplate, TextView textView, String adText) {
        if (adTemplate == null || adTemplate.getTemplateId() != 1 && adTemplate.getTemplateId() != 2) {
            return;
        }

        String keyName;
        if (adTemplate.getTemplateId() == 1) {
            keyName = ByteChainDecoder.decodeChain(new byte[]{}, 40);
        } else {
            keyName = StringDecoder.decode(new byte[]{}, 141);
        }

        Bitmap bitmap = DrawableUtils.loadBitmap(context, keyName);
        // Id 2 uses a 31dp wide icon and id 1 27.34dp, both 15dp high with 0 right margin and 4dp
        // top margin; loadTextIcon's remote path uses the same values.
        float iconWidth = adTemplate.getTemplateId() == 2 ? 31f : 27.34f;
        SpannableStringBuilder builder = buildIconSpan(context, adText, bitmap, iconWidth, 15f, 0, 4);
        // When the span is null, such as for a missing bitmap, setTextSafely ignores it and the
        // plain text set earlier stays.
        setTextSafely(textView, builder);
    }

    /**
     * Routes by template type, not map key: type 1 styles the text, 2 the background, 3 the image
     * view; any other type does nothing.
     */
    private static void dispatchAdStyle(Context context, AdTemplate adTemplate, TextView textView, String adText, AdImageView imageView, View background, GradientUtil.GradientType gradientType, int position) {
        if (adTemplate == null) {
            return;
        }
        if (adTemplate.getTemplateType() == 1) {
            loadTextIcon(context, adTemplate, textView, adText);
        } else if (adTemplate.getTemplateType() == 2) {
            loadBackgroundFromUrl(context, adTemplate, background, gradientType, position);
        } else if (adTemplate.getTemplateType() == 3) {
            loadImageIntoView(context, adTemplate, imageView);
        }
    }

    /**
     * True only when the map exists and is empty; a null ad, banner info or map returns false, so
     * callers still need a null check.
     */
    private static boolean isAdMapEmpty(AdInfo adInfo) {
        return adInfo != null && adInfo.getBannerInfo() != null && adInfo.getBannerInfo().getPositionMap() != null && adInfo.getBannerInfo().getPositionMap().size() == 0;
    }
    /**
     * Returns null for a missing ad or banner info; otherwise returns the map as is, which may
     * itself be null.
     */
    private static HashMap<Integer, AdTemplate> getAdMap(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }

        AdConfig adConfig = adInfo.getBannerInfo();
        if (adConfig == null) {
            return null;
        }

        return adConfig.getPositionMap();
    }

    /**
     * Tries the template name as a remote image URL; an empty name or a load error falls back to
     * local rendering. The view must be laid out when either path renders.
     */
    public static void loadBackgroundFromUrl(final Context context, final AdTemplate adTemplate, final View backgroundView,
                                             final GradientUtil.GradientType gradientType, final int position) {
        if (adTemplate == null || context == null || backgroundView == null) {
            return;
        }
        String templateName = adTemplate.getTemplateName();
        if (TextUtils.isEmpty(templateName)) {
            loadBackgroundBitmap(context, adTemplate, backgroundView, gradientType, position);
            return;
        }

        loadImage(templateName, new ResourceCallback.SimpleLoadCallback() {
            @Override
            public void onLoaded(String s, Bitmap bitmap) {
                // A remote bitmap is rendered with corner radius 16 unless a gradient is
                // requested.
                applyBackgroundBitmap(context, adTemplate, backgroundView, bitmap, 16, gradientType, position);
            }

            @Override
            public void onError(VivoAdError vivoAdError) {
                applyBackgroundStyle(context, adTemplate, backgroundView, gradientType, position);
            }
        });
    }

    /**
     * Returns null when the map is missing or empty, or when no template is stored for this
     * position key.
     */
    private static AdTemplate getAdItem(AdInfo ad, int position) {
        HashMap<Integer, AdTemplate> hashMap = getAdMap(ad);
        if (hashMap == null || hashMap.size() == 0) {
            return null;
        }

        return hashMap.get(position);
    }


    /**
     * A loaded remote bitmap is set on the view without scaling; an empty name or a load error
     * uses the local icon chosen by template id.
     */
    public static void loadImageIntoView(final Context context, final AdTemplate adTemplate, final AdImageView imageView) {
        if (adTemplate == null || imageView == null) {
            return;
        }
        String templateName = adTemplate.getTemplateName();
        if (TextUtils.isEmpty(templateName)) {
            setViewImage(context, adTemplate, imageView);
            return;
        }

        loadImage(templateName, new ResourceCallback.SimpleLoadCallback() {
            @Override
            public void onLoaded(String s, Bitmap bitmap) {
                imageView.setIconBitmap(adTemplate.getTemplateId(), bitmap);
                imageView.invalidate();
            }


            @Override
            public void onError(VivoAdError vivoAdError) {
                applyIconToView(context, adTemplate, imageView);
            }
        });
    }

    /**
     * Uses no gradient and position 1, which sizes the icon to 206x90 for id 2 and 207x90 for id
     * 1.
     */
    public static void applyDefaultBackground(Context context, AdTemplate adTemplate, View backgroundView) {
        loadBackgroundFromUrl(context, adTemplate, backgroundView, GradientUtil.GradientType.NONE, 1);
    }

    /**
     * A null array is replaced by an empty one; a non-empty array is left as it is.
     */
    private static void ensureEmptyIntArray(AdTemplate adTemplate) {
        int[] values = adTemplate.getExtraValues();
        if (values == null || values.length == 0) {
            adTemplate.setExtraValues(new int[]{});
        }
    }


    /**
     * Plain text is set first so the label shows even if the icon never arrives; the icon versions
     * below replace it only with a non-null span.
     */
    public static void loadTextIcon(final Context context, final AdTemplate adTemplate, final TextView textView, final String adText) {
        if (textView == null || TextUtils.isEmpty(adText)) {
            return;
        }
        setTextSafely(textView, adText);
        if (adTemplate == null) {
            return;
        }

        String templateName = adTemplate.getTemplateName();
        if (TextUtils.isEmpty(templateName)) {
            applyTextSpan(context, adTemplate, textView, adText);
        } else {
            loadImage(templateName, new ResourceCallback.SimpleLoadCallback() {
                @Override
                public void onLoaded(String s, Bitmap bitmap) {
                    float iconWidth = adTemplate.getTemplateId() == 2 ? 31f : 27.34f;
                    SpannableStringBuilder builder = createIconSpan(context, adText, bitmap, iconWidth, 15f, 0, 4);
                    // createIconSpan returns null for a null or recycled bitmap, and
                    // setTextIfNotEmpty then keeps the plain text.
                    setTextIfNotEmpty(textView, builder);
                }
                @Override
                public void onError(VivoAdError vivoAdError) {
                    applyTextIcon(context, adTemplate, textView, adText);
                }
            });
        }

    }

    /**
     * Every remote load goes through the shared ResourceLoader instance, which reports back
     * through the given callback.
     */
    private static void loadImage(String url, ResourceCallback.LoadCallback loadCallback) {
        ResourceLoader.getInstance().load(url, loadCallback);
    }

    /**
     * Takes whatever template sits under key 1 without checking its type, unlike
     * applyAdViewsWithStyle, which dispatches by type.
     */
    public static void applyAdTextIcon(Context context, AdInfo ad, TextView textView, String adText) {
        AdTemplate adTemplate = getAdItem(ad, 1);
        loadTextIcon(context, adTemplate, textView, adText);
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so neither clears the existing
     * text.
     */
    private static void setTextSafely(TextView textView, CharSequence text) {
        if (textView == null || TextUtils.isEmpty(text) ) {
            return;
        }

        textView.setText(text);
    }

    public static void applyAdBackground(Context context, AdInfo ad, View backgroundView) {
        // Takes the template under key 2 and renders it with no gradient at position 1.
        AdTemplate adTemplate = getAdItem(ad, 2);
        applyDefaultBackground(context, adTemplate, backgroundView);
    }

    public static void applyAdImage(Context context, AdInfo ad, AdImageView imageView) {
        // Takes the template under key 3 and loads its image into the view.
        AdTemplate adTemplate = getAdItem(ad, 3);
        loadImageIntoView(context, adTemplate, imageView);
    }

    /**
     * Any template id other than 1 or 2, or any position other than 0, 1 or 2, leaves both sizes
     * at 0. Ids 1 and 2 differ only in width at positions 0 and 1: 207 against 206.
     */
    private static int[] getIconSize(AdTemplate adTemplate, int position) {
        int[] sizes = new int[2];
        if (adTemplate.getTemplateId() == 2) {
            if (2 == position) {
                sizes[0] = 285;
                sizes[1] = 127;
            } else if (1 == position || position == 0) {
                sizes[0] = 206;
                sizes[1] = 90;
            }
        } else if (adTemplate.getTemplateId() == 1) {
            if (2 == position) {
                sizes[0] = 285;
                sizes[1] = 127;
            } else if (1 == position || position == 0) {
                sizes[0] = 207;
                sizes[1] = 90;
            }
        }
        return sizes;
    }



    /**
     * Defaults to no gradient and position 1.
     */
    public static void applyAdViews(Context context, AdInfo ad, TextView textView, String adText, AdImageView imageView, View backgroundView) {
        applyAdViewsWithStyle(context, ad, textView, adText, imageView, backgroundView, GradientUtil.GradientType.NONE, 1);
    }


    public static void applyAdViewsWithStyle(Context context, AdInfo ad, TextView textView, String adText, AdImageView imageView, View backgroundView, GradientUtil.GradientType gradientType, int position) {
        if (context == null) {
            return;
        }

        // Stops early for an existing but empty map; the next check covers null ad, banner info or
        // map.
        if (isAdMapEmpty(ad)) {
            return;
        }

        HashMap<Integer, AdTemplate> hashMap = getAdMap(ad);
        if (hashMap == null || hashMap.size() == 0) {
            return;
        }
        // Each key is dispatched by its own template type, and a missing key yields null, which
        // dispatchAdStyle skips. Only key 2 gets the caller's gradient and position; keys 1 and 3
        // get null and 0.
        dispatchAdStyle(context, hashMap.get(1), textView, adText, imageView, backgroundView, null, 0);
        dispatchAdStyle(context, hashMap.get(2), textView, adText, imageView, backgroundView, gradientType, position);
        dispatchAdStyle(context, hashMap.get(3), textView, adText, imageView, backgroundView, null, 0);
    }


    /**
     * Returns the types of all non-null templates joined by a decoded separator, plus the id of
     * the first non-null template in the map's iteration order; null when no template is present.
     */
    private static String[] buildAdFields(AdInfo ad) {
        StringBuilder builderKeys = new StringBuilder();
        StringBuilder builderValues = new StringBuilder();
        if (ad == null || ad.getBannerInfo() == null || ad.getBannerInfo().getPositionMap() == null) {
            return null;
        }
        HashMap<Integer, AdTemplate> hashMap = ad.getBannerInfo().getPositionMap();
        for (AdTemplate adTemplate : hashMap.values()) {
            if (adTemplate == null) continue;
            builderKeys.append(adTemplate.getTemplateType())
                    .append((ByteChainDecoder.decodeChain(new byte[]{}, 37)));

            if (builderValues.length() == 0) {
                builderValues.append(adTemplate.getTemplateId());
            }
        }
        if (builderKeys.length() != 0) {
            // Removes only the last character, which is the trailing separator when that separator
            // is one character long.
            builderKeys.deleteCharAt(builderKeys.length() - 1);
        }
        if (builderKeys.length() != 0) {
            return new String[] { builderKeys.toString(), builderValues.toString() };
        }
        return null;
    }

    /**
     * Passes no icon, so rendering loads one locally by the key for template id and position.
     */
    private static Bitmap renderAdBitmap(Context context, View view, float cornerRadius, AdTemplate adTemplate, int position) {
        return renderAdBitmapWith(context, view, cornerRadius, adTemplate, null, position);
    }

    // Draws the template background at view size and places the icon near the top-right corner.
    private static Bitmap renderAdBitmapWith(Context context, View view, float cornerRadius, AdTemplate adTemplate, Bitmap bitmap, int position) {
        // Returns null when any required argument is missing.
        if (context == null || adTemplate == null || view == null) {
            return null;
        }
        Drawable background = null;
        android.graphics.Canvas canvas = null;
        Bitmap result = null;
        try {
            // An unlaid-out view reports zero size; returning here still runs the finally block,
            // which recycles any passed icon.
            int width = view.getWidth();
            int height = view.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }

            background = GradientUtil.createGradientDrawable(context, cornerRadius, adTemplate.getExtraValues(), width, height);

            // ARGB_8888 uses 4 bytes per pixel, e.g. a 1080x300 view needs about 1.3MB, which is
            // why OutOfMemoryError is caught.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);

            background.setBounds(0, 0, width, height);
            background.draw(canvas);

            if (bitmap == null) {
                String bgKey = getIconKey(adTemplate, position);
                bitmap = DrawableUtils.loadBitmap(context, bgKey);
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                int[] margins = getIconMargins(context, adTemplate, position);
                // Right-aligns the icon. Example: a 600px wide view, a 206px icon and a 42px right
                // margin give left 352; top is the second margin.
                int left = width - bitmap.getWidth() - margins[0];
                int top = margins[1];
                canvas.drawBitmap(bitmap, left, top, null);
            }

            return result;
        } catch (OutOfMemoryError ignored) {
            releaseResources(background, canvas, result, bitmap);
            System.gc();
            return null;
        } finally {
            // The rendered result is handed to the caller; only the icon is released here.
            releaseResources(background, canvas, null, bitmap);
        }
    }

    /**
     * Clearing the callback stops the drawable holding a reference to a view; result and bitmap
     * are each recycled only when non-null and not yet recycled.
     */
    private static void releaseResources(Drawable background, Canvas canvas, Bitmap result, Bitmap bitmap) {
        if (background != null) {
            background.setCallback(null);
        }
        recycleBitmap(result);
        recycleBitmap(bitmap);
    }

    /**
     * Chooses a local resource key by template id and position; the pairs match getIconSize and
     * getIconMargins.
     */
    private static String getIconKey(AdTemplate adTemplate, int position) {
        if (adTemplate.getTemplateId() == 2) {
            if (2 == position) {
                return StringDecoder.decode(new byte[]{}, 75);
            } else if (1 == position || position == 0) {
                return ByteChainDecoder.decodeChain(new byte[]{}, 186);
            }
        } else if (adTemplate.getTemplateId() == 1) {
            if (2 == position) {
                return ByteChainDecoder.decodeChain(new byte[]{}, 5);
            } else if (1 == position || position == 0) {
                return StringDecoder.decode(new byte[]{}, 206);
            }
        }
        return "";
    }

    /**
     * Margins are in dp and converted to pixels, e.g. 20.79dp at density 3 is about 62px;
     * unmatched id or position leaves both margins 0.
     */
    private static int[] getIconMargins(Context context, AdTemplate adTemplate, int position) {
        int[] margins = new int[2];
        if (adTemplate.getTemplateId() == 2) {
            if (2 == position) {
                margins[0] = DensityUtil.dipToPx(context, 30);
                margins[1] = DensityUtil.dipToPx(context, 23);
            } else if (1 == position || position == 0) {
                margins[0] = DensityUtil.dipToPx(context, 20.79f);
                margins[1] = DensityUtil.dipToPx(context, 11.04f);
            }
        } else if (adTemplate.getTemplateId() == 1) {
            if (2 == position) {
                margins[0] = DensityUtil.dipToPx(context, 25);
                margins[1] = DensityUtil.dipToPx(context, 24);
            } else if (1 == position || position == 0) {
                margins[0] = DensityUtil.dipToPx(context, 20.77f);
                margins[1] = DensityUtil.dipToPx(context, 11);
            }
        }
        return margins;
    }

    /**
     * Writes two entries only when buildAdFields found at least one template; otherwise the map is
     * left unchanged.
     */
    public static void putAdFields(AdInfo ad, Map<String, String> jsonKV) {
        String[] adFields = buildAdFields(ad);

        if (adFields != null) {
            String keyName = adFields[0];
            jsonKV.put(StringDecoder.decode(new byte[]{}, 49), keyName);

            String valueName = adFields[1];
            jsonKV.put(ByteChainDecoder.decodeChain(new byte[]{},  2), valueName);
        }
    }

    /**
     * Null-safe and callable twice on the same bitmap, since a recycled bitmap is skipped.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Recycles the old bitmap only when a distinct object replaced it, so an unscaled bitmap
     * returned unchanged by scaleBitmap stays usable.
     */
    public static void recycleBitmapIfDifferent(Bitmap current, Bitmap old) {
        if (current != old && old != null && !old.isRecycled()) {
            old.recycle();
        }
    }

}
