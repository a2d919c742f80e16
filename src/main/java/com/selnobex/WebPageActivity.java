/*
 * Hosts a WebView that shows the page named in the launching intent, with a loading view, an error
 * panel with a retry action, and a header title. PageClient records the page that shows and
 * switches the loading and error views, sharing the errorState flag with RetryClickListener.
 * ChromeClient handles script alerts, page titles and file-chooser requests; the chooser callback
 * waits in filePathCallback until onActivityResult answers it. DownloadHandler asks the user
 * before each download, queues it with DownloadManager2 and opens the file when the download
 * succeeds. JsBridge lets page script close the activity or, only while the page is on the launch
 * host, set a result with a string extra for the caller.
 */
package com.selnobex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yh.jhds.vivo.R;

import java.io.File;
import java.math.BigDecimal;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.navigation.ContentParcel;
import app.asset.cache.LogHelper;
import app.asset.cache.FileLauncher;
import app.download.task.worker.net.DownloadManager2;
import app.download.task.worker.net.TaskInfo;

/**
 * Result codes for the caller are 2 (free-get button or giveReward) and 3 (jumpTo); setResult only
 * records the value, which is delivered when the activity finishes, and a later call replaces an
 * earlier one.
 */
public class WebPageActivity
  extends Activity {

  /**
   * Latest load percentage reported by ChromeClient, from 0 to 100.
   */
  public int progress;
  /**
   * Set by onShowFileChooser and answered then cleared by onActivityResult.
   */
  public ValueCallback<Uri[]> filePathCallback;
  public RelativeLayout errorLayout;
  public WebView webView;
  public TextView retryView;
  public View loadingView = null;
  /**
   * Becomes 1 after a main-frame load error and returns to 0 only in RetryClickListener;
   * onPageFinished reads it to decide whether the error panel stays visible.
   */
  public int errorState = 0;
  public String url; // the page the activity was opened with
  public volatile String pageUrl; // the page that shows now

  @Override
  @SuppressLint({"SetJavaScriptEnabled"})
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    getPackageName();
    setContentView(R.layout.mm8);
    Intent intent = getIntent();
    this.loadingView = findViewById(R.id.mce);
    this.errorLayout = ((RelativeLayout)findViewById(R.id.vk2));
    this.retryView = ((TextView)findViewById(R.id.cmu));
    this.errorLayout.setVisibility(View.GONE);
    TextView promptTextView = (TextView)findViewById(R.id.ppn);
    if (promptTextView != null) {
      // When the device language differs from the decoded language code, the prompt gets
      // alternative text.
      boolean bool = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 98));
      if (!bool) {
        promptTextView.setText(ByteChainDecoder.decodeChain(new byte[]{}, 202));
      }
    }
    this.webView = ((WebView)findViewById(R.id.qs3));
    
    WebSettings setting = this.webView.getSettings();
    setting.setJavaScriptEnabled(true);
    setting.setDomStorageEnabled(true);
    setting.setAllowContentAccess(true);
    setting.setAllowFileAccess(true);
    setting.setAllowFileAccessFromFileURLs(false);
    setting.setUseWideViewPort(true);
    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    setting.setJavaScriptCanOpenWindowsAutomatically(true);
    setting.setLoadWithOverviewMode(true);
    setting.setDisplayZoomControls(false);
    if (Build.VERSION.SDK_INT >= 21) {
      setting.setMixedContentMode(0);
    }
    if (Build.VERSION.SDK_INT >= 26) {
      setting.setSafeBrowsingEnabled(true);
    }
    String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 185));
    String type = intent.getStringExtra(ByteChainDecoder.decodeChain(new byte[]{}, 150));
    String title =  intent.getStringExtra(ByteChainDecoder.decodeChain(new byte[]{}, 188));
    // Built-in pinch zoom is enabled only for two decoded title values; display zoom controls were
    // switched off above, so no on-screen zoom buttons appear.
    if (title != null && !TextUtils.isEmpty(title) && (title.equals(ByteChainDecoder.decodeChain(new byte[]{}, 246)) || (title.equals(ByteChainDecoder.decodeChain(new byte[]{}, 73))))) {
      setting.setBuiltInZoomControls(true);
    } else {
    	setting.setBuiltInZoomControls(false);
    }
    int orientation = this.getResources().getConfiguration().orientation;
    // In portrait, scale the text zoom by the screen width
    if (orientation == 1 && !TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 5))) {
      float width = this.getResources().getDisplayMetrics().widthPixels;
      // Rounding mode 4 is ROUND_HALF_UP: a width of 720 gives 0.837 rounded to 0.84 and a text
      // zoom of 193, while 1080 gives 1.26, which is capped at 1.0 for a zoom of 230.
      BigDecimal bigDecimal = new BigDecimal(width / 860.0F);
      double scale = Math.min(bigDecimal.setScale(2, 4).doubleValue(), 1.0D);
      setting.setTextZoom((int) (scale * 230.0D));
    }
    if (url != null)
    {
      // Both fields start equal, so isOpenedHost holds until the WebView moves to another host.
      this.url = this.pageUrl = url;
      this.webView.loadUrl(url);
    }
    else {
      boolean matchesLanguage = this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 27));
      String text = matchesLanguage
          ? StringDecoder.decode(new byte[]{}, 26)
          : ByteChainDecoder.decodeChain(new byte[]{}, 253);
      Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
      // finish does not return, so the rest of onCreate still runs with a null url; the retry
      // listener then never reloads because its url is empty.
      this.finish();
    }
    LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 218) + url);
    this.retryView.setOnClickListener(new RetryClickListener(url));
    this.webView.setWebViewClient(new PageClient());
    this.webView.setWebChromeClient(new ChromeClient());
    this.webView.setDownloadListener(new DownloadHandler());
    JsBridge bridge = new JsBridge();
    // The bridge is exposed to page script under a decoded name; its methods check the page host
    // themselves.
    this.webView.addJavascriptInterface(bridge, ByteChainDecoder.decodeChain(new byte[]{}, 196));
    if (title != null) {
      ((TextView)findViewById(R.id.jtc)).setText(title);
    }
    // A type extra removes the close button and stretches the WebView to fill the parent below the
    // header view with zero margins; -1 is MATCH_PARENT.
    if (type != null) {
      ImageButton closeButton = (ImageButton)findViewById(R.id.ldt);
      if (closeButton != null)
      {
        ViewGroup parent = (ViewGroup)closeButton.getParent();
        if (parent != null) {
          parent.removeView(closeButton);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.w4f);
        layoutParams.setMargins(0, 0, 0, 0);
        this.webView.setLayoutParams(layoutParams);
      }
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    String str = ByteChainDecoder.decodeChain(new byte[]{}, 71) + requestCode + ByteChainDecoder.decodeChain(new byte[]{}, 235);
    String tag = ByteChainDecoder.decodeChain(new byte[]{}, 137);
    Log.d(tag, str);
    // -1 is RESULT_OK; results for other request codes return early and leave any pending callback
    // untouched.
    if (resultCode == -1)
    {
      // 36865 is the file chooser request code
      if (requestCode != 36865 || this.filePathCallback == null) {
        return;
      }
      // A missing data intent still answers with a one-element array that holds null.
      Uri uri = data == null ? null : data.getData();
      this.filePathCallback.onReceiveValue(new Uri[] { uri });
    }
    else
    {
      // 0 is RESULT_CANCELED; the cancel path answers the callback with null for any request code,
      // and other result codes are ignored.
      if (resultCode != 0) {
        return;
      }
      if (this.filePathCallback == null) {
        return;
      }
      this.filePathCallback.onReceiveValue(null);
    }
    // Clearing the callback lets a later chooser request start fresh and keeps a second result
    // from answering it again.
    this.filePathCallback = null;
  }
  
  @Override
  public void onBackPressed() {
    this.finish();
  }
  
  public void onCloseButtonClick(View view) {
    this.onBackPressed();
  }
  
  public void onFreegetButtonClick(View view) {
    this.setResult(2);
    this.finish();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 4 is KEYCODE_BACK; back always finishes the activity and never steps through the WebView
    // history.
    int i = 4;
    boolean bool;
    if (keyCode != i) {
      bool = super.onKeyDown(keyCode, event);
    } else {
      this.onBackPressed();
      bool = true;
    }
    return bool;
  }
  
  /**
   * Builds an intent from a decoded action, category and MIME type and wraps it in a chooser with
   * a decoded title. The FileChooserParams from the page are not consulted, and the request code
   * must match the one checked in onActivityResult.
   */
  public final void openFileChooser()
  {
    String str1 = ByteChainDecoder.decodeChain(new byte[]{}, 218);
    Intent intent = new Intent(str1);
    String str2 = ByteChainDecoder.decodeChain(new byte[]{}, 175);
    intent.addCategory(str2);
    String str4 = ByteChainDecoder.decodeChain(new byte[]{}, 212);
    intent.setType(str4);
    String str6 = ByteChainDecoder.decodeChain(new byte[]{}, 20);
    Intent chooserIntent = Intent.createChooser(intent, str6);
    startActivityForResult(chooserIntent, 36865);
  }

  public class ChromeClient
    extends WebChromeClient
  {
    public ChromeClient() {}

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
      String str1 = StringDecoder.decode(new byte[]{}, 203) + message;
      String str2 = ByteChainDecoder.decodeChain(new byte[]{}, 38);
      Log.d(str2, str1);
      AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
      String dialogTitle = ByteChainDecoder.decodeChain(new byte[]{}, 121);
      String buttonText = ByteChainDecoder.decodeChain(new byte[]{}, 164);
      String language = WebPageActivity.this.getResources().getConfiguration().locale.getLanguage();
      boolean bool = language.equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 131));
      if (!bool)
      {
        dialogTitle = StringDecoder.decode(new byte[]{}, 77);
        buttonText = ByteChainDecoder.decodeChain(new byte[]{}, 197);
      }
      builder.setTitle(dialogTitle).setMessage(message).setPositiveButton(buttonText, null);
      // The listener consumes every key, the back key included, so with setCancelable(false) only
      // the positive button closes the dialog.
      DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
      {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
          String text = ByteChainDecoder.decodeChain(new byte[]{}, 149) + keyCode + StringDecoder.decode(new byte[]{}, 255) + event;
          String tag = ByteChainDecoder.decodeChain(new byte[]{}, 107);
          Log.v(tag, text);
          return true;
        }
      };
      builder.setOnKeyListener(keyListener);
      builder.setCancelable(false);
      builder.create().show();
      // The alert is confirmed at once, so page script continues without waiting for the user to
      // press the button.
      result.confirm();
      return true;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
      super.onProgressChanged(view, newProgress);
      String str1 = ByteChainDecoder.decodeChain(new byte[]{}, 19) + newProgress;
      String str2 = StringDecoder.decode(new byte[]{}, 61);
      Log.d(str2, str1);
      // Records the progress in the activity field; the loading view is driven by PageClient, not
      // by this value.
      WebPageActivity.this.progress = newProgress;
    }
    
    @Override
    public void onReceivedTitle(WebView view, String pageTitle)
    {
      super.onReceivedTitle(view, pageTitle);
      String str1 = StringDecoder.decode(new byte[]{}, 16) + pageTitle;
      String str2 = ByteChainDecoder.decodeChain(new byte[]{}, 80);
      Log.d(str2, str1);
      String titleStr = StringDecoder.decode(new byte[]{}, 210);
      String titleExtra = WebPageActivity.this.getIntent().getStringExtra(titleStr);
      TextView titleView = (TextView)WebPageActivity.this.findViewById(R.id.jtc);
      // The page title fills the header only when the intent gave no title extra or an empty one,
      // so a caller-supplied title is kept.
      if (titleExtra == null || titleExtra.length() == 0)
      {
        titleView.setText(pageTitle);
      }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params)
    {
      String str1 = StringDecoder.decode(new byte[]{}, 8);
      String str2 = StringDecoder.decode(new byte[]{}, 43);
      Log.d(str1, str2);
      // The callback is stored before the chooser launches so onActivityResult can find it;
      // returning true tells WebView that this client will answer the callback.
      WebPageActivity.this.filePathCallback = callback;
      WebPageActivity.this.openFileChooser();
      return true;
    }
  }
  
  public class DownloadHandler
    implements DownloadListener
  {
    public String pendingUrl;
    public Dialog confirmDialog;
    
    public DownloadHandler() {}
    
    public final void confirmDownload(String url)
    {
      // The URL is replaced even while a dialog is already showing, so the positive button
      // downloads the most recent request.
      this.pendingUrl = url;
      if (this.confirmDialog == null || !this.confirmDialog.isShowing())
      {
        String dialogTitle = StringDecoder.decode(new byte[]{}, 82);
        String dialogMessage = ByteChainDecoder.decodeChain(new byte[]{}, 94);
        String positiveText = ByteChainDecoder.decodeChain(new byte[]{}, 225);
        String negativeText = StringDecoder.decode(new byte[]{}, 49);
        String language = WebPageActivity.this.getResources().getConfiguration().locale.getLanguage();
        // When the device language differs from the decoded code, every dialog text switches to
        // its alternative version.
        if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 231)))
        {
          dialogTitle = StringDecoder.decode(new byte[]{}, 199);
          dialogMessage = StringDecoder.decode(new byte[]{}, 228);
          positiveText = ByteChainDecoder.decodeChain(new byte[]{}, 9);
          negativeText = StringDecoder.decode(new byte[]{}, 61);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(WebPageActivity.this);
        builder = builder.setTitle(dialogTitle).setMessage(dialogMessage);
        
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Reads pendingUrl at click time, not when the dialog was built, and then drops the
            // dialog reference so the next download builds a new one.
            DownloadHandler.this.startDownload(DownloadHandler.this.pendingUrl);
            DownloadHandler.this.confirmDialog = null;
          }
        };
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            DownloadHandler.this.confirmDialog = null;
          }
        };
        this.confirmDialog = builder.setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).show();
        // Touches outside do not dismiss it. The back key can still cancel it without clearing
        // confirmDialog, and the isShowing check then lets a new dialog be built.
        this.confirmDialog.setCanceledOnTouchOutside(false);
      }
    }
    
    public final void startDownload(String url)
    {
      // Only the title and url of the parcel feed the download request; the other fields are set
      // to fixed values.
      ContentParcel contentParcel = new ContentParcel();
      contentParcel.status = 0;
      contentParcel.progress = 0;
      contentParcel.type = 1;
      boolean bool = WebPageActivity.this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 1));
      if (bool)
      {
        contentParcel.title = ByteChainDecoder.decodeChain(new byte[]{}, 216);
      }
      else
      {
        contentParcel.title = StringDecoder.decode(new byte[]{}, 247);
      }
      contentParcel.url = url;
      contentParcel.source = 0;
      DownloadManager2 downloadManager = DownloadManager2.getInstance(WebPageActivity.this);
      DownloadManager2.DownloadRequest downloadRequest = new DownloadManager2.DownloadRequest(contentParcel.url);
      downloadRequest.setTitle(contentParcel.title);
      // The decoded prefix plus the current time in milliseconds gives each download its own name
      // unless two start within the same millisecond.
      String name = StringDecoder.decode(new byte[]{}, 249) + System.currentTimeMillis();
      downloadRequest.setName(name);
      // enqueue returns the request id that links the completion listener to this download.
      openWhenDownloaded(downloadManager.enqueue(downloadRequest));
    }

    /** Opens the downloaded file once the download with the id succeeds. */
    public final void openWhenDownloaded(long requestId)
    {
      // The listener is registered under the request id, so it reacts only to events for this
      // download.
      DownloadManager2.getInstance(WebPageActivity.this).putListener(requestId, new DownloadManager2.DownloadListener2()
      {
        @Override
        public void onEvent(TaskInfo taskInfo)
        {
          if (taskInfo.getPriority() == DownloadManager.STATUS_SUCCESSFUL)
          {
            // The file to open is taken from the task's name.
            FileLauncher.openFile(WebPageActivity.this, new File(taskInfo.getName()));
          }
        }
      });
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
    {
      // Every download the page starts goes through the confirmation dialog first.
      confirmDownload(url);
    }
  }
  
  /** Whether the page that shows is on the host of the page that the activity was opened with. */
  public boolean isOpenedHost() {
    // Hosts are compared as whole strings: a page on a subdomain of the launch host counts as a
    // different host, and the check fails while no page has started.
    return this.pageUrl != null && TextUtils.equals(Uri.parse(this.url).getHost(), Uri.parse(this.pageUrl).getHost());
  }

  public final class JsBridge
  {
    /**
     * Bridge methods run on a WebView background thread, which is why they read the volatile
     * pageUrl.
     */
    @JavascriptInterface
    public void giveReward(String value)
    {
      // Pages on any other host cannot set the result.
      if (!isOpenedHost()) {
        return;
      }
      Intent intent = new Intent();
      String key = ByteChainDecoder.decodeChain(new byte[]{}, 62);
      intent.putExtra(key, value);
      WebPageActivity.this.setResult(2, intent);
    }
    
    @JavascriptInterface
    public void goback()
    {
      // goback has no host check, so any loaded page can close the activity.
      WebPageActivity.this.onBackPressed();
    }
    
    @JavascriptInterface
    public void jumpTo(String value)
    {
      if (!isOpenedHost()) {
        return;
      }
      Intent intent = new Intent();
      String key = ByteChainDecoder.decodeChain(new byte[]{}, 91);
      intent.putExtra(key, value);
      WebPageActivity.this.setResult(3, intent);
    }
  }
  
  public class PageClient
    extends WebViewClient
  {
    public PageClient() {}
    
    @Override
    public void onPageFinished(WebView view, String url)
    {
      String str3 = ByteChainDecoder.decodeChain(new byte[]{}, 26);
      String str4 = ByteChainDecoder.decodeChain(new byte[]{}, 253);
      Log.d(str3, str4);
      View loading = WebPageActivity.this.loadingView;
      if (loading != null)
      {
        // Hides the loading view at the end of every load, whether it succeeded or failed.
        loading.setVisibility(View.GONE);
      }
      // onPageStarted hides the error panel for each new load, including the follow-up load made
      // in onReceivedError. Because errorState is cleared only by retry, every later finished load
      // shows the panel again until the user retries.
      if ((WebPageActivity.this.errorState == 1) && (WebPageActivity.this.errorLayout != null))
      {
        WebPageActivity.this.errorLayout.setVisibility(View.VISIBLE);
      }
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      super.onPageStarted(view, url, favicon);
      // Records the page that shows for isOpenedHost before any bridge call from the new page.
      WebPageActivity.this.pageUrl = url;
      String str1 = ByteChainDecoder.decodeChain(new byte[]{}, 208);
      String str2 = StringDecoder.decode(new byte[]{}, 167);
      Log.d(str1, str2);
      WebPageActivity.this.errorLayout.setVisibility(View.GONE);
      View loading = WebPageActivity.this.loadingView;
      if (loading != null)
      {
        loading.setVisibility(View.VISIBLE);
      }
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      // This older overload is used by WebView below API 23. It reports every failure and marks
      // the error state.
      String str2 = StringDecoder.decode(new byte[]{}, 55) + description;
      String str3 = ByteChainDecoder.decodeChain(new byte[]{}, 238);
      Log.d(str3, str2);
      WebPageActivity.this.errorState = 1;
      View loading = WebPageActivity.this.loadingView;
      if (loading != null)
      {
        loading.setVisibility(View.GONE);
      }
      if (view != null)
      {
        String str5 = StringDecoder.decode(new byte[]{}, 226);
        // The failed content is replaced by loading decoded addresses, first in the reporting view
        // and then in the activity's own webView.
        view.loadUrl(str5);
        String str6 = ByteChainDecoder.decodeChain(new byte[]{}, 61);
        String str7 = StringDecoder.decode(new byte[]{}, 43);
        WebPageActivity.this.webView.loadUrl(str6 + str7);
      }
      if (WebPageActivity.this.errorLayout != null)
      {
        WebPageActivity.this.errorLayout.setVisibility(View.VISIBLE);
      }
    }
    
    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
      // Failures of subresources such as images or frames are ignored, so only a failed main
      // document marks the error state.
      if (!request.isForMainFrame())
      {
        return;
      }
      String str2 = ByteChainDecoder.decodeChain(new byte[]{}, 151) + error;
      String str3 = ByteChainDecoder.decodeChain(new byte[]{}, 164);
      Log.d(str3, str2);
      WebPageActivity.this.errorState = 1;
      View loading = WebPageActivity.this.loadingView;
      if (loading != null)
      {
        loading.setVisibility(View.GONE);
      }
      if (view != null)
      {
        String str4 = StringDecoder.decode(new byte[]{}, 212);
        view.loadUrl(str4);
        String str5 = StringDecoder.decode(new byte[]{}, 243) + StringDecoder.decode(new byte[]{}, 188);
        WebPageActivity.this.webView.loadUrl(str5);
      }
      if (WebPageActivity.this.errorLayout != null)
      {
        WebPageActivity.this.errorLayout.setVisibility(View.VISIBLE);
      }
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      String tag = ByteChainDecoder.decodeChain(new byte[]{}, 3);
      Log.d(tag, StringDecoder.decode(new byte[]{}, 0));
      // Every navigation hides the error panel, but errorState keeps its value.
      WebPageActivity.this.errorLayout.setVisibility(View.GONE);
      // URLs that start with either decoded prefix stay in the WebView because false is returned.
      if (!url.startsWith(StringDecoder.decode(new byte[]{}, 148)) && !url.startsWith(StringDecoder.decode(new byte[]{}, 244)))
      {
        // Hand any other scheme to an external app
        try
        {
          Uri uri = Uri.parse(url);
          String action = ByteChainDecoder.decodeChain(new byte[]{}, 6);
          Intent intent = new Intent(action, uri);
          WebPageActivity.this.startActivity(intent);
          return true;
        }
        catch (Exception e)
        {
          return false;
        }
      }
      return false;
    }

  }
  
  private class RetryClickListener
    implements View.OnClickListener
  {
    /**
     * Captured in onCreate; this is always the launch URL, never the page that failed later.
     */
    private final String url;

    private RetryClickListener(String url) {
      this.url = url;
    }

    @Override
    public void onClick(View view) {
      // Fades the clicked view from transparent to opaque over 300 ms as click feedback.
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { 0.0F, 1.0F });
      animator.setDuration(300L).start();
      if (WebPageActivity.this.webView != null)
      {
        WebPageActivity.this.errorLayout.setVisibility(View.GONE);
        // With an empty launch URL the click only hides the error panel.
        if (!TextUtils.isEmpty(this.url))
        {
          View loading = WebPageActivity.this.loadingView;
          if (loading != null)
          {
            loading.setVisibility(View.VISIBLE);
          }
          // Reset before reloading so onPageFinished does not show the error panel again for a
          // load that succeeds.
          WebPageActivity.this.errorState = 0;
          WebPageActivity.this.webView.loadUrl(this.url);
        }
      }
    }
  }
}
