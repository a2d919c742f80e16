// Stand-in for the ad SDK's internals (outside code, not served): the anti-fraud SDK's entry point (util.CommonUtils reads its device id); its service is not here, so it has no device id.
package com.vivo.mobilead.antifraud;

public class VivoAntiFraud {

    /** The device id the anti-fraud service gave: none here. */
    public static String getDeviceId() {
        return null;
    }

    /** The options given to create(); null before it. */
    public static VivoOption option;
    private static IServerSmidCallback serverIdCallback;

    /** Keeps the options and the app's context (util.AntiFraudManager); true once both are given. */
    public static boolean create(android.app.Application application, VivoOption vivoOption) {
        if (application == null || vivoOption == null) {
            return false;
        }
        com.vivo.mobilead.antifraud.report.AppContextHolder.context = application;
        vivoOption.packageName = application.getPackageName();
        option = vivoOption;
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Hears the device id the anti-fraud server gives, or an error code. */
    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    /** Hears the device id asked for by callback.DeviceIdManager.requestDeviceId. */
    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    /** The anti-fraud options (util.AntiFraudManager sets them; the collectors read them). */
    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private String posId;
        private boolean testMode;
        private java.util.Set<String> notCollect;
        String packageName;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        /** The items not to collect. */
        public void setNotCollect(java.util.Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public java.util.Set<String> getExcludedItems() {
            return notCollect;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppIdValue() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPosId() {
            return posId;
        }

        public boolean isTestMode() {
            return testMode;
        }

        /** Reports go out only when an upload address is set. */
        public boolean isReportEnabled() {
            return url != null && url.length() > 0;
        }
    }
}
