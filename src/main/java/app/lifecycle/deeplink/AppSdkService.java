package app.lifecycle.deeplink;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.core.shared.model.Request;

public interface AppSdkService {
   String getAppKey();

   String getAppName();

   String getChannel();

   String getOaid();

   String getSignature();

   void onCreate(LifecycleOwner owner);

   void onDestroy(LifecycleOwner owner);

   void onPause(LifecycleOwner owner);

   void onResume(LifecycleOwner owner);

   void onStart(LifecycleOwner owner);

   void onStop(LifecycleOwner owner);

   void requestPermissions(String permission);

   void initialize();

   int getCount();

   void stopService();

   String formatString(String value);

   void updateRate(String key, String name, float rate);

   boolean isEnabled(String key);

   void setMode(int mode, String value);

   void setMeta(String key, String value);

   void configure(int type, int state, String id, String name, int count, String extra, String tag, String label);

   void markDirty();

   boolean isReady();

   void stopTimer();

   void clearMessages();

   boolean isActive();

   void setScope(String scope);

   void reportLocation(double latitude, double longitude, int type);

   String getTag();

   void startTimer();

   void refresh();

   void flush();

   void removeFilter(String filter);

   void setErrorMessage(String message);

   void setStatus(String status);

   void registerListener(EventCache.Listener listener);

   boolean hasNetwork();

   String getNetworkType();

   void setCode(int code);

   void clearHistory();

   void closeSession();

   void openSession();

   void setMax(int max);

   void removeTag(String tag);

   void clearErrors();

   void replaceValue(String key, String value);

   boolean isConnected();

   void logEvent(int type, String name, int value);

   String getCode();

   void resumeSync();

   void setPolicy(String policy);

   void clearState();

   void setOutput(String output);

   void setLog(String log);

   void setChannel(String channel);

   void clearReceiver();

   void recordRate(String key, String name, float rate);

   void setIdentifier(String identifier);

   void setLimits(int min, int max);

   int getCount(String key);

   void setLabel(String label);

   void setDestination(String destination);

   void logDetails(String type, String id, String name, String tag, String extra, int code);

   void setWeight(int index, float weight);

   String formatCode(int code);

   void putPair(String key, String value);

   void scheduleTask(String name, int count, float delay);

   void clearAll();

   long getLastTime();

   boolean checkAccess() throws IllegalAccessException, InvocationTargetException;

   void resetContainer();

   void setName(String name);

   void setDimensions(int width, int height);

   String readToken();

   String getMessage();

   String getIdentifier();

   void setContainerSize(int size);

   void reset();

   void setFlag(boolean flag, String value);

   void setPair(String key, String value);

   void setLevel(int level);

   int getErrorCode();

   boolean hasPermission();

   String getValue(String key);

   void sendReport(String type, String id, int code, String name, String tag, String info, int count, int status, String extra);

   String getSessionId();

   void addPair(String key, String value);

   void setExtras(HashMap<String, String> extras);

   String getAppVersion();

   String buildKey(int first, int second);

   String getUserAgent();

   void setInput(String input);

   String getDeviceId();

   void setDelay(int delay, int interval);

   void setRetryTag(String tag);

   void setCounts(String key, int first, int second, int third);

   String getUserName() throws IllegalAccessException, InvocationTargetException;

   void bindKey(String key, String value);

   void startService();

   int getPriority();

   Object findEntry(String key, List<Map> entries);

   void setRange(int start, int end);

   String combine(String first, String second);

   void flushLogs();

   void writeEntry(String key, int index, String value);

   void setAlias(String name, String alias);

   boolean handleRequest(Request request);

   void setCredential(String name, String value);

   boolean matches(String value);

   void resume();

   void connect();

   void restart();

   void setSource(String source);

   void sendFull(int type, String id, String name, String tag, String label, int count, int status, int width, int height,
         HashMap<String, String> params, String info, String extra, String note);

   void setAutoMode(boolean enabled);

   String getNameForCode(int code);

   void setFlags(int flags);

   void addParams(String key, HashMap<String, String> params, int type);

   void setKeys(String first, String second, String third);

   int parseInt(String value);

   void setSink(String sink);

   void setMap(HashMap<String, String> map);

   void attachProviderAt(int index, EventCache.Provider provider);

   boolean isLoggedIn();

   void setTemplate(String template);

   String getFlag();

   void recordMetrics(double value, String name, int count, double total, int type);

   void setNote(String note);

   void setGroup(String group);

   void setEnabled(boolean enabled, String key);

   String getCacheKey();

   void attachContext(Context context);

   void clearRect();

   void finish();

   void setTitle(String title);

   void clearActionsInfo();

   void mergeValues(String first, String second);

   void cleanup();

   void notifyStatus(String status, String message);

   void setDepth(int depth);

   String readValue(String key);

   void clearOptions();

   void setConfig(int type, String id, int width, int height, int count, String name, String tag, String extra);

   void clearCredential();

   void setVersion(String version);

   void pauseSync();

   void setHost(String host);

   void setBounds(String key, int left, int top, int right, int bottom, int type);

   int getOffset();

   void clearListeners();

   void setOption(String key, String value, boolean enabled);

   void setSecure(boolean secure);

   void setThreshold(String key, int count, float threshold);

   String getHeader();

   void attachProvider(int code, EventCache.Provider provider);

   void setRect(String key, int left, int top, int right, int bottom);

   void clearUser();

   void setAction(String action);

   void updateState();

   void flushQueue();

   int getIndex();

   void setMessage(String message);

   void clearCache();

   void start();

   void initSession();

   String getRegion();

   void setCredentials(String id, String name, String key, String value);

   void setPath(String path);

   void setProgress(String key, int step, double progress);

   void setPrefix(String key, String prefix);

   boolean hasCache(String key);

   void clearHeader();

   void invalidate();

   void setAccount(String account);

   String getModel();

   void trackValue(String key, int count, double value);

   void trackEvent(int type, String name, String label, float value, int count);

   int getStatusCode();

   boolean isSupported(String feature);

   void setAttribute(String name, String value);

   void resetCounters();

   void setHeaders(HashMap<String, String> headers);

   void setSize(String key, int width, int height, int depth);

   String getBaseUrl();

   void setFormat(String format);

   void setSlot(int index, String slot);

   void setHint(String hint);

   void setRatio(double ratio, int scale);

   boolean isAllowed(String key);

   String getSummary();

   boolean isDebug();

   String lookup(String key, String defaultValue);

   int getLimit();

   void resetState();

   String getLocale();

   void setLanguage(String language);

   int getMode();

   void setReceiver(String receiver);

   void setDebugMode(boolean debug);

   void setDetails(String id, String name, String key, String value);

   int getRank();

   void setTrace(String trace);

   boolean matchesCode(String key, int code);

   void attachContainer(EventCache.AdContainer container);

   void clearValues();

   void setTimeout(int timeout);

   void trackMetric(String key, int count, double value, int type);

   void setFloatValue(String key, float value);

   void saveValue(String key, String value);

   void sendBatch(int type, String id, int count, int width, int height, HashMap<String, String> params, String name, String extra);

   boolean checkCode(int code);

   void sendEvent(int type, String id, String name, String tag, String label, int count, int status, int width, int height, String info,
         String extra, String note, String value);

   void setHandler(String handler);

   void setOwner(String owner);

   void setRegion(String region);

   void setBase(String base);

   void cancelLoading();

   void setMetric(String key, int count, float value);

   void setTimestamp(long timestamp);

   void setCache(String cache);

   void setStream(String stream);

   void setPosition(int x, int y);

   HashMap<String, String> getParams();

   void setLayout(int width, int height, String name);

   void setUrl(String url);

   void setRetryPair(String key, String value);

   void setRetryLimit(int limit);

   String encodeParam(String value);

   void uploadLogs();

   String getUrl();

   String getBody();

   void setCount(int count);

   void bindProvider(String key, String value, EventCache.Provider provider);

   void setFlagTime(boolean flag, long time);

   void attachProviderTo(int index, EventCache.Provider provider);

   int getMax();

   void pause();

   void setRetryName(String name);

   void setRetryValue(String value);

   void setRetryTarget(String target);

   void stop();

   boolean isRunning();

   void clearMap();

   void queue(String item);

   void writeParams(HashMap<String, String> params, String key, int type, String name, int count);

   String loadConfig(String key);

   String getEventName();

   void schedule(String task);

   void dispatch(String type, int code, String id, int count, String name, int status, String tag, String label, int index,
         String info, String extra, int flags);

   boolean isCached(String key);

   void clearAction();

   void setPlacement(int x, int y, int type, String name);

   String getOsVersion();

   void handleEvent(String event);

   void resetInfo();

   void setTiming(int delay, int interval, int count, String tag);

   String getState();

   String getMessageId();

   void onError();

   void clearInfo();

   void uploadData();

   void sendLog(String message);

   String getSource();

   void openConnection();

   void reportError(int code, String message);

   void setAuth(String id, String name, String key, String value);

   void setAdUnit(int type, int index, String id, String name, int count, String tag, String label, String info, String extra);

   String resolveValue(String key);

   String getValue();

   void closeConnection();

   boolean hasError();

   void setInfo(String id, String name, String key, String value);

   void setAuthMap(int type, HashMap<String, String> map);

   void setTriple(String first, String second, String third);

   void writeLog(String message);

   void setVerbose(boolean verbose);

   String getCacheValue(String key);

   void setOptions(String key, HashMap<String, String> options);

   void sendCached();

   boolean isHandled();

   void refreshLocal();

   void notifyUpdate(String message);

   void reportEvent(String event);

   void sendInfo(String info);

   void addTag(String tag);

   String readStream(BufferedInputStream stream);

   void setSize(int width, int height);

   void notifyInfo(String key, String value);

   void setMode(String mode);

   int getRetryCount();
}
