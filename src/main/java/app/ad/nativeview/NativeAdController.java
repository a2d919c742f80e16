/*
 * Keeps the state of native ads for each request and turns a request's native data into a view
 * that is then shown. Two sparse arrays keyed by request id hold the ad data and the view made
 * from it. dispatchNativeAd picks a view class from the request's type, open type and sub type,
 * then posts show to the main thread 200 ms later. show registers the view and attaches a close
 * listener that drops both entries for that id. The close methods find views by id or by placement
 * and release them.
 */
package app.ad.nativeview;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.adhost.AdActivity;

import java.util.List;

import renbezo.lifecycle.ActivityProvider;
import renbezo.lifecycle.AdManager;
import renbezo.lifecycle.AdRequest;
import app.ads.core.bean.AdBean;
import app.banner.view.BannerEvents;
import app.banner.view.CloseListener;
import app.sdk.ad.nativead.view.AdCardView;
import app.sdk.ad.nativead.view.ApplicationChecker;
import app.ad.splash.view.BubbleLayoutView;
import app.sdk.ad.nativead.view.FlowNativeView;
import app.ad.splash.view.InterstitialNativeView;
import app.ad.splash.view.NativeBannerView;
import app.ad.splash.view.NativeSplashView;
import app.sdk.ad.nativead.view.PairedNativeView;
import app.sdk.ad.nativead.view.PlainNativeView;
import app.ad.splash.view.TemplateNativeView;
import app.ad.splash.view.VideoNativeView;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.ads.splash.SplashAdManager;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class NativeAdController {

    public String TAG = ByteChainDecoder.decodeChain(new byte[]{}, 27);
    /**
     * Ad data by request id; putNativeData keeps the first value stored for an id, and
     * removeNativeData or a view's close listener drops it.
     */
    private SparseArray<AdBean> nativeDataArray = new SparseArray<>();
    /**
     * Views currently shown, by the same request ids; show fills it, and removal happens through
     * the close listener, clearTimeOutAd or removeBaseNativeView.
     */
    private SparseArray<BannerEvents> nativeViewArray = new SparseArray<>();

    /**
     * Holds the last view made by showNatSplash so the next call can release it first; it is also
     * put in nativeViewArray under its request id.
     */
    private NativeSplashView nativeSplashView;

    /** Loads a self-rendered native ad: its view is made from the request's native data and shown. */
    public void loadAD(AdRequest request) {
        // The request is stored with AdManager before dispatch, since dispatchNativeAd reads the
        // native data back through AdManager.getItem(request); the null provider makes show fall
        // back to AdManager's ad view.
        AdManager.getInstance().putRequest(request);
        dispatchNativeAd(request, null);
    }

    /** Drops the view and the native data of a request that was not shown in time. */
    public void clearTimeOutAd(AdRequest request) {
        // Only unregisters both entries; the view object itself is not released here.
        removeBaseNativeView(request.getId());
        removeNativeData(request.getId());
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Closes every native view on show. */
    public void onDestroy() {
        // Walks from the end so the remaining indices stay valid if a release removes its own
        // entry through the close listener.
        for (int i = nativeViewArray.size() - 1; i >= 0; i--) {
            closeNativeAdById(nativeViewArray.keyAt(i));
        }
    }

    public boolean closeEmbeddedAd(AdRequest byteRequest) {
        // The stored request is updated in place from the incoming one before the view is
        // released, so the close listener sees current data; the method returns false on every
        // path.
        AdRequest request = AdManager.getInstance().getRequest(byteRequest.getId());

        if (request != null)
        {
            request.update(byteRequest);
            BannerEvents view = nativeViewArray.get(byteRequest.getId());
            if (view != null)
            {
                view.release();
            }
        }
        return false;
    }
    public void closeNativeAD(String placement) {

        try {
            // Scans stored ad data rather than views, because only the data carries the request
            // and its placement.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdRequest request = nativeDataArray.valueAt(i).getRequest();
                LogHelper.info(StringDecoder.decode(new byte[]{}, 200), ByteChainDecoder.decodeChain(new byte[]{}, 240) + request.getPlacement());

                if (TextUtils.equals(request.getPlacement(), placement)) {
                    BannerEvents view = nativeViewArray.get(request.getId());
                    if (view != null) {
                        LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 188), ByteChainDecoder.decodeChain(new byte[]{}, 71) + request.getId());
                        // Closes only the first match that still has a live view and then stops;
                        // entries whose view is already gone are skipped.
                        closeNativeAdById(request.getId());
                        break;
                    }
                }
            }
        }catch (Exception e)
        {
            // Any exception thrown during the scan is only logged, and the remaining entries are
            // left untouched.
            LogHelper.logWithCause(ByteChainDecoder.decodeChain(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 91) ,e);
        }
    }

    public void closeNativeAdById(int id) {
        BannerEvents adContainer = getBaseNativeViewById(id);
        if (adContainer != null)
        {
            adContainer.release();
        }
    }

    public boolean dispatchNativeAd(final AdRequest request, final ActivityProvider callback) {
        LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 102) + request.getId());
        String type = request.getType();
        // The native data comes from AdManager and not from nativeDataArray, so a request
        // dispatched without putNativeData still gets a view.
        AdBean nativeData = AdManager.getInstance().getItem(request);

        Application application = SplashAdManager.instance().getApplication();

        BannerEvents view = null;
        AdBean nativeDataObject = (AdBean) nativeData;
        String feature = request.getKey();
        if (nativeData != null)
        {
            if (type.equals(StringDecoder.decode(new byte[]{}, 228)))
            {
                // For the first type, most open types get the interstitial view; one open type is
                // routed through getMsgViewByOpentype like the third type.
                if (!request.getOpenType().equals(ByteChainDecoder.decodeChain(new byte[]{}, 128)))
                {
                    // Copies one extra under a second key before the interstitial view is built,
                    // and tags the request with another extra afterwards.
                    request.putExtra(ByteChainDecoder.decodeChain(new byte[]{}, 42), request.getExtra(ByteChainDecoder.decodeChain(new byte[]{}, 160)));
                    view = new InterstitialNativeView(application, nativeDataObject);
                    request.putExtra(StringDecoder.decode(new byte[]{}, 83), ByteChainDecoder.decodeChain(new byte[]{}, 254));
                }else {
                    view = getMsgViewByOpentype(application, request, nativeDataObject);
                }
            }else if (type.equals(StringDecoder.decode(new byte[]{}, 231)))
            {
                view = new NativeSplashView(application, nativeDataObject);
            }else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 209)))
            {
                view = getMsgViewByOpentype(application, request, nativeDataObject);
                // A null view with this open type counts as handled and returns true, with no
                // status set and no data removed.
                if (view == null && ByteChainDecoder.decodeChain(new byte[]{}, 57).equals(request.getOpenType()))
                {
                    return true;
                }
            }else {
                // An unknown type marks the request with a status naming its key and frees its
                // stored data; a missing AdBean only logs and returns false, leaving status and
                // data as they were.
                request.setStatus(ByteChainDecoder.decodeChain(new byte[]{}, 6), ByteChainDecoder.decodeChain(new byte[]{}, 52) + feature);
                LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 140) + feature);
                removeNativeData(request.getId());

                return false;
            }
        }else {
            LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 189));
            return false;
        }

        if (view == null)
        {
            // Any branch that produced no view ends here: status is set, data removed, false
            // returned.
            request.setStatus(ByteChainDecoder.decodeChain(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 110));
            LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 95));
            removeNativeData(request.getId());

            return false;
        }
        // Copies the view into a final local so the anonymous Runnable can capture it.
        final BannerEvents finalView = view;
        // Showing is deferred 200 ms on the main thread, so a true result means the show was
        // scheduled, not that it has happened.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(request, callback, finalView);
            }
        }, 200L);
        return true;
    }

    public void eventCallBack(int id, int type, Object result) {
        BannerEvents adContainer = nativeViewArray.get(id);
        // Only event type 1 is acted on, and it is forwarded as a click; other types and unknown
        // ids are ignored.
        if (type == 1 && adContainer != null) {
            adContainer.onClick();
        }
    }

    public BannerEvents getBaseNativeViewById(int viewId) {
        // Negative ids always give null; the same guard appears in getNativeDataById and the put
        // and remove helpers.
        if (viewId >= 0) {
            return nativeViewArray.get(viewId);
        }
        return null;
    }

    public Object getNativeDataById(int requestId) {
        if (requestId >= 0) {
            return nativeDataArray.get(requestId);
        }
        return null;
    }

    public boolean openEmbeddedAd(AdBean request, ActivityProvider callback) {
        try {
            // Any Throwable while building or showing the bubble view is printed and turned into a
            // false result.
            BubbleLayoutView bubbleLayoutView = new BubbleLayoutView(SplashAdManager.instance().getApplication(), (AdBean) request);
            show(request.getRequest(), callback, bubbleLayoutView);
            return true;
        }catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public void putBaseNativeView(int vId, BannerEvents view) {
        if (vId >= 0) {
            nativeViewArray.put(vId, view);
        }
    }

    public void putNativeData(int id, Object value) {
        // A second put for an id already holding data is ignored, so the first stored AdBean wins.
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdBean) value);
        }
    }

    public void removeBaseNativeView(int vId) {
        if (vId >= 0) {
            nativeViewArray.remove(vId);
        }
    }



    public void removeNativeData(int id) {
        LogHelper.info(TAG, StringDecoder.decode(new byte[]{}, 251));

        // Unlike the other helpers, no id check is done here; an absent id is only logged.
        if (nativeDataArray.get(id) != null) {
            LogHelper.info(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 86) + id + StringDecoder.decode(new byte[]{}, 82) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogHelper.info(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 226) + nativeDataArray.size());
        } else {
            LogHelper.info(TAG, StringDecoder.decode(new byte[]{}, 52) + id);
        }
    }

    public void showNatSplash(AdBean request) {
        // The previous splash view is released before being replaced, so only one view made by
        // this method is kept at a time.
        if (nativeSplashView != null) {
            nativeSplashView.release();
        }
        AdRequest byteRequest = request.getRequest();

        nativeSplashView = new NativeSplashView(SplashAdManager.instance().getApplication(), (AdBean) request);

        // The ad view that AdManager keeps for the request serves as the activity provider.
        show(byteRequest, AdManager.getInstance().getAdView(byteRequest), nativeSplashView);
    }


    private BannerEvents getMsgViewByOpentype(Context context, List<AdRequest> requests, List<AdBean> nativeDataArray) {
        for (int i = 0; i < requests.size(); i++) {
            if (!requests.get(i).getOpenType().equals(StringDecoder.decode(new byte[]{}, 140))) {
                return null;
            }
        }
        return null;
    }

    private BannerEvents getMsgViewByOpentype(Context context, AdRequest request, AdBean data) {

        BannerEvents result = null;
        String type = request.getOpenType();
        int subType = request.getSubType();
        // Chosen by open type: the third branch uses sub type 5 for video, 6 to 8 for flow and
        // anything else for a banner, e.g. sub type 7 gives FlowNativeView.
        if (type.equals(StringDecoder.decode(new byte[]{}, 123))) {
            result = new PlainNativeView(context, data);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 161))) {
            result = new AdCardView(context, data);
        } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 127))) {
            if (subType == 5)
            {
                result = new VideoNativeView(context, data);
            }else if (subType > 5 && subType < 9)
            {
                result = new FlowNativeView(context, data);
            }else {
                result = new NativeBannerView(context, data);
            }
        } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 167))) {
            switch (subType)
            {
                // Sub type 27 pairs two ads when the placement extra is set and exactly two
                // requests share it; with fewer than two a template view is made, and with more
                // than two no view is returned.
                case 27:
                    String placement = request.getExtra(ByteChainDecoder.decodeChain(new byte[]{}, 136));
                    List<AdRequest> itemList = AdManager.getInstance().getRequestsByPlacement(placement);
                    if (!TextUtils.isEmpty(placement) && itemList.size() == 2)
                    {
                        result = new PairedNativeView(context, placement);
                    }else if (itemList != null && itemList.size() < 2)
                    {
                        result = new TemplateNativeView(context, data);
                    }
                    break;
                case 16:
                case 17:
                case 18:
                    result = new ApplicationChecker(context, data);
                    break;
                default:
                    result = new TemplateNativeView(context, data);
                    break;
            }
        } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 36))) {
            result = new NativeSplashView(context, data);
        } else if (type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 42))) {
            // this open type starts an activity instead of returning a view
            Intent intent = new Intent(context, AdActivity.class);
            // The request id is passed as an extra, and NEW_TASK is added because the context here
            // can be the Application rather than an Activity.
            intent.putExtra(StringDecoder.decode(new byte[]{}, 161), request.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        return result;
    }

    private void show(final AdRequest request, ActivityProvider callback, BannerEvents nativeView) {
        nativeView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Id -1 marks a request with no tracked entries, so only the splash field is
                // cleared; any other id has its view and data removed.
                if (request.getId() != -1) {
                    removeBaseNativeView(request.getId());
                    removeNativeData(request.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // Registered before show so that getBaseNativeViewById and the close methods can find the
        // view as soon as it is shown.
        putBaseNativeView(request.getId(), nativeView);

        if (callback != null)
        {
            nativeView.show(callback);
        }else {
            nativeView.show(AdManager.getInstance().getAdView(request));
        }
    }

}
