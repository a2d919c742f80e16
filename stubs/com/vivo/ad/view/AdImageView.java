// Stand-in for the ad SDK's internals (outside code, not served): an ad image, the rounded image under the name
// the ad widgets use.
package com.vivo.ad.view;

import android.content.Context;

import java.io.File;

public class AdImageView extends RoundImageView {

    public AdImageView(Context context, int radius) {
        super(context, radius);
    }

    public void setImageData(byte[] data, File file) {
        loadImage(data, file);
    }
}
