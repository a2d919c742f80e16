/*
 * Builds a monitoring URL from an input URL: it matches the URL's extracted host against stored
 * config items, appends condition parameters, and may sign the result. A singleton holds the
 * application context and base parameters, and tryInit must run before render, because render
 * returns null while the base parameters are unloaded. Initialization loads the base parameters,
 * sets up config storage, marks the instance ready, then refreshes config on a background thread,
 * so early render calls may see older or absent config. render returns null when input or config
 * is missing, when no item matches, or when something throws; a thrown error is also logged and
 * reported.
 */
package com.tencent.ams.cache.manager;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.tencent.ams.monitor.log.Logger;
import com.tencent.ams.monitor.sdk.model.AdConfig;
import com.tencent.ams.monitor.sdk.model.AdConfigItem;
import com.tencent.ams.monitor.sdk.model.ConditionEntry;
import com.tencent.ams.monitor.sdk.model.ItemCondition;
import com.tencent.ams.monitor.sdk.model.SuffixRule;
import com.tencent.ams.monitor.sdk.util.ConfigStorage;
import com.tencent.ams.monitor.sdk.util.MacroUtils;
import com.tencent.ams.monitor.sdk.util.ParamLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class TemplateRenderer {
    /**
     * Set during init and later used by render to load item parameters and to sign.
     */
    public static Context appContext;
    private static TemplateRenderer sInstance = new TemplateRenderer();
    /**
     * Written only under the lock in init; tryInit reads it without the lock as a quick check, and
     * init checks it again inside.
     */
    private boolean initialized;
    private Map<String, String> baseParams;

    private TemplateRenderer() {
    }

    public static TemplateRenderer getInstance() {
        return sInstance;
    }

    public void tryInit(Context context, final String pathKey) {
        if (!initialized && context != null) {
            init(context, pathKey);
        }
    }

    /**
     * If an exception occurs before the flag is set, initialized stays false, so a later tryInit
     * call repeats the attempt.
     */
    private void init(final Context context, final String pathKey) {
        synchronized (this) {
            if (initialized) {
                return;
            }
            try {
                appContext = context.getApplicationContext();
                // Already-loaded base parameters are kept, so a repeated attempt does not reload
                // them.
                if (baseParams == null) {
                    baseParams = ParamLoader.loadBaseParams(appContext);
                }
                ConfigStorage.init(appContext);
                initialized = true;
                // Refresh the configuration in the background
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs with the caller's context rather than the application context.
                            ConfigStorage.update(context, pathKey);
                        } catch (Exception e) {
                        }
                    }
                });
                t.start();
            } catch (Exception e) {
            }
        }
    }

    public String render(String url) {
        Logger.debug((StringDecoder.decode(new byte[]{}, 141)) + url);
        try {
            if (TextUtils.isEmpty(url) || baseParams == null) {
                return null;
            }
            String path = MacroUtils.extractHost(url);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            StringBuilder pathBuilder = new StringBuilder();
            AdConfig adConfig = ConfigStorage.getConfig();
            if (adConfig == null || adConfig.items == null || adConfig.items.size() == 0) {
                return null;
            }
            // A copy is used so item parameters merged for one call never change the shared base
            // parameters.
            Map<String, String> mergeParams = new HashMap<String, String>(baseParams);
            AdConfigItem entry = null;
            long now = System.currentTimeMillis();

            // Use the first config item whose suffix matches
            for (AdConfigItem item : adConfig.items) {
                SuffixRule rule = item.suffixRule;
                if (rule == null || TextUtils.isEmpty(rule.suffix)) {
                    continue;
                }
                // The first matching item wins, so the order of adConfig.items matters; a host
                // "x.y.z" matches suffix ".z".
                if (path.endsWith(item.suffixRule.suffix)) {
                    entry = item;
                    mergeParams.putAll(ParamLoader.loadItemParams(appContext, item.name, entry.options));
                    break;
                }
            }
            if (entry == null) {
                return null;
            }
            // Names of enabled conditions are passed as parameters to ignore when parsing the
            // input URL, because fresh values for them are appended below. prefix and suffix
            // become the item's separator and equalizer if any entry is enabled, otherwise they
            // stay empty.
            List<String> ignoreList = new ArrayList<String>();
            String prefix = "";
            String suffix = "";
            ItemCondition condition = entry.condition;
            if (condition != null && condition.entries != null) {
                for (ConditionEntry p : condition.entries) {
                    if (p != null && p.enabled) {
                        prefix = entry.separator;
                        suffix = entry.equalizer;
                        ignoreList.add(p.name);
                    }
                }
            }
            Map<?, ?> prefixPath = MacroUtils.parseUrl(url, ignoreList, prefix, suffix, "");
            // One value from the parsed map becomes the start of the rebuilt URL.
            pathBuilder.append((String) prefixPath.get(StringDecoder.decode(new byte[]{}, 234)));
            if (entry.condition != null && entry.condition.entries != null) {
                for (ConditionEntry con : entry.condition.entries) {
                    if (con == null || !con.enabled) {
                        continue;
                    }
                    String conValue;
                    // Each enabled condition is appended as separator, name, equalizer (empty if
                    // null) and a value. One key takes the time captured once above, another
                    // formats an empty value, and all others format the merged parameter. With
                    // separator "&", name "t", equalizer "=" and time 1000, this appends
                    // "&t=1000".
                    if ((ByteChainDecoder.decodeChain(new byte[]{}, 60)).equals(con.key)) {
                        conValue = entry.separator + con.name + ((entry.equalizer != null) ? entry.equalizer : "") + now;
                    } else if ((ByteChainDecoder.decodeChain(new byte[]{}, 203)).equals(con.key)) {
                        conValue = entry.separator + con.name + ((entry.equalizer != null) ? entry.equalizer : "")
                                + MacroUtils.formatValue("", con, entry);
                    } else {
                        conValue = entry.separator + con.name + ((entry.equalizer != null) ? entry.equalizer : "")
                                + MacroUtils.formatValue(mergeParams.get(con.key), con, entry);
                    }
                    pathBuilder.append(conValue);
                }
            }
            ArrayList<String> unknownParams = new ArrayList<String>();
            String urlOnCond = pathBuilder.toString();
            // The stripped string becomes the base of the final URL.
            String urlOnJudged = MacroUtils.stripParams(urlOnCond, unknownParams, prefix, suffix);
            StringBuilder urlBuilder = new StringBuilder(urlOnJudged);
            urlBuilder.append("");
            // The signature covers the URL built so far, before its own parameter is appended, and
            // is encoded before appending.
            if (entry.signature != null && entry.signature.name != null) {
                String param = MacroUtils.sign(appContext, urlBuilder.toString());
                urlBuilder.append(entry.separator + entry.signature.name
                        + ((entry.equalizer != null) ? entry.equalizer : "") + MacroUtils.encode(param));
            }

            Logger.debug((StringDecoder.decode(new byte[]{}, 207)) + urlBuilder.toString());
            return urlBuilder.toString();
        } catch (Throwable throwable) {
            Logger.error((ByteChainDecoder.decodeChain(new byte[]{}, 144)),
                    (StringDecoder.decode(new byte[]{}, 6)), throwable);
            ReportDispatcher.report(100182, null);
        }
        return null;
    }
}
