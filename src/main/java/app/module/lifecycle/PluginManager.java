/*
 * Reads plugin class names from JSON entries in the app's assets, creates those classes, and
 * passes application and activity lifecycle events on to registered listeners.
 * applicationAttachBaseContext loads the names and then calls reInit, which creates and starts
 * each plugin; init later runs an init step over the same names and reuses any instance already
 * held in loadedPlugins. Classes that extend BaseModule are cached by name and get onStart or
 * onInit with the Application. Other classes get a one-argument Context method, found by
 * reflection, called instead and are not cached. Pay results go to a single replaceable listener.
 */
package app.module.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.asset.cache.AssetZipCache;
import app.asset.cache.LogHelper;
import app.ads.splash.SplashAdManager;
import app.singleton.SingletonFactory;
import sdk.core.lib.ads.config.StringLookup;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

/**
 * Callers get the instance through getInstance instead of constructing it, so they all share one
 * listener list, one name list and one plugin cache.
 */
public final class PluginManager extends SingletonFactory {
    /**
     * Listeners are called in the order they were registered. Every dispatch method skips null
     * entries, and a listener added twice is called twice.
     */
    private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();
    private final ArrayList<String> pluginNames = new ArrayList<String>();

    private boolean initialized = false;
    private boolean reInitialized = false;
    private PayResultListener payResultListener = null;
    /**
     * Keyed by class name and holds only BaseModule instances, so a name listed twice makes a
     * second instance only when its class is not a BaseModule.
     */
    private HashMap<String, BaseModule> loadedPlugins = new HashMap<String, BaseModule>();

    public static PluginManager getInstance() {
        return (PluginManager) SingletonFactory.getInstance(PluginManager.class);
    }

    // Collects plugin class names from the JSON entries
    public void loadPluginNames(Context context) {
        // Clearing first makes a repeated call replace the list rather than append to it.
        this.pluginNames.clear();
        try {
            // Any exception while reading or parsing ends the loop at that entry but keeps names
            // already added; for example, if the third of five entries is malformed JSON, only
            // names from the first two survive, and the count log after the catch still runs.
            List<String> entries = AssetZipCache.loadEntries(context,
                    StringLookup.getInstance().lookup(StringDecoder.decode(new byte[]{}, 171))
            );

            String logTag = ByteChainDecoder.decodeChain(new byte[]{}, 203);
            LogHelper.info(logTag, ByteChainDecoder.decodeChain(new byte[]{}, 25) + entries.size());

            for (int i = 0; i < entries.size(); i++) {
                String entry = entries.get(i);
                // Null or empty entries are skipped; entries without the checked key add no name.
                if (!TextUtils.isEmpty(entry)) {
                    JSONObject jsonObject = new JSONObject(entry);
                    if (jsonObject.has(StringDecoder.decode(new byte[]{}, 230))) {
                        String hasPlugin = jsonObject.getString(ByteChainDecoder.decodeChain(new byte[]{}, 225));
                        this.pluginNames.add(hasPlugin);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String logMsg = StringDecoder.decode(new byte[]{}, 88) + this.pluginNames.size();
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 199), logMsg);
    }

    /**
     * Listeners must not be added from inside a callback, because the for-each iterator over the
     * ArrayList would then throw ConcurrentModificationException.
     */
    public  void  activityOnCreate(Activity activity){
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onActivityCreated(activity);
            }
        }
    }

    public  void  activityOnPause(Activity activity){
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onActivityPaused(activity);
            }
        }
    }

    public  void  activityOnResume(Activity activity){
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onActivityResumed(activity);
            }
        }
    }

    /**
     * Takes null or duplicate listeners without checking.
     */
    public void addLifeCycleListener(LifecycleListener listener) {
        this.lifecycleListeners.add(listener);
    }

    public void  applicationAttachBaseContext(Application application){
        LogHelper.info(ByteChainDecoder.decodeChain(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 40));
        // Names must be loaded before reInit, or its one guarded pass would run over an empty list
        // and never run again.
        loadPluginNames(application);

        reInit();

        // Listeners are told about the attach only after every plugin has been started, so any
        // listener added during reInit is already in the list here.
        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onApplicationAttached(application);
            }
        }
    }


    public void applicationOnCreate(Application application) {
        LogHelper.info(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 63));

        for (LifecycleListener listener : this.lifecycleListeners) {
            if (listener != null) {
                listener.onApplicationCreated(application);
            }
        }
    }

    /**
     * The log line runs on every call, but the loop runs only on the first call, so names loaded
     * after that first call are never passed to initExts by init.
     */
    public void init() {
        String logMsg = StringDecoder.decode(new byte[]{}, 94) + this.pluginNames.toString();
        String logTag = ByteChainDecoder.decodeChain(new byte[]{}, 23);
        LogHelper.printInfo(logTag, logMsg);

        if (!this.initialized) {
            this.initialized = true;

            for (String pluginName : this.pluginNames) {
                initExts(pluginName);
            }
        }
    }


    public void initExts(String plugin) {
        String logMsg = ByteChainDecoder.decodeChain(new byte[]{}, 16) + plugin;
        String logTag = StringDecoder.decode(new byte[]{}, 194);
        LogHelper.printInfo(logTag, logMsg);

        // The plugin class must be visible to the same class loader as PluginManager, and
        // newInstance needs an accessible no-argument constructor.
        ClassLoader load = PluginManager.class.getClassLoader();
        try {
            if (!this.loadedPlugins.containsKey(plugin)) {
                Class<?> clazz = load.loadClass(plugin);
                Object object = clazz.newInstance();
                if (object != null) {
                    if (object instanceof BaseModule) {
                        LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 205), ByteChainDecoder.decodeChain(new byte[]{}, 188) );
                        BaseModule module = (BaseModule) object;
                        // The flag is set before onInit, and the module is cached only after
                        // onInit returns; if onInit throws, the catch below drops the instance, so
                        // a later call loads a fresh one.
                        module.initialized = true;
                        module.onInit(SplashAdManager.instance().getApplication());
                        this.loadedPlugins.put(plugin, module);
                    } else {
                        // Other plugin classes get their init method called reflectively
                        String methodName = ByteChainDecoder.decodeChain(new byte[]{}, 50);
                        // getDeclaredMethod looks only at methods the class itself declares and
                        // throws NoSuchMethodException when none matches, which the catch below
                        // handles; this object is not cached, so each call instantiates it again.
                        Method method = clazz.getDeclaredMethod(methodName, Context.class);
                        if (method != null) {
                            method.invoke(object, SplashAdManager.instance().getContext());
                        }
                    }
                }
            } else {
                String logTag2 = ByteChainDecoder.decodeChain(new byte[]{}, 251);
                String logMsg2 = StringDecoder.decode(new byte[]{}, 80) + plugin;
                LogHelper.debugInfo(logTag2, logMsg2);

                // Reached for names reInit already created; those modules have started set but
                // initialized unset, so they get onInit here.
                BaseModule module = this.loadedPlugins.get(plugin);
                if (null != module && !module.initialized) {
                    LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 252), ByteChainDecoder.decodeChain(new byte[]{}, 149));
                    module.onInit(SplashAdManager.instance().getApplication());
                }
            }
        } catch (Exception e) {
            // A failure affects only this one name; init's loop goes on to the next.
            e.printStackTrace();
        }
    }


    /**
     * The result is dropped when no listener has been set.
     */
    public void onPayResult(int result, long pointId) {
        if (this.payResultListener != null) {
            this.payResultListener.onResult(result, pointId);
        }
    }


    /**
     * Does the same as initExts, but with onStart and the started flag, and runs its loop only on
     * the first call.
     */
    public void reInit() {
        if (!this.reInitialized) {
            this.reInitialized = true;

            for (String pluginName : this.pluginNames) {
                ClassLoader load = PluginManager.class.getClassLoader();
                try {
                    if (!this.loadedPlugins.containsKey(pluginName)) {
                        Class<?> clazz = load.loadClass(pluginName);
                        Object object = clazz.newInstance();
                        if (object != null) {
                            if (object instanceof BaseModule) {
                                LogHelper.debugInfo(ByteChainDecoder.decodeChain(new byte[]{}, 77),
                                        ByteChainDecoder.decodeChain(new byte[]{}, 69));
                                BaseModule module = (BaseModule) object;
                                // The flag is set before onStart and the module is cached only
                                // once onStart returns, the same order as in initExts.
                                module.started = true;
                                module.onStart(SplashAdManager.instance().getApplication());
                                this.loadedPlugins.put(pluginName, module);
                            } else {
                                String methodName = ByteChainDecoder.decodeChain(new byte[]{}, 228);
                                Method method = clazz.getDeclaredMethod(methodName, Context.class);

                                if (method != null) {
                                    method.invoke(object, SplashAdManager.instance().getContext());
                                }
                            }
                        }
                    } else {
                        String logTag2 = ByteChainDecoder.decodeChain(new byte[]{}, 129);
                        String logMsg2 = ByteChainDecoder.decodeChain(new byte[]{}, 234) + pluginName;
                        LogHelper.debugInfo(logTag2, logMsg2);

                        BaseModule module = this.loadedPlugins.get(pluginName);
                        // Runs onStart for modules first created by initExts, which set
                        // initialized but not started.
                        if (null != module && !module.started) {
                            LogHelper.debugInfo(StringDecoder.decode(new byte[]{}, 74), ByteChainDecoder.decodeChain(new byte[]{}, 125));
                            module.onStart(SplashAdManager.instance().getApplication());
                        }
                        continue;
                    }
                } catch (Exception ignored) {
                    // failures of a single plugin are ignored here
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnPayResult(PayResultListener listener) {
        this.payResultListener = listener;
    }

    /**
     * Each method is called by the dispatch method with the matching name, for every non-null
     * registered listener.
     */
    public interface LifecycleListener {
        void onApplicationAttached(Application application);
        void onApplicationCreated(Application application);
        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
        void onActivityCreated(Activity activity);
    }

    /**
     * Gets the result code and point id exactly as they were passed to onPayResult.
     */
    public interface PayResultListener {
        void onResult(int reslt, long point);
    }

}
