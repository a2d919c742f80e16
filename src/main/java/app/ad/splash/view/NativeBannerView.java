/*
 * Builds a native ad banner view in one of two shapes. The full shape has a title, a description,
 * a media area and an action button. The close shape, used for layout types 9 to 11, has a custom
 * view plus a close icon. refresh reads the layout type from the controller, builds the matching
 * views, registers this view in controllerList and wires the click handlers. Media comes from a
 * supplied bitmap or from an image loaded asynchronously, with a mask drawn over it and a
 * background color as fallback. onUpdate sizes the view and then either binds the item or records
 * an impression, which also starts a pulsing button animation.
 */
package app.ad.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.RatioFrameLayout;
import com.yh.jhds.vivo.R;

import renbezo.lifecycle.ActivityProvider;
import app.ads.core.bean.AdBean;
import app.ads.banner.core.AdContainer;
import app.banner.view.AdContainerView;
import app.toast.DensityConverter;
import app.image.cache.ImageLoader;
import app.asset.cache.LogHelper;
import app.battery.strings.StringDecoder;

/**
 * 原生 公用 view
 */
public class NativeBannerView extends AdContainerView {
    /**
     * Text block; its id is registered as the container content id, and it goes to adjustHeight
     * after media changes.
     */
    public LinearLayout contentLayout;
    public TextView descriptionText;
    /**
     * Bitmap owned by this view and recycled in release; it holds either the RGB_565 copy made in
     * applyBitmap or the bitmap from the asynchronous load.
     */
    public Bitmap bitmap;
    public TextView actionButton;
    /**
     * Pixel height chosen in isLoopEnabled and applied as this view's layout height.
     */
    public int height;
    public ImageView closeButton;
    public TextView titleText;
    public ViewGroup rootView;
    /**
     * Copied from the controller at the start of refresh; initViews and isLoopEnabled branch on
     * it, so it must be set before either runs.
     */
    public int layoutType;
    /**
     * Media holder; initViews finds it in the inflated layout, while initCloseLayout never assigns
     * it.
     */
    public RatioFrameLayout mediaView;

    public NativeBannerView(Context context, AdBean adBean) {
        super(context, adBean);
        StringDecoder.decode(new byte[]{}, 164);
    }

    /**
     * Builds the full layout; it reads layoutType, currentItem and controller, which refresh sets
     * up before calling it.
     */
    public final void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.kfu, null);
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleText = (TextView) findViewById(R.id.ce7);
        descriptionText = (TextView) findViewById(R.id.b83);
        closeButton = (ImageView) findViewById(R.id.d_z);
        contentLayout = (LinearLayout) findViewById(R.id.ggr);
        mediaView = (RatioFrameLayout) findViewById(R.id.ifj);
        // 用于调整 action button 的 宽度 和内容
        View wrapView = findViewById(R.id.k0a);

        // The container gets the media and content ids so it can find those children inside
        // rootView; the action id is added below once the button variant is known.
        AdContainer inner = new AdContainer(rootView);
        inner.setMediaId(R.id.ifj);
        inner.setContentId(R.id.ggr);
        this.innerView = inner;

        // 设置 按钮 标题 标语
        String btnTxt = StringDecoder.decode(new byte[]{}, 186);
        // A non-empty button text from the item replaces the default label.
        if (!TextUtils.isEmpty(currentItem.getButtonText())) {
            btnTxt = currentItem.getButtonText();
        }
        //标题
        if (!TextUtils.isEmpty(currentItem.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(currentItem.getTitle());
        } else {
            titleText.setVisibility(GONE);
        }
        //描述
        if (!TextUtils.isEmpty(currentItem.getDescription())) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(currentItem.getDescription());
        } else {
            descriptionText.setVisibility(GONE);
        }
        // An empty title is hidden above and then shown again here with a fixed fallback text, so
        // the title row ends up visible in every case.
        if (TextUtils.isEmpty(currentItem.getTitle())) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(StringDecoder.decode(new byte[]{}, 224));
        }

        ViewGroup.LayoutParams wvl = wrapView.getLayoutParams();
        // Layout type 4 uses a separate action button whose wrapper fills the width; every other
        // type uses a button whose wrapper shrinks to its content. Only the chosen button gets the
        // text and the action id.
        if (layoutType == 4) {
            actionButton = (TextView) findViewById(R.id.ohg);
            innerView.setActionId(R.id.ohg);
            wvl.width = LayoutParams.MATCH_PARENT;
        } else {
            actionButton = (TextView) findViewById(R.id.q56);
            innerView.setActionId(R.id.q56);
            wvl.width = LayoutParams.WRAP_CONTENT;
        }

        actionButton.setVisibility(VISIBLE);
        actionButton.setText(btnTxt);
        wrapView.setLayoutParams(wvl);

        String placement = controller.getPlacement();
        // When the placement equals one fixed value, the close button is pinned to the right edge
        // of its RelativeLayout parent; otherwise it keeps its inflated position.
        if (!TextUtils.isEmpty(placement) && StringDecoder.decode(new byte[]{}, 18).equals(placement)) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    @Override
    public void setupView(View view) {
        // Starts the media area at a 1.6 width-to-height ratio, the same measure that applyBitmap
        // derives from a bitmap.
        mediaView.setRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.rightMargin = DensityConverter.dpToPx(getContext(), 4f);
        params.gravity = Gravity.CENTER;

        // The cover is filled before the supplied view is added, so that view draws above the
        // cover image and its mask.
        fillMedia(mediaView, currentItem.getCoverBitmap());
        mediaView.addView(view, params);

        LogHelper.info(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 167));
       adjustHeight(contentLayout);
    }

    /**
     * 根据不同的布局类型 设置文案行数和高度
     *
     * @return 是否直接显示内容
     */
    @Override
    public boolean isLoopEnabled() {
        // Besides returning the flag, this sets description line counts and replaces this view's
        // layout params with a full-width, fixed-height pair. Types 1 to 4 and unknown types
        // return true. Types 9 to 11 return false and leave the text views alone, since
        // initCloseLayout never assigns them. Example: type 3 gives three description lines and
        // 120 dp converted to pixels.
        boolean b;
        int h;
        switch (layoutType) {
            case 1:
                descriptionText.setLines(2);
                h = 80;
                b = true;
                break;
            case 2:
                descriptionText.setLines(2);
                h = 100;
                b = true;
                break;
            case 3:
                descriptionText.setLines(3);
                h = 120;
                b = true;
                break;
            case 4:
                descriptionText.setLines(3);
                h = 150;
                b = true;
                break;
            case 9:
                h = 50;
                b = false;
                break;
            case 10:
                h = 80;
                b = false;
                break;
            case 11:
                h = 100;
                b = false;
                break;
            // Unknown types fall back to a single-line title and description at 50 dp.
            default:
                titleText.setLines(1);
                descriptionText.setLines(1);
                h = 50;
                b = true;
                break;
        }
        height = DensityConverter.dpToPx(getContext(), h);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        return b;
    }

    @Override
    public void release() {
        super.release();
        // The isRecycled check stops a repeated release from recycling the same bitmap twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    @Override
    public void refresh() {
        // Types 9, 10 and 11 get the bare close layout; every other value gets the full inflated
        // layout.
        layoutType = controller.getLayoutType();
        switch (layoutType) {
            case 9:
            case 10:
            case 11:
                initCloseLayout();
                break;
            default:
                initViews();
                break;
        }
        controllerList.add(this);
        // Runs after the views are built, because it reads closeButton and actionButton.
        bindListeners();
    }

    public final void bindListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    release();
                }
            });
        }

        // An empty listener still makes this view clickable, so taps on blank areas are consumed
        // here instead of reaching views behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The close layout has no action button, so this step is skipped there.
        if (actionButton != null) {
            setupActionButton(actionButton);
        }
    }

    @Override
    public void applyBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ff0);

        // The ratio is width over height; for example, a 1080 by 675 bitmap gives 1.6.
        float newAspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaView.setRatio(newAspectRatio);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy is kept for release to recycle, so the caller's bitmap is not
        // recycled here.
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = copyBitmap;
        // fillMedia adds an image and a mask from the copy, and the new image view goes in after
        // them. That makes three added children, with the new image drawn on top.
        fillMedia(mediaView, copyBitmap);
        mediaView.addView(imageView, params);

        int childCount = mediaView.getChildCount();
        LogHelper.info(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 202) + childCount);
       adjustHeight(contentLayout);
    }


    /**
     * Builds the minimal layout for types 9 to 11: a plain frame with an optional custom view and
     * an 18 dp close icon at the top-left.
     */
    public final void initCloseLayout() {
        rootView = new FrameLayout(getContext());
        addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdContainer inner = new AdContainer(rootView);
        inner.setMediaId(R.id.ifj);
        this.innerView = inner;
        int defaultCloseSize = DensityConverter.dpToPx(getContext(), 18f);

        if (currentItem.getCustomView() != null) {
            View view = currentItem.getCustomView();
            try {
                // A view can have only one parent, so the custom view is detached from any earlier
                // one first; a failure is only printed.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout frameLayout = new FrameLayout(getContext());
            // The wrapper takes the media id so the container registered above can find it.
            frameLayout.setId(R.id.ifj);
            int mediaSize = DensityConverter.dpToPx(getContext(), 2f);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(mediaSize, mediaSize);
            llp.gravity = Gravity.LEFT | Gravity.TOP;
            // Offsets the 2 dp wrapper by half the close size, which is 9 dp with the 18 dp
            // default.
            llp.topMargin = llp.leftMargin = defaultCloseSize / 2;
            frameLayout.addView(view);
            rootView.addView(frameLayout, llp);
        }

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(defaultCloseSize, defaultCloseSize);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        rootView.addView(closeButton, lp);

    }

    /**
     * With a bitmap, an image and a mask are added at once. Otherwise the pickTitle string is used
     * as an image URL: a placeholder and mask are added now and filled when the load finishes.
     * With no URL, only a background color is set.
     */
    public final void fillMedia(final RatioFrameLayout holder, Bitmap bitmap) {
        if(bitmap != null) {
            LogHelper.info(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 58));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.addView(imageView, new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.kpe);
            holder.addView(maskView, new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = pickTitle();
            if(!TextUtils.isEmpty(imageUrl)) {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 126));
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;

                holder.addView(imageView, params);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.kpe);
                holder.addView(maskView, new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // With a null controller the callback returns without touching any views.
                        if(controller == null) {
                            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 12));
                            return;
                        }

                        // A null result falls back to a background color on the holder.
                        if(bitmap == null) {
                            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 15));
                            holder.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 14)));
                            return;
                        }

                        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 195));
                        // The loaded bitmap goes into the field, so release recycles it as well.
                        NativeBannerView.this.bitmap = bitmap;

                        imageView.setImageBitmap(NativeBannerView.this.bitmap);
                    }

                    @Override
                    public void onError(String s, String message) {
                        if(controller == null) {
                            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 35));
                            return;
                        }
                        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 59) + message);
                        holder.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 203)));
                    }
                });
            }
            else {
                LogHelper.info(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 222));
                holder.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 131)));
            }
        }
        // Runs on every path, before any asynchronous load completes.
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 255));
    }

    @Override
    public void onUpdate(ActivityProvider result) {
        // A view that already has a parent is not bound again; the controller gets an error report
        // and the update stops.
        if(getParent() != null) {
            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 46) +this);
            controller.reportError(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 34), "", "");
            return;
        }

        // isLoopEnabled also sets the size here. Full layouts then bind the item; close layouts
        // are marked loaded, have the old content hidden and count an impression at once.
        if(isLoopEnabled()) {
            bindItem(result);
        }
        else {
            loaded = true;
            if(innerView != null) {
                hideOldContent(innerView.getRootView());
            }
            trackImpression(result, getTitle());
        }
    }

    @Override
    public void trackImpression(ActivityProvider result, String moduleName) {
        super.trackImpression(result, moduleName);
        // After the base impression, the action button pulses on both axes from full scale to 0.8
        // and back. Each cycle takes 1000 ms and repeats forever, and the set is kept in
        // animatorSet.
        if (actionButton == null) return;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton,StringDecoder.decode(new byte[]{}, 58),1f,0.8f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton,StringDecoder.decode(new byte[]{}, 140),1f,0.8f,1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public String getTitle() {
        // Fixed module name that onUpdate passes to trackImpression.
        return StringDecoder.decode(new byte[]{}, 210);
    }
}
