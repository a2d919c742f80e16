/*
 * A Dialog whose window is sized in dp and centered on screen.
 */
package app.agreement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.agreement.AgreementManager;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context,float wdp, float hdp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);

        Window wdw = getWindow();

        // New layout parameters
        WindowManager.LayoutParams lp = wdw.getAttributes();
        // Width is always converted from dp, so unlike height it cannot pass a layout constant
        // through.
        lp.width = AgreementManager.dp2px(context,wdp);
        // Negative heights are layout constants (e.g. MATCH_PARENT / WRAP_CONTENT), passed through as is
        if (hdp<0) lp.height = (int) hdp;
        else lp.height = AgreementManager.dp2px(context,hdp);
        lp.gravity = Gravity.CENTER;

        // Edits to the LayoutParams take effect only once they are set back on the window.
        wdw.setAttributes(lp);
    }

}
