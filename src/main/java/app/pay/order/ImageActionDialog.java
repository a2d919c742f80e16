/*
 * Builds a full-screen transparent dialog from a layout and view ids looked up by name at runtime,
 * then sizes its content, icon and close image to the screen's shape. initViews runs once from the
 * constructor: it inflates the container, finds the child views, applies an ordering rule read
 * from PrefsStore, and wires three click handlers that forward to listener fields. The setters
 * fill those fields later, so they can be called any time after construction.
 */
package app.pay.order;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import app.battery.strings.StringDecoder;
import app.asset.cache.PrefsStore;
import app.asset.cache.LogHelper;
import app.toast.DensityConverter;

public class ImageActionDialog extends Dialog {

    public LinearLayout contentLayout;
    public ImageView iconView;
    /**
     * Despite its name this is an ImageView; tapping it runs positiveListener and then closes the
     * dialog.
     */
    public ImageView animatorSet;
    public View positiveButton;
    public View neutralButton;
    /**
     * Read at click time by the handlers wired in initViews, so listeners set after construction
     * still take effect.
     */
    public View.OnClickListener negativeListener = null;
    public View.OnClickListener neutralListener = null;
    public View.OnClickListener positiveListener = null;
    /**
     * Selects the vertical order of primaryLayout and secondaryLayout: 0 and 1 swap them, and any
     * other value keeps the inflated layout's own arrangement.
     */
    public int orientation;
    public int primaryLayoutId;
    public int secondaryLayoutId;
    public LinearLayout secondaryLayout;
    public LinearLayout primaryLayout;

    public ImageActionDialog(Context context) {
        super(context);
        this.initViews(context);
    }

    /**
     * Every id is resolved with getIdentifier against the app's package from names produced by
     * StringDecoder, so renaming a resource breaks the lookup without a compile error.
     */
    public void initViews(Context activity) {
        int containerId = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 98),
                StringDecoder.decode(new byte[]{}, 107), activity.getPackageName());
        // Defaults to 0 when nothing is stored, which applies the first ordering branch below.
        orientation = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 223), 0);

        // All view fields stay null unless this block runs, and the setters below dereference the
        // buttons.
        if (containerId != -1) {
            RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(activity).inflate(containerId, null);

            int text1Id = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 134),
                    StringDecoder.decode(new byte[]{}, 166), activity.getPackageName());
            int text2Id = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 94),
                    StringDecoder.decode(new byte[]{}, 216), activity.getPackageName());
            contentLayout = (LinearLayout) contentView.findViewById(text1Id);
            iconView = (ImageView) contentView.findViewById(text2Id);
            int positiveButtonId = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 72),
                    StringDecoder.decode(new byte[]{}, 242), activity.getPackageName());
            int textSave = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 39),
                    StringDecoder.decode(new byte[]{}, 26), activity.getPackageName());
            // positiveButton is the view with the first of these two ids and forwards to
            // negativeListener; neutralButton forwards to neutralListener.
            positiveButton = contentView.findViewById(positiveButtonId);
            neutralButton = contentView.findViewById(textSave);

            int mLayoutQuan = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 37),
                    StringDecoder.decode(new byte[]{}, 33), activity.getPackageName());
            animatorSet =  contentView.findViewById(mLayoutQuan);
            primaryLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 27),
                    StringDecoder.decode(new byte[]{}, 44), getContext().getPackageName());
            secondaryLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 243),
                    StringDecoder.decode(new byte[]{}, 104), getContext().getPackageName());
            // secondaryLayout is found with primaryLayoutId and primaryLayout with
            // secondaryLayoutId, and the branches below depend on that pairing.
            secondaryLayout = (LinearLayout) contentView.findViewById(primaryLayoutId);
            primaryLayout = (LinearLayout) contentView.findViewById(secondaryLayoutId);

            LayoutParams biaoqianLayoutParams;

            // With 0, the view with secondaryLayoutId is placed below the one with
            // primaryLayoutId; with 1 the reverse. Each gets a 20 dp top gap.
            if(orientation == 0){
                biaoqianLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                biaoqianLayoutParams.addRule(RelativeLayout.BELOW, primaryLayoutId);
                biaoqianLayoutParams.topMargin = DensityConverter.dpToPx(activity,20);
                primaryLayout.setLayoutParams(biaoqianLayoutParams);
            }else if(orientation == 1){
                biaoqianLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                biaoqianLayoutParams.addRule(RelativeLayout.BELOW, secondaryLayoutId);
                biaoqianLayoutParams.topMargin = DensityConverter.dpToPx(activity,20);
                secondaryLayout.setLayoutParams(biaoqianLayoutParams);
            }

            animatorSet.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The fade runs on the tapped view, but dismiss follows at once without
                    // waiting for the 300 ms animation to end.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
                    animator.setDuration(300);
                    animator.start();

                    if (ImageActionDialog.this.positiveListener != null) {
                        ImageActionDialog.this.positiveListener.onClick(view);
                    }

                    ImageActionDialog.this.dismiss();
                }
            });
            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ImageActionDialog.this.negativeListener != null) {
                        ImageActionDialog.this.negativeListener.onClick(view);
                    }
                }
            });
            this.neutralButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ImageActionDialog.this.neutralListener != null) {
                        ImageActionDialog.this.neutralListener.onClick(view);
                    }
                }
            });

            // Reads the screen size in pixels; width greater than height selects the landscape
            // sizing.
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int shop_imgHeight = DensityConverter.dpToPx(activity,60);
            int maxHeight = DensityConverter.dpToPx(activity,340);
            // Logs the computed max height and the screen width and height for debugging.
            String t = StringDecoder.decode(new byte[]{}, 251) + maxHeight + StringDecoder.decode(new byte[]{}, 253) + dm.widthPixels
                    + StringDecoder.decode(new byte[]{}, 0) + dm.heightPixels;
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 133), t);

            LayoutParams layout2Layout;
            if (dm.widthPixels > dm.heightPixels) {
                // Landscape: size from the screen height, capped at the maximum height
                int dialog_content = maxHeight > dm.heightPixels ? dm.heightPixels: maxHeight;
                int bottom = shop_imgHeight;
                // The content box is square-ish: if maxHeight is 680 px and shop_imgHeight 120 px
                // on a 1920x1080 screen, dialog_content is 680, giving 560 px wide by 560 minus 10
                // dp tall. The negative bottom margin shifts it up within the centered position.
                layout2Layout = new LayoutParams(dialog_content - shop_imgHeight,
                        dialog_content - shop_imgHeight - DensityConverter.dpToPx(activity,10));
                layout2Layout.bottomMargin = bottom * -1;
                layout2Layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(layout2Layout);
                String str = StringDecoder.decode(new byte[]{}, 56);
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 199), str + dialog_content);
                String str2 = StringDecoder.decode(new byte[]{}, 88);
                LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 129), str2 + shop_imgHeight);

                int size = DensityConverter.dpToPx(activity, 70);
                // The icon is narrower than the content by twice 70 dp, 680 − 280 = 400 px in the
                // example above, and overlaps the content's top through the negative bottom
                // margin.
                layout2Layout = new LayoutParams(dialog_content - size * 2, shop_imgHeight);
                layout2Layout.bottomMargin = DensityConverter.dpToPx(activity,(-17*2));
                layout2Layout.topMargin = DensityConverter.dpToPx(activity,10);
                layout2Layout.addRule(RelativeLayout.ABOVE, text1Id);
                layout2Layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(layout2Layout);
                // A 40 dp square close image to the right of the icon, nudged 18 dp down.
                layout2Layout = new LayoutParams(DensityConverter.dpToPx(activity,40), DensityConverter.dpToPx(activity,40));
                layout2Layout.addRule(RelativeLayout.RIGHT_OF, text2Id);
                layout2Layout.leftMargin = DensityConverter.dpToPx(activity,10);
                layout2Layout.topMargin = DensityConverter.dpToPx(activity,18);
                this.animatorSet.setLayoutParams(layout2Layout);
            } else {

                // Portrait: content fills the width minus 30 dp each side at a fixed maxHeight,
                // and the icon is inset 70 dp each side and overlaps the content by 22 dp.
                int horizontalMargin1 = DensityConverter.dpToPx(activity,30);
                layout2Layout = new LayoutParams(LayoutParams.MATCH_PARENT, maxHeight);
                layout2Layout.leftMargin = horizontalMargin1;
                layout2Layout.rightMargin = horizontalMargin1;
                layout2Layout.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(layout2Layout);
                int size = DensityConverter.dpToPx(activity, 70);
                layout2Layout = new LayoutParams(LayoutParams.MATCH_PARENT, shop_imgHeight);
                layout2Layout.leftMargin = size;
                layout2Layout.rightMargin = size;
                layout2Layout.bottomMargin =  DensityConverter.dpToPx(activity,-22);
                layout2Layout.addRule(RelativeLayout.ABOVE, text1Id);
                layout2Layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(layout2Layout);
            }

            // Feature 1 removes the title bar; it must be requested before setContentView or
            // Android throws.
            this.requestWindowFeature(1);
            this.setContentView(contentView, new FrameLayout.LayoutParams(-1, -1));
            Window window = this.getWindow();
            // Transparent background, no dim and a match-parent window make the dialog cover the
            // screen while only the inflated views show.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0);
            }
        }

    }

    public void setNegativeListener(View.OnClickListener listener) {
        // A null listener hides the button with GONE, so it takes no space; a non-null one shows
        // it again.
        int vis = listener == null ? View.GONE : View.VISIBLE;
        this.positiveButton.setVisibility(vis);
        this.negativeListener = listener;
    }

    public void setNeutralListener(View.OnClickListener listener) {
        int vis = listener == null ? View.GONE : View.VISIBLE;
        this.neutralButton.setVisibility(vis);
        this.neutralListener = listener;
    }

    /**
     * Unlike the other setters this leaves visibility alone, because the close image is always
     * shown and dismisses even with no listener.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

}
