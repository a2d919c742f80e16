/*
 * Tracks a running spending total in SharedPreferences and decides whether a new amount may go
 * ahead, based on a cached integer tier. initPrefs must run first, because every other method
 * reads or writes prefs, which starts as null. reportOptions adds the amounts of successful
 * results to the total. canShowAd checks a proposed amount against per-tier limits and shows a
 * blocking dialog when a limit would be exceeded. checkMonth clears the total whenever the
 * calendar month differs from the stored timestamp's month.
 */
package app.sdk.pay.order;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbewex.RemoteConfig;
import com.yh.jhds.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import component.registry.ComponentRegistry;
import sdk.core.internal.cache.events.api.UsageTracker;
import app.asset.cache.DeviceIdProvider;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThreadRunner;
import app.asset.cache.MmkvStore;
import app.config.remote.ConfigHolder;
import app.ads.splash.SplashAdManager;
import app.pay.order.ConfigOptions;
import app.pay.order.SdkCore;

public class AdEngine {
    public SharedPreferences prefs = null;
    /**
     * -1 means the tier has not been read yet; canShowAd loads it once and then reuses it.
     */
    public int cachedCode = -1;
    public int usedTotal = 0;

    public void checkMonth() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int currentMonth = calendar.get(Calendar.MONTH);
        // If no timestamp is stored, the default is now, so the months match and nothing is reset.
        calendar.setTimeInMillis(this.prefs.getLong(StringDecoder.decode(new byte[]{}, 205), now));
        // Only the MONTH field is compared, so a change from one month to the next clears both the
        // stored count and the in-memory total.
        if (currentMonth != calendar.get(Calendar.MONTH)) {
            this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 127), 0).apply();
            this.usedTotal = 0;
        }
    }

    public void reportOptions(ConfigOptions options) {
        checkMonth();
        // Only status 0 counts. Any other status leaves the total and the timestamp unchanged.
        if (options.getStatus() == 0) {
            addUsedCount(options.getOffset());
            this.prefs.edit().putLong(ByteChainDecoder.decodeChain(new byte[]{}, 217), System.currentTimeMillis()).apply();
            try {
                UsageTracker usageTracker = ComponentRegistry.instance;
                if (usageTracker != null) {
                    usageTracker.track(options.getOffset());
                    // When the tracker exists, its count replaces the local total. Tracker
                    // failures are swallowed so that reporting never throws.
                    this.usedTotal = ComponentRegistry.instance.getCount();
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Updates the in-memory total and two stored counters. Each stored counter is written with its
     * own apply, so the two writes are separate.
     */
    public void addUsedCount(int amount) {
        this.usedTotal += amount;
        this.prefs.edit().putInt(StringDecoder.decode(new byte[]{}, 228), getUsedTotal() + amount).apply();
        this.prefs.edit().putInt(ByteChainDecoder.decodeChain(new byte[]{}, 79), getStoredTotal() + amount).apply();
    }

    public void initPrefs(String prefsName) {
        // Mode 0 is MODE_PRIVATE. This must run before any other method, or prefs is still null.
        this.prefs = SdkCore.dispatchNewIntent().getApplication().getApplicationContext().getSharedPreferences(prefsName, 0);
        this.usedTotal = this.prefs.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 240), 0);
        checkMonth();
    }

    public final void showMessage(final String message) {
        // Posted to the main thread because dialogs and views must be built on the UI thread, and
        // callers such as canShowAd may run on any thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SplashAdManager.instance().getContext(), R.style.sk9);
                dialog.setCancelable(true);
                // The user can close the dialog with the back key or the OK button, but not by
                // tapping outside it.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and gravity 17 centres the window.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout layout = (LinearLayout) LayoutInflater.from(SplashAdManager.instance().getContext()).inflate(R.layout.ypn, null);
                TextView contentView = (TextView) layout.findViewById(R.id.tv_content);
                TextView okView = (TextView) layout.findViewById(R.id.tv_OK);
                // The content is 4/5 as wide as the first screen dimension. For example, 1080
                // gives 864.
                dialog.setContentView(layout, new LinearLayout.LayoutParams((DeviceIdProvider.getScreenSize(SplashAdManager.instance().getContext()).getFirst() * 4) / 5, -2));
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentView.setText(message);
                dialog.show();
            }
        });
    }

    public int getStoredTotal() {
        return this.prefs.getInt(ByteChainDecoder.decodeChain(new byte[]{}, 246), 0);
    }

    /**
     * Returns true when the amount is blocked and a message has been shown, and false when it may
     * proceed. The checks run only if the remote switch holds a non-null value unequal to the
     * compared string, or if the local config is enabled. Otherwise the method returns false.
     */
    public boolean canShowAd(int amount) {
        String switchValue = RemoteConfig.getValue(ByteChainDecoder.decodeChain(new byte[]{}, 82));
        if (switchValue != null && !switchValue.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 156))
                || ConfigHolder.getConfig().isEnabled()) {
            try {
                UsageTracker usageTracker = ComponentRegistry.instance;
                if (usageTracker != null) {
                    this.usedTotal = usageTracker.getCount();
                }
            } catch (Throwable th) {
            }
            if (this.cachedCode == -1) {
                String code = !TextUtils.isEmpty(MmkvStore.getString(StringDecoder.decode(new byte[]{}, 72), "")) ? MmkvStore.getString(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 139)) : MmkvStore.getString(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 245));
                // Integer.parseInt throws NumberFormatException if the stored string is not
                // numeric.
                this.cachedCode = Integer.parseInt(code);
            }
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 16), ByteChainDecoder.decodeChain(new byte[]{}, 181) + this.usedTotal + StringDecoder.decode(new byte[]{}, 8) + this.cachedCode);
            String message;
            // A tier below 0 and a tier from 0 to 7 each block every amount, with a different
            // message.
            if (this.cachedCode < 0) {
                message = StringDecoder.decode(new byte[]{}, 131);
            } else if (this.cachedCode < 8) {
                message = StringDecoder.decode(new byte[]{}, 147);
            } else if (this.cachedCode < 16) {
                // Single amount and monthly total limits for this tier
                if (amount <= 5000 && this.usedTotal + amount <= 20000) {
                    return false;
                }
                int remaining = 20000 - this.usedTotal;
                // Remaining is clamped so that a total already over the cap never shows a negative
                // figure.
                if (remaining < 0) {
                    remaining = 0;
                }
                message = ByteChainDecoder.decodeChain(new byte[]{}, 104) + new DecimalFormat(StringDecoder.decode(new byte[]{}, 139)).format(((float) remaining) / 100.0f) + StringDecoder.decode(new byte[]{}, 211);
            } else {
                // Tier 18 and above is never blocked. Tiers 16 and 17 allow a single amount up to
                // 10000 and a monthly total up to 40000.
                if (this.cachedCode >= 18 || amount <= 10000 && this.usedTotal + amount <= 40000) {
                    return false;
                }
                int remaining = 40000 - this.usedTotal;
                if (remaining < 0) {
                    remaining = 0;
                }
                message = ByteChainDecoder.decodeChain(new byte[]{}, 109) + new DecimalFormat(StringDecoder.decode(new byte[]{}, 133)).format(((float) remaining) / 100.0f) + StringDecoder.decode(new byte[]{}, 104);
            }
            showMessage(message);
            return true;
        }
        return false;
    }

    /**
     * Returns the in-memory total, which canShowAd and reportOptions may have just replaced with
     * the tracker's count.
     */
    public int getUsedTotal() {
        return this.usedTotal;
    }
}
