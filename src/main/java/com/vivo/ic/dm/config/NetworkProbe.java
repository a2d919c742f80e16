/*
 * Probes whether the current network can reach a configured URL and caches the verdict per network
 * identity, which is the Wi-Fi SSID or else the SIM operator digits. Two lazily created instances
 * differ only by type: type 1 probes only over a connected Wi-Fi network, while type 2 probes on
 * any network. isAvailable calls startProbe, then waits on mLock for up to five seconds until the
 * worker publishes state 2 (failed) or 3 (success). The worker runs checkNetwork and then
 * probeWithRetries, which loops over openConnection and readProbeResponse; handleRedirect throws
 * RedirectException to make the loop try the next URL.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.HandlerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.battery.strings.StringDecoder;

public class NetworkProbe {
    /**
     * handleRedirect compares against the literal 7, which is the same limit.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int STATE_IDLE = 0;
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_PENDING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * openConnection uses the literal 6000 for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * probeWithRetries uses the literal 3 as its limit on timeouts.
     */
    private static final int MAX_RETRIES = 3;
    private static final int MAX_OPERATOR_LENGTH = 6;
    private static NetworkProbe sInstance;
    private static NetworkProbe sSecondaryInstance;
    /**
     * readProbeResponse compiles each entry case-insensitively, and a match of any entry anywhere
     * in the response body makes the probe succeed.
     */
    private static final String[] REDIRECT_PATTERNS = new String[]{};

    public static final String SHARED_TEXT = StringDecoder.decode(new byte[]{}, 235);
    private static final String INTERNAL_TEXT = StringDecoder.decode(new byte[]{}, 181);
    private static final String EXTRA_TEXT = StringDecoder.decode(new byte[]{}, 156);
    /**
     * isAvailable waits on this monitor, and the probe worker sets state and SSID under it before
     * calling notifyAll, so a waiter cannot miss the result.
     */
    private final Object mLock = new Object();
    /**
     * This is the probe URL. Null means it is not built yet, and checkNetwork then fills it from
     * ConfigStore. An empty string disables probing, because checkNetwork returns false.
     */
    public String mUrlSuffix;
    /**
     * Values 0 idle, 1 pending, 2 failed and 3 success match the constants above. The field is
     * volatile because the worker thread writes it, while checkIfNeeded and startProbe read it
     * without the lock.
     */
    private volatile int mState;
    /**
     * Holds the network id resolved when the last probe finished. isAvailable compares it with the
     * current id.
     */
    private String mSsid;
    /**
     * The value is 1 or 2. It is passed to ConnectionFactory and selects the path taken in
     * checkNetwork.
     */
    private int mType;

    private NetworkProbe(int i) {
        this.mUrlSuffix = null;
        this.mState = 0;
        this.mSsid = null;
        this.mType = i;
        // getSystemProperty returns the default for a missing or empty property, so in that case
        // the comparison is made against the default. When the values differ, mUrlSuffix is preset
        // and checkNetwork skips the ConfigStore lookup.
        if (!getSystemProperty(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 127)).equals(StringDecoder.decode(new byte[]{}, 244))) {
            this.mUrlSuffix = StringDecoder.decode(new byte[]{}, 194);
        }
    }

    /**
     * These static accessors and setters let the anonymous Runnable in startProbe reach private
     * state.
     */
    public static int getType(NetworkProbe networkProbe) {
        return networkProbe.mType;
    }

    public static Object getLock(NetworkProbe networkProbe) {
        return networkProbe.mLock;
    }

    public static int getState(NetworkProbe networkProbe) {
        return networkProbe.mState;
    }

    public static String getSsid(NetworkProbe networkProbe) {
        return networkProbe.mSsid;
    }

    /**
     * Starts a probe only from the idle state, so after the first probe this call never probes
     * again.
     */
    public void checkIfNeeded(Context context) {
        if (this.mState == 0) {
            startProbe(context);
        }
    }

    /**
     * Can block the caller for up to five seconds. Returns false at once when DownloadManager is
     * not initialized, and returns true only when the state ends at 3.
     */
    public boolean isAvailable(Context context) {
        boolean z = false;
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String networkId = getNetworkId(context);
        // Probes again unless the network is unchanged and the last result was a failure. A cached
        // failure for the same SSID is returned without any network I/O, while a cached success is
        // checked again on every call.
        if (this.mSsid == null || !this.mSsid.equals(networkId) || this.mState != 2) {
            startProbe(context);
            synchronized (this.mLock) {
                // If startProbe ran the probe inline, the state is already 2 or 3 and no wait
                // happens. If the wait times out while the state is still 1, the method returns
                // false.
                if (this.mState != 2 && this.mState != 3) {
                    try {
                        this.mLock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (this.mState == 3) {
            z = true;
        }
        return z;
    }

    /**
     * Lets the Runnable in startProbe call the private checkNetwork.
     */
    public static boolean runProbe(NetworkProbe networkProbe, Context context, int i) {
        return networkProbe.checkNetwork(context, i);
    }

    /**
     * Creates the type 1 instance on first use, with a double-checked lock on the class.
     */
    public static NetworkProbe getInstance() {
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    sInstance = new NetworkProbe(1);
                }
            }
        }
        return sInstance;
    }

    // Leading digits of the SIM operator code (at most six characters are inspected)
    private String getSimOperatorDigits(Context context) {
        // Returns null for a null context or an unexpected exception. Returns "0" when there is no
        // TelephonyManager or the operator code is shorter than five characters.
        if (context == null) {
            return null;
        }
        String str;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{84, 105, 90, 74, 74, 48, 73, 61, 10}, 62));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            str = telephonyManager.getSimOperator();
            if (str != null && str.length() >= 5) {
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    int length = str.length();
                    if (length > MAX_OPERATOR_LENGTH) {
                        length = MAX_OPERATOR_LENGTH;
                    }
                    // Skips leading non-digits and stops at the first non-digit after any digit,
                    // looking at no more than six characters. For example, "ab123x" gives "123"
                    // and "4600123" gives "460012". A code with no digit in its first six
                    // characters gives an empty string.
                    for (int i = 0; i < length; i++) {
                        if (!Character.isDigit(str.charAt(i))) {
                            if (stringBuilder.length() > 0) {
                                break;
                            }
                        } else {
                            stringBuilder.append(str.charAt(i));
                        }
                    }
                    return stringBuilder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an SSID only when the active network reports type 1, the Wi-Fi type. Any other
     * network, missing service or exception gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 31));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // The WifiManager is fetched from the application context, while the other services
            // use the given context.
            if (activeNetworkInfo == null || 1 != activeNetworkInfo.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 14));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo == null ? null : connectionInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both setters return the value they stored.
     */
    public static int setState(NetworkProbe networkProbe, int i) {
        networkProbe.mState = i;
        return i;
    }

    public static String setSsid(NetworkProbe networkProbe, String str) {
        networkProbe.mSsid = str;
        return str;
    }

    public static String resolveNetworkId(NetworkProbe networkProbe, Context context) {
        return networkProbe.getNetworkId(context);
    }

    /**
     * Creates the type 2 instance on first use, which checkNetwork sends straight to the probe.
     */
    public static NetworkProbe getSecondaryInstance() {
        if (sSecondaryInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondaryInstance == null) {
                    sSecondaryInstance = new NetworkProbe(2);
                }
            }
        }
        return sSecondaryInstance;
    }

    // Wi-Fi SSID when connected over Wi-Fi, otherwise the SIM operator digits
    private String getNetworkId(Context context) {
        String wifiSsid = getWifiSsid(context);
        // An empty SSID is treated the same as no SSID, so the SIM digits are used instead.
        return TextUtils.isEmpty(wifiSsid) ? getSimOperatorDigits(context) : wifiSsid;
    }

    private boolean checkNetwork(Context context, int i) {
        String value;
        // The URL is built only once. If the config value is absent, the suffix becomes "" and
        // this instance never probes again.
        if (this.mUrlSuffix == null) {
            value = ConfigStore.getInstance().getValue(StringDecoder.decode(new byte[]{}, 116), null);
            if (value == null) {
                this.mUrlSuffix = "";
            } else {
                this.mUrlSuffix = StringDecoder.decode(new byte[]{}, 126) + value + StringDecoder.decode(new byte[]{}, 110);
            }
        }
        if (TextUtils.isEmpty(this.mUrlSuffix)) {
            return false;
        }
        if (i == 2) {
            return probeWithRetries(i);
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 166))).getActiveNetworkInfo();
        // A mobile connection, type 0, is rejected. Only a connected Wi-Fi network, type 1, goes
        // on to the probe.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
            return false;
        }
        if (activeNetworkInfo == null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED || activeNetworkInfo.getType() != 1) {
            return false;
        }
        return probeWithRetries(i);
    }

    // Reads a system property through reflection, falling back to the default when missing or empty
    private static String getSystemProperty(String str, String str2) {
        String result;
        try {
            // Looks up a class by name and invokes its static one-String method with a null
            // receiver. Any Throwable, including reflection failure, falls back to str2.
            result = (String) Class.forName(StringDecoder.decode(new byte[]{}, 0)).getMethod(StringDecoder.decode(new byte[]{}, 169), String.class).invoke(null, str);
        } catch (Throwable th) {
            th.printStackTrace();
            result = str2;
        }
        return (result == null || result.length() == 0) ? str2 : result;
    }

    // Redirects and timeouts trigger another attempt; at most 10 attempts are made
    private boolean probeWithRetries(int i) {
        // retryCount is shared by redirects and timeouts. For example, two redirects followed by
        // one timeout bring it to 3 and end the loop with false. Redirects alone can use up to 10
        // passes, although handleRedirect stops throwing after 7.
        HttpURLConnection httpURLConnection = null;
        RedirectState redirectState = new RedirectState();
        redirectState.currentUrl = this.mUrlSuffix;
        redirectState.originalUrl = this.mUrlSuffix;
        boolean result = false;
        boolean done = false;
        int retryCount = 0;
        boolean probeResult = false;
        while (true) {
            if (done || retryCount >= 10) {
                result = probeResult;
                break;
            }
            try {
                try {
                    httpURLConnection = openConnection(redirectState.currentUrl, i);
                    if (httpURLConnection == null) {
                        // A null connection from ConnectionFactory ends the probe at once with
                        // false and skips the final log.
                        return false;
                    }
                    probeResult = readProbeResponse(redirectState, httpURLConnection);
                    // Any answer ends the loop, including false. readProbeResponse swallows an
                    // IOException, so such an error is not retried.
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 202) + retryCount);
                    retryCount++;
                } catch (SocketTimeoutException e) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 100) + retryCount);
                    if (++retryCount >= 3) {
                        done = true;
                        probeResult = false;
                    }
                } finally {
                    // Each attempt's connection is disconnected before the next pass opens a new
                    // one.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            } catch (Exception e) {
                VLog.i(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 255) + e);
                e.printStackTrace();
                break;
            }
        }
        VLog.i(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 245) + result + StringDecoder.decode(new byte[]{}, 162) + this.mType);
        return result;
    }

    private HttpURLConnection openConnection(String str, int i) throws IOException {
        // The connection type is passed to ConnectionFactory, so the two instances can open
        // connections differently.
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(str), null, i);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(6000);
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 214));
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 78));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    // True when the body matches one of the patterns or the peer could not be verified
    private boolean readProbeResponse(RedirectState redirectState, HttpURLConnection httpURLConnection) throws RedirectException {
        boolean result = false;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // getResponseCode performs the request, so connection and TLS errors are raised here.
            int responseCode = httpURLConnection.getResponseCode();
            VLog.d(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 98) + responseCode);
            if (responseCode == 204 || responseCode == 200) {
                inputStream = httpURLConnection.getInputStream();
                // Lines are joined with no separator, so a pattern cannot match across a line
                // break. A 204 response normally has no body, so it yields false.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[]{}, 80)));
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
                String body = stringBuilder.toString();
                VLog.d(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 57) + body);
                if (!TextUtils.isEmpty(body)) {
                    boolean matched = false;
                    for (String compile : REDIRECT_PATTERNS) {
                        // Flag 2 is Pattern.CASE_INSENSITIVE, and find searches anywhere in the
                        // body.
                        Matcher matcher = Pattern.compile(compile, 2).matcher(body);
                        if (matcher.find()) {
                            VLog.d(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 211) + matcher.group());
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        result = true;
                    }
                }
            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                handleRedirect(redirectState, httpURLConnection, responseCode);
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 225) + e);
            result = true;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 20) + e);
            e.printStackTrace();
        } finally {
            // The stream and the reader are closed separately. Closing the reader would also close
            // the stream, so the second close does nothing further.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // Resolves the Location header against the original URL and signals a new attempt
    private void handleRedirect(RedirectState redirectState, HttpURLConnection httpURLConnection, int i) throws RedirectException {
        VLog.i(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 87) + i);
        // redirectCount lives in the RedirectState shared by every pass of one probeWithRetries
        // call. After seven redirects the response returns normally, and readProbeResponse yields
        // false.
        if (redirectState.redirectCount < 7) {
            String headerField = httpURLConnection.getHeaderField(StringDecoder.decode(new byte[]{}, 15));
            if (!TextUtils.isEmpty(headerField)) {
                VLog.d(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 9) + headerField);
                try {
                    headerField = new URI(redirectState.originalUrl).resolve(new URI(headerField)).toString();
                } catch (URISyntaxException e) {
                    VLog.d(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 222) + headerField + StringDecoder.decode(new byte[]{}, 201) + redirectState.originalUrl);
                    return;
                }
                redirectState.redirectCount++;
                redirectState.currentUrl = headerField;
                // Throwing is how handleRedirect tells probeWithRetries to open currentUrl on the
                // next pass.
                throw new RedirectException();
            }
        }
    }

    /**
     * Does nothing until DownloadManager is initialized, and returns early while a probe is
     * pending. State 1 is set before the worker runs, so later callers wait instead of starting
     * another probe.
     */
    public void startProbe(Context context) {
        DownloadManager instance = DownloadManager.getInstance();
        if (instance.isInit()) {
            if (this.mState == 1) {
                VLog.i(StringDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 54) + this.mType);
                return;
            }
            this.mState = 1;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The network id is resolved after the probe finishes, so it describes the
                    // network at completion time.
                    boolean runProbe = NetworkProbe.runProbe(NetworkProbe.this, context, NetworkProbe.getType(NetworkProbe.this));
                    synchronized (NetworkProbe.getLock(NetworkProbe.this)) {
                        // State and SSID are published together under the lock, and notifyAll then
                        // wakes any thread in isAvailable.
                        NetworkProbe.setState(NetworkProbe.this, runProbe ? 3 : 2);
                        NetworkProbe.setSsid(NetworkProbe.this, NetworkProbe.resolveNetworkId(NetworkProbe.this, context));
                        VLog.i(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 45) + NetworkProbe.getSsid(NetworkProbe.this) + StringDecoder.decode(new byte[]{}, 115) + NetworkProbe.getState(NetworkProbe.this));
                        NetworkProbe.getLock(NetworkProbe.this).notifyAll();
                    }
                }
            };
            // The probe does network I/O, so it must not run on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Off the main thread the probe runs synchronously, so the caller blocks for its
                // whole duration, including several 6-second timeouts.
                HandlerManager.getInstance().post2(runnable, StringDecoder.decode(new byte[]{}, 83));
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Holds per-call redirect data: the fixed base URL for resolving, the next URL to open, and
     * the count of redirects already followed.
     */
    public static class RedirectState {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;

        private RedirectState() {
        }
    }

    /**
     * Carries no data and serves only as a control-flow signal. Because it extends Throwable and
     * not Exception, only the dedicated catch in probeWithRetries handles it.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }
}
