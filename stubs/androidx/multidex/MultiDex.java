// Stand-in for androidx.multidex (an AAR): the JVM and Android 5+ load every dex themselves, so install does nothing.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
