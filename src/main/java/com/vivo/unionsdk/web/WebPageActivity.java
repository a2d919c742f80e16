/*
 * Hosts a full-screen WebView for an SDK login or payment page. The page's script talks back
 * through JsBridge, reporting account login and logout, payment results, cookies and
 * anti-addiction actions. onCreate builds the views, applies WebView settings, reads the state
 * type and calls loadPage. loadPage attaches the bridge and loads only URLs that isAllowedUrl
 * accepts. Every bridge method except close rechecks currentUrl the same way. Static accessors
 * expose private fields to other classes in the package. On destroy, notifyResult reports any
 * login or payment outcome the page never delivered, then the WebView is torn down.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.AccountManager;
import com.vivo.unionsdk.pay2.PackageVersionUtils;
import com.vivo.unionsdk.ui.BaseActivityUi;
import com.vivo.unionsdk.utils.DensityUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class WebPageActivity extends BaseActivityUi {

    private TextView tipView;
    private WebView webView;
    private ProgressBar progressBar;

    // 与web侧交互状态：未知为-1，登录为0，支付为1
    private int stateType = -1;
    /**
     * Set only by onVivoAccountLogin; notifyResult reads it only when stateType is 0.
     */
    private boolean resultSent;// 是否已经回传结果给SDK
    /**
     * Written through setPageFinished, for example by clearHistory with a non-zero flag, and read
     * through isPageFinished.
     */
    private boolean pageFinished;
    /**
     * When true, pressing back with no WebView history kills the game before the default back
     * handling runs.
     */
    private boolean exitOnBack = false;

    /**
     * JavaScript interface calls arrive on a thread other than the UI thread; volatile makes their
     * reads see the latest write.
     */
    private volatile String currentUrl; // 当前网页的真实URL

    /**
     * The loaded URL including the appended parameter. onVivoAccountLogout reuses it to report
     * device info again.
     */
    private String url;

    public WebPageActivity(Activity activity, Map data) {
        super(activity, data);
    }

    /**
     * These static helpers read and write private state. Each setter returns the value it stored,
     * and every Activity getter returns the same host activity.
     */
    public static boolean isPageFinished(WebPageActivity page) {
        return page.pageFinished;
    }

    public static WebView getWebView(WebPageActivity page) {
        return page.webView;
    }

    public static boolean checkUrl(WebPageActivity page, String check) {
        return page.isAllowedUrl(check);
    }

    public static boolean setResultSent(WebPageActivity page, boolean sent) {
        page.resultSent = sent;
        return sent;
    }

    public static ProgressBar getProgressBar(WebPageActivity page) {
        return page.progressBar;
    }

    public static Activity getContextActivity(WebPageActivity page) {
        return page.activity;
    }

    public static Activity getOwnerActivity(WebPageActivity page) {
        return page.activity;
    }

    public static String getCurrentUrl(WebPageActivity page) {
        return page.currentUrl;
    }

    public static Activity getHostActivity(WebPageActivity page) {
        return page.activity;
    }

    public static Activity getUrlActivity(WebPageActivity page) {
        return page.activity;
    }

    public static String getUrl(WebPageActivity page) {
        return page.url;
    }

    public static Activity getCurrentActivity(WebPageActivity page) {
        return page.activity;
    }

    public static Activity getStateActivity(WebPageActivity page) {
        return page.activity;
    }

    public static Activity getAppActivity(WebPageActivity page) {
        return page.activity;
    }

    public static TextView getTipView(WebPageActivity page) {
        return page.tipView;
    }

    public static String setCurrentUrl(WebPageActivity page, String pageUrl) {
        page.currentUrl = pageUrl;
        return pageUrl;
    }

    public static boolean setPageFinished(WebPageActivity page, boolean finished) {
        page.pageFinished = finished;
        return finished;
    }

    protected void initViews() {
        // Adjust-resize shrinks the layout when the soft keyboard opens, so page inputs stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //WebView铺满全屏
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        webView = new WebView(activity);
        relativeLayout.addView(webView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tipView = new TextView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The tip view is added after the WebView, so it draws above it and covers it fully
        // whenever it is made visible.
        relativeLayout.addView(tipView, params);
        tipView.setText(ByteChainDecoder.decodeChain(new byte[]{}, 9));
        tipView.setBackgroundColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setVisibility(View.GONE);
        webView.setOnTouchListener(new WebTouchListener(this));

        //加载进度条
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Added last, this 2dp bar sits at the top edge, above both the WebView and the tip view.
        relativeLayout.addView(progressBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(activity, 2.0F)));
        // setContentView happens here, so onCreate must request FEATURE_NO_TITLE before calling
        // initViews.
        activity.setContentView(relativeLayout);
    }

    private void initSettings() {

        //设置WebView的参数
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The later setCacheMode(LOAD_NO_CACHE) call overrides this one, because the last call
        // wins.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 加载图片
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(ByteChainDecoder.decodeChain(new byte[]{}, 81));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);

        settings.setAppCacheEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 不显示webview滚动条，隐藏webview滚动条闪动
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        //清除特定的api
        webView.removeJavascriptInterface(ByteChainDecoder.decodeChain(new byte[]{}, 202));
        webView.removeJavascriptInterface(ByteChainDecoder.decodeChain(new byte[]{}, 181));
        webView.removeJavascriptInterface(ByteChainDecoder.decodeChain(new byte[]{}, 95));

        // Both clients receive this page, so they can reach its state through the static
        // accessors.
        webView.setWebViewClient(new UrlWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        //设置webView的文件下载监听器
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    /**
     * A null or empty type leaves stateType unchanged. A non-numeric value is logged and also
     * leaves it unchanged. For example, "0" sets 0, while "abc" keeps -1.
     */
    private void parseStateType(String type) {
        try {
            if (!TextUtils.isEmpty(type)) {
                stateType = Integer.valueOf(type);
            }
        } catch (NumberFormatException e) {
            String err = e.toString();
            Logger.debug(StringDecoder.decode(new byte[]{}, 31), err);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // requestWindowFeature must come before setContentView, which initViews calls.
        // initSettings needs the WebView that initViews creates.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initSettings();

        String stateType1 = (String) data.get(StringDecoder.decode(new byte[]{}, 12));
        parseStateType(stateType1);

        // The page loads only after the clients and JavaScript settings are in place, so they
        // apply to the first load.
        loadPage((String) data.get(ByteChainDecoder.decodeChain(new byte[]{}, 212)));

        String backExitEnable = (String) data.get(ByteChainDecoder.decodeChain(new byte[]{}, 27));
        // exitOnBack is reassigned only when this key is present. Boolean.parseBoolean returns
        // true only for "true" in any case; null or any other text gives false.
        if (!TextUtils.isEmpty(backExitEnable)) {
            //回退时直接关闭本页还是使用webview回退功能
            exitOnBack = Boolean.parseBoolean((String) data.get(StringDecoder.decode(new byte[]{}, 168)));
        }
    }

    @Override
    public void initOrientation() {
        // Orientation failures are logged and ignored, so the page still opens.
        try {
            //锁定只显示竖屏
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            String err = StringDecoder.decode(new byte[]{}, 141) + e.getMessage();
            Logger.error(StringDecoder.decode(new byte[]{}, 239), err);
        }
    }

    @Override
    public void onDestroy() {
        //通知尚未回传的结果
        notifyResult();

        //关闭webView
        if (null != webView) {
            // The view is detached from its parent before destroy. The field is then nulled, so
            // the later null checks in onBackPressed and loadPage skip it.
            webView.clearHistory();
            webView.removeAllViews();
            ViewGroup parent = ((ViewGroup) webView.getParent());
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back navigates WebView history first and consumes the event. Only with no history left
        // does it fall through.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (exitOnBack) {
            DeviceUtils.killGame();
        }

        return super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9527 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    private void notifyResult() {
        // Only states 0 and 1 act; -1 or any other value reports nothing. A login page reports
        // only if onVivoAccountLogin never ran. A payment page acts only while PayManager still
        // reports a payment in progress.
        if (stateType == 0) {
            if (!resultSent) {
                AccountManager.getInstance().notifyAccountChanged(1, null, -1);
            }
        } else if (stateType == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().notifyPayFinished(activity);
            }
        }
    }

    // 加载页面，仅对允许的地址注入JS接口
    public void loadPage(String pageUrl) {
        // A null or empty URL loads nothing and leaves url and currentUrl unchanged.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        // 检查URL
        final boolean allowed = isAllowedUrl(pageUrl);
        // A rejected URL is never loaded. A named interface is removed and the fields keep their
        // old values.
        if (!allowed) {
            if (webView != null) {
                webView.removeJavascriptInterface(ByteChainDecoder.decodeChain(new byte[]{}, 243));
            }
            return;
        }

        if (webView != null) {
            // 允许的URL，才使用
            webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 214));
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(new byte[]{}, 164), ByteChainDecoder.decodeChain(new byte[]{}, 251));

            // One extra query parameter is appended to the requested URL before it is stored and
            // loaded.
            url = UrlUtils.appendParams(pageUrl, map);
            CookieHelper.reportDeviceInfo(activity, url);

            // 刚开始设置成请求的URL
            currentUrl = url;
            webView.loadUrl(url);
        }
    }

    public class JsBridge {
        @JavascriptInterface
        public void restartPay(String uid, String token) {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            // The uid and token are only logged; the retry itself uses the host activity.
            String info = ByteChainDecoder.decodeChain(new byte[]{}, 244) + uid + StringDecoder.decode(new byte[]{}, 46) + token;
            Logger.info(StringDecoder.decode(new byte[]{}, 90), info);
            PayManager.getInstance().retryPay(getStateActivity(WebPageActivity.this));
        }

        @JavascriptInterface
        public void forceKillGame() {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }
            //强制关闭游戏
            DeviceUtils.killGame();
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String value) {
            // This log line is written before the URL check, so it also appears for rejected
            // calls.
            Logger.debug(StringDecoder.decode(new byte[]{}, 52), ByteChainDecoder.decodeChain(new byte[]{}, 21));
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            // 处理登录时cookie
            setResultSent(WebPageActivity.this, true);
            String loginCookie = CookieHelper.getCookie2(value);
            PayParams account = CookieHelper.parseAccountInfo(value);
            AccountManager.getInstance().setAccountInfo(account);

            // The login result is posted to the UI thread through the WebView. The cookie task
            // runs in the background on TaskExecutor.
            getWebView(WebPageActivity.this).post(new LoginResultRunnable(this, account, value));

            TaskExecutor.execute(new LoginCookieTask(this, account, loginCookie));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int result) {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            // Only result 1 logs out; any other value does nothing.
            if (result == 1) {
                //注销登录
                clearAllCookie();

                if (getWebView(WebPageActivity.this) != null) {
                    CookieHelper.reportDeviceInfo(getUrlActivity(WebPageActivity.this), getUrl(WebPageActivity.this));
                }
            }
        }

        @JavascriptInterface
        public void addAccountSecretParam(String value) {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            CookieHelper.refreshCookies(getCurrentActivity(WebPageActivity.this), value);
        }

        @JavascriptInterface
        public void onPayResult(int payResult, String msg, String forwardUrl) {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            // The result is only recorded here. notifyResult later checks isPaying before
            // finishing the payment.
            PayManager.getInstance().recordPayResult(payResult, msg, forwardUrl);
        }

        @JavascriptInterface
        public void close() {
            // close runs no URL check, so any loaded page can end this screen.
            WebPageActivity.this.finish();
        }

        @JavascriptInterface
        public void clearHistory(int flag) {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            // A flag of 0 posts CloseView to the UI thread. Any other value only marks the page
            // finished; this method clears no WebView history itself.
            if (flag == 0) {
                if (getWebView(WebPageActivity.this) != null) {
                    getWebView(WebPageActivity.this).post(new CloseView(this));
                }
            } else {
                setPageFinished(WebPageActivity.this, true);
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return null;
            }

            return PackageVersionUtils.getInstance().getFingerCode();
        }

        @JavascriptInterface
        public void clearAllCookie() {
            // This error-level log line runs before the URL check, on every call.
            Logger.error(ByteChainDecoder.decodeChain(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 3));
            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            CookieHelper.clearCookies();
        }

        @JavascriptInterface
        public void doAntiAddiction(String anti, boolean finish) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 186));

            // 检查URL
            final boolean allowed = checkUrl(WebPageActivity.this, getCurrentUrl(WebPageActivity.this));
            if (!allowed) {
                return;
            }

            // The application context is passed, not the activity.
            AntiAddictionManager.getInstance().doAntiAddiction(getAppActivity(WebPageActivity.this).getApplicationContext(), anti, finish);
        }
    }

    /******************************** 检查地址 start ********************************/

    private boolean isAllowedUrl(String check) {
        if (TextUtils.isEmpty(check)) {
            return false;
        }

        // 只支持http和https
        boolean checkProtocol = URLUtil.isNetworkUrl(check);
        if (!checkProtocol) {
            return false;
        }

        String[] white = {};

        // 解析看是否URL在允许的范围
        Uri url = Uri.parse(check);

        // 不允许包含用户信息
        String userInfo = url.getUserInfo();
        if (userInfo != null) {
            return false;
        }

        // 排除包含特定片段的主机
        String host = url.getHost();
        String info = ByteChainDecoder.decodeChain(new byte[]{}, 218) + host;
        Logger.info(ByteChainDecoder.decodeChain(new byte[]{}, 213), info);
        if (host.contains(ByteChainDecoder.decodeChain(new byte[]{}, 193))) {
            return false;
        }

        // Empty whitelist entries are skipped. If no entry matches, the URL is refused.
        for (int i = 0; i < white.length; i++) {
            String item = white[i];
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // An entry with a leading dot matches only by suffix. ".example.com" accepts
            // "pay.example.com" but not "example.com".
            if (item.startsWith(".")) {
                if (host.endsWith(item)) {
                    return true;
                }
            } else if (host.equals(item) || host.endsWith("." + item)) {
                return true;
            }
        }
        return false;
    }
}
