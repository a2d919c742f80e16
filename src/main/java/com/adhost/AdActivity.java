package com.adhost;

import android.app.Activity;
import android.os.Bundle;

import app.ad.splash.view.NativeBannerView;
import app.banner.view.CloseListener;
import app.battery.strings.StringDecoder;
import renbezo.lifecycle.AdManager;
import renbezo.lifecycle.AdRequest;

/** Shows the native ad of a request (its id in the intent) full-screen, until the ad is closed. */
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the same extra key NativeAdController puts the id under
        AdRequest request = AdManager.getInstance().getRequest(getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 161), -1));
        if (request == null) {
            finish();
            return;
        }
        NativeBannerView view = new NativeBannerView(this, AdManager.getInstance().getItem(request));
        view.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        setContentView(view);
    }
}
