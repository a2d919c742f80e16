// Stand-in for the ad SDK's internals (outside code, not served): the result of one material load (util.prefetch.task.*): the bitmap, bytes or file, or the error.
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

public class AdResponse {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
