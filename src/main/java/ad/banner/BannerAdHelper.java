/*
 * Shows vivo SDK banner ads for AdRequest objects, keeping both the SDK ad and its ready view in
 * sparse arrays keyed by the request id. openBanner builds the ad with a 30-second refresh, stores
 * it and starts loading; the listener then stores the ready view, reshapes its layout, hands it to
 * the ActivityProvider and forwards click, show, failure and close events to the request.
 * closeBanner and clearTimeOutAd detach the view, destroy the ad and drop both entries for that
 * id. isBannerShowing is set by the SDK's show callback and cleared by closeBanner.
 */
package ad.banner;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;
import app.asset.cache.LogHelper;
import app.toast.DeviceUtils;
import app.battery.strings.StringDecoder;

public class BannerAdHelper
{
    private static final String TAG = null;

    private static final String AGENTNAME = null;

    /**
     * SDK ad objects by request id, added in openBanner before loading and removed only by
     * clearTimeOutAd.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();

    /**
     * Ready banner views by request id, filled in onAdReady.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();
    
    /**
     * Read by onAdClose so that an SDK close only closes a banner that was reported as shown.
     */
    private boolean isBannerShowing;
    

    /**
     * Destroys the ad, detaches its view and removes both entries for the request id; with no
     * entries for the id, each step is skipped or removes nothing.
     */
    public void clearTimeOutAd(final AdRequest params) {
        int key = params.getRequestId();
        final UnifiedVivoBannerAd unifiedVivoBannerAd = this.mBannerSparseArray.get(key);
        if (null != unifiedVivoBannerAd) {
            unifiedVivoBannerAd.destroy();
        }
        final View view = this.bannerSparseArray.get(key);
        if (null != view) {
            DeviceUtils.removeFromParent(view);
        }
        this.mBannerSparseArray.remove(key);
        this.bannerSparseArray.remove(key);
    }
    
    /**
     * The view entry is removed and detached first, so the following clearTimeOutAd call finds no
     * view and only destroys the ad and removes its entry. The showing flag is cleared even when
     * no view was stored.
     */
    public void closeBanner(final AdRequest request) {
        if (null != this.bannerSparseArray.get(request.getRequestId())) {
            final View view = this.bannerSparseArray.get(request.getRequestId());
            this.bannerSparseArray.remove(request.getRequestId());
            DeviceUtils.removeFromParent(view);
            // the closed banner's ad is dropped like one that timed out
            clearTimeOutAd(request);
            if (null != request) {
                request.onAdClosed();
            }
        }
        this.isBannerShowing = false;
    }

    /**
     * Reports loading and loaded at once without contacting the SDK; the SDK load itself happens
     * in openBanner.
     */
    public void loadBanner(AdRequest params) {
        params.notifyLoading();
        params.notifyLoaded();
    }
    
    public void openBanner(final AdRequest request, final ActivityProvider activity) {
        final AdParams.Builder builder = new AdParams.Builder(request.getPositionId());
        builder.setRefreshIntervalSeconds(30);
        final UnifiedVivoBannerAd mUnifiedVivoBannerAd = new UnifiedVivoBannerAd(activity.getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdClick() {
                LogHelper.log(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 234));
                if (null != request) {
                    request.onAdClicked();
                }
            }
            
            @Override
            public void onAdClose() {
                LogHelper.log(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 4));
                // After closeBanner the view entry is gone, so a repeated close from the SDK does
                // nothing.
                if (bannerSparseArray.get(request.getRequestId()) != null && isBannerShowing) {
                    closeBanner(request);
                }
            }
            
            @Override
            public void onAdFailed(final VivoAdError vivoAdError) {
                LogHelper.log(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 248) + vivoAdError);
                if (null != request) {
                    request.onAdFailed(StringDecoder.decode(new byte[]{}, 208), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
            
            @Override
            public void onAdReady(final View view) {
                LogHelper.log(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 100));
                // Stored before the view is attached so that closeBanner can later find and detach
                // it.
                bannerSparseArray.put(request.getRequestId(), view);
                request.onAdReady();
                if (null != activity) {
                    try {
                        // Shrink the SDK's nested banner layouts to wrap their content and pin the inner bar to the bottom
                        if (view instanceof RelativeLayout) {
                            // The casts expect the SDK view to nest a RelativeLayout, three
                            // FrameLayouts and a LinearLayout; any other shape throws here, the
                            // catch below logs it and the view is still added with its layout
                            // unchanged.
                            final FrameLayout frameLayout = (FrameLayout)((RelativeLayout)view).getChildAt(0);
                            final FrameLayout frameLayout2 = (FrameLayout)frameLayout.getChildAt(0);
                            final FrameLayout frameLayout3 = (FrameLayout)frameLayout2.getChildAt(0);
                            LinearLayout linearLayout = null;
                            final View child = frameLayout3.getChildAt(0);
                            if (child instanceof LinearLayout) {
                                linearLayout = (LinearLayout)child;
                            }
                            if (linearLayout instanceof LinearLayout) {
                                final LinearLayout linearLayout2 = linearLayout;
                                final FrameLayout.LayoutParams frameLayoutLayoutParams = (FrameLayout.LayoutParams)linearLayout2.getLayoutParams();
                                // -2 is WRAP_CONTENT, so each wrapper shrinks to the height of the
                                // bar.
                                frameLayout.getLayoutParams().height = -2;
                                frameLayout2.getLayoutParams().height = -2;
                                frameLayout3.getLayoutParams().height = -2;
                                frameLayout3.setPadding(frameLayout3.getPaddingLeft(), frameLayout3.getPaddingTop(), frameLayout3.getPaddingRight(), 0);
                                // 80 is Gravity.BOTTOM; with zero bottom margin the bar sits at
                                // the bottom edge, and the inner layout gets 10 px bottom padding
                                // instead.
                                frameLayoutLayoutParams.gravity = 80;
                                frameLayoutLayoutParams.bottomMargin = 0;
                                linearLayout2.setPadding(linearLayout2.getPaddingLeft(), linearLayout2.getPaddingTop(), linearLayout2.getPaddingRight(), 10);
                            }
                        }
                    }
                    catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                    // -2 by -2 wraps the banner's content in both directions; 81 is Gravity.BOTTOM
                    // with CENTER_HORIZONTAL, so the banner is placed bottom-centre.
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                    layoutParams.gravity = 81;
                    view.setLayoutParams(layoutParams);
                    activity.addBannerView(view, StringDecoder.decode(new byte[]{}, 155));
                }
            }
            
            @Override
            public void onAdShow() {
                LogHelper.log(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 230));
                // Set only here; closeBanner clears it.
                isBannerShowing = true;
                if (null != request) {
                    request.onAdShown();
                    request.onImpression();
                }
            }
        });
        // Stored before loadAd so that clearTimeOutAd can destroy the ad even if it never becomes
        // ready.
        this.mBannerSparseArray.put(request.getRequestId(), mUnifiedVivoBannerAd);
        mUnifiedVivoBannerAd.loadAd();
    }
    
    public void loadOfferWall(final AdRequest adRequest) {
    }
    
    public void openOfferWall(final AdRequest adRequest) {
    }
}
