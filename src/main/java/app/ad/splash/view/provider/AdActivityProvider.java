/*
 * Builds an ad container view and sizes it from the controller's settings. refresh stores the
 * controller's type in bitmap, then either builds a white FrameLayout holding a new AdFrameView or
 * inflates a layout and looks up its child views; it then wraps the root in an AdContainer, binds
 * listeners and adds the root centered. isLoopEnabled reads four integer config values plus the
 * controller's style and open type, then picks layout params, padding and child visibility, and in
 * one branch writes the final geometry back to the controller. setupView and applyBitmap add
 * content into the AdFrameView held in height, so they depend on refresh having assigned it first.
 */
package app.ad.splash.view.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adview.AdFrameView;
import com.yh.jhds.vivo.R;

import renbezo.lifecycle.AdManager;
import app.asset.cache.LogHelper;
import app.asset.cache.IntPair;
import app.asset.cache.DeviceIdProvider;
import app.ads.core.bean.AdBean;
import app.ads.banner.core.AdContainer;
import app.banner.view.AdContainerView;
import app.toast.DensityConverter;
import app.asset.cache.ProcessUtils;
import app.config.remote.ConfigHolder;
import app.ads.splash.SplashAdManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Ad view that lays out the ad content, its frame and its close controls.
 */
public class AdActivityProvider extends AdContainerView {

    /**
     * Tag passed to most of the log calls in this class, decoded once when the instance is
     * created.
     */
    public String titleText = ByteChainDecoder.decodeChain(new byte[]{}, 55);

    /**
     * Child views are assigned only by the inflating branch of refresh; the other branch assigns
     * just descriptionText and height, leaving these with whatever they held before.
     */
    public ImageView mediaView;
    /**
     * Root view of the ad content, added to this container in refresh and wrapped by the
     * AdContainer.
     */
    public ViewGroup descriptionText;
    public ImageView actionButton;
    public RelativeLayout layoutType;
    /**
     * Frame that receives ad content in setupView and applyBitmap, and is sized in the default
     * branch of isLoopEnabled.
     */
    public AdFrameView height;

    /**
     * These three are made visible together, only when the timeout read in isLoopEnabled is
     * positive.
     */
    public ImageView closeButton;
    public ImageView rootView;
    public ImageView contentLayout;


    /**
     * Holds the controller's type string set in refresh; isLoopEnabled switches on it and may
     * overwrite it.
     */
    public String bitmap;

    public AdActivityProvider(Context context, AdBean ad) {
        super(context, ad);
    }

    /**
     * Static accessor returning the given provider's log tag.
     */
    public static String getTitleText(AdActivityProvider provider) {
        return provider.titleText;
    }

    @Override
    public void onClick() {

        // An unset open type becomes the empty string, so the comparison below needs no null
        // check.
        String str = !TextUtils.isEmpty(controller.getOpenType()) ? controller.getOpenType().toLowerCase() : "";

        // The second test calls equals on the decoded value, so a null bitmap just fails the test;
        // a match logs and resizes contentLayout to 20 dp.
        if (TextUtils.equals(str, ByteChainDecoder.decodeChain(new byte[]{}, 127))
                && ByteChainDecoder.decodeChain(new byte[]{}, 56).equals(bitmap)) {
            LogHelper.info(titleText, StringDecoder.decode(new byte[]{}, 1));
            resizeContent(20);
        }
    }

    @Override
    public void setupView(View content) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Content is added wrap-sized and centered inside the frame before adjustHeight runs, so
        // that call sees the view attached.
        height.addView(content, params);

        adjustHeight(content);
    }

    /**
     * Makes contentLayout a square of width dp on each side. Callers pass 10 to 20, so the margin
     * branch runs only at exactly 10, for example when a timeout of 5 is clamped up to 10.
     */
    public final void resizeContent(float width) {

        if(width <= 10){
            // Copies the current params into a new RelativeLayout object; the 22 margins are raw
            // pixels, not converted from dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentLayout.getLayoutParams());

            params.setMargins(22,22,0,0);

            contentLayout.setLayoutParams(params);
        }

        // The same converted value goes to width and height, which is what keeps the view square.
        contentLayout.getLayoutParams().width = DensityConverter.dpToPx(SplashAdManager.instance().getApplication(), width);
        contentLayout.getLayoutParams().height = DensityConverter.dpToPx(SplashAdManager.instance().getApplication(), width);
        contentLayout.requestLayout();
    }

    /**
     * Returns true once layout params are applied. Returns false when y lies below the screen or
     * when any step throws, such as a config value that does not parse; both cases report an error
     * to the controller.
     */
    @Override
    public boolean isLoopEnabled() {

        // Used below with the first value as screen width (horizontal centering) and the second as
        // screen height (compared against y).
        IntPair screenSize = DeviceIdProvider.getScreenSize(AdManager.getInstance().getApplication());

        try {
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric value, which
        // jumps to the catch block.
        int width = Integer.parseInt(controller.getConfigValue(StringDecoder.decode(new byte[]{}, 2)));
        int height = Integer.parseInt(controller.getConfigValue(ByteChainDecoder.decodeChain(new byte[]{}, 240)));
        int x = Integer.parseInt(controller.getConfigValue(StringDecoder.decode(new byte[]{}, 145)));
        int y = Integer.parseInt(controller.getConfigValue(StringDecoder.decode(new byte[]{}, 90)));


        FrameLayout.LayoutParams layoutParams;
        // A style matching either decoded value gets wrap-content params; any other style spans
        // the full width.
        boolean mixed = controller.getStyle().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 132))
                || controller.getStyle().equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 167));

        if (mixed) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        LogHelper.printInfo(titleText, ByteChainDecoder.decodeChain(new byte[]{}, 207) + controller.getPlacement());


            String str1 = !TextUtils.isEmpty(controller.getOpenType()) ? controller.getOpenType().toLowerCase() : "";

            // Two-step match of bitmap, hash first and equals second, giving 0, 1 or -1 for the
            // default branch; a null bitmap throws here and is handled by the catch block.
            int i = -1;

            switch (bitmap.hashCode()) {

                case -1396342996:
                    if (bitmap.equals(ByteChainDecoder.decodeChain(new byte[]{}, 60))) {
                        i = 1;
                    }
                    break;
                case -985760068:
                    if (bitmap.equals(ByteChainDecoder.decodeChain(new byte[]{}, 173))) {
                        i = 0;
                    }
                    break;
            }
            switch (i) {

                case 0:

                    // Ten dp in pixels, used as padding on all four sides further down.
                    int tim = DensityConverter.dpToPx(getContext(), 10);

                    LogHelper.printInfo(
                            ByteChainDecoder.decodeChain(new byte[]{}, 119),
                            StringDecoder.decode(new byte[]{}, 141) + controller.getStyle()
                    );

                    // Matching styles keep a wrapped, centered height; any other style gets a
                    // background color and fills the parent height.
                    if (controller.getStyle().equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 218))
                            || controller.getStyle().equalsIgnoreCase(ByteChainDecoder.decodeChain(new byte[]{}, 62))) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    } else {
                        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 162)));
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    if (TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 174))) {

                        ViewGroup.LayoutParams params = layoutType.getLayoutParams();
                        // Makes layoutType a square as wide as the screen.
                        params.height = params.width = screenSize.getFirst();
                        layoutType.setLayoutParams(params);
                    }

                    String orientation = controller.getSizeType();

                    // A value of 2 is Configuration.ORIENTATION_LANDSCAPE.
                    int state = SplashAdManager.instance().getActivity().getResources().getConfiguration().orientation;

                    if (TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 105))
                            && orientation.contains(StringDecoder.decode(new byte[]{}, 208))
                            && state == 2) {

                        ViewGroup.LayoutParams params = layoutType.getLayoutParams();
                        // Example: a 1080 px wide screen gives width 810 and height 2430 / 4 = 607
                        // with integer division.
                        params.width = (screenSize.getFirst() * 3) / 4;
                        params.height = (params.width * 3) / 4;
                        layoutType.setLayoutParams(params);
                    }

                    if (TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 154)) ||
                            TextUtils.equals(str1, ByteChainDecoder.decodeChain(new byte[]{}, 188)) ||
                            TextUtils.equals(str1, ByteChainDecoder.decodeChain(new byte[]{}, 232))) {

                        layoutType.setPadding(tim, tim, tim, tim);
                        layoutType.setBackgroundResource(R.drawable.k2s);

                        // Mode 0 shows mediaView; any other mode shows a view found inside
                        // descriptionText together with actionButton.
                        if (ConfigHolder.getInstance().getMode() == 0) {
                            mediaView.setVisibility(View.VISIBLE);
                        } else {
                            descriptionText.findViewById(R.id.q2v).setVisibility(View.VISIBLE);
                            actionButton.setVisibility(View.VISIBLE);
                        }
                    }


                    if (TextUtils.equals(str1, ByteChainDecoder.decodeChain(new byte[]{}, 99))) {

                        // A zero or negative value leaves the three close views hidden and
                        // contentLayout unsized.
                        int timeout = controller.getIntValue(ByteChainDecoder.decodeChain(new byte[]{}, 226));

                        LogHelper.info(titleText, ByteChainDecoder.decodeChain(new byte[]{}, 145) + timeout);

                        if (timeout > 0) {
                            closeButton.setVisibility(View.VISIBLE);
                            rootView.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // Clamp the size to 10–20 dp
                            int clampedDelay = Math.min(Math.max(timeout, 10), 20);
                             // A value of 35 becomes 20 dp; a value of 3 becomes 10 dp and also
                             // triggers the margin branch in resizeContent.
                             resizeContent(clampedDelay);
                        }
                    }

                    break;
                case 1:
                    // Replaces the params chosen before the switch, so the mixed-style choice has
                    // no effect in this case.
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    break;
                default:
                    // Overwrites bitmap, so later calls to onClick and isLoopEnabled compare
                    // against this new value.
                    bitmap = ByteChainDecoder.decodeChain(new byte[]{}, 23);

                    // When the ad starts on screen but runs past the bottom, width shrinks to the
                    // space left and x recenters it. Example: screen 1080×1920, y 1500, height 600
                    // gives 2100 > 1920, so width 420 and x (1080 − 420) / 2 = 330; height is
                    // unchanged.
                    if (y + height > screenSize.getSecond() && y <= screenSize.getSecond()) {
                        width = screenSize.getSecond() - y;
                        x = (screenSize.getFirst() - width) / 2;
                    } else if (y > screenSize.getSecond()) {
                        // Starting below the screen reports an error and returns before any layout
                        // params are applied.
                        controller.reportError(ByteChainDecoder.decodeChain(new byte[]{}, 164),
                                StringDecoder.decode(new byte[]{}, 250), "", "");

                        return false;
                    }

                    // For a matching open type, width is raised to a 240 dp square whenever it is
                    // smaller.
                    if (TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 196))
                            && width < DensityConverter.dpToPx(SplashAdManager.instance().getContext(), 240)) {

                        width = DensityConverter.dpToPx(SplashAdManager.instance().getContext(), 240);
                        height = width;
                    }


                    layoutParams.width = width;
                    layoutParams.height = height;
                    // Position comes from the config values as pixel margins within the parent.
                    layoutParams.topMargin = y;
                    layoutParams.leftMargin = x;

                    if (TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 148))) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) descriptionText.getLayoutParams();
                        // Sets both the container and descriptionText to 90 percent of the width,
                        // for example 800 giving 720.
                        layoutParams.height = params.height = (int) (width * 0.9);
                        descriptionText.setLayoutParams(params);

                    }

                    // Writes the geometry back to the controller; the stored height is the local
                    // value, taken before the 90 percent change above.
                    controller.setConfigValue(StringDecoder.decode(new byte[]{}, 114), "" + layoutParams.width);
                    controller.setConfigValue(StringDecoder.decode(new byte[]{}, 143), "" + height);
                    controller.setConfigValue(StringDecoder.decode(new byte[]{}, 78), "" + x);
                    controller.setConfigValue(StringDecoder.decode(new byte[]{}, 3), "" + y);

                    if (TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 130)) ||
                            TextUtils.equals(str1, StringDecoder.decode(new byte[]{}, 120))) {

                        // Five dp padding plus the same background drawable used in case 0.
                        int padding = DensityConverter.dpToPx(getContext(), 5);
                        layoutType.setPadding(padding, padding, padding, padding);
                        layoutType.setBackgroundResource(R.drawable.k2s);
                        mediaView.setVisibility(View.VISIBLE);
                    }


                    ViewGroup.LayoutParams params = this.height.getLayoutParams();


                    // Width becomes match-parent either way; outside the main process the frame's
                    // content is also made fully opaque and visible.
                    if (!ProcessUtils.isMainProcess(SplashAdManager.instance().getActivity())) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                        this.height.setContentAlpha(1f);
                        this.height.setContentVisibility(View.VISIBLE);
                    } else {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    this.height.setLayoutParams(params);
                    break;
            }

            // Reached by cases 0, 1 and the default branch, so whichever params remain are applied
            // to this view.
            setLayoutParams(layoutParams);

            return true;

        } catch (Exception exception) {
            controller.reportError(StringDecoder.decode(new byte[]{}, 71),
                    ByteChainDecoder.decodeChain(new byte[]{}, 40), "", "");
            LogHelper.logWithCause(titleText, StringDecoder.decode(new byte[]{}, 81) + controller.getPlacement() + ByteChainDecoder.decodeChain(new byte[]{}, 152), exception);
        }

        return false;
    }

    /**
     * Closing only delegates to the superclass release.
     */
    public void close() {
        super.release();
    }

    @Override
    public void refresh() {

        // Caches the type for the later comparisons in onClick and isLoopEnabled.
        bitmap = controller.getType();

        FrameLayout.LayoutParams layoutParams = null;
        // A match builds the content in code and assigns only descriptionText and height.
        if (TextUtils.equals(bitmap, ByteChainDecoder.decodeChain(new byte[]{}, 97))) {

            descriptionText = new FrameLayout(getContext());
            ((FrameLayout)descriptionText).setBackgroundColor(Color.WHITE);

            this.height = new AdFrameView(getContext());
            ((FrameLayout)descriptionText).addView(this.height);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Inflated without a parent, so the root's params come from addView at the end of this
            // method.
            descriptionText = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.kt5, null);

            layoutType = descriptionText.findViewById(R.id.uaf);
            height = descriptionText.findViewById(R.id.ifj);
            actionButton = descriptionText.findViewById(R.id.i9);
            mediaView = descriptionText.findViewById(R.id.ntw);
            closeButton = descriptionText.findViewById(R.id.o5m);
            rootView = descriptionText.findViewById(R.id.fx0);
            contentLayout= descriptionText.findViewById(R.id.fob);
        }

        // Uses the same id that the inflating branch uses to find height.
        AdContainer activityProvider = new AdContainer(descriptionText);
        activityProvider.setViewId(R.id.ifj);
        this.innerView = activityProvider;

        // Must come after the lookups, because each listener is attached only to a non-null view.
        bindListeners();

        // Both fields are added as they stand, including values that this pass of refresh did not
        // assign.
        childViews.add(layoutType);
        childViews.add(this.height);

        layoutParams.gravity = Gravity.CENTER;
        addView(descriptionText, layoutParams);
    }

    /**
     * The parameter hides the bitmap field. Each call adds one more fit-center image to the frame;
     * none are removed.
     */
    @Override
    public void applyBitmap(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        height.addView(imageView, params);
    }

    /**
     * actionButton and mediaView close the ad on click; contentLayout logs first and then closes.
     */
    public final void bindListeners() {
        if (actionButton != null) {
            actionButton.setOnClickListener(v -> close());
        }
        if (mediaView != null) {
            mediaView.setOnClickListener(v -> close());
        }
        if (closeButton != null) {
            // The touch listener only logs and returns true, consuming every touch event on
            // closeButton, so no click is delivered to it.
            closeButton.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public boolean onTouch(View v, MotionEvent event){
                    LogHelper.info(titleText, ByteChainDecoder.decodeChain(new byte[]{}, 53));

                    return true;
                }
            });
        }

        if (contentLayout != null) {
            contentLayout.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view){
                    LogHelper.info(titleText, ByteChainDecoder.decodeChain(new byte[]{}, 49));

                    close();
                }
            });
        }

        // Consume clicks on the root view
        setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
    }

    /**
     * Returns the controller's type rather than titleText.
     */
    @Override
    public String getTitle() {
        return controller.getType();
    }
}
