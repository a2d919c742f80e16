package renbezo.lifecycle;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.lifecycle.deeplink.Card;

/** The ad-position request: its data, its status, and its events sent to the game as Card events. */
public class AdRequest {
    /** An ad event's offset when it has none. */
    public static final int OFFSET_NONE = 0;

    // The id of a request the game did not make (its events go through the static senders)
    private static final int NO_ID = -1;

    // Keys of the request's data
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_POS_ID = "posId";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_AD_ID = "adId";
    private static final String KEY_KEY = "key";
    private static final String KEY_CODE = "code";
    private static final String KEY_TAG = "tag";
    private static final String KEY_PLACEMENT = "placement";
    private static final String KEY_OPEN_TYPE = "openType";
    private static final String KEY_SUB_TYPE = "subType";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_URL = "url";
    private static final String KEY_STYLE = "style";
    private static final String KEY_SIZE_TYPE = "sizeType";

    // Card limits: the kind of event (the game acts on a click and on a show result)
    private static final int CARD_CLICK = 0;
    private static final int CARD_READY = 1;
    private static final int CARD_SHOW = 2;
    private static final int CARD_RESULT = 3;
    private static final int CARD_CLOSE = 4;

    // Card modes
    private static final int MODE_SUCCESS = 0;
    private static final int MODE_FAILURE = 1;

    // Status of the request
    private static final int STATUS_NEW = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_READY = 2;
    private static final int STATUS_SHOWN = 3;
    private static final int STATUS_CLOSED = 4;
    private static final int STATUS_FAILED = 5;

    /** Events sent for a request the game did not make, by what the callers send them for. */
    public enum AdMessages {
        CLICK(CARD_CLICK, MODE_SUCCESS),
        MSG_AD_CLICK(CARD_CLICK, MODE_SUCCESS),
        SPLASH_READY(CARD_READY, MODE_SUCCESS),
        MSG_AD_READY(CARD_READY, MODE_SUCCESS),
        SHOW_EVENT(CARD_SHOW, MODE_SUCCESS),
        MSG_AD_SHOW(CARD_SHOW, MODE_SUCCESS),
        // sent at the impression of a native view
        EVENT_CLICK(CARD_SHOW, MODE_SUCCESS),
        // sent when the splash is skipped or times out
        MSG_AD_SKIP(CARD_RESULT, MODE_SUCCESS),
        MSG_AD_TIMEOUT(CARD_RESULT, MODE_SUCCESS),
        FAIL_EVENT(CARD_RESULT, MODE_FAILURE),
        ERROR_EVENT(CARD_RESULT, MODE_FAILURE),
        MSG_AD_FAILED(CARD_RESULT, MODE_FAILURE),
        // sent when a native view's image fails
        EVENT_SHOW(CARD_RESULT, MODE_FAILURE),
        MSG_CLOSE_AD(CARD_CLOSE, MODE_SUCCESS);

        private final int limit;
        private final int mode;

        AdMessages(int limit, int mode) {
            this.limit = limit;
            this.mode = mode;
        }
    }

    /** Events sent when a native view of a request the game did not make ends. */
    public enum PlayState {
        PLAY, PAUSE, END
    }

    private final HashMap<String, String> params;
    private int status = STATUS_NEW;
    private boolean resultSent;
    private long showTime;
    private Object bean;
    private Object closeListener;

    public AdRequest(HashMap<String, String> params) {
        this.params = params;
    }

    // ---- data ----

    public int getId() {
        return readInt(KEY_ID);
    }

    public int getRequestId() {
        return getId();
    }

    public String getType() {
        return getString(KEY_TYPE);
    }

    public String getPosId() {
        return getString(KEY_POS_ID);
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getCodeId() {
        return getPosId();
    }

    public String getAppId() {
        return getString(KEY_APP_ID);
    }

    public String getAdId() {
        return getString(KEY_AD_ID);
    }

    public String getKey() {
        return getString(KEY_KEY);
    }

    public int getCode() {
        return readInt(KEY_CODE);
    }

    public String getTag() {
        return getString(KEY_TAG);
    }

    public String getPlacement() {
        return getString(KEY_PLACEMENT);
    }

    public String getOpenType() {
        return getString(KEY_OPEN_TYPE);
    }

    public int getSubType() {
        return readInt(KEY_SUB_TYPE);
    }

    public int getLayoutType() {
        return readInt(KEY_LAYOUT_TYPE);
    }

    /** How the request's native view looks, "" when it has none. */
    public String getStyle() {
        return getString(KEY_STYLE);
    }

    /** The sizes the request's native view comes in, "" when it has none. */
    public String getSizeType() {
        return getString(KEY_SIZE_TYPE);
    }

    /** The address of the request's material, "" when it has none. */
    public String getUrl() {
        return getString(KEY_URL);
    }

    /** The request's data itself: a value put into it is the request's. */
    public HashMap<String, String> getParams() {
        return params;
    }

    /** -1 for a request the game did not make, else its status. */
    public int getStatus() {
        return getId() == NO_ID ? NO_ID : status;
    }

    /** Whether the request's ad is loaded and not shown yet. */
    public boolean isReady() {
        return status == STATUS_READY;
    }

    /** A value of the request, "" when it has none. */
    public String getString(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    public String readConfig(String key) {
        return getString(key);
    }

    public String getExtra(String key) {
        return getString(key);
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    /** A number of the request, -1 when it has none. */
    public int readInt(String key) {
        String value = params.get(key);
        return TextUtils.isEmpty(value) ? NO_ID : Integer.parseInt(value);
    }

    public int getIntValue(String key) {
        return readInt(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putExtra(String key, String value) {
        putParam(key, value);
    }

    public void setConfigValue(String key, String value) {
        putParam(key, value);
    }

    /** Takes the values of another request for the same position. */
    public void update(AdRequest other) {
        params.putAll(other.params);
    }

    public String buildKey(String suffix) {
        return getKey() + suffix;
    }

    // The payload of an event sent through the static senders: the position id
    public String getPayload() {
        return getPosId();
    }

    public String getMessage() {
        return getPayload();
    }

    public String getPlayerState() {
        return getPayload();
    }

    /** When the ad was shown (ms), 0 before. */
    public long currentShowTime() {
        return showTime;
    }

    // The loaded ad object kept with the request
    public void attachBean(Object bean) {
        this.bean = bean;
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean() {
        return (T) bean;
    }

    public <T> T getCurrentBean() {
        return getBean();
    }

    public void setCloseListener(Object listener) {
        closeListener = listener;
    }

    // ---- loading ----

    public void notifyLoading() {
        loading();
    }

    public void prepare() {
        loading();
    }

    // ---- ready ----

    public void markReady() {
        ready();
    }

    public void setLoaded() {
        ready();
    }

    public void reportReady() {
        ready();
    }

    public void notifyReady() {
        ready();
    }

    public void onReady() {
        ready();
    }

    public void onAdReady() {
        ready();
    }

    public void notifyLoaded() {
        ready();
    }

    public void onLoaded() {
        ready();
    }

    public void load() {
        ready();
    }

    public void showAd() {
        ready();
    }

    // ---- show (impression) ----

    public void reportShow() {
        show();
    }

    public void onAdShown() {
        show();
    }

    public void notifyShown() {
        show();
    }

    public void recordShow() {
        show();
    }

    public void onShown() {
        show();
    }

    public void finish() {
        show();
    }

    public void start() {
        show();
    }

    // ---- click ----

    public void reportClick() {
        click();
    }

    public void onAdClicked() {
        click();
    }

    public void notifyClicked() {
        click();
    }

    public void recordClick() {
        click();
    }

    public void finishAd() {
        click();
    }

    // ---- show result: success (shown through, skipped, rewarded) ----

    public void complete() {
        succeed();
    }

    public void closeAd() {
        succeed();
    }

    public void stop() {
        succeed();
    }

    public void recordClose() {
        succeed();
    }

    public void onImpression() {
        succeed();
    }

    public void notifyExposed() {
        succeed();
    }

    public void advance() {
        succeed();
    }

    // ---- show result: failure (reason, detail, error code, error message) ----

    public void reportFailure(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    public void onAdFailed(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    public void reportLoadFailed(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    public void notifyError(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    public void reportError(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    public void recordError(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    public void reportEvent(String reason, String detail, String code, String message) {
        fail(reason, detail, code, message);
    }

    // (error code, error message)
    public void reportError(String code, String message) {
        fail("", "", code, message);
    }

    public void reportShowError(String code, String message) {
        fail("", "", code, message);
    }

    public void reportLoadError(String code, String message) {
        fail("", "", code, message);
    }

    public void setError(String code, String message) {
        fail("", "", code, message);
    }

    public void setStatus(String code, String message) {
        fail("", "", code, message);
    }

    // ---- close ----

    public void onAdClosed() {
        close();
    }

    public void notifyClosed() {
        close();
    }

    public void release() {
        close();
    }

    public void destroy() {
        close();
    }

    public void notifyChanged() {
        close();
    }

    // ---- events of a request the game did not make (key, event, position id) ----

    public static void sendEvent(String key, AdMessages message, String payload) {
        postStatic(key, message.limit, message.mode, payload);
    }

    public static void reportEvent(String key, AdMessages message, String payload) {
        postStatic(key, message.limit, message.mode, payload);
    }

    public static void report(String key, AdMessages message, String payload) {
        postStatic(key, message.limit, message.mode, payload);
    }

    public static void sendMessage(String key, PlayState state, String payload) {
        postStatic(key, CARD_RESULT, MODE_SUCCESS, payload);
    }

    // ---- one implementation per event ----

    private void loading() {
        status = STATUS_LOADING;
    }

    private void ready() {
        if (status == STATUS_READY) {
            return;
        }
        status = STATUS_READY;
        post(CARD_READY, MODE_SUCCESS, "", "", "", "");
    }

    private void show() {
        if (status == STATUS_SHOWN) {
            return;
        }
        status = STATUS_SHOWN;
        showTime = System.currentTimeMillis();
        post(CARD_SHOW, MODE_SUCCESS, "", "", "", "");
    }

    private void click() {
        post(CARD_CLICK, MODE_SUCCESS, "", "", "", "");
    }

    // A request sends one show result
    private void succeed() {
        if (resultSent) {
            return;
        }
        resultSent = true;
        post(CARD_RESULT, MODE_SUCCESS, "", "", "", "");
    }

    private void fail(String reason, String detail, String code, String message) {
        status = STATUS_FAILED;
        if (resultSent) {
            return;
        }
        resultSent = true;
        post(CARD_RESULT, MODE_FAILURE, reason, detail, code, message);
    }

    private void close() {
        if (status == STATUS_CLOSED) {
            return;
        }
        status = STATUS_CLOSED;
        post(CARD_CLOSE, MODE_SUCCESS, "", "", "", "");
    }

    // The game's ad name is the placement; the card carries the position id and the error
    private void post(int limit, int mode, String reason, String detail, String code, String message) {
        EventBus.getDefault().post(new Card(getPlacement(), getCode(), getPosId(), code, detail + message,
                getType(), mode, limit, OFFSET_NONE, reason, false));
    }

    private static void postStatic(String key, int limit, int mode, String payload) {
        EventBus.getDefault().post(new Card(key, NO_ID, payload, "", "", "",
                mode, limit, OFFSET_NONE, "", false));
    }
}
