/*
 * Makes an Activity's requested orientation follow how the device is physically held, but only
 * while a system setting read on each sensor event equals 1. The listener built in the constructor
 * does nothing until a(true) enables it. After each automatic switch it notifies the optional
 * callback and then requests the new orientation. b() toggles between portrait and landscape by
 * hand and raises flag b, so sensor readings cannot undo the choice until the device is seen in
 * the matching pose. a() disables the listener and drops the Activity; after that, b() only logs.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import app.battery.strings.StringDecoder2;

public class V {

    /**
     * Starts at 0, so the first call to b() requests landscape.
     */
    private int e; // 当前横竖屏状态，0：竖屏；1：横屏；2：逆向横屏
    private int f; // 上一次设置的方向，0：横屏；1：竖屏

    private boolean b; // 手动切换后，等待设备实际转到对应方向
    private boolean c; // 手动切换后，设备已转到过横屏
    private boolean d; // 手动切换后，设备已转到过竖屏

    /**
     * Created once by the constructor; a(boolean) and a() assume it exists.
     */
    private OrientationEventListener a;
    private boolean h;
    /**
     * A weak reference, so this helper does not keep the Activity alive; a() sets it to null.
     */
    private WeakReference<Activity> g;
    /**
     * Optional; every call site checks it for null first.
     */
    private b i;

    public V(Activity activity) {
        g = new WeakReference<Activity>(activity);
        // Gives the listener the application context, so it does not hold the Activity itself.
        a(activity.getApplicationContext());
    }

    private void a(final Context context) {
        if (a == null) {
            a = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Read again on every event; a missing setting defaults to 0, so nothing
                    // rotates.
                    boolean settingEnabled = Settings.System.getInt(context.getContentResolver(),
                            StringDecoder2.decodeBytes(new byte[]{}, 206), 0) == 1;
                    if (settingEnabled) {
                        // orientation 约为 0 时为竖屏，约为 270 时为横屏，约为 90 时为逆向横屏
                        if (orientation >= 0 && orientation <= 30 || orientation >= 330) {  // 竖屏，正向
                            // While a manual switch is pending, a portrait reading ends the wait
                            // only if portrait was the requested state, or landscape was seen
                            // since the switch. Example: b() went landscape to portrait, so e=0;
                            // the first upright reading sets d and clears b.
                            if (b) {
                                if (e <= 0 || c) {
                                    d = true;
                                    b = false;
                                    e = 0;
                                }
                                return;
                            }
                            // Without a pending switch, only rotates back from landscape or
                            // reverse landscape (e of 1 or 2).
                            if (e > 0) {
                                f = 1;
                                if (null != i) {
                                    i.b();
                                }
                                // If the Activity was collected, returns without updating e, so
                                // later events retry.
                                if (null != g && null != g.get()) {
                                    g.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    e = 0;
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else if (orientation >= 240 && orientation <= 300) {  // 横屏
                            // A pending switch ends here if landscape was the requested state
                            // (e==1) or portrait was already seen. Otherwise the reading is
                            // ignored, and the forced portrait stays.
                            if (b) {
                                if (e != 1 && !d) {
                                    return;
                                }
                                c = true;
                                b = false;
                                e = 1;
                                return;
                            }
                            if (e == 1) {
                                return;
                            }
                            f = 0;
                            if (null != i) {
                                i.c();
                            }
                            if (g != null && g.get() != null) {
                                g.get()
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                e = 1;
                            } else {
                                return;
                            }
                        } else if (orientation > 60 && orientation < 120) { // 逆向横屏
                            if (b) {
                                if (e != 2 && !d) {
                                    return;
                                }
                                c = true;
                                b = false;
                                e = 2;
                                return;
                            }
                            if (e == 2) {
                                return;
                            }
                            f = 0;
                            if (null != i) {
                                i.a();
                            }
                            if (null != g && g.get() != null) {
                                g.get()
                                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                e = 2;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                        b = false;
                    }
                }
            };
        }
    }

    // 释放资源
    public void a() {
        // The listener is stopped and the Activity released only when the listener exists.
        // Re-enabling later still gets events, but every switch returns early with no Activity.
        if (a != null) {
            a.disable();
            g = null;
        }
    }

    public void a(b callback) {
        this.i = callback;
    }

    /**
     * Must be called with true before any automatic rotation happens.
     */
    public void a(boolean enabled) {
        this.h = enabled;
        if (this.h) {
            a.enable();
        } else {
            a.disable();
        }
    }

    // 切换横竖屏状态。使用手动切换方式
    public void b(){
        if (g == null ){
            Logger.a(StringDecoder2.decodeBytes(new byte[]{}, 123));
            return;
        }
        // Raised before the switch, so the listener stops auto-rotating until the device reaches
        // the new pose.
        b = true;
        if(e == 0){
            if (null != g && null != g.get()) {
                g.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (null != i) {
                    i.c();
                }
                e = 1;
                // With c cleared, upright readings cannot revert to portrait. The wait ends at the
                // first landscape reading, since e is now 1.
                c = false;
            }
        }else{
            if (null != g && null != g.get()) {
                g.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (null != i) {
                    i.b();
                }
                e = 0;
                // With d cleared, landscape readings are ignored. The wait ends at the first
                // portrait reading, since e is now 0.
                d = false;
            }
        }
    }

    /**
     * Listener notifications come before the orientation request; manual toggles via b() notify
     * after it.
     */
    public static interface b {
        // 逆向横屏
        void a();

        // 竖屏
        void b();

        // 横屏
        void c();
    }
}
