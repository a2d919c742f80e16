package renbezo.ads.vivo.agent;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.banner.ExpressAdListener;
import app.ads.splash.SplashAdManager;
import app.asset.cache.IntPair;
import app.asset.cache.LogHelper;
import app.toast.DeviceUtils;
import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdRequest;

/**
 * The vivo native express ads ("msg" ads and the native splash): loads them with {@link ExpressAdListener}, which keeps
 * each ready view here by request id, and shows and closes the native splash.
 */
public class NativeMsgAgent {
    private static final String TAG = "NativeMsgAgent";
    // The container over the game that a native splash goes to when the game gives no provider
    private static final String SPLASH_CONTAINER = "splash";
    // The request's size of the ad (px), WRAP_CONTENT when it gives none
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";

    // Ready views and their sizes, by request id
    public SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray<>();
    public SparseArray<IntPair> mSizes = new SparseArray<>();
    // The ready native splash of a request the game did not make
    public VivoNativeExpressView splashView;
    // The request whose show was reported last (repeated show callbacks are dropped)
    public int lastClickId = Integer.MIN_VALUE;

    public void loadMsg(AdRequest request) {
        LogHelper.info(TAG, "loadMsg " + request.getType() + " " + request.getPosId());
        IntPair size = new IntPair(readSize(request, KEY_WIDTH), readSize(request, KEY_HEIGHT));
        AdParams params = new AdParams.Builder(request.getPosId()).build();
        request.notifyLoading();
        UnifiedVivoNativeExpressAd ad = new UnifiedVivoNativeExpressAd(SplashAdManager.instance().getActivity(),
                params, new ExpressAdListener(this, request, size));
        ad.loadAd();
    }

    /** Shows the ready native splash of the request, through the provider or in the splash container. */
    public void openSplash(AdRequest request, ActivityProvider provider) {
        VivoNativeExpressView view = request.getId() != -1 ? mNativeViews.get(request.getId()) : splashView;
        if (view == null) {
            request.reportShowError("", "no native splash ready");
            return;
        }
        IntPair size = mSizes.get(request.getId());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                size != null ? size.first : ViewGroup.LayoutParams.WRAP_CONTENT,
                size != null ? size.second : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        DeviceUtils.removeFromParent(view);
        view.setLayoutParams(params);
        if (provider != null) {
            provider.showAd(view, SPLASH_CONTAINER);
        } else {
            renbezo.lifecycle.AdManager.getInstance().findContainer(SPLASH_CONTAINER).addView(view, params);
        }
    }

    /** Takes the native splash of the request off the screen and drops it. */
    public void closeSplash(AdRequest request) {
        VivoNativeExpressView view;
        if (request.getId() != -1) {
            view = mNativeViews.get(request.getId());
            mNativeViews.remove(request.getId());
            mSizes.remove(request.getId());
        } else {
            view = splashView;
            splashView = null;
        }
        if (view != null) {
            view.destroy();
        }
    }

    /** The box of the ad's close control: the first RelativeLayout that stands in a row (LinearLayout) of the view. */
    public RelativeLayout getCloseView(VivoNativeExpressView view) {
        return view == null ? null : findCloseView(view);
    }

    private RelativeLayout findCloseView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RelativeLayout && group instanceof LinearLayout) {
                return (RelativeLayout) child;
            }
            if (child instanceof ViewGroup) {
                RelativeLayout found = findCloseView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drops the ready view of a request that was not shown in time. */
    public void clearTimeOutAd(AdRequest request) {
        VivoNativeExpressView view = mNativeViews.get(request.getId());
        if (view != null) {
            view.destroy();
        }
        mNativeViews.remove(request.getId());
        mSizes.remove(request.getId());
    }

    public void onPause() {

    }

    public void onResume() {

    }

    private static int readSize(AdRequest request, String key) {
        return TextUtils.isEmpty(request.getString(key)) ? ViewGroup.LayoutParams.WRAP_CONTENT : request.readInt(key);
    }
}
