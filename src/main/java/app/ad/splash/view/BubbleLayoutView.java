/*
 * Builds a splash ad view whose image, background and title areas are positioned from a JSON
 * config read through the controller. refresh creates the child views, tags them with resource ids
 * and wraps the root frame in an AdContainer stored as innerView. isLoopEnabled then reads the
 * config, sizes this view to the union of the three boxes, offsets each child inside it and
 * attaches the close-button row. setupView and applyBitmap put content into the image frame, so
 * all of these need refresh to have run first, because the fields stay null until it does.
 */
package app.ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.jhds.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asset.cache.LogHelper;
import app.ads.banner.core.AdContainer;
import app.ads.core.bean.AdBean;
import app.banner.view.AdContainerView;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class BubbleLayoutView extends AdContainerView {

    /**
     * Every one of these is created in refresh; before that call each is null.
     */
    public FrameLayout rootFrame;
    public LinearLayout buttonRow;
    public View backgroundView;
    public TextView titleView;
    public FrameLayout imageFrame;

    public BubbleLayoutView(Context context, AdBean adContainer) {
        super(context, adContainer);
        // Logs the ad bean handed to the superclass, using a decoded tag and message prefix.
        LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 98), ByteChainDecoder.decodeChain(new byte[]{}, 180) + adContainer);
    }

    @Override
    public void setupView(View view) {

        // -1 is MATCH_PARENT on both sides, so the supplied view fills the image frame, centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        imageFrame.addView(view, params);
    }

    @Override
    public boolean isLoopEnabled() {
        // Despite the name, this method does the config-driven layout and always returns true,
        // even when the config is absent or fails to parse.
        String jsonString = null;
        try {
            jsonString = controller.readConfig(ByteChainDecoder.decodeChain(new byte[]{}, 185));
            JSONObject jsonObject = new JSONObject(jsonString);
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 161) + jsonString);
            JSONObject imageJson = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 194));
            // Item 0 drives the background view and item 1, when present, drives the title view;
            // the image box comes from a separate object.
            JSONArray itemArray = jsonObject.optJSONArray(ByteChainDecoder.decodeChain(new byte[]{}, 6));

            // Layout happens only when the item array is non-empty and the image object exists;
            // otherwise the children keep their earlier layout params.
            if (null != itemArray && itemArray.length() > 0 && null != imageJson) {
                JSONObject jSONObjectTitle = itemArray.optJSONObject(0);
                JSONObject jSONObjectBg = null;

                if (itemArray.length() > 1) {
                    jSONObjectBg = itemArray.optJSONObject(1);
                    if (null != jSONObjectBg) {
                        String nameStr = jSONObjectBg.optString(ByteChainDecoder.decodeChain(new byte[]{}, 12));
                        // The color is applied only if the string contains a decoded marker; this
                        // object colors titleView even though it is held in jSONObjectBg.
                        if (!TextUtils.isEmpty(nameStr) && nameStr.contains(StringDecoder.decode(new byte[]{}, 192))) {
                            int backgroundColor2 = Color.parseColor(nameStr);
                            titleView.setBackgroundColor(backgroundColor2);
                        }
                    }
                }
                String nameStr = jSONObjectTitle.optString(ByteChainDecoder.decodeChain(new byte[]{}, 129));
                if (!TextUtils.isEmpty(nameStr) && nameStr.contains(StringDecoder.decode(new byte[]{}, 54))) {
                    int backgroundColor = Color.parseColor(nameStr);
                    backgroundView.setBackgroundColor(backgroundColor);
                }
                // optInt returns 0 for any missing key, so an absent box collapses to zero size at
                // the origin.
                int backgroundLeft = jSONObjectTitle.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 48));
                int backgroundTop = jSONObjectTitle.optInt(StringDecoder.decode(new byte[]{}, 101));
                int backgroundWidth = jSONObjectTitle.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 94));
                int backgroundHeight = jSONObjectTitle.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 202));
                int backgroundRight = backgroundLeft + backgroundWidth;
                int backgroundBottom = backgroundTop + backgroundHeight;

                // Without a second item the title box defaults to the background box, so both
                // cover the same area.
                int titleLeft = backgroundLeft, titleTop = backgroundTop, titleRight = backgroundRight, titleBottom = backgroundBottom;
                int titleWidth = backgroundWidth, titleHeight = backgroundHeight;
                if (null != jSONObjectBg) {
                    titleLeft = jSONObjectBg.optInt(StringDecoder.decode(new byte[]{}, 17));
                    titleTop = jSONObjectBg.optInt(StringDecoder.decode(new byte[]{}, 0));
                    titleWidth = jSONObjectBg.optInt(StringDecoder.decode(new byte[]{}, 169));
                    titleHeight = jSONObjectBg.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 18));
                    titleRight = titleLeft + titleWidth;
                    titleBottom = titleTop + titleHeight;
                }
                int imageLeft = imageJson.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 191));
                int imageTop = imageJson.optInt(StringDecoder.decode(new byte[]{}, 73));

                int imageWidth = imageJson.optInt(ByteChainDecoder.decodeChain(new byte[]{}, 53));
                int imageHeight = imageJson.optInt(StringDecoder.decode(new byte[]{}, 153));
                int imageRight = imageLeft + imageWidth;
                int imageBottom = imageTop + imageHeight;

                // This view covers the union of the three boxes; children are placed relative to it
                int minLeft = Math.min(Math.min(backgroundLeft, titleLeft), imageLeft);
                int minTop = Math.min(Math.min(backgroundTop, titleTop), imageTop);
                int maxRight = Math.max(Math.max(backgroundRight, titleRight), imageRight);
                int maxBottom = Math.max(Math.max(backgroundBottom, titleBottom), imageBottom);


                // Example: background at 10,20 sized 100x50 and image at 0,0 sized 200x40, with no
                // second item, give min 0,0 and max 200,70, so this view is 200x70 at margin 0,0
                // and the background sits at offset 10,20.
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(maxRight - minLeft, maxBottom - minTop);
                rootParams.topMargin = minTop;
                rootParams.leftMargin = minLeft;
                this.setLayoutParams(rootParams);

                FrameLayout.LayoutParams backgroundParams = new FrameLayout.LayoutParams(backgroundWidth, backgroundHeight);
                // Child margins are taken relative to the union origin, so none of them is
                // negative.
                backgroundParams.topMargin = backgroundTop - minTop;
                backgroundParams.leftMargin = backgroundLeft - minLeft;
                backgroundView.setLayoutParams(backgroundParams);

                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(titleWidth, titleHeight);
                titleParams.topMargin = titleTop - minTop;
                titleParams.leftMargin = titleLeft - minLeft;
                titleView.setLayoutParams(titleParams);

                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                imageParams.topMargin = imageTop - minTop;
                imageParams.leftMargin = imageLeft - minLeft;
                imageFrame.setLayoutParams(imageParams);
            }
        } catch (JSONException e) {
            // On a parse error the layout is skipped, but the close row and child registration
            // below still run.
            e.printStackTrace();
        }

        // -2 is WRAP_CONTENT; the button row sits in the image frame's bottom-right corner. This
        // must run once per refresh, since addView throws IllegalStateException for a view that
        // already has a parent.
        FrameLayout.LayoutParams imageFrameParamsButton = new FrameLayout.LayoutParams(-2, -2);
        imageFrameParamsButton.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageFrame.addView(buttonRow, imageFrameParamsButton);
        bindCloseButton(buttonRow);

        childViews.add(backgroundView);
        childViews.add(imageFrame);
        childViews.add(titleView);
        return true;
    }

    @Override
    public void refresh() {
        imageFrame = new FrameLayout(getContext());

        backgroundView = new View(getContext());
        titleView = new TextView(getContext());

        rootFrame = new FrameLayout(getContext());
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        // Add order sets drawing order: the image frame is drawn first, then the background view,
        // then the title view on top.
        rootFrame.addView(imageFrame);
        rootFrame.addView(backgroundView);
        rootFrame.addView(titleView);

        this.addView(rootFrame, new FrameLayout.LayoutParams(-2, -2));

        // The title and image ids set here are the same ones registered on the AdContainer built
        // around rootFrame below.
        imageFrame.setId(R.id.ifj);
        backgroundView.setId(R.id.uaf);
        titleView.setId(R.id.q56);
        // Both start transparent, so only colors taken from the config in isLoopEnabled show.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        buttonRow.setId(R.id.ggr);

        AdContainer adBean = new AdContainer(rootFrame);

        adBean.setTitleId(R.id.q56);

        adBean.setImageId(R.id.ifj);
        adBean.setButtonRowId(R.id.ggr);

        innerView = adBean;
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the bitmap to fit inside the frame while keeping its aspect ratio,
        // centered in the space left over.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.ff0);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        imageFrame.addView(imageView, params);
    }

    @Override
    public String getTitle() {
        // Returns a fixed decoded string rather than a title taken from the config.
        return StringDecoder.decode(new byte[]{}, 86);
    }

}
