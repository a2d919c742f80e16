/*
 * Holds process-wide advertising identifiers (oaid, vaid) and an oaid status code, which init
 * fills in one of two ways depending on the device manufacturer. For matching manufacturers,
 * fetchIdsDirect reads all three values from DeviceInfo at once. Otherwise MdidSdkHelper is
 * started with a reflective listener that copies ids out of the IdSupplier it receives, and a
 * separate IdCallback is also registered through AdReportHelper. The getters return whatever was
 * last written, so they give null and status -1 until init has run and a source has reported.
 */
package com.vivo.mobilead.identifier.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.identifier.core.AdReportHelper;
import com.vivo.mobilead.util.common.IdCallback;
import com.vivo.mobilead.provider.DeviceInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.battery.strings.StringDecoder;

public class IdentifierManager {

    /**
     * Volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile IdentifierManager instance;
    private String oaid;
    private String vaid;
    private Context context;
    private boolean supported;
    /**
     * -1 means no status has been queried yet; only fetchIdsDirect changes it, to 0, 1 or 2
     * through queryStatus.
     */
    private int oaidStatus = -1;
    /**
     * Registered only in init's non-direct branch; a success overwrites oaid and marks supported,
     * while a failure clears supported but keeps any earlier oaid.
     */
    private IdCallback listener = new IdCallback() {
        @Override
        public void onSuccess(String id) {
            supported = true;
            oaid = id;
        }

        @Override
        public void onFailure(Exception e) {
            supported = false;
        }
    };

    public static IdentifierManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    private IdentifierManager() {

    }

    public void setContext(Context context) {
        // Null contexts, or ones with no application context, are ignored so an earlier valid
        // context stays; the given context itself is stored, not its application context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    /**
     * 调用相关方法获取oaid
     */
    public void init(Context context) {
        setContext(context);
        try {
            if (isSupportedVendor()) {
                fetchIdsDirect();
            } else {
                try {
                    // Each lookup throws if its class is absent, jumping to the catch before
                    // InitSdk runs; the AdReportHelper listener below is still registered in that
                    // case.
                    Class.forName(StringDecoder.decode(new byte[]{}, 3));
                    Class.forName(StringDecoder.decode(new byte[]{}, 234));
                    Class.forName(StringDecoder.decode(new byte[]{}, 44));
                    // InitSdk receives the method's context argument rather than the field set by
                    // setContext. Because the listener is a dynamic proxy, every interface method
                    // call lands in invoke.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        private void extractIds(Object supplierObj) {
                            // Objects that are not IdSupplier are skipped; a throw from either
                            // getter is swallowed, possibly after oaid has already been set.
                            if (supplierObj instanceof IdSupplier) {
                                IdSupplier supplier = (IdSupplier) supplierObj;
                                try {
                                    oaid = supplier.getOAID();
                                    vaid = supplier.getVAID();
                                } catch (Throwable ignored) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Whatever the method, the supplier is taken as the only argument or
                            // as the second of two; other argument counts are ignored, and null is
                            // returned either way.
                            if (args != null) {
                                if (args.length == 1) {
                                    extractIds(args[0]);
                                } else if (args.length == 2) {
                                    extractIds(args[1]);
                                }
                            }
                            return null;
                        }
                    }));
                } catch (Throwable e) {
                    diagnostics.log.ErrorLog.report(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 3));
                }
                AdReportHelper.addListener(context, listener);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 尝试直接从DeviceInfo获取oaid等相关信息
     */
    private void fetchIdsDirect() {
        DeviceInfo.init(context);
        oaid = DeviceInfo.getOaid(context);
        vaid = DeviceInfo.getVaid(context);
        // This is the only path that sets oaidStatus.
        oaidStatus = queryStatus(context);
    }

    /**
     * 根据设备厂商判断是否直接获取oaid
     *
     * @return 是否直接获取
     */
    private static boolean isSupportedVendor() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer sends init down the SDK branch.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Lower-cases the manufacturer and accepts either a substring match or a prefix match
        // against two fixed strings.
        return manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 77)) || manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 4));
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public int getOaidStatus() {
        return oaidStatus;
    }


    /**
     * @return 1 或 0 对应两种状态值，其余情况返回 2
     */
    private int queryStatus(Context context) {
        try {
            String enable = DeviceInfo.getOaidStatus(context);
            // Calling equals on the constant keeps a null enable from throwing; null, any
            // unmatched value, or an exception from DeviceInfo all end at 2.
            if (StringDecoder.decode(new byte[]{}, 214).equals(enable)) {
                return 1;
            } else if (StringDecoder.decode(new byte[]{}, 70).equals(enable)) {
                return 0;
            }
        } catch (Exception ignored) {
        }
        return 2;
    }
}
