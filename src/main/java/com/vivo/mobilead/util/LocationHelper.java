/*
 * Keeps the device's last known location in a process-wide singleton and formats it as longitude,
 * a separator, then latitude. loadLastKnownLocation must run first. Until it stores a non-null
 * location, both coordinates read as 0.0. The shown code only reads cached positions through
 * getLastKnownLocation and never requests an update.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import app.battery.strings.StringDecoder;

public class LocationHelper {
    /**
     * Shared by every caller of getInstance. It is replaced only in loadLastKnownLocation and
     * keeps its old value when neither checked provider is enabled.
     */
    private Location lastLocation;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return InstanceHolder.get();
    }

    private double getLatitude() {
        if (lastLocation != null) {
            return lastLocation.getLatitude();
        }

        return 0.0D;
    }

    private double getLongitude() {
        if (lastLocation != null) {
            return lastLocation.getLongitude();
        }

        return 0.0D;
    }

    public void loadLastKnownLocation(Context context) {
        try {
            // Returns only when both permissions are denied, since 0 is PERMISSION_GRANTED. One
            // granted permission is enough to continue.
            if (context != null &&
                    (context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 192)) != 0 &&
                            context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 148)) != 0)) {
                return;
            }

            LocationManager locationManager =
                    (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 18));
            if (locationManager == null) {
                return;
            }

            // getProviders(true) lists only enabled providers. The first checked name is
            // preferred, and the second is used only when the first is absent.
            // getLastKnownLocation may return null, which the getters turn into 0.0.
            List<String> allProviders = locationManager.getProviders(true);
            if (allProviders == null || allProviders.isEmpty()) {
                return;
            }

            if (allProviders.contains(StringDecoder.decode(new byte[]{}, 7))) {
                this.lastLocation =
                        locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 0));
            } else if (allProviders.contains(StringDecoder.decode(new byte[]{}, 73))) {
                this.lastLocation =
                        locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 92));
            }
        } catch (Exception exception) {
            // Any exception is logged and not rethrown, and lastLocation keeps its previous value.
            String str1 = "" + exception.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 162), str1);
        }
    }

    public String getLocationString() {
        String longitude = String.valueOf(getLongitude());

        // For example, longitude 116.4 and latitude 39.9 give "116.4", the separator, then "39.9".
        // With no location the result is "0.0", the separator, then "0.0".
        return longitude + StringDecoder.decode(new byte[]{}, 92) + getLatitude();
    }

    /**
     * Holder idiom: the instance is created when this nested class is first initialized, which the
     * JVM does once and thread-safely.
     */
    public static class InstanceHolder {
        private static final LocationHelper instance = new LocationHelper();

        public static LocationHelper get() {
            return instance;
        }
    }
}
