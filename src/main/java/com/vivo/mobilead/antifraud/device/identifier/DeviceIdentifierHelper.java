/*
 * Chooses a device-identifier source from the lower-cased build manufacturer and returns that
 * source's result; it also offers a static reader of five integer extras from a sticky broadcast.
 * The constructor checks the manufacturer against a fixed series of decoded substrings and keeps
 * the provider for the first match. getIdentifier then asks that provider using the 150 value, or
 * returns an empty string when no provider was chosen. The static reader takes its context from
 * AppContextHolder and shares no state with instances.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class DeviceIdentifierHelper {

        /**
         * Passed unchanged to the chosen provider's getId on every getIdentifier call.
         */
        private static final long TIMEOUT_MS = 150L;

        private Context context;
        private IdProvider provider;

        /**
         * Leaves context and provider null, so getIdentifier on such an instance always returns an
         * empty string.
         */
        public DeviceIdentifierHelper() {
        }

        public DeviceIdentifierHelper(Context context) {
            this.context = context;
            IdProvider provider;
            // A null context skips all matching and leaves the provider null.
            if (context != null) {
                // The contains checks below compare their decoded substrings against this
                // lower-cased form, not the raw manufacturer string.
                String manu = Build.MANUFACTURER.toLowerCase();
                // Checks run top to bottom and the first substring found wins, so a manufacturer
                // containing two of these substrings gets the earlier provider; reordering
                // branches changes the result for such devices.
                if (manu.contains(StringDecoder.decode(new byte[]{}, 105))) {
                    provider = new ServiceIdProvider(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 89))) {
                    provider = new ContentIdProvider(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 252))) {
                    provider = new VendorIdProviderA(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 155))) {
                    provider = new VendorIdProviderF(context);
                } else if (manu.contains(StringDecoder2.callback(new byte[]{}, 26))) {
                    provider = new VendorIdProviderB(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 238))) {
                    provider = new VendorIdProviderC(context);
                } else if (manu.contains(StringDecoder2.callback(new byte[]{}, 133))) {
                    provider = new VendorIdProviderD(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 246))) {
                    provider = new VendorIdProviderE(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 58))) {
                    provider = new VendorQueryIdentifier(context);
                } else if (manu.contains(StringDecoder2.callback(new byte[]{}, 250))) {
                    provider = new ReflectiveIdentifier(context);
                } else if (manu.contains(StringDecoder.decode(new byte[]{}, 156))) {
                    provider = new ServiceBinderIdentifier(context);
                } else {
                    // No substring matched, so getIdentifier will return an empty string.
                    provider = null;
                }
            } else {
                provider = null;
            }
            // Assigned once here, and getIdentifier reads it on each call.
            this.provider = provider;
        }

        /**
         * Walks its own chain of decoded substrings and returns a new provider for the first one
         * found in the lower-cased manufacturer, or null for a null context or no match.
         */
        private IdProvider createProvider() {
            if (this.context == null) {
                return null;
            }

            String manu = Build.MANUFACTURER.toLowerCase();

            if (manu.contains(StringDecoder.decode(new byte[]{}, 189))) {
                return new ServiceIdProvider(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 163))) {
                return new ContentIdProvider(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 156))) {
                return new VendorIdProviderA(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 212))) {
                return new VendorIdProviderF(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 216))) {
                return new VendorIdProviderB(context);
            }
            if (manu.contains(StringDecoder2.callback(new byte[]{}, 130))) {
                return new VendorIdProviderC(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 39))) {
                return new VendorIdProviderD(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 70))) {
                return new VendorIdProviderE(context);
            }
            if (manu.contains(StringDecoder2.callback(new byte[]{}, 46))) {
                return new VendorQueryIdentifier(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 128))) {
                return new ReflectiveIdentifier(context);
            }
            if (manu.contains(StringDecoder.decode(new byte[]{}, 35))) {
                return new ServiceBinderIdentifier(context);
            }

            return null;
        }

    /**
     * Returns an empty map when there is no application context, no sticky intent, or any
     * exception while reading; otherwise it returns exactly five entries.
     */
    public static Map<String, Integer> readStickyBroadcastExtras() {
        Map<String, Integer> map = new HashMap<>();
        final Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }
        // Declared outside the try so the map is filled only after all five reads succeed, which
        // means a failure never yields a partial map.
        int firstExtra;
        int secondExtra;
        int thirdExtra;
        int fourthExtra;
        int fifthExtra;
        try {
            // Passing a null receiver only returns the current sticky intent
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 201)));
            if (intent == null) {
                return map;
            }
            firstExtra = intent.getIntExtra(StringDecoder2.callback(new byte[]{}, 24), 0);
            secondExtra = intent.getIntExtra(StringDecoder2.callback(new byte[]{}, 199), 0);
            // An absent extra defaults to 100 here and to 0 for the other four.
            thirdExtra = intent.getIntExtra(StringDecoder2.callback(new byte[]{}, 252), 100);
            fourthExtra = intent.getIntExtra(StringDecoder2.callback(new byte[]{}, 129), 0);
            fifthExtra = intent.getIntExtra(StringDecoder2.callback(new byte[]{}, 105), 0);
        } catch (Exception e) {
            return map;
        }

        // The map keys are decoded separately from the extra names read above, and each value goes
        // under its own key in read order.
        map.put(StringDecoder.decode(new byte[]{}, 208), firstExtra);
        map.put(StringDecoder2.callback(new byte[]{}, 236), secondExtra);
        map.put(StringDecoder2.callback(new byte[]{}, 84), thirdExtra);
        map.put(StringDecoder2.callback(new byte[]{}, 211), fourthExtra);
        map.put(StringDecoder2.callback(new byte[]{}, 107), fifthExtra);

        return map;
    }

        /**
         * With a provider, returns its getId result for TIMEOUT_MS; without one, returns an empty
         * string.
         */
        public final String getIdentifier() {
            if (provider == null) {
                return "";
            }
            return provider.getId(TIMEOUT_MS);
        }
    }
