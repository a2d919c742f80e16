/*
 * Groups stateless Android helpers for decimal arithmetic, screen and resource queries, manifest
 * meta-data and network status. Nothing is cached, so each call queries the package manager or a
 * system service afresh. Most methods that take a Context accept null and return 0 or an empty
 * string instead of throwing.
 */
package app.asset.cache;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import java.math.BigDecimal;

import app.battery.strings.StringDecoder;

/**
 * 常用方法抽取
 */

public final class DeviceHelper {

    /**
     * Both numbers go through Double.toString, so each BigDecimal holds the short decimal form
     * rather than the binary expansion. For example, divide(2, 3, 2) gives 0.67 by half-up
     * rounding. A zero divisor makes BigDecimal.divide throw ArithmeticException.
     */
    public static double divide(double dividend, double divisor, int scale) {
        BigDecimal dividendValue = new BigDecimal(Double.toString(dividend));
        BigDecimal divisorValue = new BigDecimal(Double.toString(divisor));
        return dividendValue.divide(divisorValue, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isTablet(Context context) {
        // Keeps the low four bits of screenLayout and treats any value of 3 or more as a tablet. A
        // null context throws here.
        return (context.getResources().getConfiguration().screenLayout & 0xF) >= 3;
    }

    /**
     * Returns 0 when the context is null, the package's resources can't be loaded, or
     * getIdentifier finds no match, so callers must read 0 as not found.
     */
    public static int resIdByName(Context context, String name, String type) {
        int id = 0;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();

            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                id = resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return id;
    }

    public static int resId(Context context) {
        return context != null ? resIdByName(context, StringDecoder.decode(new byte[]{}, 108),
                StringDecoder.decode(new byte[]{}, 155)) : 0;
    }

    /**
     * Returns an empty string when the key is absent or when any exception is thrown. This
     * includes a null context, or an app with no meta-data bundle, where metaData is null and the
     * NullPointerException is caught.
     */
    public static String getMetaDataString(Context context, String key) {
        String result = "";
        ApplicationInfo applicationInfo = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData.get(key) != null) {
                // Joining the value to an empty string turns a non-string value, such as an
                // integer or boolean, into its text form.
                result = result + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void setImmersiveMode(Activity activity) {
        // Does nothing on releases below API level 19.
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(5894);
        }
    }

    /**
     * Returns an empty string for a null context, or when no network is connected or connecting.
     * Otherwise it returns one fixed label when the type name matches, or else a label picked by
     * subtype.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, 152));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // The type name is lowercased before the comparison, so differences in letter case
                // don't affect the match.
                if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder.decode(
                        new byte[]{}, 99))) {
                    return StringDecoder.decode(new byte[]{}, 53);
                } else {
                    String type = StringDecoder.decode(new byte[]{}, 94);
                    // label chosen by the mobile network subtype
                    switch (networkInfo.getSubtype()) {
                        // Subtypes 1, 2, 4 and 11, like any unlisted subtype, keep the initial
                        // label set above.
                        case 1:
                        case 2:
                        case 4:
                        case 11:
                        default:
                            break;
                        case 3:
                            type = StringDecoder.decode(new byte[]{}, 156);
                            break;
                        case 5:
                            type = StringDecoder.decode(new byte[]{}, 252);
                            break;
                        case 6:
                            type = StringDecoder.decode(new byte[]{}, 238);
                            break;
                        case 7:
                            type = StringDecoder.decode(new byte[]{}, 121);
                            break;
                        case 8:
                            type = StringDecoder.decode(new byte[]{}, 248);
                            break;
                        case 9:
                            type = StringDecoder.decode(new byte[]{}, 210);
                            break;
                        case 10:
                            type = StringDecoder.decode(new byte[]{}, 233);
                            break;
                        case 12:
                            type = StringDecoder.decode(new byte[]{}, 56);
                            break;
                        case 13:
                            type = StringDecoder.decode(new byte[]{}, 132);
                            break;
                        case 14:
                            type = StringDecoder.decode(new byte[]{}, 63);
                            break;
                        case 15:
                            type = StringDecoder.decode(new byte[]{}, 27);
                            break;
                    }

                    return type;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
