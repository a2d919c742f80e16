/*
 * Collects device and network attributes and caches them in one DeviceInfoModel behind a single
 * process-wide instance. Most string getters return the cached value, start a private fetch when
 * it is empty, and turn null into an empty string. Each fetch has its own atomic counter and lock,
 * so a value is read from the system at most three times, or once for the IP address and the
 * location. A background HandlerThread runs fetches off the caller's thread: message 1 runs every
 * fetch, 3 the identifier group and 7 the user agent. IMEI, subscriber and MCC/MNC values are
 * empty on Android Q and later, and are not read below M.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.identifier.manager.IdentifierManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.DeviceInfoModel;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class DeviceInfoProvider {

    /**
     * Attempt counters, one per value; a fetch stops reading once its counter reaches its cap (3,
     * or 1 for IP and location), so failed reads are not retried forever.
     */
    private final AtomicInteger deviceIdCounter = new AtomicInteger(0);
    private final AtomicInteger ipCounter = new AtomicInteger(0);
    private final AtomicInteger androidIdCounter = new AtomicInteger(0);
    private final AtomicInteger oaidCounter = new AtomicInteger(0);
    private final AtomicInteger idsCounter = new AtomicInteger(0);
    private final AtomicInteger userAgentCounter = new AtomicInteger(0);
    private final AtomicInteger imeiCounter = new AtomicInteger(0);
    private final AtomicInteger mccMncCounter = new AtomicInteger(0);
    private final AtomicInteger imsiCounter = new AtomicInteger(0);

    /**
     * Empty arrays used only as monitors, one per value, so fetches of different values never
     * block each other while two fetches of the same value are serialised.
     */
    private final byte[] deviceIdLock = new byte[0];
    private final byte[] ipLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] oaidLock = new byte[0];
    private final byte[] idsLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] mccMncLock = new byte[0];
    private final byte[] imsiLock = new byte[0];
    /**
     * Shared cache written by the fetch methods from both the caller's thread and the handler
     * thread, and read by every getter.
     */
    private DeviceInfoModel deviceModel = new DeviceInfoModel();
    /**
     * Stays unset if building the thread in the constructor throws, because that exception is
     * discarded.
     */
    private Handler handler;
    /**
     * Taken from SdkManager when the singleton is built; setContext can replace it later.
     */
    private Context context = SdkManager.getInstance().getContext();
    /**
     * Holds the instance as a static final field, so it is built once, on first access to the
     * holder, which also starts the background thread.
     */
    public static class InstanceHolder {
        private static final DeviceInfoProvider instance = new DeviceInfoProvider();

        public static DeviceInfoProvider get() {
            return instance;
        }
    }
    /**
     * Returns the model's stored integer without any fetch or caching logic.
     */
    public int getStoredInt(){
        return deviceModel.getStoredInt();
    }

    public static DeviceInfoProvider getDefault() {
        return InstanceHolder.get();
    }

    private DeviceInfoProvider() {
        try {
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 89));

            handlerThread.start();

            // Callback runs on the background looper, so the blocking system reads below happen
            // off the thread that sent the message.
            handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message the_msg) {

                    switch (the_msg.what) {
                        // Runs every fetch in this order; each one still applies its own counter,
                        // API-level and permission checks and may return without doing anything.
                        case 1:
                            invokeImei(DeviceInfoProvider.this);
                            invokeDeviceId(DeviceInfoProvider.this);
                            invokeIp(DeviceInfoProvider.this);
                            invokeImsi(DeviceInfoProvider.this);
                            invokeMccMnc(DeviceInfoProvider.this);
                            invokeOaid(DeviceInfoProvider.this);
                            invokeAndroidId(DeviceInfoProvider.this);
                            invokeIds(DeviceInfoProvider.this);
                            invokeUserAgent(DeviceInfoProvider.this);
                            break;
                        // Sent by getIds when the identifier manager has no OAID yet.
                        case 3:
                            invokeIds(DeviceInfoProvider.this);
                            break;
                        // Sent by getUserAgent, so the WebSettings call runs on this thread
                        // instead of the caller's.
                        case 7:
                            invokeUserAgent(DeviceInfoProvider.this);
                            break;
                        default:
                            break;
                    }

                    // Returning false lets the Handler also run its own handleMessage after this
                    // callback.
                    return false;
                }
            });

        } catch (Exception e){

        }
    }

    /**
     * A null argument keeps the current context, but it is still passed to IdentifierManager as
     * given.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        IdentifierManager.getInstance().setContext(context);
    }


    public static void invokeImsi(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchImsi();
    }

    /**
     * Returns the operator value derived from the subscriber id, not the raw id; the first call on
     * an empty cache fetches it synchronously on the caller's thread.
     */
    public String getImsi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String imsi = deviceModel.getOperator();
        if (TextUtils.isEmpty(imsi)) {
            fetchImsi();
        } else {
            deviceModel.setOperator(imsi);
        }

        return deviceModel.getOperator() == null ? "" : deviceModel.getOperator();
    }

    public int getNetworkType()
    {
        if (context!=null) {
            return NetworkUtils.getNetworkType(context);
        }
        return 0;
    }

    public static void invokeImei(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchImei();
    }

    /**
     * Synchronous on the caller's thread; a cached value is treated as missing when isInvalidMac
     * rejects it, so a placeholder triggers another read until three attempts are used.
     */
    public String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String imei = deviceModel.getImei();
        if (isInvalidMac(imei)) {
            fetchImei();
        } else {
            deviceModel.setImei(imei);
        }
        return deviceModel.getImei() == null ? "" : deviceModel.getImei();
    }

    public static void invokeIp(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchIp();
    }

    /**
     * Reads network interfaces on the caller's thread the first time only; after that single
     * attempt an empty result stays empty.
     */
    public String getIp() {
        if (TextUtils.isEmpty(deviceModel.getIp())) {
            fetchIp();
        }
        return deviceModel.getIp() == null ? "" : deviceModel.getIp();
    }

    public static void invokeOaid(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchOaid();
    }

    /**
     * Returns the location string the model holds, loading the last known location once if it is
     * empty.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(deviceModel.getLocation())) {
            fetchOaid();
        }
        return deviceModel.getLocation() == null ? "" : deviceModel.getLocation();
    }

    public static void invokeDeviceId(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchDeviceId();
    }

    /**
     * Returns the value MacAddressUtil produced, read synchronously and retried up to three times
     * while it stays empty.
     */
    public String getDeviceId() {
        String deviceId = deviceModel.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            fetchDeviceId();
        } else {
            deviceModel.setDeviceId(deviceId);
        }
        return deviceModel.getDeviceId() == null ? "" : deviceModel.getDeviceId();
    }

    public static void invokeMccMnc(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchMccMnc();
    }

    /**
     * Unlike getImsi, this keeps part of the raw subscriber id rather than mapping it to an
     * operator.
     */
    public String getMccMnc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String mccMnc = deviceModel.getMccMnc();
        if (TextUtils.isEmpty(mccMnc)) {
            fetchMccMnc();
        } else {
            deviceModel.setMccMnc(mccMnc);
        }
        return deviceModel.getMccMnc() == null ? "" : deviceModel.getMccMnc();
    }

    public static void invokeIds(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchIds();
    }

    /**
     * Reads the OAID, VAID and status straight from IdentifierManager without going through the
     * counter; if the OAID is still empty it asks the background thread to run fetchIds, which can
     * start the identifier manager.
     */
    public String getIds() {
        String ids = deviceModel.getOaid();
        if (TextUtils.isEmpty(ids)) {
            deviceModel.setOaid(IdentifierManager.getInstance().getOaid());
            deviceModel.setVaid(IdentifierManager.getInstance().getVaid());
            deviceModel.setOaidStatus(IdentifierManager.getInstance().getOaidStatus());

            // The return below gives the empty result now; a later call can see the value filled
            // in by the background fetch.
            if (TextUtils.isEmpty( deviceModel.getOaid())) {
                handler.sendEmptyMessage(3);
            }
        } else {
            deviceModel.setOaid( ids);
        }
        return  deviceModel.getOaid() == null ? "" :  deviceModel.getOaid();
    }

    public static void invokeAndroidId(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchAndroidId();
    }

    public String getAndroidId() {
        String androidId = deviceModel.getAndroidId();
        if (TextUtils.isEmpty(androidId)) {
            fetchAndroidId();
        } else {
            deviceModel.setAndroidId(androidId);
        }
        return  deviceModel.getAndroidId() == null ? "" :  deviceModel.getAndroidId();
    }

    public static void invokeUserAgent(DeviceInfoProvider deviceInfoProvider) {
        deviceInfoProvider.fetchUserAgent();
    }

    /**
     * Never fetches on the caller's thread: with an empty cache it posts message 7 and returns an
     * empty string, so only a later call gets the user agent.
     */
    public String getUserAgent() {
        String userAgent = deviceModel.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            handler.sendEmptyMessage(7);
        }else{
            deviceModel.setUserAgent(userAgent);
        }
        return deviceModel.getUserAgent() == null ? "" : deviceModel.getUserAgent();
    }

    /**
     * Pure read; nothing in this class fills this value.
     */
    public String getSecondaryId() {
        return deviceModel.getSecondaryId() == null ? "" : deviceModel.getSecondaryId();
    }

    /**
     * Reads a secure setting through the context's ContentResolver, up to three times.
     */
    private void fetchAndroidId() {
        if (context == null || androidIdCounter.get() >= 3) {
            return;
        }
        synchronized (androidIdLock) {
            // The counter is checked again inside the lock because two threads can both pass the
            // early check; incrementAndGet decides which calls actually read, e.g. with the
            // counter at 2, the first thread gets 3 and reads, the second gets 4 and skips.
            if (androidIdCounter.incrementAndGet() <= 3) {
                deviceModel.setAndroidId(Settings.System.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 243)));
            }
        }
    }

    /**
     * Needs a context and the permission below; without them the counter is not advanced, so a
     * later call can still try once permission is granted.
     */
    private void fetchImsi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        // checkSelfPermission exists only from M, so older versions never read these values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || imsiCounter.get() >= 3) {
            return;
        }
        if (null == context || context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 129)) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (imsiLock) {
            if (imsiCounter.incrementAndGet() <= 3) {
                try {
                    // Maps the subscriber id prefix to an operator value; unknown prefixes store an empty string
                    String operator = "";
                    TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 10));
                    String imsi = null;
                    if (mTelephonyMgr != null) {
                        imsi = mTelephonyMgr.getSubscriberId();
                    }
                    // An empty subscriber id gets its own constant; a non-empty id that matches
                    // none of the prefixes keeps the empty string.
                    if (TextUtils.isEmpty(imsi)) {
                        operator = ByteChainDecoder.decodeChain(new byte[]{}, 44);
                    } else if (imsi.startsWith(ByteChainDecoder.decodeChain(new byte[]{}, 220)) || imsi.startsWith(ByteChainDecoder.decodeChain(new byte[]{}, 141))) {
                        operator = StringDecoder.decode(new byte[]{}, 202);
                    } else if (imsi.startsWith(StringDecoder.decode(new byte[]{}, 6))) {
                        operator = StringDecoder.decode(new byte[]{}, 96);
                    } else if (imsi.startsWith(StringDecoder.decode(new byte[]{}, 77))) {
                        operator = ByteChainDecoder.decodeChain(new byte[]{}, 20);
                    }
                    deviceModel.setOperator(operator);

                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Same guards and three-attempt cap as fetchImsi; the value comes from SystemUtils.getImei
     * with the current context.
     */
    private void fetchImei() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || imeiCounter.get() >= 3) {
            return;
        }

        if (context == null) {
            return;
        }
        if (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 229)) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (imeiLock) {
            if (imeiCounter.incrementAndGet() <= 3) {
                deviceModel.setImei(SystemUtils.getImei(context));
            }
        }
    }

    /**
     * Capped at a single attempt, whether or not an address is found.
     */
    private void fetchIp() {
        if (ipCounter.get() >= 1) {
            return;
        }
        synchronized (ipLock) {
            if (ipCounter.incrementAndGet() <= 1) {
                try {
                    Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                    while (enumeration.hasMoreElements()) {
                        NetworkInterface nif = enumeration.nextElement();
                        Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            // IPv6 addresses are skipped, so only IPv4 host addresses can be
                            // stored.
                            if (inetAddress instanceof Inet6Address) {
                                continue;
                            } else if (inetAddress != null) {
                                String ipAddress = inetAddress.getHostAddress();
                                // Addresses equal to this constant are skipped, so the stored
                                // value is the first other IPv4 address on an interface.
                                if (!ByteChainDecoder.decodeChain(new byte[]{}, 182).equals(ipAddress)) {
                                    deviceModel.setIp(inetAddress.getHostAddress());
                                    // Leaves only the inner loop; the outer loop goes on, so a
                                    // matching address on a later interface overwrites the one
                                    // from an earlier interface.
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Reads location once, and only from M onward, with a context and at least one of the two
     * permissions below.
     */
    private void fetchOaid() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || oaidCounter.get() >= 1) {
            return;
        }
        if (context == null) {
            return;
        }

        // Returns only when both permissions are denied; either one being granted is enough to
        // continue.
        if (context.checkSelfPermission(ByteChainDecoder.decodeChain(new byte[]{}, 129)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 97)) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        synchronized (oaidLock) {
            if (oaidCounter.incrementAndGet() <= 1) {
                // Loads the last known location first, so getLocationString reads the freshly
                // loaded value.
                LocationHelper.getInstance().loadLastKnownLocation(context);
                deviceModel.setLocation(LocationHelper.getInstance().getLocationString());
            }
        }
    }

    /**
     * Refreshes the OAID, VAID and status from IdentifierManager, up to three times.
     */
    private void fetchIds() {
        if (context == null || idsCounter.get() >= 3) {
            return;
        }
        synchronized (idsLock) {
            if (idsCounter.incrementAndGet() <= 3) {
                deviceModel.setOaid(IdentifierManager.getInstance().getOaid());
                deviceModel.setVaid(IdentifierManager.getInstance().getVaid());
                deviceModel.setOaidStatus(IdentifierManager.getInstance().getOaidStatus());
                // An empty OAID means the identifier manager has not produced one, so it is
                // initialised with the context for a later read to pick up.
                if (TextUtils.isEmpty(deviceModel.getOaid())) {
                    IdentifierManager.getInstance().init(context);
                }
            }
        }
    }

    /**
     * Used for the IMEI: a value is invalid when empty or equal to a fixed placeholder constant.
     */
    private boolean isInvalidMac(String mac) {
        return TextUtils.isEmpty(mac) || ByteChainDecoder.decodeChain(new byte[]{}, 90).equals(mac);
    }

    /**
     * Three-attempt cap checked before the context, so calls without a context do not use up
     * attempts.
     */
    private void fetchDeviceId() {
        if (deviceIdCounter.get() >= 3) {
            return;
        }
        if (context == null) {
            return;
        }
        synchronized (deviceIdLock) {
            if (deviceIdCounter.incrementAndGet() <= 3) {
                deviceModel.setDeviceId(MacAddressUtil.getMacAddress(context));
            }
        }

    }

    /**
     * Needs the same API range as fetchImsi and a context with the permission checked below.
     */
    private void fetchMccMnc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mccMncCounter.get() >= 3) {
            return;
        }
        if (context == null || context.checkSelfPermission(ByteChainDecoder.decodeChain(new byte[]{}, 133)) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        synchronized (mccMncLock) {
            if (mccMncCounter.incrementAndGet() <= 3) {
                try {
                    TelephonyManager telManager = (TelephonyManager) context.getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 203));
                    String imsi = telManager.getSubscriberId();
                    // Shorter or empty ids are ignored and leave the cached value unchanged, so a
                    // later call can try again.
                    if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                        // Joins the first three characters and the next two with a separator, e.g.
                        // an id beginning 12345 gives 123, the separator, then 45.
                        deviceModel.setMccMnc(imsi.substring(0, 3) + StringDecoder.decode(new byte[]{}, 205) + imsi.substring(3, 5));
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Runs on the handler thread when reached through getUserAgent, up to three times.
     */
    private void fetchUserAgent() {
        if(userAgentCounter.get() >= 3) {
            return;
        }
        if (context == null) {
            return;
        }
        synchronized(userAgentLock) {
            if (userAgentCounter.incrementAndGet() <= 3) {
                // Stores the default WebView user agent string for the context.
                deviceModel.setUserAgent(WebSettings.getDefaultUserAgent(context));
            }
        }

    }

}
