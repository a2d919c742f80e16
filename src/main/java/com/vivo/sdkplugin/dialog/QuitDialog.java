/*
 * Activity-hosted UI that chooses between two dialogs using a type parameter: a pay-retry dialog
 * or a quit-confirmation dialog, each reporting its own show event first. Any other type finishes
 * the host at once and passes code 107 to b.驶().始. The chosen dialog is held in the dialog field
 * and gets a DialogCancelListener tied to this instance. onResume calls close() on any held dialog
 * and, when a second type param matches, finishes the host with code 102. The nested dialogs wire
 * their buttons to this package's listener classes and report clicks through reportEvent.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.f.b;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseActivityUi;
import com.vivo.unionsdk.utils.Logger;

public class QuitDialog extends BaseActivityUi {

    /**
     * Wraps the single value in a one-element array, the form that ReportHelper.reportArray takes.
     */
    public static void reportEvent(Context context, String event, String value) {
        ReportHelper.reportArray(context, event, new String[]{value});
    }

    /**
     * Stays null until onCreate matches a known type, and stays null for any other type.
     */
    private CloseView dialog;

    public QuitDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 164),
                StringDecoder.decode(new byte[]{}, 121));
        if (dialog != null) {
            // Closes whatever dialog is held each time the host resumes.
            dialog.close();
        }
        // Read as a CharSequence and compared with TextUtils.equals, which accepts null, so a
        // missing key simply does not match.
        CharSequence type = (CharSequence) params.get(StringDecoder.decode(new byte[]{}, 183));
        if (TextUtils.equals(type, ByteChainDecoder.decodeChain(new byte[]{}, 0))) {
            finish();
            b.驶().始(102);
        }
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        Logger.log(StringDecoder.decode(new byte[]{}, 86),
                StringDecoder.decode(new byte[]{}, 139));

        // Unlike MessageDialog, the host's back key is left to the base class.
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String type = (String) params.get(ByteChainDecoder.decodeChain(new byte[]{}, 145));
        Logger.log(ByteChainDecoder.decodeChain(new byte[]{}, 1),
                StringDecoder.decode(new byte[]{}, 252) + type);
        // String.valueOf turns a missing type into the text "null", so the equals calls below
        // never throw.
        String typeValue = String.valueOf(type);
        if (typeValue.equals(StringDecoder.decode(new byte[]{}, 133))) {
            // Each known type reports its own show event, with no values, before its dialog is
            // built.
            ReportHelper.reportArray(activity, StringDecoder.decode(new byte[]{}, 248), new String[0]);
            dialog = new PayRetryDialog(activity);
        } else if (typeValue.equals(ByteChainDecoder.decodeChain(new byte[]{}, 196))) {
            ReportHelper.reportArray(activity, StringDecoder.decode(new byte[]{}, 85), new String[0]);
            dialog = new QuitConfirmDialog(activity);
        } else {
            // An unknown type finishes the host without showing anything, so dialog stays null and
            // the block below is skipped.
            finish();
            b.驶().始(107);
        }
        if (dialog != null) {
            // The cancel listener is attached only here, so it fires for cancel() calls such as
            // CancelClickListener's, but not for the dismiss() in PayClickListener.
            dialog.setOnCancelListener(new DialogCancelListener(this));
            dialog.show();
        }
    }


    public static class PayRetryDialog extends CloseView {

        public PayRetryDialog(Context context) {
            super(context);
            setUp();
        }

        @Override
        public void onBackPressed() {
            // super.onBackPressed runs first, then the event report and code 101, the same code
            // CloseClickListener passes.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 230),
                    ByteChainDecoder.decodeChain(new byte[]{}, 141));
            b.驶().始(101);
        }

        public void setUp() {
            setTitleText(ByteChainDecoder.decodeChain(new byte[]{}, 77));
            setMessageText(ByteChainDecoder.decodeChain(new byte[]{}, 176));
            // The positive button opens a page through ServiceClickListener, and the negative
            // button closes through CloseClickListener.
            setPositiveButton(StringDecoder.decode(new byte[]{}, 25)).setOnClickListener(new ServiceClickListener(this));
            setNegativeButton(StringDecoder.decode(new byte[]{}, 132)).setOnClickListener(new CloseClickListener(this));
            Logger.log(StringDecoder.decode(new byte[]{}, 115),
                    ByteChainDecoder.decodeChain(new byte[]{}, 250));
        }

    }


    /**
     * Dialog whose positive button starts a payment request and whose negative button cancels.
     */
    public static class QuitConfirmDialog extends CloseView {

        public QuitConfirmDialog(Context context) {
            super(context);
            setUp();
        }

        @Override
        public void onBackPressed() {
            // Follows the same report-then-code pattern as CancelClickListener, using code 106.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 199),
                    ByteChainDecoder.decodeChain(new byte[]{}, 17));
            b.驶().始(106);
        }

        public void setUp() {
            setTitleText(StringDecoder.decode(new byte[]{}, 154));
            setMessageText(ByteChainDecoder.decodeChain(new byte[]{}, 96));
            setPositiveButton(ByteChainDecoder.decodeChain(new byte[]{}, 28)).setOnClickListener(new PayClickListener(this));
            setNegativeButton(StringDecoder.decode(new byte[]{}, 168)).setOnClickListener(new CancelClickListener(this));

            Logger.log(StringDecoder.decode(new byte[]{}, 174),
                    ByteChainDecoder.decodeChain(new byte[]{}, 254));
        }

    }


}
