/*
 * Reads string config values for a package from an ordered list of sources: a
 * SharedPreferences-backed source first, then a JSON file source. init must supply a Context
 * first; until then every lookup returns the caller's default. Source lists are built lazily for
 * each package and cached in a map, and lookup stops at the first source that yields a non-empty
 * value. When first asked whether it is available, the prefs source imports a JSON file into
 * SharedPreferences, but only if the file name's prefix matches the CRC32 of its content and
 * differs from the checksum stored last time.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.battery.strings.StringDecoder;

public class ConfigStore {

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static ConfigStore instance;
    /**
     * Source lists keyed by package name, each holding the prefs source then the file source. It
     * is created and read only inside the synchronized getValueFromPackage.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;
    /**
     * Application context set by init. While it is null, getValueFromPackage returns the default
     * without building any sources.
     */
    private Context context;
    private static final String TAG = StringDecoder.decode(new byte[]{}, 105);
    private static final String arrayKey = StringDecoder.decode(new byte[]{}, 197);
    private static final String spareText = StringDecoder.decode(new byte[]{}, 47);
    private static final String spareLabel = StringDecoder.decode(new byte[]{}, 108);
    private static final String spareName = StringDecoder.decode(new byte[]{}, 159);
    private static final String spareValue = StringDecoder.decode(new byte[]{}, 24);
    private static final String spareEntry = StringDecoder.decode(new byte[]{}, 196);
    private static final String spareField = StringDecoder.decode(new byte[]{}, 22);
    private static final String nullTag = null;

    private ConfigStore() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, keeps two racing threads from both creating an instance.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so a shorter-lived context is
     * not held by the singleton. A null argument is logged and leaves any earlier context in
     * place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 165));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * get config value with default value
     *
     * @param defaultValue default value if value of key is empty
     */
    public String getValue(String key, String defaultValue) {
        // Delegates with a fixed decoded package name. The default rules are the same as in
        // getValueFromPackage.
        return getValueFromPackage(key, defaultValue, StringDecoder.decode(new byte[]{}, 157));
    }

    /**
     * get config value of the given package
     *
     * @param defaultValue default value if value of key is empty
     * @param packageName package whose config is read; the app's own package if null
     */
    public synchronized String getValueFromPackage(String key, String defaultValue,
                                                   String packageName) {
        // Returns before touching the cache, so nothing is built for a store that has not been
        // initialised.
        if (context == null) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 227));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 212));
            return defaultValue;
        }
        if (packageName == null) {
            packageName = this.context.getPackageName();
        }
        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<>();
        }
        Log.d(TAG, StringDecoder.decode(new byte[]{}, 7) + sourcesByPackage.size());
        // The first request for a package builds and caches its sources, and later requests reuse
        // the same instances and their loaded data. List order sets priority: if prefs holds
        // "a"="1" and the file holds "a"="2", the result is "1".
        List<ConfigSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            sources = new ArrayList<>();
            sources.add(new PrefsConfigSource(packageName));
            sources.add(new FileConfigSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }

        String value = lookup(key, sources);
        // lookup turns "not found" into "", so a stored empty value cannot be told apart from a
        // missing key and also yields the default.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Skips sources whose isAvailable is false and stops at the first non-empty result. A null
     * from a source is normalised to "".
     */
    private String lookup(String key, List<ConfigSource> sources) {
        String result = null;
        for (ConfigSource source : sources) {
            if (!source.isAvailable())
                continue;
            result = source.get(key);
            if (!TextUtils.isEmpty(result))
                break;
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Decodes the bytes with a decoded charset name and trims them before parsing. Returns null
     * when the checked top-level key is absent. Entries with an empty key or value are skipped,
     * and a later duplicate key overwrites an earlier one. A missing field in any item makes
     * getString throw, which aborts the whole parse.
     */
    private Map<String, String> parseJson(byte[] content) throws UnsupportedEncodingException,
            JSONException {
        String configText = new String(content,
                StringDecoder.decode(new byte[]{}, 200)).trim();
        JSONObject json = new JSONObject(configText);
        if (!json.has(StringDecoder.decode(new byte[]{}, 128)))
            return null;

        JSONArray items = json.getJSONArray(StringDecoder.decode(new byte[]{}, 197));
        Map<String, String> result = new HashMap<>();
        JSONObject item;
        for (int i = 0; i < items.length(); ++i) {
            item = items.getJSONObject(i);
            String key = item.getString(StringDecoder.decode(new byte[]{}, 107));
            String value = item.getString(StringDecoder.decode(new byte[]{}, 116));
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                continue;
            result.put(key, value);
        }
        return result;
    }

    /**
     * Copies the file in 1024-byte chunks until read returns -1. Any exception is logged and
     * yields null. The finally block closes both streams even after the return inside try.
     */
    private byte[] readBytes(File file) {
        FileInputStream fin = null;
        ByteArrayOutputStream bytesOut = null;
        try {
            fin = new FileInputStream(file);
            bytesOut = new ByteArrayOutputStream(1024);
            byte[] b = new byte[1024];
            int read = -1;
            while ((read = fin.read(b)) != -1) {
                bytesOut.write(b, 0, read);
            }
            return bytesOut.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 197), e);
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bytesOut != null) {
                try {
                    bytesOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Callers check isAvailable before get. Both implementations return "" for a missing key,
     * never null.
     */
    public interface ConfigSource {
        boolean isAvailable();

        String get(String key);
    }

    public abstract class ConfigSourceBase implements ConfigSource {
        public String packageName;

        public ConfigSourceBase(String packageName) {
            this.packageName = packageName;
        }
    }

    public class FileConfigSource extends ConfigSourceBase implements ConfigSource {

        private Map<String, String> entries;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadFile() {
            // The map is assigned before reading, so a failed read or parse leaves an empty map.
            // That also makes isAvailable true from then on, and loading is never retried.
            if (entries == null) {
                entries = new HashMap<>();
                File file = new File(StringDecoder.decode(new byte[]{}, 240) + packageName);
                byte[] content = readBytes(file);
                if (content == null) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, 120));
                    return;
                }
                try {
                    Map<String, String> result = parseJson(content);
                    if (result != null) {
                        entries.putAll(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // True once entries has been loaded, or when a file named by a decoded prefix plus the
            // package name exists.
            return entries != null || new File(StringDecoder.decode(new byte[]{}, 124) + packageName).exists();
        }

        @Override
        public String get(String key) {
            loadFile();
            // loadFile guarantees entries is non-null here, even when the file could not be read.
            String value = entries.get(key);
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            return value;
        }

    }

    public class PrefsConfigSource extends ConfigSourceBase implements ConfigSource {

        /**
         * Set before any work is done, so the import is tried at most once per instance, even if
         * it fails.
         */
        private boolean loaded = false;
        /**
         * Snapshot from getAll taken on the first get. Later writes to the preferences are not
         * seen by this instance.
         */
        private Map<String, ?> prefsCache;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        private void loadPrefs() {
            if (loaded)
                return;
            loaded = true;
            File rootDir = new File(StringDecoder.decode(new byte[]{}, 216));
            File prefsFile = null;
            if (rootDir.exists()) {
                // Accepts files whose path ends with the package name, and the first match is
                // used. listFiles gives no fixed order, so when several files match, which one is
                // picked is not defined.
                File[] files = rootDir.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File file) {
                        if (file == null)
                            return false;
                        String path = file.getPath();
                        return (!TextUtils.isEmpty(path)) && path.endsWith(packageName);
                    }
                });
                if (files != null && files.length > 0) {
                    prefsFile = files[0];
                }
            }
            if (prefsFile == null || !prefsFile.exists())
                return;
            String filename = prefsFile.getName();
            // The prefix before the package name is the expected checksum. For a file "abc" +
            // package, index is 3 and the prefix is "abc". index <= 0 means there is no prefix, so
            // the import stops.
            int index = filename.lastIndexOf(packageName);
            if (index <= 0)
                return;
            try {
                SharedPreferences self = getContext(ConfigStore.this).getSharedPreferences(
                        StringDecoder.decode(new byte[]{}, 113), Context.MODE_PRIVATE);
                String fileChecksum = filename.substring(0, index);
                String storeChecksumKey = StringDecoder.decode(new byte[]{}, 13) + packageName;
                String storeChecksum = self.getString(storeChecksumKey, "");
                // A stored checksum equal to the prefix means this file was already imported, so
                // it is neither read nor parsed again.
                if (storeChecksum.equals(fileChecksum)) {
                    Log.i(TAG, StringDecoder.decode(new byte[]{}, 146));
                    return;
                }
                byte[] content = readBytes(prefsFile);
                if (content == null) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, 71));
                    return;
                }
                // the file name prefix must match the formatted CRC32 of the content
                CRC32 crc32 = new CRC32();
                crc32.update(content);
                String checksum = String.format(StringDecoder.decode(new byte[]{}, 202), crc32.getValue());
                // The whole file is read before this comparison. A mismatch leaves the preferences
                // untouched.
                if (!fileChecksum.equals(checksum)) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, 31));
                    return;
                }
                Map<String, String> result = parseJson(content);
                // The checksum and all entries go out in one commit. An empty or null map writes
                // nothing, including the checksum, so the file would be considered again by a
                // later instance.
                if (result != null && result.size() > 0) {
                    SharedPreferences.Editor editor = self.edit();
                    editor.putString(StringDecoder.decode(new byte[]{}, 208) + packageName, checksum);
                    for (Map.Entry<String, String> entry : result.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                    }
                    // commit writes synchronously and returns false on failure. That is only
                    // logged, and loaded stays true.
                    boolean rc = editor.commit();
                    if (!rc) {
                        Log.e(TAG, StringDecoder.decode(new byte[]{}, 70));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, 206), e);
            }
        }

        @Override
        public boolean isAvailable() {
            // Runs the one-time import, then always returns true, so this source is consulted on
            // every lookup.
            loadPrefs();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences self =
                    getContext(ConfigStore.this).getSharedPreferences(
                            StringDecoder.decode(new byte[]{}, 147), Context.MODE_PRIVATE);
            if (prefsCache == null)
                prefsCache = self.getAll();
            // Values stored as other types, such as int or boolean, are treated as missing and
            // give "".
            Object value = prefsCache.get(key);
            if (value == null)
                return "";
            else if (value instanceof String)
                return (String) value;
            return "";
        }
    }

    /**
     * Returns the store's context field, which is null before init. The inner prefs source reads
     * the context through this method.
     */
    public static Context getContext(ConfigStore configStore){
        return configStore.context;
    }

    /**
     * Exposes the private readBytes, with the same null-on-failure result.
     */
    public static byte[] loadBytes(ConfigStore configStore, File file){
        return configStore.readBytes(file);
    }

    /**
     * Exposes the private parseJson. It returns a raw Map and passes on its parsing exceptions.
     */
    public static Map parseMap(ConfigStore configStore, byte[] content)
            throws UnsupportedEncodingException, JSONException {
        return configStore.parseJson(content);
    }

    public static String getTag(){
        return TAG;
    }
}
