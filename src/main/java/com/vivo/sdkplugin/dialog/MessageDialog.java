/*
 * Activity-hosted UI that, once created, reads a message from its params and shows it in a
 * MessageContentDialog with a title and one positive button. The back key closes nothing here: the
 * host's onBackPressed returns true without calling super, and the dialog's override is empty. A
 * null or empty message is replaced by a default text before it is shown. Orientation is fixed by
 * returning 1, the same value QuitDialog returns.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.ui.BaseActivityUi;
import com.vivo.unionsdk.utils.Logger;

/**
 * Shows a message dialog whose text is taken from the params.
 */
public class MessageDialog extends BaseActivityUi {

    public MessageDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 118),
                ByteChainDecoder.decodeChain(new byte[]{}, 191));
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        Logger.log(StringDecoder.decode(new byte[]{}, 103),
                ByteChainDecoder.decodeChain(new byte[]{}, 3));
        // Returns true without calling super, unlike QuitDialog.onBackPressed, which defers to the
        // base class.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The value is cast to String; a missing key yields null, which setUp then replaces with
        // the default text.
        String message = (String) params.get(ByteChainDecoder.decodeChain(new byte[]{}, 30));
        new MessageContentDialog(activity, message).show();
    }


    /**
     * 消息弹窗
     */
    public static class MessageContentDialog extends CloseView {

        public String message;

        public MessageContentDialog(Context context, String message) {
            super(context);
            this.message = message;
            // setUp runs only after message is assigned, so the text and button are in place
            // before onCreate calls show().
            setUp();
        }

        @Override
        public void onBackPressed() {
            // sorry dude, you must face me to close.
        }

        public void setUp() {
            setTitleText(ByteChainDecoder.decodeChain(new byte[]{}, 78));
            // TextUtils.isEmpty treats both null and the empty string as empty.
            if (TextUtils.isEmpty(message)) {
                message = StringDecoder.decode(new byte[]{}, 110);
            }
            setMessageText(message);
            View messageTextView = getMessageView();
            if (messageTextView instanceof TextView) {
                // Adds 16dp of left padding, converted to pixels with the display density (density
                // 2.0 gives 32px), but only when the message view really is a TextView.
                messageTextView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()),
                        0, 0, 0);
            }
            setPositiveButton(StringDecoder.decode(new byte[]{}, 147)).setOnClickListener(new MessageButtonClickListener(this));
        }

        @Override
        public void initContentView() {
            // A transparent window background means only DialogContentView's own drawing is
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogContentView messageContentView = new DialogContentView(context, DialogContentView.Style.MESSAGE);
            setContentView(messageContentView, messageContentView.createLayoutParams());
            // The view is also kept in the inherited contentView field, not only installed as the
            // window content.
            contentView = messageContentView;
        }
    }
}
