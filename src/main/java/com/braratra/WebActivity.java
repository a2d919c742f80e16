/*
 * Shows a page in a WebView and tells DialogManager whether the page reported success. onCreate
 * binds the view and takes the address from the animatorSet field of a ContentParcel intent extra.
 * It then configures the view and loads the page, or shows a language-dependent toast and finishes
 * when there is no address. The page reports back through the JsBridge object registered with
 * addJavascriptInterface, whose showDescription sets resultReceived and forwards true or false.
 * onPause reads that flag as well.
 */
package com.braratra;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yh.jhds.vivo.R;

import app.asset.cache.LogHelper;
import app.navigation.ContentParcel;
import app.lifecycle.deeplink.DialogManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class WebActivity extends AppCompatActivity {
	/**
	 * Log tag that the bridge passes to LogHelper.
	 */
	public String key = ByteChainDecoder.decodeChain(new byte[]{},
			23);
	public WebView webView;
	public String url;
	public boolean resultReceived = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exk);
		// Must run before configureWebView, which uses webView without a null check, and url must
		// be read before configuration too because it decides between loading and finishing.
		bindViews();
		url = ((ContentParcel) getIntent().getParcelableExtra(ByteChainDecoder.decodeChain(new byte[]{},
				16))).animatorSet;
		configureWebView();
		// Each created activity starts with no result recorded, which is the flag onPause checks.
		resultReceived = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving without a confirmed result counts as a failure
		if (!resultReceived) {
			// Sent on every pause while the flag is false, which includes after the page itself
			// sent a non-matching report; only a matching report stops it.
			DialogManager.getInstance().notifyResult(false);
		}
	}

	@SuppressLint({"SetJavaScriptEnabled"})
	public final void configureWebView() {

		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setDisplayZoomControls(false);

		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach showDescription through the decoded name given here.
		webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 54));
		webView.getSettings().setDomStorageEnabled(true);
		webView.requestFocus();
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			webSettings.setSafeBrowsingEnabled(true);
		}
		// With no address nothing loads: the toast text is picked by comparing the device language
		// with a decoded code, and finish() does not return early, so the WebViewClient below is
		// still installed.
		if (url != null) {
			webView.loadUrl(url);
		} else {
			String Localea = getResources().getConfiguration().locale.getLanguage();
			if (Localea.equalsIgnoreCase(StringDecoder.decode(new byte[]{},
					242))) {
				Toast.makeText(this, ByteChainDecoder
						.decodeChain(new byte[]{},
								244), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, StringDecoder
						.decode(new byte[]{},
								201), Toast.LENGTH_SHORT).show();
			}
			finish();
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After each page finishes, another decoded string is loaded into the same view
				// before the superclass handler runs.
				view.loadUrl(StringDecoder.decode(new byte[]{},
						42));
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the address here and returning true keeps every followed link inside
				// this WebView.
				view.loadUrl(url);
				return true;
			}
		});

	}

	public final void bindViews() {
		webView = findViewById(R.id.mdk);
	}

	// Receives the page's result and forwards it to the dialog manager
	public final class JsBridge {
		@JavascriptInterface
		public void showDescription(String str) {
			LogHelper.printInfo(key, StringDecoder.decode(new byte[]{},
					51) + url + ByteChainDecoder
					.decodeChain(new byte[]{},
					252) + str);
			// The report is logged together with the current url, then compared with one decoded
			// value: a match sets resultReceived and notifies true, and anything else clears the
			// flag and notifies false.
			if (str.equals(ByteChainDecoder.decodeChain(new byte[]{},
					227))) {
				resultReceived = true;
				DialogManager.getInstance().notifyResult(true);
			} else {
				resultReceived = false;
				DialogManager.getInstance().notifyResult(false);
			}
		}
	}
}
