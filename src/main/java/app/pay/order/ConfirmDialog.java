/*
 * Builds a dialog whose layout is looked up by resource name at runtime, and sets it up in one of
 * two ways. If the first layout name resolves, it inflates that layout, finds its parts by id,
 * positions them with RelativeLayout rules sized from the screen's width and height, and shows
 * them in a full-screen window with a transparent background and no dimming. Otherwise it inflates
 * a second layout in a centered window that wraps its content. In both cases the cancel and
 * confirm views pass clicks to listener fields that callers set later through setCancelListener
 * and setConfirmListener. All views are found in the constructor, and setTitle and setProgress
 * only work with the second layout, because only that setup stores titleView, progressText and
 * innerView.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yh.jhds.vivo.R;

import java.text.DecimalFormat;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;
import app.asset.cache.PrefsStore;
import app.asset.cache.LogHelper;
import app.toast.DensityConverter;

/**
 * A Dialog subclass whose whole view tree is built inside the constructor, so callers can set
 * listeners, title and progress right after creating it.
 */
public class ConfirmDialog extends Dialog {
    /**
     * Read at click time through getCancelListener, so a listener set after construction is used
     * on the next click; while it is null, cancel clicks do nothing.
     */
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener confirmListener = null;

    /**
     * Layout variant read from PrefsStore in initViews. Only 0 and 1 change how the two
     * LinearLayouts are stacked; any other value keeps the inflated arrangement.
     */
    public int contentLayout;

    /**
     * innerView is found only in the fallback setup, while closeButton and mediaView are found
     * only in the first.
     */
    public ImageView innerView, closeButton, mediaView;

    /**
     * These hold resource ids from getIdentifier, not text or animator objects; each id is used
     * both to find a LinearLayout and as the anchor of a BELOW rule.
     */
    public int titleText, animatorSet;

    /**
     * Found through the ids in animatorSet and titleText; contentLayout decides which one gets new
     * layout params placing it under the other.
     */
    public LinearLayout descriptionText, actionButton;

    /**
     * Set only when the primary layout is missing; setProgress checks it for null before writing.
     */
    public TextView progressText;

    public View confirmButton, cancelButton;

    /**
     * In the fallback setup a local variable with the same name as loaded is used, so this field
     * is assigned only in the first setup.
     */
    public TextView messageView, titleView, loaded;

    /**
     * Content container of the primary layout. It is sized per orientation, and its id (rootId) is
     * the anchor the close view is placed above.
     */
    public LinearLayout rootView;

    /**
     * progress here is an int that is divided by 100 before formatting, while setProgress takes a
     * fraction. message must be non-null, since its length is read during setup.
     */
    public ConfirmDialog(Context context, int progress, String message) {
        super(context);

        initViews(context, progress, message);
    }

    /*
        设置标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // An empty title keeps the current text. super is not called, so only titleView changes,
        // and only when the fallback setup found it.
        if (title.length() > 0 && titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * @param listener 点击事件监听
     */
    public void setConfirmListener(View.OnClickListener listener) {
        //有监听器时显示按钮，否则隐藏
        confirmButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        //事件监听器赋值
        confirmListener = listener;
    }

    /*
        * @param listener 点击事件监听
     */
    public void setCancelListener(View.OnClickListener listener) {
        //有监听器时显示按钮，否则隐藏
        cancelButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        //事件监听器赋值
        cancelListener = listener;
    }

    /*
    * @param progress 进度
    */
    public void setProgress(float progress) {
        // progress is a fraction here: 0.42f becomes (int) 42.0 = 42, placed between a prefix and
        // a suffix. The cast truncates, so 0.429f still shows 42. A value of zero or below leaves
        // both views as they are.
        if (progress > 0 && progressText != null && innerView != null) {
            progressText.setText(ByteChainDecoder.decodeChain(new byte[]{}, 225) + (int) (progress * 100) + StringDecoder.decode(new byte[]{}, 14));
            progressText.setVisibility(View.VISIBLE);
            innerView.setVisibility(View.VISIBLE);
        }
    }

    public void initViews(final Context context, int progress, String message) {
        // getIdentifier returns 0 when no resource has that name and type, and that 0 sends
        // initViews into the fallback branch.
        int resId = getContext().getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 81), ByteChainDecoder.decodeChain(new byte[]{}, 217), getContext().getPackageName());

        //布局类型
        contentLayout = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 204), ByteChainDecoder.decodeChain(new byte[]{}, 105), 0);

        // Debug output of the layout variant and the constructor's progress value.
        LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 50), ByteChainDecoder.decodeChain(new byte[]{}, 71) + contentLayout + StringDecoder.decode(new byte[]{}, 226) + progress);

        //布局资源存在时
        if (resId > 0) {
            //绑定布局
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(getContext()).inflate(resId, null);

            //布局ID
            int rootId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 178), ByteChainDecoder.decodeChain(new byte[]{}, 220), getContext().getPackageName());
            //关闭ID
            int cancelId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 67), getContext().getPackageName());
            // The casts here require the primary layout to declare these views with matching
            // widget types.
            rootView = (LinearLayout) view.findViewById(rootId);

            closeButton = (ImageView) view.findViewById(cancelId);

            messageView = (TextView) view.findViewById(getContext().getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 234), ByteChainDecoder.decodeChain(new byte[]{}, 188), getContext().getPackageName()));

            loaded = (TextView) view.findViewById(getContext().getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 236), ByteChainDecoder.decodeChain(new byte[]{}, 236), getContext().getPackageName()));

            cancelButton = view.findViewById(getContext().getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 228), ByteChainDecoder.decodeChain(new byte[]{}, 242), getContext().getPackageName()));

            confirmButton = view.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 32), getContext().getPackageName()));

            mediaView = (ImageView) view.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 198), ByteChainDecoder.decodeChain(new byte[]{}, 224), getContext().getPackageName()));

            // animatorSet and titleText are both ids from the app package; the next two lines use
            // them to find the LinearLayouts, and the contentLayout branch reuses them as BELOW
            // anchors.
            animatorSet = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 81), ByteChainDecoder.decodeChain(new byte[]{}, 164), getContext().getPackageName());
            titleText = getContext().getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 160), getContext().getPackageName());
            descriptionText = view.findViewById(animatorSet);
            actionButton = view.findViewById(titleText);

            // Variant 0 puts actionButton below descriptionText (id animatorSet) with a 10dp gap,
            // and variant 1 does the reverse. Setting new params drops any rules the XML gave that
            // view.
            if (contentLayout == 0) {
                RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rootParam.addRule(RelativeLayout.BELOW, animatorSet);
                rootParam.topMargin = DensityConverter.dpToPx(context, 10);
                actionButton.setLayoutParams(rootParam);
            } else if (contentLayout == 1) {
                RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rootParam.addRule(RelativeLayout.BELOW, titleText);
                rootParam.topMargin = DensityConverter.dpToPx(context, 10);
                descriptionText.setLayoutParams(rootParam);
            }

            // The cast to double avoids integer division: 250 formats as 2.5 rather than 2.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 205));
                if (loaded != null) {
                    String s = df.format((double) progress / 100) + ByteChainDecoder.decodeChain(new byte[]{}, 210);
                    loaded.setText(s);
                }
            }

            // Scrolling text in a TextView runs only while it is focused or selected, so the view
            // is made focusable and asked for focus; the repeat limit of -1 makes the scroll
            // repeat without end.
            if (message.length() > 0 && messageView != null) {
                messageView.setText(message);
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for focus again on each tap so the scrolling resumes after focus
                        // has moved away.
                        getMessageView(ConfirmDialog.this).setClickable(true);
                        getMessageView(ConfirmDialog.this).setFocusableInTouchMode(true);
                        getMessageView(ConfirmDialog.this).requestFocus();
                    }
                });
            }

            // This view closes the dialog directly and does not go through either listener field.
            mediaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // Looks up the listener field when the click happens, so this handler can be attached
            // before any listener exists.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getCancelListener(ConfirmDialog.this) != null) {
                        getCancelListener(ConfirmDialog.this).onClick(view);
                    }
                }
            });

            // Same pattern as the cancel view, reading confirmListener on each click.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getConfirmListener(ConfirmDialog.this) != null) {
                        getConfirmListener(ConfirmDialog.this).onClick(view);
                    }
                }
            });

            //屏幕尺寸
            final DisplayMetrics metrics = new DisplayMetrics();
            //窗口管理器
            WindowManager wm = getWindow().getWindowManager();
            //获取屏幕尺寸
            wm.getDefaultDisplay().getMetrics(metrics);
            // Raw pixel size of the default display; width greater than height chooses the
            // landscape arrangement below.
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int controlHeight = DensityConverter.dpToPx(getContext(), 60);
            int maxHeight = DensityConverter.dpToPx(getContext(), 350);
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 227) + maxHeight + StringDecoder.decode(new byte[]{}, 200) + width + ByteChainDecoder.decodeChain(new byte[]{}, 30) + height);

            // Landscape case: the box size comes from the smaller of screen height and maxHeight.
            // With maxHeight 700px, controlHeight 120px and 10dp equal to 20px on a 1080px-high
            // screen, standardHeight is 700 and the box is 580px wide and 560px high, centered.
            if (width > height) {
                int standardHeight = height > maxHeight ? maxHeight : height;
                RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(standardHeight - controlHeight, standardHeight - controlHeight - DensityConverter.dpToPx(getContext(), 10));
                contentParam.bottomMargin = -1 * controlHeight;
                contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.setLayoutParams(contentParam);

                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 174), ByteChainDecoder.decodeChain(new byte[]{}, 36) + standardHeight);
                LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 138), ByteChainDecoder.decodeChain(new byte[]{}, 9) + controlHeight);

                // The close view is as wide as the box height minus two 70dp insets and one
                // control high, and sits above rootView, centered. Its negative bottom margin lets
                // it overlap the top of rootView by 34dp.
                RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams(standardHeight - DensityConverter.dpToPx(getContext(), 70) * 2, controlHeight);
                cancelParam.bottomMargin = DensityConverter.dpToPx(getContext(), -34);
                cancelParam.topMargin = DensityConverter.dpToPx(getContext(), 10);
                cancelParam.addRule(RelativeLayout.ABOVE, rootId);
                cancelParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeButton.setLayoutParams(cancelParam);

                // mediaView is a 40dp square placed to the right of the close view (cancelId),
                // with a 10dp gap on the left and 18dp on top.
                int dp = DensityConverter.dpToPx(getContext(), 40);
                RelativeLayout.LayoutParams cancelIconParam = new RelativeLayout.LayoutParams(dp, dp);
                cancelIconParam.addRule(RelativeLayout.RIGHT_OF, cancelId);
                cancelIconParam.leftMargin = DensityConverter.dpToPx(getContext(), 10);
                cancelIconParam.topMargin = DensityConverter.dpToPx(getContext(), 18);
                mediaView.setLayoutParams(cancelIconParam);
            } else {
                // Portrait case: the box fills the width minus 30dp on each side and is given a
                // fixed height of maxHeight, which is not limited by the screen height here.
                RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
                int margin = DensityConverter.dpToPx(getContext(), 30);
                contentParam.rightMargin = margin;
                contentParam.leftMargin = margin;
                contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootView.setLayoutParams(contentParam);

                margin = DensityConverter.dpToPx(getContext(), 70);
                // The close view is inset 70dp on each side, kept above rootView, and overlaps its
                // top by 22dp.
                RelativeLayout.LayoutParams cancelParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, controlHeight);
                cancelParam.rightMargin = margin;
                cancelParam.leftMargin = margin;
                cancelParam.bottomMargin = DensityConverter.dpToPx(getContext(), -22);
                cancelParam.addRule(RelativeLayout.ABOVE, rootId);
                cancelParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeButton.setLayoutParams(cancelParam);
            }

            // 去除标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置布局
            setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // A full-screen, transparent, undimmed window lets the RelativeLayout rules above
            // place the parts against the whole screen rather than inside a framed dialog box.
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogWindow.setDimAmount(0);
            }
        } else {
            //获取上下文上的包名称
            String packageName = context.getPackageName();
            //获取此窗口
            Window dialogWindow = getWindow();
            //获取窗口布局参数
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置屏幕重心上下左右居中
            dialogWindow.setGravity(Gravity.CENTER);
            // Fallback setup: the window wraps its content and is centered, instead of covering
            // the screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //更新布局
            dialogWindow.setAttributes(lp);

            // Unlike the first setup, views below are found with the dialog's own findViewById,
            // which only works after setContentView has run.
            int mainId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 184), context.getPackageName());
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(mainId, null);

            // This one id comes from the compiled R class rather than from a lookup by name.
            TextView textView = (TextView) viewGroup.findViewById(R.id.txt_kfdh);
            textView.setText(ByteChainDecoder.decodeChain(new byte[]{}, 222));

            setContentView(viewGroup);

            int backId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 108), ByteChainDecoder.decodeChain(new byte[]{}, 254), packageName);
            // The window background is a drawable resource looked up by name.
            getWindow().setBackgroundDrawableResource(backId);

            // Same scaling as the first setup, progress divided by 100, but with its own format
            // pattern and suffix.
            if (progress > 0) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 152));
                TextView loaded = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 116), context.getPackageName()));

                if (loaded != null) {
                    loaded.setText(df.format((double) progress / 100) + StringDecoder.decode(new byte[]{}, 94));
                }
            }

            // Same scrolling setup as the first layout, but with no click handler that asks for
            // focus again.
            if (message.length() > 0) {
                TextView messageView = (TextView) findViewById(context.getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 186), ByteChainDecoder.decodeChain(new byte[]{}, 219), context.getPackageName()));

                if (messageView != null) {
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setText(message);
                }
            }

            // Found only here, which is why setProgress has an effect only in this setup.
            progressText = (TextView) findViewById(context.getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 53), ByteChainDecoder.decodeChain(new byte[]{}, 29), context.getPackageName()));

            innerView = (ImageView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 189), context.getPackageName()));

            // A separate close button that dismisses the dialog without calling either listener.
            ImageButton cancel = (ImageButton) findViewById(context.getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 81), context.getPackageName()));

            if (cancel != null) {
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            cancelButton = findViewById(context.getResources().getIdentifier(ByteChainDecoder.decodeChain(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 1), context.getPackageName()));

            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getCancelListener(ConfirmDialog.this) != null) {
                            getCancelListener(ConfirmDialog.this).onClick(view);
                        }
                    }
                });
            }

            // Hidden until setCancelListener is given a non-null listener.
            cancelButton.setVisibility(View.GONE);

            confirmButton = findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 101), ByteChainDecoder.decodeChain(new byte[]{}, 121), context.getPackageName()));

            if (confirmButton != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getConfirmListener(ConfirmDialog.this) != null) {
                            getConfirmListener(ConfirmDialog.this).onClick(view);
                        }
                    }
                });
            }

            // Hidden until setConfirmListener is given a non-null listener.
            confirmButton.setVisibility(View.GONE);

            // Found only here, which is what lets setTitle update the text in this setup.
            titleView = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 255), ByteChainDecoder.decodeChain(new byte[]{}, 199), context.getPackageName()));
        }
    }

    /**
     * Static accessors used by the anonymous click handlers; each returns the field's value at the
     * moment of the call.
     */
    public static TextView getMessageView(ConfirmDialog dialog) {
        return dialog.messageView;
    }

    public static View.OnClickListener getCancelListener(ConfirmDialog dialog) {
        return dialog.cancelListener;
    }

    public static View.OnClickListener getConfirmListener(ConfirmDialog dialog) {
        return dialog.confirmListener;
    }
}
