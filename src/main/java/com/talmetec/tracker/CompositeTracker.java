/*
 * Fans analytics calls out to a list of AnalyticsAdapter instances, created by reflection from
 * class names found in XML config entries, and forwards some events to PluginManager as well. The
 * list starts empty and is filled by applicationAttachBaseContext, so any forwarding call made
 * before it reaches no adapter. init then calls each adapter's init once and sends the launch
 * events. Generic, level and player-level events also pass through recordEvent, which probes
 * PluginManager once and then either forwards or drops them. The adapter list, reportState and
 * initialized are shared by all methods, and none of them synchronizes access.
 */
package com.talmetec.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.asset.cache.AssetZipCache;
import app.asset.cache.AppSession;
import app.asset.cache.MmkvStore;
import app.store.data.AnalyticsAdapter;
import app.singleton.SingletonFactory;
import app.license.check.PluginManager;
import sdk.core.lib.ads.config.StringLookup;
import app.battery.strings.StringDecoder;

public class CompositeTracker extends SingletonFactory {
    /**
     * Filled only by loadListener; every broadcast walks it in insertion order, which is the order
     * the class names appear across the config entries.
     */
    private final List<AnalyticsAdapter> listeners;
    /**
     * Cached so the PluginManager probe runs at most once per instance; a failed probe is never
     * retried.
     */
    private int reportState = -1;
    /**
     * Makes init run its adapter calls and launch events at most once per instance.
     */
    private boolean initialized = false;

    /**
     * Parses each config entry as XML and takes the text of the first element under the root with
     * the decoded tag name. An IOException, parser or SAX error ends the whole loop, but names
     * collected so far are still loaded. For example, with three entries where the second is
     * malformed, only the first entry's class is loaded and the third is never parsed.
     */
    private void loadConfigClasses(Context context) {
        List<String> classNames = new ArrayList<>();

        // Collect the adapter class names declared in the config entries
        try {
            List<String> configs = AssetZipCache.loadEntries(context, StringLookup.getInstance().getString(StringDecoder.decode(new byte[]{}, 45)));
            // A null or empty list leaves classNames empty, so no adapters are added.
            if (configs != null && configs.size() != 0) {
                for (String data : configs) {
                    // Builds a new factory and builder per entry; getBytes uses the platform
                    // default charset.
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                            new ByteArrayInputStream(data.getBytes()));
                    Element rootNode = doc.getDocumentElement();
                    if (rootNode != null) {
                        // item(0) is null when the tag is absent, so such entries are skipped by
                        // the null check below.
                        Element classNameElement = (Element) rootNode.getElementsByTagName(StringDecoder.decode(new byte[]{}, 235)).item(0);
                        // The contains check means a class named in two entries yields a single
                        // adapter per call.
                        if (classNameElement != null && !classNames.contains(classNameElement.getTextContent()))
                            classNames.add(classNameElement.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Runs after the try block, so names gathered before a parse failure are still loaded.
        for (String className : classNames) {
            loadListener(className, context);
        }
    }

    /**
     * Creates the adapter through its no-arg constructor using this class's loader. Any Exception
     * (class not found, no accessible constructor, constructor throwing) is swallowed, so one bad
     * name does not stop the others.
     */
    private void loadListener(String className, Context context) {
        if (className == null) return;

        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<AnalyticsAdapter> trackerAdapterClass = AnalyticsAdapter.class;
            Class<?> adapterClass = classLoader.loadClass(className);
            // Checked before construction, so classes that are not adapters are never
            // instantiated.
            if (trackerAdapterClass.isAssignableFrom(adapterClass)) {
                AnalyticsAdapter adapterInstance = (AnalyticsAdapter) adapterClass.newInstance();
                listeners.add(adapterInstance);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The cast relies on SingletonFactory returning an instance of the requested class.
     */
    public static CompositeTracker getInstance() {
        return (CompositeTracker) SingletonFactory.getInstance(CompositeTracker.class);
    }

    public CompositeTracker() {
        listeners = new ArrayList<>();
    }

    public void recordEvent(String eventName, HashMap<String, String> eventDict) {
        // -1: not checked yet, 0: plugin manager unavailable, 1: available
        if (reportState == -1) {
            // Set to 0 before probing, so if getInstance throws the state stays 0 and later events
            // skip PluginManager.
            reportState = 0;
            try {
                PluginManager.getInstance();
                reportState = 1;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (reportState == 1) {
            PluginManager.getInstance().keyBehaviorEvent(eventName, eventDict);
        }
    }

    /**
     * Like the other plain forwards below, calls adapters in list order with no catch, so an
     * adapter that throws skips the rest and propagates to the caller.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onResume(activity);
        }
    }

    /**
     * Loading must come first, because listeners is empty until loadConfigClasses runs; the
     * application is what gets passed as the loading context.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadConfigClasses(application);
        for (AnalyticsAdapter listener : listeners) {
            listener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsAdapter listener : listeners) {
            listener.applicationOnCreate(application);
        }
    }

    /**
     * Forwards amount and type unchanged to each adapter; nothing goes to recordEvent.
     */
    public void bonus(double amount, int type) {
        for (AnalyticsAdapter listener : listeners) {
            listener.bonus(amount, type);
        }
    }

    public void bonus(String eventId, int num, double price, int type) {
        for (AnalyticsAdapter listener : listeners) {
            listener.bonus(eventId, num, price, type);
        }
    }

    public void buy(String eventId, int num, double price) {
        for (AnalyticsAdapter listener : listeners) {
            listener.buy(eventId, num, price);
        }
    }

    /**
     * The try wraps the whole loop, so a throwing adapter is logged and every later adapter misses
     * this crash.
     */
    public void crashUpload(final String crashEvent, final HashMap<String, Object> monitorData) {
        try {
            for (AnalyticsAdapter listener : listeners) {
                listener.crashUpload(crashEvent, monitorData);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Names with the decoded prefix get a parameter map built from session seconds and go to the
     * map overload; others are forwarded plain and recorded with a null map. With 75 seconds the
     * capped key gets "40", the extra key is set and the raw key gets "75"; with 30 seconds the
     * other key gets "30" and the raw key "30". Exactly 40 takes the else branch.
     */
    public void event(Context context, String eventName) {
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(StringDecoder.decode(new byte[]{}, 205))) {
            HashMap<String, String> data = new HashMap<>();
            int reportLevel = AppSession.getInstance().getSessionSeconds();
            if (reportLevel > 40) {
                // Values above 40 are reported as 40 under this key.
                String levelStr40 = "" + 40;
                data.put(StringDecoder.decode(new byte[]{}, 169), levelStr40);
                data.put(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 125));
            } else {
                String levelStr = "" + reportLevel;
                data.put(StringDecoder.decode(new byte[]{}, 6), levelStr);
            }
            // The uncapped value is stored under its own key in both branches.
            String levelStr = "" + reportLevel;
            data.put(StringDecoder.decode(new byte[]{}, 119), levelStr);
            event(context, eventName, data);
        } else {
            for (AnalyticsAdapter listener : listeners) {
                listener.event(context, eventName);
            }
            recordEvent(eventName, (HashMap<String, String>) null);
        }
    }

    /**
     * A null value falls back to the two-argument overload, which may take the prefixed path.
     * Otherwise the recorded map holds the event name mapped to the value.
     */
    public void event(Context context, String eventName, String eventValue) {
        if (eventValue == null) {
            event(context, eventName);
            return;
        }

        for (AnalyticsAdapter listener : listeners) {
            listener.event(context, eventName, eventValue);
        }
        HashMap<String, String> eventDict = new HashMap<>(1);
        eventDict.put(eventName, eventValue);
        recordEvent(eventName, eventDict);
    }

    /**
     * Each adapter and recordEvent get their own copy, so a change made by one does not reach the
     * next. A null eventDict makes the first copy throw; that is caught and printed and nothing is
     * sent. The same catch skips the remaining adapters if one throws.
     */
    public void event(Context context, String eventName, HashMap<String, String> eventDict) {
        try {
            HashMap<String, String> pDict = new HashMap<>(eventDict);
            for (AnalyticsAdapter listener : listeners) {
                listener.event(context, eventName, new HashMap<>(pDict));
            }

            recordEvent(eventName, new HashMap<>(pDict));
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Passes the caller's map itself to every adapter, without copying, and does not call
     * recordEvent.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> eventDict, int duration) {
        for (AnalyticsAdapter listener : listeners) {
            listener.eventValue(context, eventName, eventDict, duration);
        }
    }

    /**
     * The level is appended by string concatenation, so a null level becomes the text "null".
     */
    public void failLevel(String level, String fail) {
        for (AnalyticsAdapter listener : listeners) {
            listener.failLevel(level, fail);
        }

        String fixEventName = StringDecoder.decode(new byte[]{}, 40) + level;
        recordEvent(fixEventName, (HashMap<String, String>) null);
    }

    public void finishLevel(String level, String leveltime) {
        for (AnalyticsAdapter listener : listeners) {
            listener.finishLevel(level, leveltime);
        }
        String fixEventName = StringDecoder.decode(new byte[]{}, 27) + level;
        recordEvent(fixEventName, (HashMap<String, String>) null);
    }

    /**
     * Adapters are initialized before the launch events are sent, so they receive those events.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsAdapter listener : listeners) {
                listener.init(context);
            }

            // First-launch event is sent only once, guarded by a stored flag
            int isLaunched = MmkvStore.getInt(StringDecoder.decode(new byte[]{}, 118), 0);
            // 0 is also the default when the flag has never been stored, so a fresh install takes
            // this branch.
            if (isLaunched == 0) {
                MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 92), 1);
                event(context, StringDecoder.decode(new byte[]{}, 115));
            }
            // Sent on the first init call of each instance, whether or not this is the first
            // launch.
            event(context, StringDecoder.decode(new byte[]{}, 251));
        }
    }

    /**
     * Adds the device fields into the caller's map when one is given, so the caller sees them
     * afterwards. The same map goes to every adapter, and nothing goes to recordEvent.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> data) {
        if (data == null) {
            data = new HashMap<>();
        }

        String deviceName = DeviceInfo.getWifiSsid();
        data.put(StringDecoder.decode(new byte[]{}, 160), deviceName);
        // Numeric readings are turned into strings by concatenation with an empty string.
        String volume = "" + DeviceInfo.getRingerVolume();
        data.put(StringDecoder.decode(new byte[]{}, 57), volume);
        String chargeType = "" + DeviceInfo.getBatteryPlugType();
        data.put(StringDecoder.decode(new byte[]{}, 114), chargeType);
        String battery = "" + DeviceInfo.getBatteryLevel();
        data.put(StringDecoder.decode(new byte[]{}, 255), battery);
        for (AnalyticsAdapter listener : listeners) {
            listener.event(context, eventId, data);
        }
    }

    /**
     * Page names are forwarded as given, with no check that a start preceded this end.
     */
    public void onPageEnd(String page) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onPageEnd(page);
        }
    }

    public void onPageStart(String page) {
        for (AnalyticsAdapter listener : listeners) {
            listener.onPageStart(page);
        }
    }

    /**
     * Forwarded only to adapters, not to recordEvent.
     */
    public void pay(double cash, double coins, int source) {
        for (AnalyticsAdapter listener : listeners) {
            listener.pay(cash, coins, source);
        }
    }

    public void pay(double cash, String fiatid, int paytype, double coins, int source) {
        for (AnalyticsAdapter listener : listeners) {
            listener.pay(cash, fiatid, paytype, coins, source);
        }
    }

    /**
     * Both sign-in overloads and sign-off only reach adapters.
     */
    public void profileSignIn(String userId) {
        for (AnalyticsAdapter listener : listeners) {
            listener.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsAdapter listener : listeners) {
            listener.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsAdapter listener : listeners) {
            listener.profileSignOff();
        }
    }

    /**
     * Same catch pattern as crashUpload: one throwing adapter skips the later ones.
     */
    public void realTimeUpload(final String key, final HashMap<String, Object> monitorData) {
        try {
            for (AnalyticsAdapter listener : listeners) {
                listener.realTimeUpload(key, monitorData);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsAdapter listener : listeners) {
            listener.setAccountId(accountId);
        }
    }

    /**
     * The list is passed through unchanged to every adapter.
     */
    public void setFirstLaunchEvent(Context context, List<String> customerEvents) {
        for (AnalyticsAdapter listener : listeners) {
            listener.setFirstLaunchEvent(context, customerEvents);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsAdapter listener : listeners) {
            listener.setOpenGLContext(gl);
        }
    }

    /**
     * The int is appended to the decoded prefix; for level 7 the recorded name is the prefix
     * followed by "7".
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsAdapter listener : listeners) {
            listener.setPlayerLevel(level);
        }

        String fixEventName = StringDecoder.decode(new byte[]{}, 146) + level;
        recordEvent(fixEventName, (HashMap<String, String>) null);
    }

    /**
     * Mirrors finishLevel with a different decoded prefix; a null level becomes "null".
     */
    public void startLevel(String level) {
        for (AnalyticsAdapter listener : listeners) {
            listener.startLevel(level);
        }
        String fixEventName = StringDecoder.decode(new byte[]{}, 19) + level;
        recordEvent(fixEventName, (HashMap<String, String>) null);
    }

    /**
     * Every adapter gets the same map, so a change made by one is seen by the adapters after it.
     */
    public void trackCommonParameter(Map<String, Object> trackEventData) {
        for (AnalyticsAdapter listener : listeners) {
            listener.trackCommonParameter(trackEventData);
        }
    }

    public void trackCustomParameter(String customType) {
        for (AnalyticsAdapter listener : listeners) {
            listener.trackCustomParameter(customType);
        }
    }

    /**
     * Forwarded only to adapters, with no PluginManager record.
     */
    public void use(String itemId, int num, double price) {
        for (AnalyticsAdapter listener : listeners) {
            listener.use(itemId, num, price);
        }
    }
}
