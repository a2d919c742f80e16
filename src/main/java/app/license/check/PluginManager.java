/*
 * Loads plugin classes named in XML entries from an asset archive, then passes app and activity
 * lifecycle events, analytics events and payment reports to those plugins, and also forwards to
 * ModuleHub and CacheStore. applicationOnCreate stores the Application, rebuilds the two static
 * name lists from the XML and instantiates the start plugins. After that, init runs once: it
 * starts AnalyticsFacade, instantiates the init plugins and starts ModuleHub. Only ModuleCallback
 * plugins that report themselves enabled are kept in callbacks, which each forwarding method
 * iterates. init reads initPlugins, so it finds names only if applicationOnCreate ran first.
 */
package app.license.check;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.talmetec.AnalyticsFacade;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.singleton.SingletonFactory;
import app.asset.cache.AssetZipCache;
import app.asset.cache.LogHelper;
import app.asset.cache.MmkvStore;
import sdk.core.lib.ads.config.StringLookup;
import app.config.remote.ConfigHolder;
import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class PluginManager extends SingletonFactory {

    /**
     * Static, so every PluginManager shares these lists. Only loadPluginConfig fills them, and it
     * clears both first; names keep first-seen order without duplicates.
     */
    private static final List<String> initPlugins = new ArrayList<>();
    private static final List<String> startPlugins = new ArrayList<>();

    /**
     * getActiveFlag returns this field only when reading the configured or stored value throws;
     * setActiveFlag changes it.
     */
    private int activeFlag = 0;

    /**
     * Never cleared, so loading the same class name again adds another instance that also receives
     * every forwarded call.
     */
    private final List<ModuleCallback> callbacks = new ArrayList<>();

    private boolean initialized = false;

    /**
     * Passed to the plugins' isEnabled and isReady. It is null until applicationAttachBaseContext
     * or applicationOnCreate runs, so plugins loaded before then receive null.
     */
    private Application application = null;

    /**
     * Called only from init; the list is empty unless applicationOnCreate has already parsed the
     * configuration.
     */
    private void registerInitPlugins() {
        for (String plugin : initPlugins) {
            loadPlugin(plugin);
        }
    }

    // Instantiates the named class; callbacks are kept only when they report themselves enabled.
    private boolean loadPlugin(String name) {
        // Callers ignore the result. True means a supported type was instantiated, even if a
        // ModuleCallback then declined to be kept.
        if (name == null) return false;

        LogHelper.debugInfo(ByteChainDecoder.decodeChain(
                new byte[]{}, 52
        ), name);
        Class<?> clazz;
        try {
            // Names come from untrimmed XML text, so surrounding whitespace makes this throw
            // ClassNotFoundException; the catch below prints it and false is returned.
            clazz = Class.forName(name);
            if (ModuleCallback.class.isAssignableFrom(clazz)) {
                // newInstance needs an accessible no-argument constructor; any failure here also
                // ends in the catch.
                ModuleCallback obj = (ModuleCallback) clazz.newInstance();
                if (obj.isEnabled(application )) {
                    callbacks.add(obj);
                }
                return true;
            } else if (AppHook.class.isAssignableFrom(clazz)) {
                ((AppHook) clazz.newInstance()).isReady(application);
                // An AppHook is only handed the application. Its result is discarded and it is not
                // kept, so it receives no later events.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any exception, or when the class implements neither interface.
        return false;
    }

    // Collects the init and start plugin class names from the XML entries of the configured file.
    private void loadPluginConfig() {
        // Cleared before the null check, so a call without an application leaves both lists empty.
        initPlugins.clear();
        startPlugins.clear();
        if (application == null) {
            return ;
        }

        String fileName = "";
        try {
            String key = StringDecoder.decode(
                    new byte[]{}, 103
            );
            fileName = StringLookup.getInstance().lookup(key);

        } catch (Throwable e) {
            e.printStackTrace();
            // If the file name cannot be looked up, parsing is skipped and both lists stay empty.
            return ;
        }

        String TAG = ByteChainDecoder.decodeChain(
                new byte[]{}, 78
        );
        List<?> xmlList  = null;

        try {
            LogHelper.printInfo(TAG,
                    StringDecoder.decode(
                            new byte[]{}, 215
                    ) + fileName);
            // Each element is expected to be the text of one XML document; a non-String element
            // fails the cast in the loop.
            xmlList  = AssetZipCache.loadEntries(application, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
            return ;
        }
        final String xml_Path = StringDecoder.decode(
                new byte[]{}, 121
        );
        try {
            LogHelper.info(xml_Path, ByteChainDecoder.decodeChain(
                    new byte[]{}, 228
            ) + xmlList .size());
            // A failure on any entry jumps to the outer catch and ends the loop; names collected
            // from earlier entries are kept.
            for (int i = 0 ; i < xmlList .size(); i++) {
                String content  = (String) xmlList .get(i);

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // Where the parser supports this feature, documents that declare a DOCTYPE
                    // fail to parse, so no external entities are expanded; otherwise parsing uses
                    // the defaults.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // the platform parser does not support this feature
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset.
                InputStream is = new ByteArrayInputStream(content.getBytes());
                Document doc = builder.parse(is);
                Element rootEl = doc.getDocumentElement();
                if (rootEl != null) {

                    // Only the first element with this tag in each entry is read. For example, two
                    // entries that both name class A yield one list item.
                    Element initEL = (Element) rootEl.getElementsByTagName(
                            ByteChainDecoder.decodeChain(
                                    new byte[]{}, 211
                            )
                    ).item(0);
                    if (initEL != null) {
                        if (!initPlugins.contains(initEL.getTextContent())) {
                            initPlugins.add(initEL.getTextContent());
                        }
                    }

                    Element startEl = (Element) rootEl.getElementsByTagName(
                            ByteChainDecoder.decodeChain(
                                    new byte[]{}, 184
                            )
                    ).item(0);
                    if (startEl != null) {
                        if (!startPlugins.contains(startEl.getTextContent())) {
                            startPlugins.add(startEl.getTextContent());
                        }
                    }

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static PluginManager getInstance() {
        // SingletonFactory supplies the shared instance, and the cast restores the concrete type.
        return (PluginManager)SingletonFactory.getInstance(PluginManager.class);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // callbacks holds only enabled ModuleCallback plugins, so AppHook classes and disabled
        // plugins never see these events.
        for (ModuleCallback c : callbacks) {
            c.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (ModuleCallback c : callbacks) {
            c.onActivityResume(activity);
        }
        String TAG = ByteChainDecoder.decodeChain(
                new byte[]{}, 153
        );
        LogHelper.printInfo( TAG, ByteChainDecoder.decodeChain(
                new byte[]{}, 197
        ));


        // ModuleHub is notified only after every callback has returned; an exception from a
        // callback skips it.
        ModuleHub.getInstance().dispatchStop();
    }

    public void activityOnDestroy(Activity activity) {
        for (ModuleCallback c : callbacks) {
            c.onActivityCreate(activity);
        }

        ModuleHub.getInstance().dispatchActivityCreate(activity);
    }

    public void activityOnPause(Activity activity) {
        for (ModuleCallback c : callbacks) {
            c.onActivityStart(activity);
        }
        LogHelper.printInfo(StringDecoder.decode(
                        new byte[]{}, 4
                ),
                StringDecoder.decode(
                        new byte[]{}, 250
                ));

        ModuleHub.getInstance().dispatchSave();
    }

    public void activityOnResume(Activity activity) {
        for (ModuleCallback c : callbacks) {
            c.onActivityStop(activity);
        }
        LogHelper.printInfo( StringDecoder.decode(
                        new byte[]{}, 54
                ),
                ByteChainDecoder.decodeChain(
                    new byte[]{}, 94
            ));
        ModuleHub.getInstance().dispatchStart();
    }

    public void applicationAttachBaseContext(Application application, Context baseContext) {
        // Stored here so that plugins loaded before applicationOnCreate already receive a non-null
        // application.
        this.application = application;
        LogHelper.printInfo( StringDecoder.decode(
                        new byte[]{}, 176
                ),
                StringDecoder.decode(
                        new byte[]{}, 44
                ));
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        // Rebuilds both name lists before the start plugins are instantiated; init later relies on
        // the init list filled here.
        loadPluginConfig();
        for (String name : startPlugins) {
            loadPlugin(name);
        }
        String TAG = StringDecoder.decode(
                new byte[]{}, 15
        );
        String LOG_INFO = ByteChainDecoder.decodeChain(
                new byte[]{}, 246
        );

        // Logs the start list size and then the init list size. For example, two entries with
        // start names and one with an init name give 2 and 1.
        LogHelper.printInfo(TAG, LOG_INFO + startPlugins.size() +  StringDecoder.decode(
                new byte[]{}, 210
        ) + initPlugins.size());
    }

    public void event(String eventId, String eventLabel) {
        for (ModuleCallback c : callbacks) {
            // Unlike the map overload, this has no catch, so an exception from a callback reaches
            // the caller and skips the remaining callbacks.
            c.onTrack(getApplication(), eventId, eventLabel);
        }
    }

    public void event(String eventId, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        String logStr = ByteChainDecoder.decodeChain(
                new byte[]{}, 248
        ) + eventId + ByteChainDecoder.decodeChain(
                new byte[]{}, 224
        ) + map.toString();
        LogHelper.printInfo(StringDecoder.decode(
                new byte[]{}, 252
        ), logStr);
        // The caller's map is copied in and never handed on itself.
        HashMap<String, String> analyticsMap = new HashMap<String, String>();

        try{
            if(map.size() > 0){
                analyticsMap.putAll(map);
            }
            for (ModuleCallback c : callbacks){
                // Each callback gets its own copy, so changes made by one do not reach other
                // callbacks, keyBehaviorEvent or CacheStore.
                c.onRecord(getApplication(), eventId, new HashMap<String, String>(analyticsMap));
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

        // Runs even when a callback threw, because the catch above ends only the callback loop.
        keyBehaviorEvent(eventId, analyticsMap);

        CacheStore.getInstance().trackEvent(eventId, analyticsMap);
    }

    // A configured value wins and is saved; otherwise the stored flag is returned.
    public int getActiveFlag() {
        try {
            final String key1 = StringDecoder.decode(
                    new byte[]{}, 40
            );
            // For example, a configured "3" is saved through ModuleHub and 3 is returned. An empty
            // or missing value falls back to the stored int, which defaults to 0.
            String buildTime = ConfigHolder.getInstance().getValue(key1);
            if (!android.text.TextUtils.isEmpty(buildTime)){
                // A non-numeric value throws NumberFormatException, which leads to logging and
                // returning activeFlag.
                int flag = Integer.parseInt(buildTime);
                ModuleHub.getInstance().saveInt(flag);
                return flag;
            }else {
                return  MmkvStore.getInt(ByteChainDecoder.decodeChain(
                        new byte[]{}, 116
                ),0);
            }
        } catch (Throwable e) {
            e.printStackTrace();

            String LOG_INFO = StringDecoder.decode(
                    new byte[]{}, 96
            ) + e;
            LogHelper.debugInfo( StringDecoder.decode(
                    new byte[]{}, 111
            ), LOG_INFO);
        }
        return activeFlag;
    }

    public Application getApplication() {
        return application;
    }

    public void init() {
        String TAG = ByteChainDecoder.decodeChain(
                new byte[]{}, 247
        );
        LogHelper.printInfo( TAG, StringDecoder.decode(
                new byte[]{}, 174
        ));
        // Later calls only log; AnalyticsFacade, the init plugins and ModuleHub are set up once
        // per instance.
        if (initialized){
            return;
        }

        initialized = true;
        AnalyticsFacade.initialize();
        // AnalyticsFacade starts before the init plugins are created, and ModuleHub is initialised
        // after them.
        registerInitPlugins();
        ModuleHub.getInstance().init();
    }

    public boolean isQueryEventTrigger(String eventId) {
        // The event id is the CacheStore key, as in queryEventTriggerNewTime.
        return CacheStore.getInstance().getBoolean(eventId);
    }

    public void keyBehaviorEvent(String eventId, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        String TAG = ByteChainDecoder.decodeChain(
                new byte[]{}, 160
        );
        String logStr = ByteChainDecoder.decodeChain(
                new byte[]{}, 216
        ) + eventId + StringDecoder.decode(
                new byte[]{}, 167
        ) + map.toString();
        LogHelper.printInfo(TAG, logStr);
        // event always passes a non-null copy here; the null replacement above matters only for
        // direct calls.
        ModuleHub.getInstance().event(eventId, map);
    }

    public void pay(double value, double arpv, int flag) {
        // Values are forwarded unchanged to every kept callback; the two overloads differ in the
        // callback method and the arguments passed.
        for (ModuleCallback c : callbacks) {
            c.onMetric(value, arpv, flag);
        }
    }

    public void pay(double arpv, String id, int currentTimeMillis, double value, int termcost) {
        for (ModuleCallback c : callbacks) {
            c.onReport(arpv, id, currentTimeMillis, value, termcost);
        }
    }

    public int queryAdTypeDisPlayCount(String adType) {
        // Both ad-type queries read CacheStore by the same adType key, through different getters.
        return CacheStore.getInstance().getIntValue(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return CacheStore.getInstance().getInt(adType);
    }

    public long queryEventTriggerNewTime(String eventId) {
        return CacheStore.getInstance().getLong(eventId);
    }

    public void registerMonitorEvent(ArrayList<String> eventIds) {
        CacheStore.getInstance().trackEvents(eventIds);
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        // Persisted through ModuleHub, as getActiveFlag does for configured values; getActiveFlag
        // reads the field itself back only after an exception.
        ModuleHub.getInstance().saveInt(this.activeFlag);
    }

    public void setAppointEventListener(CacheStore.Listener listener) {
        // CacheStore holds the listener; this class keeps no reference to it.
        CacheStore.getInstance().registerListener(listener);
    }
}
