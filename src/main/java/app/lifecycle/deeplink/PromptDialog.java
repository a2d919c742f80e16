/*
 * Shows a one-field text prompt and passes non-empty input to a registered listener. onCreate
 * inflates the layout, wires both image buttons to this dialog's onClick, sizes the window to 90%
 * of screen width and lets outside touches cancel it. A confirm tap with empty text shows a short
 * toast and stops; otherwise the text goes to the callback, if set. The close button dismisses the
 * dialog.
 */
package app.lifecycle.deeplink;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.yh.jhds.vivo.R;
import app.battery.strings.ByteChainDecoder;

public class PromptDialog extends Dialog implements View.OnClickListener {
    public  ImageView closeView;
    public  EditText input;
    public ImageView confirmView;
    public  ConfirmListener callback;
    public LayoutInflater inflater;

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        // Every tapped view fades from transparent to opaque over 300 ms before its id is checked.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
        if (v.getId() == R.id.x0q) {
            String val = input.getText().toString();
            if (TextUtils.isEmpty(val)) {
                Toast.makeText(getContext(), ByteChainDecoder.decodeChain(new byte[]{}, 51), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is not dismissed here, so the listener must close it if needed.
            if (callback != null) callback.onConfirm(val);
        } else if (v.getId() == R.id.fs7) dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        Context context = getContext();
        context.getPackageName();
        inflater = (LayoutInflater) context.getSystemService(ByteChainDecoder.decodeChain(new byte[]{}, 169));
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.n9k, null);

        closeView = rootView.findViewById(R.id.fs7);
        input  = rootView.findViewById(R.id.oaw);
        confirmView = rootView.findViewById(R.id.x0q);

        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        setContentView(rootView);
        // Replaces the theme's window background with transparent so only the inflated layout is
        // drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public void setWidthRatio(float ratio) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The cast truncates toward zero: a 1080 px width at ratio 0.9 gives 972, and 1081 gives
        // 972.9, stored as 972.
        params.width = (int) (screenWidth * ratio);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }

    public interface ConfirmListener {
        void onConfirm(String code);
    }
}
