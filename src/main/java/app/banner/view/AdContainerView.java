/*
 * Builds an ad card on top of BannerBaseView and fills it from the current AdBean held in
 * currentItem. bindItem picks the card's content in a fixed order: a cached view, then a cached
 * bitmap, then a bitmap fetched through ImageLoader. When nothing can be shown, the failure goes
 * to the controller or is reported through AdRequest, depending on the controller's status. Once
 * content is in place, trackImpression closes out the controller and hands the card to the given
 * ActivityProvider, or to AdManager when none is given. The loaded flag, innerView and controller
 * are shared with the base class and gate these steps.
 */
package app.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.jhds.vivo.R;

import java.util.List;

import app.battery.strings.StringDecoder;
import app.ads.core.bean.AdBean;
import app.ads.banner.core.AdContainer;
import renbezo.lifecycle.AdManager;
import renbezo.lifecycle.AdRequest;
import renbezo.lifecycle.ActivityProvider;
import app.toast.DensityConverter;
import app.image.cache.ImageLoader;
import app.asset.cache.LogHelper;

public abstract class AdContainerView extends BannerBaseView {
    public int position; // where the ad's own view goes in the card's view

    /** The card takes the title its views show. */
    public void setTitle(String title) {
        setContentDescription(title);
    }

    /**
     * Delegates to the shared loader with this view's context, so the callback gets either the
     * bitmap or an error message for the given url.
     */
    public void loadImage(String imageUrl, ImageLoader.LoadListener callback) {
        ImageLoader.getLoader().loadImageInternal(getContext(), imageUrl, callback);
    }

    /**
     * Appends to the row a source label when the item has a non-empty title, then a logo image
     * 15dp high. With no current item, nothing is added.
     */
    public void addExtraViews(LinearLayout parent) {
        AdBean adBean = currentItem;
        if ( adBean == null)
            return;

        if (!TextUtils.isEmpty(adBean.getTitle())) {
            final TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 161)));
            tvSource.setText(adBean.getTitle());
            tvSource.setPadding(DensityConverter.dp(getContext(), 5), 0, DensityConverter.dp(getContext(), 5), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10);
            tvSource.setText(adBean.getTitle());
            parent.addView(tvSource, new LinearLayout.LayoutParams(-2, -2));
        }

        // A 120x40 bitmap at a density where 15dp is 30px gives width 120*30/40 = 90px.
        // Multiplying before dividing keeps the integer division from losing precision.
        int height = DensityConverter.dp(getContext(), 15);
        final ImageView rfv = new ImageView(getContext());
        int width;
        if (adBean.getLogoBitmap() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = adBean.getLogoBitmap().getWidth() * height / adBean.getLogoBitmap().getHeight();
            rfv.setImageBitmap( adBean.getLogoBitmap());
        } else {
            // Without a logo bitmap, a bundled drawable is shown at a fixed 30dp width.
            width = DensityConverter.dp(getContext(), 30);
            rfv.setImageResource(R.drawable.gns);
        }

        rfv.setId(R.id.rfv);
        LinearLayout.LayoutParams lpRfv = new LinearLayout.LayoutParams(width, DensityConverter.dp(getContext(), 15));
        // The left margin keeps the logo apart from the source label added before it.
        lpRfv.leftMargin = DensityConverter.dp(getContext(), 10);
        parent.addView(rfv, lpRfv);
    }

    /**
     * Chains to the four-argument constructor with no attributes and style 0.
     */
    public AdContainerView(final Context context, final AdBean config) {
        this(context, null, config);
    }

    public AdContainerView(Context context,
                           AttributeSet attrs,
                           AdBean config) {
        this(context, attrs, 0, config);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr,
                           AdBean config) {
        super(context, attrs, defStyleAttr, config);
        // With looping on and an item present, the card binds at once with no provider, so its
        // impression later goes through AdManager.
        if ( isLoopEnabled() && currentItem != null)
            bindItem(null);
    }

    public void bindClick(final TextView title) {
        final AdBean adBean = currentItem;
        adBean.setClickListener(new AdBean.ClickHandler() {

        });
    }

    /**
     * Center-crops the bitmap; for a null bitmap, a solid background color stands in for the
     * image. The tag is set either way.
     */
    public ImageView createImageView(final Context context, final Bitmap result) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(StringDecoder.decode(new byte[]{}, 121));
        if (result != null) {
            iv.setImageBitmap(result);
        } else {
            iv.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 200)));
        }
        return iv;
    }

    /**
     * Returns the first non-empty entry of the item's titles, else its default title. For example,
     * ["", "b"] gives "b", while an empty or all-empty list falls back to the default. Returns
     * null when there is no item.
     */
    public String pickTitle() {
        AdBean adBean = currentItem;
        if (adBean == null)
            return null;
        List<String> list = adBean.getTitles();
        if (list != null && list.size() > 0) {
            for (String title : list) {
                if (!TextUtils.isEmpty(title))
                    return title;
            }
        }
        return adBean.getDefaultTitle();
    }

    @Override
    public void bindItem(final ActivityProvider item) {
        // A cached view wins over every other source. It is first removed from its old parent,
        // because a View can have only one parent and adding it again would throw.
        final View cachedView = currentItem.getCachedView();
        if (cachedView != null) {
            if (cachedView.getParent() != null) {
                ((ViewGroup) cachedView.getParent()).removeView(cachedView);
            }
            // loaded is set before content appears so that onUpdate will track impressions for
            // this card.
            loaded = true;
            setupView(cachedView);
            return;
        }
        final String title = pickTitle();
        // A bitmap cached by an earlier load is applied directly, with no new request.
        if (currentItem.getBitmap() != null) {
            loaded = true;
            applyBitmap(currentItem.getBitmap());
            return;
        }
        // With nothing to load, the method returns silently when there is no controller. A status
        // other than -1 records an error; status -1 reports a show event instead.
        if (TextUtils.isEmpty(title)) {
            if ( controller == null) {
                return;
            }
            if ( controller.getStatus() != -1) {
                controller.recordError(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 227), "", "");
            }else {
                AdRequest.report(controller.getString(StringDecoder.decode(new byte[]{}, 120)), AdRequest.AdMessages.EVENT_SHOW, controller.getMessage());
            }
            return;
        }
        // The picked title string is what the loader receives as the image url.
        loadImage(title, new ImageLoader.LoadListener() {
            @Override
            public void onError(String imageUrl, String message) {
                if ( controller == null) {
                    LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 13));
                    return;
                }
                if ( controller.getStatus() != -1) {
                    controller.recordError(StringDecoder.decode(new byte[]{}, 158), message, "", "");
                }else {
                    AdRequest.report(controller.getString(StringDecoder.decode(new byte[]{}, 180)), AdRequest.AdMessages.EVENT_SHOW, controller.getMessage());
                }
            }

            @Override
            public void onBitmapLoaded(String imageUrl, final Bitmap result) {
                if ( controller == null) {
                    LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 124));
                    return;
                }
                // Null or recycled bitmaps are rejected, since drawing a recycled bitmap throws.
                if (result == null) {
                    controller.recordError(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 73), "", "");
                    return;
                } else if (result.isRecycled()) {
                    controller.recordError(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 165), "", "");
                    return;
                }
                // Caching the bitmap on the item lets a later bindItem take the cached-bitmap
                // branch.
                currentItem.cacheBitmap(result);
                loaded = true;
                applyBitmap(result);
                if (innerView != null) {
                    // The title is copied from innerView before tracking, so the impression
                    // carries it.
                    setTitle(innerView.getTitle());
                }
                trackImpression(item, getTitle());
            }
        });

    }

    @Override
    public void onUpdate(final ActivityProvider adBean) {
        // Before content has loaded, updates do nothing.
        if (loaded) {
            if ( innerView != null)
                setTitle(innerView.getTitle());
            trackImpression(adBean, getTitle());
        }
    }

    @Override
    public void trackImpression(ActivityProvider adBean, final String title) {
        // The controller is finished and stopped each time. It restarts only when its status is
        // not -1 and a config value differs case-insensitively from a decoded string; status -1
        // reports a click event instead.
        if ( controller != null) {
            controller.finish();

            controller.stop();
            if ( controller.getStatus() != -1) {
                if (!StringDecoder.decode(new byte[]{}, 220).equalsIgnoreCase(controller.getString(StringDecoder.decode(new byte[]{}, 150))))
                    controller.start();
            }else {
                AdRequest.report(controller.getString(StringDecoder.decode(new byte[]{}, 69)), AdRequest.AdMessages.EVENT_CLICK, controller.getMessage());
            }
        }
        // Failures while showing are logged, not thrown, so the caller's binding completes.
        try {
            if ( adBean != null)
                adBean.showAd(this, title);
            else
                AdManager.getInstance().show(this, title);
        } catch (Exception e) {
            LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 216), e);
        }
    }

    @Override
    public void applyLayout(AdContainer container) {
        // Each attach call sits in its own try, so a failure in the first does not stop the
        // second. The FrameLayout.LayoutParams cast throws for other param types, and that
        // exception is caught here.
        try {
            currentItem.attach(container, position, (FrameLayout.LayoutParams) container.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 66), e);
        }
        try {
            currentItem.attachToGroup((ViewGroup) container.getView(), position, container.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logWithCause(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 130), e);
        }
    }

    /** Once laid out, the card grows to the height of its content when that is taller. */
    public void adjustHeight(final View content) {
        // Posting defers the check until after layout, when content.getHeight() is known.
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are below any positive height, so they get
        // replaced by the fixed pixel height.
        content.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null && content.getHeight() > lp.height) {
                    lp.height = content.getHeight();
                    setLayoutParams(lp);
                }
            }
        });
    }

    /** A tap on the action button is a tap on the card. */
    public void setupActionButton(TextView button) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the tap to the card's own click listener, so both taps share one handling
                // path.
                performClick();
            }
        });
    }

    /** Adds a close button to the row: a tap on it closes the card. */
    public void bindCloseButton(LinearLayout row) {
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // release() comes from the base class and handles the close.
                release();
            }
        });
        // The close icon is a square 18dp on each side.
        int size = DensityConverter.dp(getContext(), 18);
        row.addView(close, new LinearLayout.LayoutParams(size, size));
    }

    /** Hides the views the card showed before, all but the given one. */
    public void hideOldContent(View content) {
        // Views are compared by identity. The given view keeps its current visibility and is not
        // made visible here.
        for (View view : childViews) {
            if (view != content) {
                view.setVisibility(GONE);
            }
        }
    }

    public int readTimeout(AdRequest request) {
        int timeout = request.readInt(StringDecoder.decode(new byte[]{}, 206));
        // Negative values fall back to 1000, while zero and positive values pass through. For
        // example, -1 gives 1000, 0 gives 0 and 500 gives 500.
        if (timeout < 0)
            timeout = 1000;
        return timeout;
    }
}
