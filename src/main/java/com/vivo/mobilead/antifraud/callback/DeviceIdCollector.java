/*
 * Collects one device identifier from several stored copies, some in the app's SharedPreferences
 * and some in files under external storage, and writes a new value back to some of them. A lazily
 * built singleton holds one Identifier per location, all created by init; until then every
 * accessor returns the empty default. Each source extends IdentifierSource, whose get takes a fair
 * read lock with a 50 ms timeout and whose set takes the write lock, so reads and writes on one
 * source do not overlap. fillSink copies every source's current value into an IdCallback, while
 * setValue writes only to the package-name and file sources.
 */
package com.vivo.mobilead.antifraud.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.FileUtil2;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.battery.strings.StringDecoder;

public class DeviceIdCollector {
    /**
     * Shared instance, created on first getInstance call.
     */
    private static DeviceIdCollector instance;
    private Identifier packageSource;
    private Identifier fileSource;
    private Identifier buildSource;
    private Identifier listSource;
    private Identifier packageHashSource;
    private Identifier externalSource;

    /**
     * Fallback returned when a source is null, holds nothing, or its read fails.
     */
    private static final String defaultValue = "";

    private DeviceIdCollector() {

    }

    /**
     * The second null check runs under the class lock, so two threads that both saw null at the
     * outer check still create only one instance.
     */
    public static DeviceIdCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceIdCollector.class) {
                if (instance == null) {
                    instance = new DeviceIdCollector();
                }
            }
        }
        return instance;
    }

    /**
     * str names the files used by the file and external-directory sources; str2 is hashed into the
     * package-name source's name and prefixed to payloads by the file source. An exception from
     * any constructor is swallowed, so that field and every later one keep their earlier values
     * (null on the first call), and their accessors return the empty default.
     */
    public final synchronized void init(String str, String str2) {
        try {
            this.packageSource = new PackageNameSource(str2);
            this.fileSource = new FileWriteSource(str2, str);
            this.buildSource = new BuildPropSource((byte) 0);
            this.listSource = new ListPathSource();
            this.packageHashSource = new PackageHashSource((byte) 0);
            this.externalSource = new ExternalDirSource(str);
        } catch (Exception e) {
        }
    }

    public final synchronized String getPackageValue() {
        return this.packageSource == null ? defaultValue : this.packageSource.get();
    }

    public final synchronized String getFileValue() {
        return this.fileSource == null ? defaultValue : this.fileSource.get();
    }


    /**
     * Tries the package-name, package-hash and build sources in that order and returns the first
     * non-empty value. For example, if the package-name source holds nothing but the hash source
     * holds a value, that value is returned and the build source is never read. Null sources are
     * simply left out of the list.
     */
    public final synchronized String getFirstAvailable() {
        ArrayList arrayList = new ArrayList();
        if (this.packageSource != null) {
            arrayList.add(this.packageSource);
        }
        if (this.packageHashSource != null) {
            arrayList.add(this.packageHashSource);
        }
        if (this.buildSource != null) {
            arrayList.add(this.buildSource);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = ((Identifier) it.next()).get();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return defaultValue;
    }

    /**
     * Same first-non-empty rule as getFirstAvailable over any list, but a Throwable from one
     * source is caught so the scan moves on to the next.
     */
    private static String firstNonEmpty(List<Identifier> list) {
        for (Identifier identifier : list) {
            try {
                String str = identifier.get();
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            } catch (Throwable th) {
            }
        }
        return defaultValue;
    }

    /**
     * Passes each source's value, or the empty default for a null source, to the matching setter.
     * The package-name, package-hash and build sources are read a second time through
     * getFirstAvailable. A source whose read returns null hands that null on to the callback.
     */
    public final void fillSink(IdCallback idCallback) {
        idCallback.setPackageSource(getPackageValue());
        idCallback.setFileSource(getFileValue());
        idCallback.setBuildSource(this.buildSource == null ? defaultValue : this.buildSource.get());
        idCallback.setListSource(this.listSource == null ? defaultValue : this.listSource.get());
        idCallback.setPackageHashSource(this.packageHashSource == null ? defaultValue : this.packageHashSource.get());
        idCallback.setExternalSource(this.externalSource == null ? defaultValue : this.externalSource.get());
        idCallback.setFirstAvailable(getFirstAvailable());
    }

    /**
     * The package-name source drops an empty value inside IdentifierSource.set, while the file
     * source wraps the value with its base name before that check, so an empty value can still
     * produce a write there.
     */
    public final void setValue(String str) {
        if (this.packageSource != null) {
            this.packageSource.set(str);
        }
        if (this.fileSource != null) {
            this.fileSource.set(str);
        }
    }

    /**
     * Uses one hash as both the preferences file name and the key. The hash covers the key given
     * to init, a decoded string and the app's package name. Without a context, or if hashing
     * fails, the name stays null, so PrefsSource.read returns null and write stores nothing.
     */
    public static final class PackageNameSource extends PrefsSource {
        private String hashedKey = null;

        public PackageNameSource(String skey) {
            super((byte) 0);
            Context akey = AppContextHolder.context;
            if (akey == null) {
                return;
            }
            try {
                // Computed once here; a later change of context does not alter the name.
                this.hashedKey = FileUtil2.hashString(skey + StringDecoder.decode(new byte[]{}, 13) + akey.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPrefsName() {
            return this.hashedKey;
        }

        @Override
        public final String getKeyName() {
            return this.hashedKey;
        }
    }

    /**
     * A single relative path, read and written under the external storage root by FileCacheSource.
     */
    public static final class ListPathSource extends FileCacheSource {
        private static final String fileName;
        private List<String> paths = new ArrayList<String>();

        static {
            fileName = StringUtils.decode(StringDecoder.decode(new byte[]{}, 40));
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        public ListPathSource() {
            super((byte) 0);
            this.paths.add(fileName);
        }
    }

    /**
     * Fixed preferences name and key, decoded again on every call rather than cached.
     */
    public static final class BuildPropSource extends PrefsSource {

        private BuildPropSource() {
            super((byte) 0);
        }

        public BuildPropSource(byte b) {
            this();
        }

        @Override
        public final String getPrefsName() {
            return StringUtils.decode(StringDecoder.decode(new byte[]{}, 182));
        }

        @Override
        public final String getKeyName() {
            return StringUtils.decode(StringDecoder.decode(new byte[]{}, 104));
        }
    }

    /**
     * Each path joins a root directory with fileTag followed by the name passed to init;
     * FileCacheSource resolves it against the external storage root.
     */
    public static final class FileWriteSource extends FileCacheSource {
        private String baseName;
        private List<String> paths;
        private static final String fileTag;
        private static final String[] rootDirs;

        static {
            fileTag = StringUtils.decode(StringDecoder.decode(new byte[]{}, 72));
            rootDirs = new String[]{};
        }

        public FileWriteSource(String skey, String akey) {
            super((byte) 0);
            this.baseName = skey;
            String fileName = fileTag + akey;
            this.paths = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                this.paths.add(rootDirs[i] + File.separator + fileName);
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Stores the base name, a decoded string and the value joined together and encoded by
         * FileUtil2.encodeToString. An IOException from encoding drops the write silently.
         */
        @Override
        public final void set(String str) {
            try {
                super.set(FileUtil2.encodeToString((this.baseName + StringDecoder.decode(new byte[]{}, 37) + str).getBytes()));
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Keeps one path per entry of rootDirs, each ending in fileTag plus the name given to init.
     * Stored content is decoded with the file name on read.
     */
    public static final class ExternalDirSource extends FileCacheSource {
        private List<String> paths;
        private static final String rootDirs[];
        private static final String fileTag;
        private String fileName;

        static {
            rootDirs = new String[]{"", StringUtils.decode(StringDecoder.decode(new byte[]{}, 243)),
                    StringUtils.decode(StringDecoder.decode(new byte[]{}, 133)), StringUtils.decode(StringDecoder.decode(new byte[]{}, 130)),
                    StringUtils.decode(StringDecoder.decode(new byte[]{}, 254))};
            fileTag = StringUtils.decode(StringDecoder.decode(new byte[]{}, 239));
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        /**
         * Null or empty file content short-circuits to the empty default; otherwise the raw
         * content and this source's file name go to SMSDK.xx6 and its result is returned.
         */
        @Override
        public final String read() {
            String str = super.read();
            if (TextUtils.isEmpty(str)) {
                return defaultValue;
            }
            return SMSDK.xx6(str, this.fileName);
        }

        /**
         * Paths are added in rootDirs order, and FileCacheSource.read checks them in that same
         * order, returning the first file that exists.
         */
        public ExternalDirSource(String str) {
            super((byte) 0);
            this.fileName = fileTag + str;
            this.paths = new ArrayList<String>();
            String[] mRootDirs;
            for (String rootDir : (mRootDirs = rootDirs)) {
                this.paths.add(rootDir + File.separator + this.fileName);
            }
        }
    }

    /**
     * The preferences name and the key are the same hash of the package name plus a decoded
     * suffix, recomputed on every call. It is null without a context, which makes the base read
     * return null.
     */
    public static final class PackageHashSource extends PrefsSource {
        private static final String suffix = StringUtils.decode(StringDecoder.decode(new byte[]{}, 17));

        @Override
        public final String getPrefsName() {
            Context context = AppContextHolder.context;
            return context == null ? null : FileUtil2.hashString(context.getPackageName() + suffix);
        }

        @Override
        public final String getKeyName() {
            return this.getPrefsName();
        }

        /**
         * Passes the stored value and the same hash to SMSDK.xx6; null or empty values return the
         * empty default without that call.
         */
        @Override
        public final String read() {
            String str = super.read();
            if (TextUtils.isEmpty(str)) {
                return defaultValue;
            }
            return SMSDK.xx6(str, this.getPrefsName());
        }

        public PackageHashSource(byte b) {
            this();
        }

        private PackageHashSource() {
            super((byte) 0);
        }
    }

    /**
     * Paths from getPaths are relative; every read and write prefixes them with the external
     * storage root.
     */
    public static abstract class FileCacheSource extends IdentifierSource {
        private FileCacheSource() {
            super((byte) 0);
        }

        public FileCacheSource(byte b) {
            this();
        }

        /**
         * Resolved again on each read or write rather than cached.
         */
        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        /**
         * Nothing is written if the FileUtil2.checkFlag test fails, if a decoded item is in the
         * excluded-items option, or if there are no paths. Otherwise each path that does not yet
         * exist is written, so existing copies are never overwritten.
         */
        @Override
        public final void write(String object) {
            List<String> paths;
            String root;
            Set<String> excluded;
            try {
                if (!FileUtil2.checkFlag(StringDecoder.decode(new byte[]{}, 100))) {
                    return;
                }
                if ((excluded = VivoAntiFraud.option.getExcludedItems()) != null) {
                    if (excluded.contains(StringUtils.decode(StringDecoder.decode(new byte[]{}, 125)))) {
                        return;
                    }
                }
                paths = this.getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                root = getStorageRoot();
            } catch (Exception e) {
                return;
            }
            try {
                // Each file has its own try, so a failure on one path does not stop writes to the
                // rest.
                for (String str : paths) {
                    File file = new File(root + File.separator + str);
                    try {
                        if (file.exists()) {
                            // target file already exists, next file
                            continue;
                        }
                        // Parent directories are created before the empty-value check, so an empty
                        // value still leaves the directories behind.
                        file.getParentFile().mkdirs();
                        // write to a temporary file first, then rename it into place
                        File tempFile = new File(file.getPath() + StringDecoder.decode(new byte[]{}, 178));
                        // An empty value is thrown here and caught by the per-file catch, so no
                        // file is written for it.
                        if (StringUtils.isEmpty(object)) {
                            throw new IOException(StringDecoder.decode(new byte[]{'k', 'P', 'm', 'V', '8', 'N', 'C',
                                    '/', 'z', 'e', '2', 'P', '9', 'o', 'L', 'n', 'l', 'L', 'T',
                                    'R', 'v', 'M', 'y', '4', 'w', 'Q', '=', '=', '\n',}, 246));
                        }
                        FileWriter fileWriter = null;
                        try {
                            fileWriter = new FileWriter(tempFile);
                            fileWriter.write(object);
                        } finally {
                            if (fileWriter != null) {
                                fileWriter.close();
                            }
                        }
                        // Writing to a temporary file and renaming it means a reader never meets a
                        // partly written target file.
                        tempFile.renameTo(file);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns null when the flag check fails or there are no paths, and an empty string when a
         * decoded item is excluded or no file exists. Otherwise it returns the content of the
         * first existing file in path order. A failure on one file moves on to the next path, so
         * callers of get may receive null, empty or a stored value.
         */
        @Override
        public String read() {
            String result = "";
            try {
                byte[] encoded = new byte[]{65, 47, 75, 57, 86, 63, 91, 117, 5, 96, 18, 127, 22, 101, 22, 127,
                        16, 126, 80, 2, 71, 6, 66, 29, 88, 0, 84, 17, 67, 13, 76, 0, 95, 12, 88, 23, 69, 4, 67, 6};
                if (!FileUtil2.checkFlag(StringDecoder.decode(encoded, 32))) {
                    return null;
                }
                Set<String> option;
                if ((option = VivoAntiFraud.option.getExcludedItems()) != null) {
                    if (option.contains(StringUtils.decode(StringDecoder.decode(new byte[]{}, 119)))) {
                        return "";
                    }
                }
                List<String> strList = this.getPaths();
                if (strList != null && strList.size() != 0) {
                    String root = getStorageRoot();
                    for (String path : strList) {
                        File file = new File(root + File.separator + path);
                        try {
                            if (file.exists()) {
                                return FileUtil2.readFile(file);
                            }
                        } catch (Exception exception) {
                        }
                    }
                } else {
                    result = null;
                }
            } catch (Exception exception) {

            }
            return result;
        }
    }

    public static final class NamedPrefsSource  extends PrefsSource {
        private static final String prefsName = StringUtils.decode(StringDecoder.decode(new byte[]{}, 123));
        private static final String keyName = StringUtils.decode(StringDecoder.decode(new byte[]{}, 12));

        @Override
        public final String getPrefsName() {
            return prefsName;
        }

        @Override
        public final String getKeyName() {
            return keyName;
        }

        public NamedPrefsSource() {
            super((byte) 0);
        }
    }




    /**
     * Keeps the value in a SharedPreferences file named by getPrefsName under the key from
     * getKeyName, both supplied by subclasses.
     */
    public abstract static class PrefsSource extends IdentifierSource {
        private PrefsSource() {
            super((byte) 0);
        }

        public PrefsSource(byte b) {
            this();
        }

        public abstract String getPrefsName();

        public abstract String getKeyName();

        /**
         * An empty name or key writes nothing. apply commits to memory at once and saves to disk
         * in the background, so the method does not wait on storage.
         */
        @Override
        public final void write(String value) {
            try {
                String prefsName = this.getPrefsName();
                String keyName = this.getKeyName();
                if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
                    SharedPreferences prefs = getPrefs(prefsName);
                    if (prefs == null) {
                        return;
                    }

                    android.content.SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(keyName, value);
                    editor.apply();
                }
            } catch (Exception e) {
            }

        }

        /**
         * The local named prefsName actually holds the key. This returns null when the name or key
         * is empty or there is no context, an empty string when the key is absent, and an empty
         * string on any exception.
         */
        @Override
        public String read() {
            try {
                String name = this.getPrefsName();
                String prefsName = this.getKeyName();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(prefsName)) {
                    SharedPreferences prefs = getPrefs(name);
                    if (prefs == null) {
                        return null;
                    }
                    return prefs.getString(prefsName, "");
                }
                return null;
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Mode 0 is Context.MODE_PRIVATE. A null return without a context lets read and write stop
         * early.
         */
        private static SharedPreferences getPrefs(String str) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }
            return context.getSharedPreferences(str, 0);
        }
    }


    /**
     * get-set interface
     */
    public interface Identifier {
        String get();

        void set(String str);
    }

    /**
     * The fair lock hands access to waiting threads in arrival order, so a stream of reads cannot
     * hold off a pending set forever.
     */
    public abstract static class IdentifierSource implements Identifier {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private IdentifierSource() {
        }

        public IdentifierSource(byte b) {
            this();
        }

        public abstract String read();

        public abstract void write(String str);

        /**
         * Waits at most 50 ms for the read lock. On timeout or interruption it returns an empty
         * string instead of blocking; for example, while a slow set holds the write lock for 200
         * ms, a concurrent get returns empty.
         */
        @Override
        public final String get() {
            try {
                if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return read();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Empty or null values return before any locking. A non-empty value waits for the write
         * lock without a timeout, and exceptions from write are swallowed.
         */
        @Override
        public void set(String str) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                this.lock.writeLock().lock();
                write(str);
            } catch (Exception e) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }
}
