/*
 * Delivers broadcast page events to listeners grouped by string key, through one lazily built
 * shared dispatcher. Callers add listeners with addListener and then call registerIfNeeded, which
 * registers a single broadcast receiver on the SDK context and installs a foreground callback on
 * ActivityMonitor. Each received intent becomes a PageEvent and goes to every listener stored
 * under its key. While the app is in the background, only the newest event per key is held in
 * pendingEvents, and it is replayed on return to the foreground with the earlier stages
 * synthesized first. Removing the last key or listener calls release, which unregisters the
 * receiver, clears all state and drops the shared instance.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.monitor.ActivityMonitor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.battery.strings.StringDecoder;

public class EventDispatcher {
    /**
     * Each key maps to a CopyOnWriteArrayList, so delivery loops can iterate while listeners are
     * added or removed on other threads.
     */
    private Map<String, List<EventListener>> listeners= new ConcurrentHashMap<>();
    private EventReceiver receiver;
    /**
     * Works as a 0/1 flag: registerReceiver3 returns at 1 and release returns at 0, so at most one
     * registration is active between releases.
     */
    private final AtomicInteger refCount;
    /**
     * Created on the first event that arrives in the background, and holds at most one event per
     * key.
     */
    private Map<String, PageEvent> pendingEvents;

    private static volatile EventDispatcher instance;

    private EventDispatcher() {
        refCount=new AtomicInteger(0);
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first callers share one instance.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }
    /**
     * The same listener added twice is stored twice and is then notified twice per event.
     */
    public void addListener(String key,EventListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            if (listeners == null) {
                return;
            }
            if (!listeners.containsKey(key)) {
                List<EventListener> eventListenerList = new CopyOnWriteArrayList<>();
                eventListenerList.add(listener);
                listeners.put(key, eventListenerList);
            } else {
                List<EventListener> eventListenerList = listeners.get(key);
                if (eventListenerList != null) {
                    eventListenerList.add(listener);
                }
            }
        }
    }

    /**
     * Matches by identity (==), not equals, so an equal but distinct listener object is not found.
     */
    public boolean containsListener(String key, EventListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<EventListener> eventListenerList = listeners.get(key);
            if (eventListenerList != null && eventListenerList.size() > 0) {
                for (EventListener item : eventListenerList) {
                    if (item == listener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops every listener under the key at once; if that was the last key, release tears down the
     * receiver and the shared instance.
     */
    public void removeListeners(String key){
        if(TextUtils.isEmpty(key)){return;}
        if(listeners!=null&&listeners.containsKey(key)){
            listeners.remove(key);
            if(listeners.size()==0){
                release();
            }
        }
    }
    /**
     * Registration happens only once at least one listener exists for the key; an unknown key does
     * nothing.
     */
    public void registerIfNeeded(String key){
        if(TextUtils.isEmpty(key)){return;}
        if(listeners!=null&&listeners.containsKey(key)){
            registerReceiver3();
        }
    }
    private void registerReceiver3() {
        // Repeat calls return here, and the counter is raised before the context check, so it
        // reaches 1 even if no receiver is registered.
        if (refCount.get() == 1) return;
        refCount.incrementAndGet();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{},0xF0));

        // The receiver is built once per dispatcher and reused on later registrations of the same
        // instance.
        if (receiver == null) {
            receiver = new EventReceiver(new EventListener() {
                @Override
                public void onEvent(PageEvent event) {
                    if (listeners == null) return;
                    if (event == null || TextUtils.isEmpty(event.getKey())) return;
                    // Entries are scanned and keys compared; because map keys are unique, at most
                    // one entry matches.
                    for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
                        if (entry != null
                                && event.getKey().equals(entry.getKey())) {
                            // While in background, keep only the latest event per key
                            if (ActivityMonitor.getInstance().isInBackground()) {
                                if (pendingEvents == null) {
                                    pendingEvents = new ConcurrentHashMap<>();
                                }
                                pendingEvents.put(event.getKey(), event);
                            } else {
                                if (entry.getValue() != null && entry.getValue().size() > 0) {
                                    for (EventListener listener : entry.getValue()) {
                                        if (listener != null) {
                                            listener.onEvent(event);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        if (SdkManager.getInstance().getContext() != null) {
            // On API 33 and later the receiver is flagged not exported, so broadcasts sent by
            // other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SdkManager.getInstance().getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                SdkManager.getInstance().getContext().registerReceiver(receiver, filter);
            }
        }

        // The foreground callback drains pendingEvents, and onBackground does nothing because
        // background events are handled in onEvent.
        ActivityMonitor.getInstance().setListener(new ActivityMonitor.StateListener() {
            @Override
            public void onForeground() {
                if (pendingEvents == null) return;
                for (Map.Entry<String, PageEvent> entry : pendingEvents.entrySet()) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey())
                            && listeners != null && listeners.get(entry.getKey()) != null
                            && listeners.get(entry.getKey()).size() > 0) {
                        for (EventListener listener : listeners.get(entry.getKey())) {
                            PageEvent event = entry.getValue();
                            String key = entry.getKey();
                            if (listener != null && event != null && !TextUtils.isEmpty(key)) {
                                // Replay the intermediate states that were skipped while in background
                                switch (event.getType()) {
                                    case 1:
                                        listener.onEvent(event);
                                        break;
                                    case 2:
                                        listener.onEvent(new PageEvent(1, event.getKey()));
                                        listener.onEvent(event);
                                        break;
                                    case 3:
                                        listener.onEvent(new PageEvent(1, event.getKey()));
                                        listener.onEvent(new PageEvent(2, event.getKey()));
                                        listener.onEvent(event);
                                        break;
                                }
                                if (pendingEvents != null) {
                                    pendingEvents.remove(key);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }
    /**
     * The guard lets the count fall only from 1 to 0, so a second release does nothing; clearing
     * instance makes the next getInstance build a new dispatcher with no listeners.
     */
    private void release(){
        if (refCount.get() == 0) return;
        refCount.decrementAndGet();

        if (receiver != null && SdkManager.getInstance().getContext() != null) {
            SdkManager.getInstance().getContext().unregisterReceiver(receiver);
        }

        if (pendingEvents != null) {
            pendingEvents.clear();
        }
        instance=null;
        if(listeners!=null){
            listeners.clear();
        }
    }

    /**
     * Removes the listener from every key whose list contains it, deletes keys left empty and
     * releases when no keys remain; removing from a ConcurrentHashMap while iterating over its
     * entrySet is permitted.
     */
    public void removeListener(EventListener listener) {
        if (listener == null){
            return;
        }
        if(listeners==null||listeners.size()<=0){
            return;
        }
        for(Map.Entry<String, List<EventListener>> entry : listeners.entrySet()){
            if(entry==null){
                continue;
            }
            List<EventListener> list=entry.getValue();
            if(list!=null&&list.size()>0){
                if(list.contains(listener)){
                    list.remove(listener);
                    if(list.size()==0){
                        listeners.remove(entry.getKey());
                        if(listeners.size()==0){
                            release();
                        }
                    }
                }
            }
        }

    }

    /**
     * Turns intents whose action matches the decoded constant into PageEvents and passes them to
     * the single listener it was built with.
     */
    public static class EventReceiver extends BroadcastReceiver {

        private EventListener listener;

        public EventReceiver(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent==null){
                return;
            }
            String action=intent.getAction();
            // Calling equals on the constant means a null action is simply ignored.
            if(StringDecoder.decode(new byte[]{},0xB4).equals(action)){
                if (listener != null) {
                    PageEvent event = new PageEvent(intent);
                    listener.onEvent(event);
                }
            }
        }
    }
}
