// Stand-in for androidx.fragment's FragmentActivity (an AAR, not on a Maven class path): a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
