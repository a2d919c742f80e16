// Stand-in for androidx.appcompat's AppCompatActivity (an AAR, not on a Maven class path): a plain Activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
