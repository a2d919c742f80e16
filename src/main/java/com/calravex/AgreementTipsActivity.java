/*
 * Shows an agreement prompt as a centered window. It holds text links to a user agreement and a
 * privacy policy, plus a child policy when a company name is configured, along with close, reject
 * and agree buttons. onCreate reads ConfigHolder for company lines and an age image, and reads
 * RemoteConfig for an agreement level. That level decides which buttons leave at once and which
 * first raise a confirmation dialog. The activity finishes only after saveAgreed with onAgree, or
 * resetAgreed with onClose, on the AgreementManager singleton.
 */
package com.calravex;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.yh.jhds.vivo.R;

import app.agreement.AgreementManager;
import app.agreement.dialog.SizedDialog;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.config.remote.ConfigHolder;
import report.upload.RemoteConfig;
import app.ads.splash.Reporter;
import app.asset.cache.DeviceHelper;
import app.asset.cache.LogHelper;

/**
 * The activity is itself the click listener. Buttons are told apart by the integer tags set in
 * onCreate (1 close, 2 agree, 3 reject), while the age image, which has no tag, is matched by its
 * id.
 */
public class AgreementTipsActivity extends FragmentActivity implements View.OnClickListener {
    private View rootView = null;
    private Button closeBtn, nagativeBtn, positiveBtn;
    /**
     * Kept in a field so the dialog's own button listeners can cancel it; it is assigned only
     * inside showCancelDialog.
     */
    private Dialog cancelDialog;
    private ImageView ageAppropriateTips;
    /**
     * Age-image selector copied from ConfigHolder in onCreate: 1 to 3 pick a drawable and any
     * other value hides the image. The same value is later passed to getLink when the image is
     * tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent's int extra with a default of 0, and passed to every
     * RemoteConfig open call made from the text links.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 205);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ApplicationInfo ai = getApplicationInfo();
        // Orientation is requested only outside the case of a target SDK of 28 or more running on
        // API 26 or 27; in that case the call is skipped and only a debug line is logged.
        if (ai.targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {

            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 190), ByteChainDecoder.decodeChain(new byte[]{}, 213));
        } else {
            setRequestedOrientation(ConfigHolder.getInstance().getOrientation());
        }
        ConfigHolder.getInstance().init(AgreementTipsActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.svw);
        rootView = findViewById(R.id.t3q);
        // Width fills the screen and height wraps the content, with the window centered on screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView topCompanyText = (TextView) findViewById(R.id.sxp);
        TextView defaultCompanyText = (TextView) findViewById(R.id.zji);
        TextView extraCompanyText = (TextView) findViewById(R.id.ybe);
        // All three company lines start hidden. Each is shown only if some configured name
        // contains its matching substring, so one name may reveal several lines and an unmatched
        // name reveals none.
        topCompanyText.setVisibility(View.GONE);
        defaultCompanyText.setVisibility(View.GONE);
        extraCompanyText.setVisibility(View.GONE);
        String[] companyNames = ConfigHolder.getInstance().getCompanyNames();
        if (companyNames != null && companyNames.length > 0) {
            for (int i = 0; i < ConfigHolder.getInstance().getCompanyNames().length; i++) {
                String cn = ConfigHolder.getInstance().getCompanyNames()[i];
                if (cn.contains(ByteChainDecoder.decodeChain(new byte[]{}, 84))) {
                    defaultCompanyText.setVisibility(View.VISIBLE);
                    defaultCompanyText.setText(getResources().getString(R.string.h2o) + getResources().getString(R.string.kd8));
                }
                if (cn.contains(StringDecoder.decode(new byte[]{}, 182))) {
                    topCompanyText.setVisibility(View.VISIBLE);
                    topCompanyText.setText(getResources().getString(R.string.fw1) + getResources().getString(R.string.oop));
                }
                if (cn.contains(ByteChainDecoder.decodeChain(new byte[]{}, 154))) {
                    extraCompanyText.setVisibility(View.VISIBLE);
                    extraCompanyText.setText(getResources().getString(R.string.qbv) + getResources().getString(R.string.c6j));
                }
            }
        }else{
            // With no configured names at all, only the default line is shown.
            defaultCompanyText.setVisibility(View.VISIBLE);
            defaultCompanyText.setText(getResources().getString(R.string.h2o) + getResources().getString(R.string.kd8));
        }
        companyIndex = getIntent().getIntExtra(ByteChainDecoder.decodeChain(new byte[]{}, 141), 0);
        TextView proToServeText = (TextView) findViewById(R.id.ukk);
        proToServeText.setMovementMethod(LinkMovementMethod.getInstance());          //响应链接事件的必须加的代码
        // Id 0 selects the main-screen character offsets in createSpannableString; the
        // confirmation dialog uses id 1.
        proToServeText.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.y81);
        // These tags are what onClick switches on, so changing one here means changing its case
        // there.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.lqv);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.te2);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.hdh);
        LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 132), ByteChainDecoder.decodeChain(new byte[]{}, 63) + ConfigHolder.getInstance().getFlag());
        flag = ConfigHolder.getInstance().getFlag();
        // Example: a flag of 2 shows the image with drawable f3x, while 0 or 4 hides it.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.emp));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.f3x));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.opz));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The reject button is visible only for levels 4 to 6. An unset remote level of -1 becomes
        // 6 in getAgreementFlag, so the button shows in that case.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceHelper.setImmersiveMode(AgreementTipsActivity.this);
        Reporter.sendEvent(ByteChainDecoder.decodeChain(new byte[]{}, 173));
    }

    /**
     * Hides the prompt's root view and shows a confirmation dialog instead. Its first button
     * agrees like the main agree button, and its close image only restores the prompt. The passed
     * level decides whether its second button exits entirely.
     */
    private void showCancelDialog(int agreementFlag) {
        Reporter.sendEvent(ByteChainDecoder.decodeChain(new byte[]{}, 115));
        cancelDialog = createMyDialog(AgreementTipsActivity.this, "", getString(R.string.rjs), getString(R.string.st1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reporter.sendEvent(ByteChainDecoder.decodeChain(new byte[]{}, 190));
                        cancelDialog.cancel();
                        AgreementManager.getInstance(AgreementTipsActivity.this).saveAgreed();
                        if(AgreementManager.getInstance(AgreementTipsActivity.this).callback!=null){
                            AgreementManager.getInstance(AgreementTipsActivity.this).callback.onAgree();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reporter.sendEvent(ByteChainDecoder.decodeChain(new byte[]{}, 245));
                        // Levels 3 and 6 make this button a final refusal. The only other levels
                        // that reach here, 2 and 5, return to the prompt.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Reporter.sendEvent(StringDecoder.decode(new byte[]{}, 68));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Neither back nor an outside tap dismisses it, so one of the three listeners above must
        // run to leave the dialog.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE hides the prompt but keeps its layout space, and each return path above sets
        // it VISIBLE again.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Refusal path shared by the buttons and the dialog. It clears the stored agreement, notifies
     * onClose if a callback is registered, then finishes the whole activity, not just a dialog.
     */
    private void closeDialog() {
        AgreementManager.getInstance(AgreementTipsActivity.this).resetAgreed();
        if(AgreementManager.getInstance(AgreementTipsActivity.this).callback!=null){
            AgreementManager.getInstance(AgreementTipsActivity.this).callback.onClose();
        }
        finish();
    }

    /**
     * 创建dialog
     */
    private Dialog createMyDialog(Context context, String title, String pos, String neg, View.OnClickListener add, View.OnClickListener change, View.OnClickListener cancel) {
        // The dialog's text comes from createSpannableString(1), which uses the shorter offsets. A
        // null listener leaves its control without a click handler.
        Dialog dialog = new SizedDialog(context, 330.0F, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.dz, R.style.mq0);
        dialog.setContentView(R.layout.dz);
        TextView content = (TextView) dialog.findViewById(R.id.cc1);
        Button btn_add = (Button) dialog.findViewById(R.id.btn_positive);
        Button btn_change = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView img_cancel = (AppCompatImageView) dialog.findViewById(R.id.x1p);
        content.setMovementMethod(LinkMovementMethod.getInstance());          //响应链接事件的必须加的代码
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn_add.setText(pos);
        btn_change.setText(neg);
        if (add != null) {
            btn_add.setOnClickListener(add);
        }
        if (change != null) {
            btn_change.setOnClickListener(change);
        }
        if (cancel != null) {
            img_cancel.setOnClickListener(cancel);
        }
        return dialog;
    }

    /**
     * Picks one of four string resources, chosen by id and by whether a company name is
     * configured, then colors and links fixed character ranges in it. The chosen text must reach
     * each end offset, since SpannableStringBuilder.setSpan rejects ranges past the text length.
     */
    private SpannableStringBuilder createSpannableString(int id){
        String s = ConfigHolder.getInstance().getCompanyName();
        String str;
        // Id 0 gives user link [7,13), privacy link [14,20) and child link [21,29). Id 1 gives
        // [2,6), [7,11) and [12,18). j sets the length of both the first and second ranges.
        int i=7;
        int j = 6;
        int k = 14;
        int l = 21;
        int m = 8;
        if (id == 1){
            i = 2;
            k = 7;
            l = 12;
            m = 6;
            j = 4;
            str = TextUtils.isEmpty(s) ? getResources().getString(R.string.cyx):getResources().getString(R.string.qi3);
        }else{
            str = TextUtils.isEmpty(s) ? getResources().getString(R.string.xyr):getResources().getString(R.string.jnl);
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(str);
        // With no company name, only the first two ranges are colored and the l/m pair goes
        // unused.
        if (TextUtils.isEmpty(s)){
            text.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 150))), i, i + j, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 133))), k, k + j, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else{
            text.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 105))), i, i + j, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 235))), k, k + j, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 243))), l, l + m, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Opens the user agreement for companyIndex. updateDrawState replaces ClickableSpan's
        // default link look with a fixed color and no underline.
        ClickableSpan proToServ = new ClickableSpan() {            //设置“《用户协议》”字体颜色等
            @Override
            public void onClick(View widget) {
                Reporter.sendEvent(StringDecoder.decode(new byte[]{}, 65));
                RemoteConfig.getInstance().openUserAgreement(AgreementTipsActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //这里是设置协议字体颜色。
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 174)));

                //这种方式：是否设置字体带下划线效果
                ds.setUnderlineText(false);
            }
        };
        // Uses the same range as the first color span, so the colored words are also the tappable
        // ones.
        text.setSpan(proToServ, i, i + j, 0);//添加 给“《用户协议》”的点击事件
        // Privacy link on the second range; k to k+j reuses the first link's length j.
        ClickableSpan ppt = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig.getInstance().openPrivacyPolicy(AgreementTipsActivity.this, companyIndex);
                Reporter.sendEvent(StringDecoder.decode(new byte[]{}, 220));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //这里是设置协议字体颜色。
                ds.setColor(Color.parseColor(ByteChainDecoder.decodeChain(new byte[]{}, 40)));

                //这种方式：是否设置字体带下划线效果
                ds.setUnderlineText(false);
            }
        };
        text.setSpan(ppt, k, k + j, 0);//添加 给“《隐私协议》”的点击事件
        // The child-policy link exists only when a company name is set, matching the three-color
        // branch above.
        if (!TextUtils.isEmpty(s)){
            ClickableSpan cps = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RemoteConfig.getInstance().openChildPolicy(AgreementTipsActivity.this, companyIndex);
                    Reporter.sendEvent(StringDecoder.decode(new byte[]{}, 131));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //这里是设置协议字体颜色。
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 15)));

                    //这种方式：是否设置字体带下划线效果
                    ds.setUnderlineText(false);
                }
            };
            text.setSpan(cps, l, l + m, 0);//添加 给“《儿童协议》”的点击事件
        }
        return text;
    }

    /**
     * Maps an unset remote level of -1 to 6. Any other value passes through unchanged, including
     * ones outside 1 to 6, which then match no branch that shows the reject button or a dialog.
     */
    private int getAgreementFlag(){
        int level = RemoteConfig.getInstance().getAgreementLevel();
        return level == -1 ? 6 : level;
    }

    @Override
    public void onClick(View v) {
        // Tagged views are the three buttons; untagged clicks are checked against the age image
        // id.
        if (v.getTag() != null) {
            switch ((int) v.getTag()) {
                case 1:
                    Reporter.sendEvent(StringDecoder.decode(new byte[]{}, 69));
                    //关闭
                    int agreementFlag = getAgreementFlag();
                    // Close confirms first for levels 2, 3, 5 and 6, and exits at once otherwise.
                    // Example: level 4 shows the reject button, yet close leaves without a dialog.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    Reporter.sendEvent(StringDecoder.decode(new byte[]{}, 43));
                    //同意
                    AgreementManager.getInstance(AgreementTipsActivity.this).saveAgreed();
                    if(AgreementManager.getInstance(AgreementTipsActivity.this).callback!=null){
                        AgreementManager.getInstance(AgreementTipsActivity.this).callback.onAgree();
                    }
                    finish();
                    break;
                case 3:
                    Reporter.sendEvent(ByteChainDecoder.decodeChain(new byte[]{}, 21));
                    //拒绝
                    int agreementFlag1 = getAgreementFlag();
                    // Reject confirms only for levels 5 and 6; level 4, the other level that shows
                    // this button, exits at once.
                    if (agreementFlag1 == 5 || agreementFlag1 == 6) {
                        showCancelDialog(agreementFlag1);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (v.getId() == R.id.hdh) {
            // The link is looked up by the age flag, and an empty result makes the tap do nothing.
            String specialLink = ConfigHolder.getInstance().getLink(AgreementTipsActivity.this, flag);
            if (!TextUtils.isEmpty(specialLink))
                ConfigHolder.getInstance().openLink(AgreementTipsActivity.this, specialLink);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler is not called; its default can finish the activity on a touch outside
        // its window. Touches reaching the activity are left unconsumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the prompt can be left only through its buttons or the confirmation
        // dialog; other keys go to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
