/*
 * Routes ad request lifecycle events from a shared singleton to registered handlers. Load outcomes
 * go to LoadListener entries keyed by the request's string key; begin, start, response, finish and
 * failure go to a RequestCallback found by integer code first, then by key. The class only reads
 * its public maps, apart from dropping a code-keyed callback once dispatchBegin has run it. Each
 * method calls no handler when none matches.
 */
package renbezo.lifecycle;

import android.text.TextUtils;

import java.util.HashMap;

import app.asset.cache.LogHelper;
import app.singleton.SingletonFactory;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class RequestManager extends SingletonFactory {
    public final HashMap<String,LoadListener> listeners = new HashMap<String,LoadListener>();
    /**
     * Looked up before the key map; dispatchBegin removes an entry here after onBegin, so it gets
     * that hook once per registration.
     */
    public final HashMap<Integer,RequestCallback> callbacksByCode = new HashMap<Integer, RequestCallback>();
    public final HashMap<String,RequestCallback> callbacks = new HashMap<String,RequestCallback>();

    public static RequestManager sharedInstance(){
        return  (RequestManager) SingletonFactory.getInstance(RequestManager.class);
    }

    public final LoadListener findListener(AdRequest request){
        // A null request or empty key yields null, so load notifications are skipped silently.
        if(request==null || TextUtils.isEmpty(request.getKey())) return null;
        return listeners.get(request.getKey());
    }

    public void notifyLoadEnd(final String token){
        // The token is used as given, without findListener's empty-key check; no entry means no
        // call.
        LoadListener l = listeners.get(token);
        if(l!=null) {
            l.onLoadEnd();
        }
    }

    public void notifyLoaded(AdRequest request, RequestPayload payload){
        LoadListener listener = findListener(request);
        if(listener != null)
            listener.onLoaded(request,payload);
    }

    public void notifyLoadFailed(AdRequest request){
        LoadListener listener = findListener(request);
        if(listener != null)
            listener.onLoadFailed(request);
    }

    public void dispatchBegin(AdRequest request){
        // Only key-registered callbacks are counted; code-keyed ones are not included.
        int count = this.callbacks.size();

        String val = StringDecoder.decode(new byte[]{}, 255) + count;
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 168), val);

        // Once removed below, later events for the same request fall back to the key map; a
        // callback registered only by key stays and is not removed.
        RequestCallback callback = findCallback(request);
        if(callback != null){
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 166));
            callback.onBegin(request);
            removeCallback(request);
        }

    }




    public void dispatchResponse(AdRequest request, RequestPayload payload){
        RequestCallback callback = findCallback(request);
        if(callback != null)
            callback.onResponse(request,payload);
    }

    public void notifyFinished(AdRequest request){
        RequestCallback callback = findCallback(request);
        if(callback != null)
            callback.onFinished(request);
    }

    public void notifyFailed(AdRequest request){
        RequestCallback callback = findCallback(request);
        if(callback != null)
            callback.onFailed(request);
    }

    public void notifyStarted(AdRequest request){
        RequestCallback callback = findCallback(request);
        // Logged before the null check, so the log line is written even when no callback matches.
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 138), ByteChainDecoder.decodeChain(new byte[]{},231));
        if(callback != null) {
            LogHelper.printInfo(ByteChainDecoder.decodeChain(new byte[]{},192), StringDecoder.decode(new byte[]{}, 99));
            callback.onStarted(request);
        }
    }

    // Callbacks registered by code take precedence over those registered by key.
    public final RequestCallback findCallback(AdRequest request){

        // Example: code 7 present in callbacksByCode returns its entry, even a null value, with no
        // key fallback; otherwise a request keyed "banner" gets callbacks.get("banner"), and an
        // empty key gets null.
        if(request != null){

            if(callbacksByCode.size() > 0 && callbacksByCode.containsKey(request.getCode())){
                return callbacksByCode.get(request.getCode());
            } else if(callbacks.size() > 0 && !TextUtils.isEmpty(request.getKey())){
                return callbacks.get(request.getKey());
            }

            return null;
        }

        return null;
    }



    public final void removeCallback(AdRequest request){

        if(request != null && callbacksByCode.size() > 0)
            callbacksByCode.remove(request.getCode());
    }


    /**
     * Delegates to AdManager; this class keeps no placement data itself.
     */
    public AdRequest lookupPlacement(String key) {
        return AdManager.getInstance().findPlacement(key);
    }

    public interface RequestCallback{
        void onBegin(AdRequest request);
        void onResponse(AdRequest request,RequestPayload payload);
        void onFailed(AdRequest request);
        void onStarted(AdRequest request);
        void onFinished(AdRequest request);
    }
    public interface LoadListener{
        void onLoaded(AdRequest request, RequestPayload payload);
        void onLoadFailed(AdRequest request);
        void onLoadEnd();
    }


}
