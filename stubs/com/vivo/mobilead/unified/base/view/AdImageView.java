// Stand-in for the ad SDK's internals (outside code, not served): the image view of an ad template's icon (called by util.AdViewHelper); it shows the bitmap it is given.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class AdImageView extends ImageView {
    private int templateId;

    public AdImageView(Context context) {
        super(context);
    }

    public void setIconBitmap(int templateId, Bitmap bitmap) {
        this.templateId = templateId;
        setImageBitmap(bitmap);
    }

    public int getTemplateId() {
        return templateId;
    }
}
