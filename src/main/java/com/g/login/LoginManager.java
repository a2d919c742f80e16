/*
 * Keeps one shared set of AdPlugin agents and routes login, share, invite, user-info and activity
 * lifecycle calls to the agent whose getType equals a requested int. init runs once, from
 * activityOnCreate or a direct call. It reads agent class names from XML entries returned by
 * AssetZipCache, creates each agent by reflection, and registers an agent only when its initialize
 * callback runs. It then reads an asset XML file to pick defaultAgentType from 1 to 4. Most
 * user-facing calls are posted to the main thread through MainThreadRunner, and an appid in
 * wxAppid is held with callbacks queued until setWxAppid supplies it.
 */
package com.g.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ad.plugin.AdPlugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.account.callback.StringDecoder2;
import app.asset.cache.AssetZipCache;
import app.asset.cache.LogHelper;
import app.asset.cache.MainThreadRunner;
import app.bridge.ConfigListener;
import app.bridge.Settings2;
import app.battery.strings.StringDecoder;
import app.pay.order.SdkCore;
import app.config.remote.ConfigHolder;

public class LoginManager
{
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static LoginManager instance = null;
    /**
     * Static and shared, filled by loadAgentConfig and read by init; cleared at the start of each
     * config load so names don't pile up across calls.
     */
    private static final List<String> agentNames = new ArrayList<String>()
    {
    };

    /**
     * Only agents whose initialize callback has run; getAgent scans it in insertion order, so with
     * two agents of one type the earlier one wins.
     */
    private List<AdPlugin> agents = new ArrayList<>();
    /**
     * Set before any loading in init, so a failed load is never retried and re-entrant or later
     * init calls return at once.
     */
    private boolean initialized  = false;
    /**
     * Volatile so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;
    /**
     * Null until the first registerWxConfigCallback call creates it.
     */
    private CopyOnWriteArrayList<StringDecoder2> wxCallbacks;
    /**
     * Read by getDefaultAgent: 0 before init, then 1 unless the asset config selects 2, 3 or 4.
     */
    private int defaultAgentType = 0;

    /**
     * Hands the current wxAppid to each queued callback, then removes it, so a registration fires
     * once; the class lock keeps two concurrent notifies from delivering to the same callback
     * twice.
     */
    private void notifyWxCallbacks() {
        synchronized (LoginManager.class) {
            // Nothing registered yet, or the queue already drained: only a warning is logged.
            if (this.wxCallbacks == null || this.wxCallbacks.size() == 0) {
                LogHelper.warn(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 193));
                return;
            }
            CopyOnWriteArrayList<StringDecoder2> callbacks = this.wxCallbacks;
            Iterator<StringDecoder2> iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                StringDecoder2 callback = iterator.next();
                callback.onResult(wxAppid);
                // Removing while iterating doesn't throw, because a CopyOnWriteArrayList iterator
                // walks a snapshot taken when it was created.
                this.wxCallbacks.remove(callback);
            }
        }
    }


    /**
     * Collects the agent class names found in the configured XML entries.
     */
    private void loadAgentConfig(Context context) {

        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 158));
        // A null context returns early and leaves agentNames as it was.
        if (context == null) {
            return;
        }

        agentNames.clear();

        try {
            // The config value names the source that AssetZipCache.loadEntries reads; each
            // returned string is expected to be a whole XML document.
            String agentName = ConfigHolder.getInstance().getValue(StringDecoder.decode(new byte[]{}, 47));
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 73) + agentName);
            List<String> xmls = AssetZipCache.loadEntries(context, agentName);
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 161) + xmls);
            // No entries leaves agentNames empty, so init loads no agents.
            if (xmls == null || xmls.size() == 0) {
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 248));
                return;
            }
            for (Iterator iterator = xmls.iterator(); iterator.hasNext();) {
                String xml = (String) iterator.next();
                // getBytes() uses the platform default charset, so each entry's text must encode
                // cleanly in it.
                org.w3c.dom.Document cfgDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes()));
                Element cfgElement = cfgDoc.getDocumentElement();
                if (cfgElement != null) {
                    LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 166));
                    // Only the first matching element in each document counts; one class name per
                    // entry at most.
                    Element entry = (Element) cfgElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 37))
                            .item(0);
                    if (entry != null) {
                        agentNames.add(entry.getTextContent());
                        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 121),
                                StringDecoder.decode(new byte[]{}, 3) + entry.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // Since the try wraps the whole loop, any parse or read failure stops the loop,
            // keeping the names added before it.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 104));
            // Compiles without a throws clause because the checked exceptions are all caught
            // above, so only unchecked ones can reach this rethrow, which passes them to init.
            throw t;
        }
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 87));
    }

    /**
     * Loads className through this class's loader and, only if it is an AdPlugin subtype, builds
     * it with the no-arg constructor and initializes it with the SdkCore context. Classes of other
     * types are skipped, and any exception (class not found, no public no-arg constructor) is
     * swallowed, so the agent is simply absent. The agent joins agents only when the initialize
     * callback runs, so getAgent can't see it before then.
     */
    private void loadAgent(String className)
    {
        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 33) + className);
        // The name is logged before this check, so a null name still produces a log line.
        if (className == null)
        {
            return;
        }

        Class<?> baseClass = AdPlugin.class;

        ClassLoader classLoader = getClass().getClassLoader();
        try
        {
            final Class<?> clazz = classLoader.loadClass(className);
            if(baseClass.isAssignableFrom(clazz))
            {
                final AdPlugin agent = (AdPlugin) clazz.newInstance();
                LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 133));
                agent.initialize(SdkCore.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.printInfo(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 67) + className);
                        agents.add(agent);
                    }
                });
            }
        }
        catch (Exception e)
        {

        }

    }

    /**
     * No lock here; the object is created lazily on first use.
     */
    public static LoginManager getInstance()
    {
        if (instance == null)
        {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * All lifecycle forwarders walk agents in list order and call the matching AdPlugin hook on
     * every agent; an empty list makes each a no-op.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        for (AdPlugin agent : agents)
        {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig)
    {
        for (AdPlugin agent : agents)
        {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity)
    {
        // init runs first, so agents registered during it (those whose initialize callback has
        // already fired) receive this onActivityCreated.
        init();
        for (AdPlugin agent : agents)
        {
            agent.onActivityCreated(activity);
        }
    }

    /**
     * Forwarded to the agent's onActivityPreDestroy hook.
     */
    public void activityOnDestroy(Activity activity)
    {
        for (AdPlugin agent : agents)
        {
            agent.onActivityPreDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent)
    {
        for (AdPlugin agent : agents)
        {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity)
    {
        for (AdPlugin agent : agents)
        {
            agent.onActivityPaused(activity);
        }
    }

    public void activityOnRestart(Activity activity){
        for (AdPlugin agent : agents)
        {
            agent.onActivityRestarted(activity);
        }
    }

    public void activityOnResume(Activity activity)
    {
        for (AdPlugin agent : agents)
        {
            agent.onActivityResumed(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState)
    {
        for (AdPlugin agent : agents)
        {
            agent.onActivitySaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity)
    {
        for (AdPlugin agent : agents)
        {
            agent.onActivityStopped(activity);
        }
    }

    public void activityonStart(Activity activity){
        for (AdPlugin agent : agents)
        {
            agent.onActivityStarted(activity);
        }
    }

    /**
     * Looks up the agent by type and forwards the request with a listener that loads an empty map
     * into the settings it gets; unknown types do nothing.
     */
    public void askPeopleForSomething(int forWhat, String[] name, String name2, String name3, int type){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            agent.askPeople(forWhat, name, name2, name3, new ConfigListener(){

                @Override
                public void onConfigure(Settings2 settings) {
                    settings.loadValues(new HashMap<String, String>());
                }
            });
        }
    }

    /**
     * Linear scan returning the first agent with that type, or null, which every caller treats as
     * "no agent"; before init finishes this is always null.
     */
    public AdPlugin getAgent(int type){
        for (AdPlugin agent : agents)
        {
            if (agent.getType() == type){
                return agent;
            }
        }
        return null;
    }

    public AdPlugin getDefaultAgent(){
        // Before init this looks up type 0.
        return getAgent(defaultAgentType);
    }


    /**
     * Returns null when no agent has this type or the agent has no reporter.
     */
    public HashMap<String, String> getLoginResult(int type){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            Settings2 reporter = agent.getReporter();
            if (reporter != null) {
                reporter.loadValues(new HashMap<String, String>());
                // always ends in a NullPointerException
                throw null;
            }
        }
        return null;
    }

    /**
     * Same lookup pattern as getLoginResult, but through getEventReporter; null when either step
     * finds nothing.
     */
    public HashMap<String, String> getUserInfo(int type){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            Settings2 reporter = agent.getEventReporter();
            if (reporter != null) {
                reporter.loadValues(new HashMap<String, String>());
                // always ends in a NullPointerException
                throw null;
            }
        }

        return null;
    }

    /**
     * Synchronized on this so two threads can't both pass the initialized check. Order matters:
     * names load first, then agents from those names, then the default type from the asset file.
     */
    public void init()
    {
        synchronized(this)
        {
            if (!initialized)
            {
                initialized = true;

                loadAgentConfig(SdkCore.getInstance().getContext());

                for (String name : agentNames)
                {
                    loadAgent(name);
                }

                // The fallback value: if the asset is missing, fails to parse or holds unmatched
                // text, the exception is swallowed or no branch matches, and the type stays 1.
                defaultAgentType = 1;
                try {
                    InputStream stream = SdkCore.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 167));
                    org.w3c.dom.Document cfgDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);

                    Element cfgElement = cfgDoc.getDocumentElement();
                    if(cfgElement != null)
                    {
                        Element entry = (Element)cfgElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 34))
                                .item(0);
                        if(entry != null){
                            String subType = entry.getTextContent();
                            // The first matching element's text is compared case-insensitively
                            // with four strings mapped to 1, 2, 3 and 4; if the text matches the
                            // third, defaultAgentType becomes 3.
                            if(subType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 114))){
                                defaultAgentType = 1;
                            }else if(subType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 22))){
                                defaultAgentType = 2;
                            }else if(subType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 25))){
                                defaultAgentType = 3;
                            }else if(subType.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 161))){
                                defaultAgentType = 4;
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

        }
    }

    public void invite(final HashMap<String, String> params){
        // Runs on the main thread. Params must hold a non-null value under the checked key; the
        // value parsed below picks the agent type, e.g. "2" selects type 2. Integer.parseInt
        // throws NumberFormatException for null or non-numeric text.
        MainThreadRunner.runOnMainThread(new Runnable() {

            @Override
            public void run()
            {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 69)) != null) {
                    AdPlugin agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 211))));
                    if (agent != null) {
                        // The listener does nothing, so invite results are not passed back.
                        agent.invite(params,new ConfigListener(){

                            @Override
                            public void onConfigure(Settings2 settings) {
                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * Returns the agent's isSupported result; false when params are null, the checked key is
     * absent or no agent has the parsed type.
     */
    public Boolean inviteEnable(HashMap<String, String> params){
        if (params == null || params.get(StringDecoder.decode(new byte[]{}, 145)) == null) {
            return false;
        }
        AdPlugin agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 183))));
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    /**
     * Reports the agent's isLoaded result; false when no agent has this type.
     */
    public boolean isInited(int type){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            return agent.isLoaded();
        }
        return false;
    }

    /**
     * Reports the agent's isReady result; false when no agent has this type.
     */
    public boolean isLogined(int type){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            return agent.isReady();
        }
        return false;
    }

    /**
     * Reports the agent's isExpired result; false when no agent has this type.
     */
    public boolean isSupportSocialAgent(int type){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            return agent.isExpired();
        }
        return false;
    }

    /**
     * Runs on the caller's thread, unlike the login family, and forwards message and plugintype to
     * the agent's onMessage.
     */
    public void launchMiniProgram(int type, String message, String plugintype){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            agent.onMessage(message, plugintype);
        }
    }

    /**
     * Acts only when paytype is 3; any other value does nothing.
     */
    public void launchPage(int paytype, String message, String plugintype) {
        switch (paytype){
            case 3: if (paytype == 3) {
                try {
                    // getPackageInfo throws NameNotFoundException when the package isn't
                    // installed, which jumps straight to the fallback intent built from
                    // plugintype.
                    SdkCore.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 147), 0);
                    SdkCore.getInstance().getContext()
                            .startActivity(new Intent(StringDecoder.decode(new byte[]{}, 155),
                                    Uri.parse(StringDecoder.decode(new byte[]{}, 39) + message)));
                } catch (Exception e) {
                    // fall back when the package is missing or the first launch fails
                    Intent intent2 = new Intent(StringDecoder.decode(new byte[]{}, 243),
                            Uri.parse(StringDecoder.decode(new byte[]{}, 83) + plugintype));
                    // The fallback's own startActivity has no catch, so its failure reaches the
                    // caller.
                    SdkCore.getInstance().getContext().startActivity(intent2);
                }
                break;
            }
            break;
        }
    }

    public void login(int agentType)
    {
        // Posts a LoginTask, which does the agent lookup on the main thread.
        MainThreadRunner.runOnMainThread(new LoginTask(this, agentType));
    }

    public void login(final int agentType, final int forWhat)
    {
        // Posts a LoginWithTypeTask carrying forWhat through to the agent's two-argument login.
        MainThreadRunner.runOnMainThread(new LoginWithTypeTask(this, agentType, forWhat));
    }

    public void login(final int agentType, final ConfigListener listener)
    {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                AdPlugin agent = getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(listener);
                }else{
                    // With no agent the listener is still called, with null settings, so listeners
                    // passed here must accept null.
                    listener.onConfigure(null);
                }
            }
        });
    }

    public void logout(final int agentType){


        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                // Unknown types do nothing; the lookup happens on the main thread when the task
                // runs.
                AdPlugin agent = getInstance().getAgent(agentType);
                if (agent != null)
                {
                    agent.logout();
                }
            };
        });
    }

    public void openApplication(final int agentType)
    {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                // Unknown types do nothing; the lookup happens on the main thread when the task
                // runs.
                AdPlugin agent = getInstance().getAgent(agentType);
                if (agent != null)
                {
                    agent.openApplication();
                }
            };
        });
    }

    public void openWxCustomer(final String des1, final String des2, final ConfigListener listener){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                // Always uses agent type 1, whatever defaultAgentType is, and calls the listener
                // with null if that agent is missing.
                AdPlugin agent = getInstance().getAgent(1);
                if (agent != null)
                {
                    agent.openWxCustomer(des1, des2, listener);
                }else{
                    listener.onConfigure(null);
                }
            };
        });
    }

    /**
     * Creates the queue even for a null callback. A null or empty wxAppid queues the callback for
     * setWxAppid; otherwise it is called at once on the caller's thread with the current value.
     */
    public void registerWxConfigCallback(StringDecoder2 callback) {
        if (this.wxCallbacks == null) {
            this.wxCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(this.wxAppid)) {
            this.wxCallbacks.add(callback);
        } else {
            callback.onResult(this.wxAppid);
        }
    }

    public void setUserInfo(int type, HashMap<String, String> params){
        LoginManager instance = getInstance();
        AdPlugin agent = instance.getAgent(type);
        if (agent != null) {
            // Forwards params unchanged to the agent's setParams; unknown types do nothing.
            agent.setParams(params);
        }
    }

    public void setWxAppid(String appid) {
        // Stored before notifying, since notifyWxCallbacks reads this field for each queued
        // callback.
        this.wxAppid = appid;
        this.notifyWxCallbacks();
    }

    /*
     * 分享数据
     */
    public void share(final HashMap<String, String> params){
        // Runs on the main thread with the same check-then-parse pattern as invite; the listener
        // only calls getName on non-null settings and discards the result.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                if (params != null && params.get(StringDecoder.decode(new byte[]{}, 215)) != null) {
                    AdPlugin agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 121))));
                    if (agent != null) {
                        agent.share(params,new ConfigListener(){

                            @Override
                            public void onConfigure(Settings2 settings) {
                                if( settings != null ) {
                                    settings.getName();
                                }
                            }
                        });
                    }
                }
            }
        });


    }

    //更新用户信息
    public void updateUserInfo(int agentType, int forWhat){
        // Posts an UpdateUserInfoTask; forWhat 0 selects the one-argument agent update, any other
        // value the two-argument one.
        MainThreadRunner.runOnMainThread(new UpdateUserInfoTask(this, agentType, forWhat));
    }

    public void updateUserInfo(final int agentType, final ConfigListener listener){
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                AdPlugin agent = getInstance().getAgent(agentType);
                if (agent != null)
                {
                    agent.updateUserInfo(listener);
                }else{
                    // With no agent the listener is called with null settings, as in the listener
                    // form of login.
                    listener.onConfigure(null);
                }
            }
        });
    }
}
