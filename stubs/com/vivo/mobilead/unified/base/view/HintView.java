// Stand-in for the ad SDK's internals (outside code, not served): the short hint of a reward ad (a toast): show a
// text, hide it, clear it.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

public class HintView {
    private final Context context;
    private Toast toast;

    public HintView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void clear() {
        hide();
        toast = null;
    }
}
