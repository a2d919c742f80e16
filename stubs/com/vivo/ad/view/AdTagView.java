// Stand-in for the ad SDK's internals (outside code, not served): the ad tag label (called by floatad.FloatAdView); a row with the source logo and the tag text.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdTagView extends LinearLayout {
    private final ImageView logoView;
    private final TextView tagView;
    private String tagLink;

    public AdTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        addView(logoView);
        tagView = new TextView(context);
        addView(tagView);
    }

    public void setTagBackground(Drawable background) {
        setBackground(background);
    }

    public void setTextStyle(int textSizeDp, int textColor) {
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        tagView.setTextColor(textColor);
    }

    public void setTagInfo(Bitmap logo, String tag, String tagLink, boolean hideTag) {
        this.tagLink = tagLink;
        if (logo != null) {
            logoView.setImageBitmap(logo);
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
        tagView.setText(tag);
        tagView.setVisibility(hideTag ? View.GONE : View.VISIBLE);
    }

    public String getTagLink() {
        return tagLink;
    }
}
