/*
 * Loads images from the app's assets and wraps them as drawables. loadBitmap opens the named asset
 * through a cached AssetManager, first dropping a prefix if the name has one, and decodes it.
 * loadDrawable makes a nine-patch drawable from that bitmap when it carries a nine-patch chunk,
 * and a plain bitmap drawable otherwise. createStateListDrawable combines two drawables into one
 * that switches on the selected, pressed and enabled states. Failures are logged and come back as
 * null rather than as exceptions.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import java.io.InputStream;

import app.battery.strings.StringDecoder;

/**
 * 加载drawable资源
 *
 */
public class DrawableUtils {

    /**
     * Set once from the first non-null context and reused on every later call; it comes from the
     * application context, so no activity context is kept.
     */
    private static AssetManager assetManager;

    private static AssetManager getAssetManager(Context context){

        if(assetManager == null && context != null){
            assetManager = context.getApplicationContext().getAssets();
        }

        return assetManager;
    }

    /**
     *  加载需要拉伸的drawable
     *
     * @param assetName
     */
    public static Drawable loadDrawable(Context context, String assetName){

        Bitmap bitmap = loadBitmap(context, assetName);
        if(bitmap == null){
            return  null;
        }

        // A chunk is present only on bitmaps decoded from nine-patch images, and whether it is
        // present decides if the drawable can stretch.
        final byte[] chunk = bitmap.getNinePatchChunk();
        final Drawable drawable;
        if (chunk == null || chunk.length <= 0) {

            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 224) + bitmap.getWidth()
                    + StringDecoder.decode(new byte[]{}, 15) + bitmap.getHeight() + StringDecoder.decode(new byte[]{}, 20) + assetName);

            drawable = new BitmapDrawable(bitmap);
        } else {

            LogUtil.logInfo(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 177) + chunk.length + StringDecoder.decode(new byte[]{}, 149) + assetName);

            // The empty Rect gives zero padding, and null gives the drawable no name.
            drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
        }

        return drawable;
    }

    /*
     * 获取inputStream
     */
    private static InputStream openAsset(Context context, String assetName) {

        InputStream inputStream = null;
        // A null context or an empty name returns null without touching the asset manager; an open
        // that fails is logged and also returns null.
        if (context != null && !TextUtils.isEmpty(assetName)) {
            try {
                inputStream = getAssetManager(context).open(assetName);
            } catch (Exception e) {
                LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 187), e);
            }
        }

        return inputStream;
    }

    public static Bitmap loadBitmap(Context context, String name) {

        Bitmap bitmap = null;
        if (context == null || TextUtils.isEmpty(name)) {
            return bitmap;
        }

        String assetName = name;
        InputStream inputStream = null;
        try {
            // strip the 8-character prefix before opening the asset
            if(assetName.startsWith(StringDecoder.decode(new byte[]{}, 101))){
                assetName = assetName.substring(8);
            }
            inputStream = openAsset(context,assetName);
            // decodeStream returns null for data it cannot decode, and loadDrawable then returns
            // null as well.
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (Exception e) {

            LogUtil.logWarnWithThrowable(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 208), e);
        } finally {
            // The stream is closed whether decoding succeeded or threw, and a failing close is
            // only logged while the bitmap is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 103) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * 状态不同显示不同的图片
     */
    public static StateListDrawable createStateListDrawable(Context context, Drawable norimgdrawable, Drawable previdrawable) {

        StateListDrawable sld = new StateListDrawable();

        // StateListDrawable uses the first state set that matches, so selected and pressed must
        // come before enabled, or a pressed enabled view would show the normal image.
        sld.addState(new int[]{android.R.attr.state_selected} , previdrawable);
        sld.addState(new int[]{android.R.attr.state_pressed} , previdrawable);//pressed
        sld.addState(new int[]{android.R.attr.state_enabled} , norimgdrawable); //enabled
        // The empty set matches every state, so disabled views and any other state also show the
        // normal image.
        sld.addState(new int[]{}, norimgdrawable);

        return sld;
    }

}
