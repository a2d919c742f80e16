/*
 * DeviceIdManager is a singleton that obtains a server-assigned device ID and answers ID lookups.
 * It builds a payload with PayloadBuilder, uploads it through RequestSender inside a HandlerTask,
 * parses the JSON reply in responseCallback, stores the ID and reports success or an error code to
 * the server-ID callback. The poll task reposts itself with a 1000 ms delay until its counter
 * passes the configured maximum, then resets the counter and posts the upload. getDeviceId answers
 * synchronously from the first source that yields a value, and each source has its own string
 * prefix. pollTask, responseCallback and request are all created in the constructor, which
 * InstanceHolder runs once.
 */
package com.vivo.mobilead.antifraud.callback;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.device.CellHelper;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ConfigProvider;
import com.vivo.mobilead.antifraud.report.ReportBuilder;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.config.ConfigStore;
import com.vivo.mobilead.antifraud.report.store.ReportStore;
import com.vivo.mobilead.antifraud.request.RequestFactory;
import com.vivo.mobilead.antifraud.request.RequestSender;
import com.vivo.mobilead.antifraud.thread.HandlerTask;
import com.vivo.mobilead.antifraud.thread.HandlerThreadPool;
import com.vivo.mobilead.antifraud.util.FileUtil2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * The only instance lives in InstanceHolder, so all state below is shared by every caller of
 * getInstance.
 */
public class DeviceIdManager {

    /**
     * Error codes passed to onError: onFailure maps result codes 0 and 1 to -1 and codes 2 and 3
     * to -2. Every other code, and a cancelled request, gives -3.
     */
    private static final int ERROR_UNKNOWN   = -1;
    private static final int ERROR_RETRYABLE = -2;
    private static final int ERROR_BUSY      = -3;
    private static int errorFallback = -4;

    private static final String LOG_TAG = null;

    /**
     * The one UploadTask built at the end of the constructor. The poll task reads its priority,
     * immediate flag, providers and callback.
     */
    private UploadTask request;
    /**
     * Counts poll runs since the last upload. It is reset to 0 before each upload, so the next
     * startPoll waits the full count again.
     */
    private AtomicInteger retryCount;
    private HandlerTask pollTask;
    private RequestSender.Callback<Object> responseCallback;

    private DeviceIdManager() {
        this.retryCount = new AtomicInteger(0);
        // 초기화 poll Task.
        this.pollTask = new HandlerTask(true, 1) {
            @Override
            public final void run() {
                DeviceIdManager manager = DeviceIdManager.this;
                try {
                    ReportConfig config = ConfigProvider.getInstance().getConfig();
                    // Conditions are checked left to right, so incrementAndGet runs only when
                    // config exists, maxRetries is positive and CellHelper reports available. With
                    // maxRetries 3, runs one to three repost, and the fourth run reaches 4 > 3 and
                    // uploads.
                    if (config == null || config.getMaxRetries() <= 0
                            || CellHelper.isUnavailable()
                            || manager.retryCount.incrementAndGet() > config.getMaxRetries()) {
                        manager.retryCount.set(0);
                        UploadTask uploadTask = manager.request;
                        // The immediate flag is captured before posting and becomes the first
                        // HandlerTask argument.
                        boolean isImmediate = uploadTask.immediate;
                        // With reporting disabled nothing is sent, but the counter has already
                        // been reset.
                        if (VivoAntiFraud.option.isReportEnabled()) {
                            // Performs the same steps as UploadTask.scheduleReport, using the
                            // shared request object.
                            new HandlerTask(isImmediate, uploadTask.priority, false, 0L, false) {
                                @Override
                                public final void run() {
                                    try {
                                        // The providers are called again on every send, so the
                                        // payload and app ID follow the current config and
                                        // options.
                                        if (uploadTask.deviceInfoProvider != null) {
                                            uploadTask.deviceInfo = uploadTask.deviceInfoProvider.getDeviceInfo();
                                        }
                                        if (uploadTask.appIdProvider != null) {
                                            uploadTask.appId = uploadTask.appIdProvider.getAppId();
                                        }
                                        RequestFactory factory = RequestFactory.create(
                                                uploadTask.appId, VivoAntiFraud.option.getAppIdValue(),
                                                VivoAntiFraud.option.getPackageName());
                                        // The flag passed to send is whether the payload contains
                                        // the substring from StringDecoder.decode.
                                        boolean containsMarker = uploadTask.deviceInfo.contains(
                                                StringDecoder.decode(new byte[]{}, 193));
                                        new RequestSender().withParams(factory)
                                                .send(uploadTask.deviceInfo.getBytes(StringDecoder.decode(new byte[]{}, 125)),
                                                        containsMarker, null, uploadTask.callback);
                                    } catch (Exception e) { }
                                }
                            }.post();
                        }
                    } else {
                        // The condition failed, so the counter is still within the limit; the same
                        // task is reposted with a 1000 ms delay.
                        HandlerThreadPool.getInstance().postDelayed(this, 1, 1000L, false);
                    }
                } catch (Exception e) {
                }
            }
        };

        // 응답 처리.
        this.responseCallback = new RequestSender.Callback<Object>(true, 2) {
            @Override
            public final void onResponse(String data) {
                try {
                    // A reply that does not parse, or lacks the result key, throws and is
                    // swallowed, so no callback fires.
                    JSONObject root = new JSONObject(data);
                    int resultCode = root.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 96));
                    // 1100 is the only success code. Any other code goes to onFailure unchanged;
                    // for example, 2 becomes ERROR_RETRYABLE (-2).
                    if (resultCode != 1100) {
                        onFailure("", resultCode);
                        return;
                    }
                    // A cancelled request reports ERROR_BUSY (-3) and leaves the returned ID
                    // unstored.
                    if (this.request.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_BUSY);
                        return;
                    }

                    // A reply that is missing its content object or its ID counts as a failure
                    // with code 1100, which falls outside 0 to 3 and so maps to ERROR_BUSY.
                    if (!DeviceIdManager.this.handleResponse(root)) {
                        onFailure("", resultCode);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public final boolean onFailure(String error, int code) {
                // For code 1902 with attempts left, a fresh payload replaces the body before the
                // base class handles the failure. With maxAttempts 3, attempts 0 and 1 rebuild (1
                // < 3, 2 < 3), but attempts 2 does not (3 < 3 is false).
                if (code == 1902 && this.request.attempts + 1 < this.request.maxAttempts) {
                    boolean isTestMode = VivoAntiFraud.option.isTestMode();
                    String payload = PayloadBuilder.getInstance().build(isTestMode ? 1 : 0);
                    // The payload is rebuilt with only the test-mode bit, so the disabled bit that
                    // getDeviceInfo can add is never set here.
                    this.request.body = payload.getBytes();
                }

                // Only when the base onFailure returns true is the body saved to ReportStore under
                // the request tag and an error code sent.
                boolean handled = super.onFailure(error, code);
                if (handled) {
                    ReportStore.getInstance().save(new String(this.request.body), this.request.tag);

                    int errorCode = (code == 0 || code == 1) ? ERROR_UNKNOWN
                            : (code == 2 || code == 3) ? ERROR_RETRYABLE
                            : ERROR_BUSY;

                    // The error code is delivered only if a server-ID callback is registered.
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return handled;
            }
        };

        // Method references make the providers call back into this manager, so device info and app
        // ID are computed fresh at each send. The tag is empty.
        this.request = new UploadTask(this::getDeviceInfo, this::getAppId, true, 1, this.responseCallback, "");
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null when second is empty and uses a default for an empty first. If second already
     * starts with a certain prefix, it is returned as is. Otherwise the result is an optional
     * prefix, then first, then second. No prefix is added when first starts with its own marker.
     * In the other case, first is replaced when it equals second, and flag chooses between two
     * prefixes.
     */
    public static String buildPath(String first, String second, boolean flag) {
        if (TextUtils.isEmpty(second)) {
            return null;
        }
        if (TextUtils.isEmpty(first)) {
            first = ByteChainDecoder.decodeChain(new byte[]{}, 193);
        }
        if (second.startsWith(ByteChainDecoder.decodeChain(new byte[]{}, 98))) {
            return second;
        }
        StringBuilder builder;
        if (first.startsWith(StringDecoder.decode(new byte[]{}, 51))) {
            builder = new StringBuilder();
        } else {
            if (first.equals(second)) {
                first = ByteChainDecoder.decodeChain(new byte[]{}, 159);
            }
            builder = flag ? new StringBuilder(StringDecoder.decode(new byte[]{}, 29))
                    : new StringBuilder(ByteChainDecoder.decodeChain(new byte[]{}, 27));
        }
        return builder.append(first).append(second).toString();
    }

    /**
     * Both values default to -1 when absent, so the store changes only when both keys exist and
     * are non-negative. setValue takes the delay first and the retry count second.
     */
    private static void updateConfigStore(JSONObject root) {
        int maxRetries = root.optInt(StringDecoder.decode(new byte[]{}, 174), -1);
        int delayMs    = root.optInt(StringDecoder.decode(new byte[]{}, 214), -1);
        if (maxRetries >= 0 && delayMs >= 0) {
            ConfigStore.getInstance().setValue(delayMs, maxRetries);
        }
    }

    /**
     * Posts the shared poll task, and retryCount carries over from any earlier run.
     */
    public final void startPoll() {
        HandlerTask task = this.pollTask;
        task.post();
    }

    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Bit value 2 is set when there is no config or it is disabled, and bit value 1 in test mode.
     * For example, disabled in test mode gives mode 3, and enabled outside test mode gives 0.
     */
    public String getDeviceInfo() {
        ReportConfig config = ConfigProvider.getInstance().getConfig();
        boolean disabled = config == null || config.isDisabled();
        boolean isTestMode = VivoAntiFraud.option.isTestMode();
        int mode = (disabled ? 2 : 0) | (isTestMode ? 1 : 0);
        return PayloadBuilder.getInstance().build(mode);
    }

    /**
     * 서버 응답을 분석해 deviceId를 저장하고 콜백을 호출한다.
     *
     * @param root HTTP 응답 전체 JSON
     * @return 성공적으로 처리된 경우 {@code true}
     */
    public final boolean handleResponse(JSONObject root) {
        try {
            // getJSONObject throws when the content object is absent, which lands in the outer
            // catch and returns false.
            JSONObject content = root.getJSONObject(com.vivo.mobilead.antifraud.util.StringUtils.decode(StringDecoder.decode(new byte[]{}, 31)));

            String id = content.optString(com.vivo.mobilead.antifraud.util.StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 190)));

            // These two keys are applied to ConfigStore as in updateConfigStore, but they are read
            // from the inner content object.
            int maxRetries = content.optInt(StringDecoder.decode(new byte[]{}, 6), -1);
            int delayMs    = content.optInt(StringDecoder.decode(new byte[]{}, 149), -1);
            if (maxRetries >= 0 && delayMs >= 0) {
                ConfigStore.getInstance().setValue(delayMs, maxRetries);
            }

            // The config update above still takes effect when the ID is empty.
            if (TextUtils.isEmpty(id)) {
                return false;
            }

            // 콜백 호출
            try {
                // The ID goes to DeviceIdCollector first, but AppContextHolder caches it only when
                // a callback is registered.
                DeviceIdCollector.getInstance().setValue(id);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    AppContextHolder.deviceId = id;
                    // The callback receives the ID with a fixed prefix, not the bare value.
                    VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder.decode(new byte[]{}, 15) + id);
                }
                // Handler threads are shut down only after an ID has been stored.
                HandlerThreadPool.quitAll();
                return true;
            } catch (Exception ignored) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sources are tried in this order: cached ID, collector value, PayloadBuilder fallback, then a
     * hex-encoded payload or error report. Because the method is synchronized, the cache fill at
     * the second step cannot interleave with another lookup.
     */
    public final synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder.deviceId)) {
            return StringDecoder.decode(new byte[]{}, 118) + AppContextHolder.deviceId;
        }

        String id = DeviceIdCollector.getInstance().getPackageValue();
        if (!TextUtils.isEmpty(id)) {
            // Caches the collector value, so later calls return at the first check.
            AppContextHolder.deviceId = id;
            return StringDecoder.decode(new byte[]{}, 25) + AppContextHolder.deviceId;
        }

        String fallback = PayloadBuilder.getInstance().getFallback();
        if (!TextUtils.isEmpty(fallback)) {
            return StringDecoder.decode(new byte[]{}, 81) + fallback;
        }

        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options, an error JSON built from an IllegalAccessException is returned as hex.
        // If building it fails, the message plus the exception text is returned in Base64.
        if (option == null) {
            String error = com.vivo.mobilead.antifraud.util.StringUtils.decode(ByteChainDecoder.decodeChain(new byte[]{}, 141));
            try {
                String json = ReportBuilder.getInstance().buildErrorJson(new IllegalAccessException(error));
                // Hex comes from the JSON bytes in the platform default charset.
                return StringDecoder.decode(new byte[]{}, 115) + FileUtil2.encodeHex(json.getBytes());
            } catch (Exception ex) {
                String fallbackMsg = error + StringDecoder.decode(new byte[]{}, 246) + ex;
                return ByteChainDecoder.decodeChain(new byte[]{}, 238)
                        + Base64.encodeToString(fallbackMsg.getBytes(), 0);
            }
        }

        boolean isTestMode = option.isTestMode();
        String json = PayloadBuilder.getInstance().build(isTestMode ? 1 : 0);
        // An empty payload skips to the IllegalStateException report at the end.
        if (!TextUtils.isEmpty(json)) {
            try {
                return StringDecoder.decode(new byte[]{}, 87) + FileUtil2.encodeHex(json.getBytes());
            } catch (Exception ex) {
                // If hex encoding fails, an error JSON for that exception is tried next, and
                // Base64 of the second exception's text is the last resort.
                try {
                    String errJson = ReportBuilder.getInstance().buildErrorJson(ex);
                    return StringDecoder.decode(new byte[]{}, 41) + FileUtil2.encodeHex(errJson.getBytes());
                } catch (Exception ex2) {
                    return StringDecoder.decode(new byte[]{}, 65)
                            + Base64.encodeToString(ex2.toString().getBytes(), 0);
                }
            }
        }

        try {
            // Only IOException is caught at this step; other exceptions propagate to the caller.
            String err = ReportBuilder.getInstance().buildErrorJson(new IllegalStateException());
            return ByteChainDecoder.decodeChain(new byte[]{}, 17) + FileUtil2.encodeHex(err.getBytes());
        } catch (IOException ex) {
            return ByteChainDecoder.decodeChain(new byte[]{}, 152)
                    + Base64.encodeToString(ex.toString().getBytes(), 0);
        }
    }

    // --- 인스턴스 홀더 ---

    public static final class InstanceHolder {
        /**
         * Built during initialisation of the holder class, which the JVM runs once on first use,
         * so the manager is created the first time getInstance is called.
         */
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    // --- DeviceId 요청 ---

    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean useServer) {
        // Each call starts a new thread with no reuse or limit.
        new Thread(new RequestRunnable(this, useServer, callback)).start();
    }

    /**
     * Holds the providers, the last app ID and payload they produced, the response callback and
     * the scheduling flags for one upload.
     */
    public static class UploadTask {

        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String buildType   = "release";
        private static String extraTag    = "";
        private static boolean debugMode  = false;
        private static boolean enabled    = false;
        private static int versionCode    = -1;
        private static String extraInfo   = "";

        private DeviceInfoProvider deviceInfoProvider;
        /**
         * Overwritten at every send; it stays null until the first send runs.
         */
        private String deviceInfo;
        private AppIdProvider appIdProvider;
        private String appId;
        private String tag;

        /**
         * The poll task reads these public fields directly.
         */
        public RequestSender.Callback<?> callback;
        public int priority;
        public boolean immediate;

        public UploadTask() {
        }

        public UploadTask(DeviceInfoProvider infoProvider, AppIdProvider appProvider,
                          boolean immediate, int priority,
                          RequestSender.Callback<?> callback, String tag) {
            this.deviceInfo = null;
            this.appId = null;
            this.appIdProvider = null;
            this.callback = null;
            this.deviceInfoProvider = infoProvider;
            this.appIdProvider = appProvider;
            this.immediate = true;
            this.priority = 1;
            this.callback = callback;
            // The tag is the key under which a failed body is saved in ReportStore.
            this.tag = tag;
        }

        /**
         * With reporting disabled this does nothing. Exceptions are swallowed, so a null payload
         * from a missing provider makes contains throw and the send is silently skipped.
         */
        private void scheduleReport(boolean immediately) {
            if (VivoAntiFraud.option.isReportEnabled()) {
                final UploadTask task = this;
                new HandlerTask(immediately, this.priority, false, 0L, false) {
                    @Override
                    public final void run() {
                        try {
                            if (task.deviceInfoProvider != null) {
                                task.deviceInfo = task.deviceInfoProvider.getDeviceInfo();
                            }
                            if (task.appIdProvider != null) {
                                task.appId = task.appIdProvider.getAppId();
                            }
                            RequestFactory factory = RequestFactory.create(
                                    task.appId, VivoAntiFraud.option.getAppIdValue(),
                                    VivoAntiFraud.option.getPackageName());
                            boolean containsMarker = task.deviceInfo.contains(
                                    StringDecoder.decode(new byte[]{}, 193));
                            new RequestSender().withParams(factory)
                                    .send(task.deviceInfo.getBytes(StringDecoder.decode(new byte[]{}, 125)),
                                            containsMarker, null, task.callback);
                        } catch (Exception e) {
                        }
                    }
                }.post();
            }
        }

        /**
         * Schedules with the stored immediate flag, not a per-call value.
         */
        public final void execute() {
            scheduleReport(this.immediate);
        }

        /**
         * A functional interface, met by getAppId through the method reference in the constructor.
         */
        public interface AppIdProvider {
            String getAppId();
        }

        /**
         * A functional interface, met by getDeviceInfo through the method reference in the
         * constructor.
         */
        public interface DeviceInfoProvider {
            String getDeviceInfo();
        }
    }

}
