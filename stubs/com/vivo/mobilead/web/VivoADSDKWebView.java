// Stand-in for the ad SDK's landing page activity (outside code, not served), written from its callers (util.AdJumpUtil): the activity the landing intent names.
package com.vivo.mobilead.web;

import android.app.Activity;

public class VivoADSDKWebView extends Activity {
}
