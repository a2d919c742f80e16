// Stand-in for the ad SDK's internals (outside code, not served): a material load callback that only wants the bitmap (called by floatad.AdOverlayView); files and errors are left alone.
package com.vivo.mobilead.util.prefetch.task.callback;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public abstract class BitmapLoadCallback implements LoadCallback {
    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    @Override
    public void onFailed(VivoAdError error) {
    }

    @Override
    public void onError(VivoAdError error) {
    }
}
