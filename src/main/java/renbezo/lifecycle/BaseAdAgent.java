/*
 * Routes ad requests, keyed by their type string, to whichever handler field covers that type, for
 * loading, opening, closing and clearing. Subclasses fill in the public handler fields, and a null
 * handler is skipped without error. A type no branch recognises is reported through
 * request.setError. loadAD only dispatches once the init dispatcher is enabled and no load delay
 * is pending; otherwise it re-posts itself on the main thread. loadAdSource is what starts the
 * dispatcher's processing while it is not yet enabled.
 */
package renbezo.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.model.view.ui.ActionHandler;
import renbezo.core.base.base.BaseHandler;
import app.model.view.ui.Dispatcher;
import app.model.view.ui.EventHandler;
import app.model.view.ui.InputHandler;
import app.model.view.ui.SwipeHandler;
import app.model.view.ui.TouchHandler;
import app.ads.core.bean.AdBean;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThread;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Subclasses must supply getName and checkAD; every other hook has a default that does nothing or
 * returns a fixed value, so overrides are optional.
 */
public abstract class BaseAdAgent {

    /**
     * Set during BaseAdAgent construction, so a subclass override of getLogTag runs before that
     * subclass's own fields are initialised and must not read them.
     */
    public String TAG = getLogTag();
    public EventHandler baseBannerAgent;
    public InputHandler baseRewardVideoAgent;
    public SwipeHandler baseIntersitialAgent;
    public TouchHandler baseSplashAgent;
    public ActionHandler baseMsgAgent;
    public Dispatcher baseInitAgent;

    /**
     * Delay in seconds, shared by every request this agent loads; zero means load immediately.
     */
    private int delayLoadAdTime = 0;

    public String getLogTag() {
        return BaseAdAgent.class.getSimpleName();
    }

    /**
     * The default reports success without doing any work.
     */
    public boolean init(Activity context) {
        return true;
    }

    public abstract String getName();

    public abstract void checkAD(AdRequest ret);

    public void loadAD(AdRequest request) {
        LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 196) + request.getType());
        String type = request.getType();
        //初始化完成且无需延迟时才去加载广告
        if ((baseInitAgent == null || baseInitAgent.enabled) && delayLoadAdTime == 0) {
            // Each branch compares the hash first and then confirms with equals. The same hash and
            // equals pairs recur in openAD, closeAD and clearTimeOutAd, so adding a type means
            // updating every method that should handle it.
            int hash = type.hashCode();
            if (hash == -1643404568 && type.equals(StringDecoder.decode(new byte[]{}, 227))) {
                if (baseMsgAgent != null) baseMsgAgent.onRequest(request);
            } else if (hash == -1396342996 && type.equals(StringDecoder.decode(new byte[]{}, 169))) {
                if (baseBannerAgent != null) baseBannerAgent.onShow(request);
            } else if (hash == -985760068 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 141))) {
                if (baseIntersitialAgent != null) baseIntersitialAgent.onPress(request);
            } else if (hash == -895866265 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 248))) {
                if (baseSplashAgent != null) baseSplashAgent.sync(request);
            } else if (hash == 108417 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 180))) {
                if (baseMsgAgent != null) baseMsgAgent.onLoad(request);
            } else if (hash == 3091780 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 120))) {
                if (baseMsgAgent != null) baseMsgAgent.onPrepare(request);
            } else if ((hash == 3226745 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 77)))
                    || (hash == 797318756 && type.equals(StringDecoder.decode(new byte[]{}, 104)))) {
                if (baseMsgAgent != null) baseMsgAgent.onShow(request);
            } else if (hash == 112202875 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 197))) {
                if (baseRewardVideoAgent != null) baseRewardVideoAgent.onLoad(request);
            } else if (hash == 115328330 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 93))) {
                if (baseMsgAgent != null) baseMsgAgent.onFetch(request);
            } else if (hash == 433879839 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 118))) {
                if (baseIntersitialAgent != null) baseIntersitialAgent.onLoad(request);
            } else {
                // Reached for any type without a load branch, including types that other methods
                // such as clearTimeOutAd do accept.
                request.setError("", ByteChainDecoder.decodeChain(new byte[]{}, 86));
            }
        } else {
            // Entered either because the dispatcher exists but is not enabled, or because a delay
            // is set. The dispatcher check is tested first, so it wins when both hold.
            LogHelper.printInfo(TAG, request.getTag() + StringDecoder.decode(new byte[]{}, 159) + request.getType());
            //初始化未完成时，等待两秒后再次尝试loadAd
            if (baseInitAgent != null && !baseInitAgent.enabled) {
                // Retries every 2000 ms for as long as the dispatcher stays disabled, with no
                // retry limit. The delay is left untouched, so once the dispatcher is enabled the
                // delay branch still applies on the next pass.
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(request);
                    }
                }, 2000);
            } else { //等待几秒再加载广告位
                // Converts seconds to milliseconds; for example, a delay of 3 retries after 3000
                // ms.
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the retry so the recursive call passes the gate instead
                        // of scheduling another delay. Because the field is shared, this also
                        // clears the delay for any other request loaded after it.
                        delayLoadAdTime = 0;
                        loadAD(request);
                    }
                }, delayLoadAdTime * 1000);
            }

        }
    }

    /**
     * Unlike loadAD, opening does not check the dispatcher or the delay; it dispatches immediately
     * and passes the activity provider only to the banner and splash handlers.
     */
    public void openAD(AdRequest request, ActivityProvider activityProvider) {
        LogHelper.printInfo(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 47) + request.getType());
        String type = request.getType();
        int hash = type.hashCode();
        if (hash == -1643404568 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 39))) {
            //该类型不做处理
        } else if (hash == -1396342996 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 184))) {
            if (baseBannerAgent != null) baseBannerAgent.onOpen(request, activityProvider);
        } else if (hash == -985760068 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 132))) {
            if (baseIntersitialAgent != null) baseIntersitialAgent.onDown(request);
        } else if (hash == -895866265 && type.equals(StringDecoder.decode(new byte[]{}, 221))) {
            if (baseSplashAgent != null) baseSplashAgent.dispatch(request, activityProvider);
        } else if (hash == 112202875 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 179))) {
            if (baseRewardVideoAgent != null) baseRewardVideoAgent.onScroll(request);
        } else if (hash == 433879839 && type.equals(StringDecoder.decode(new byte[]{}, 243))) {
            if (baseIntersitialAgent != null) baseIntersitialAgent.onStart(request);
        } else {
            // Covers types with no open branch; the first branch deliberately accepts its type and
            // does nothing, so that type does not reach this error.
            request.setError("", ByteChainDecoder.decodeChain(new byte[]{}, 6));
        }
    }

    public void loadAndShowAD(AdRequest request) {
    }

    /**
     * Closing is immediate and, like openAD, ignores the dispatcher state.
     */
    public void closeAD(AdRequest request) {
        LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 216) + request.getType());
        String type = request.getType();
        int hash = type.hashCode();
        if (hash == -1396342996 && type.equals(StringDecoder.decode(new byte[]{}, 207))) {
            if (baseBannerAgent != null) baseBannerAgent.onDetach(request);
        } else if (hash == -985760068 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 220))) {
            if (baseIntersitialAgent != null) baseIntersitialAgent.onRelease(request);
        } else if (hash == -895866265 && type.equals(StringDecoder.decode(new byte[]{}, 141))) {
            // The splash handler is reset as a whole, so the request does not identify which
            // splash is cleared.
            if (baseSplashAgent != null) baseSplashAgent.reset();
        } else if (hash == 112202875 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 182))) {
            if (baseRewardVideoAgent != null) baseRewardVideoAgent.onTap(request);
        } else if (hash == 433879839 && type.equals(StringDecoder.decode(new byte[]{}, 250))) {
            if (baseIntersitialAgent != null) baseIntersitialAgent.onCancel(request);
        } else {
            request.setError("", StringDecoder.decode(new byte[]{}, 68));
        }
    }

    /**
     * 清理广告，根据广告位类型，使用对应的广告位实例的 clear 方法
     */
    public void clearTimeOutAd(AdRequest request) {
        LogHelper.printInfo(TAG, StringDecoder.decode(new byte[]{}, 145) + request.getType());
        String type = request.getType();
        int hash = type.hashCode();
        // Typed as BaseHandler so that the different handler kinds can all be cleared through the
        // same onClear call.
        BaseHandler agent;
        if ((hash == -2143881299 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 231)))
                || (hash == -1733298371 && type.equals(StringDecoder.decode(new byte[]{}, 157)))
                || (hash == 108417 && type.equals(StringDecoder.decode(new byte[]{}, 51)))
                || (hash == 3091780 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 13)))
                || (hash == 3226745 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 138)))
                || (hash == 115328330 && type.equals(StringDecoder.decode(new byte[]{}, 3)))
                || (hash == 797318756 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 243)))
                || (hash == 2027751386 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 186)))) {
            agent = baseMsgAgent;
        } else if (hash == -1396342996 && type.equals(ByteChainDecoder.decodeChain(new byte[]{}, 2))) {
            agent = baseBannerAgent;
        } else if ((hash == -985760068 && type.equals(StringDecoder.decode(new byte[]{}, 81)))
                || (hash == 433879839 && type.equals(StringDecoder.decode(new byte[]{}, 121)))) {
            agent = baseIntersitialAgent;
        } else if (hash == -895866265 && type.equals(StringDecoder.decode(new byte[]{}, 191))) {
            agent = baseSplashAgent;
        } else if (hash == 112202875 && type.equals(StringDecoder.decode(new byte[]{}, 153))) {
            agent = baseRewardVideoAgent;
        } else {
            request.setError("", StringDecoder.decode(new byte[]{}, 153));
            return;
        }
        // A recognised type whose handler was never assigned is ignored silently, without setting
        // an error.
        if (agent == null) {
            return;
        }
        // Only the request id is passed, so the handler must locate the cached ad by that id
        // alone.
        agent.onClear(request.getId());
    }

    /**
     * Does nothing but log when no splash handler is assigned.
     */
    public void openSplash(String adversaryId, String adversaryAppId, String jumpLink, String parameter) {
        if (baseSplashAgent != null) {
            // Points the splash handler at the current dispatcher before reporting, so report sees
            // whatever baseInitAgent holds at call time, including null.
            baseSplashAgent.host = baseInitAgent;
            baseSplashAgent.report(adversaryId, adversaryAppId, jumpLink, parameter);
        } else {
            LogHelper.info(TAG, ByteChainDecoder.decodeChain(new byte[]{}, 155));
        }
    }

    /**
     * The default has no native ad and returns null, so callers must handle null.
     */
    public AdBean getNativeAd(AdRequest ret) {
        return null;
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    /**
     * 设置广告延迟加载的时间
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // Read by loadAD on its next call; a request already waiting in a delayed retry resets the
        // field to zero when it runs, which discards any value set here in the meantime.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Does nothing when no dispatcher exists or when it is already enabled. The callback is empty,
     * so completion is not observed here; loadAD's polling is what picks up the change to enabled.
     */
    public void loadAdSource(AdSource adSource) {
        if (baseInitAgent != null) {
            if (!baseInitAgent.enabled) {
                baseInitAgent.process(adSource, new Dispatcher.Callback() {

                });
            }
        }
    }

    /**
     * The default returns false; subclasses override it to supply their own result.
     */
    public boolean onBackPressed() { return false; }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

}
