/*
 * Resolves the SDK's cache and private-storage directories and offers small file helpers: reading
 * and writing text, recursive delete and size, and MD5-keyed cache lookups. The roots are c(),
 * which is external cache falling back to internal; d() beneath it; the app's internal cache; and
 * the private dir from j(). Most directory getters call mkdirs when the directory is absent and
 * ignore the result. b(), e(String), f(String), g(String) and i() only build a path.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class X {
    /**
     * Log tag shared by the error and hit logs below.
     */
    private static final String a_4 = StringDecoder2.decodeBytes(new byte[]{}, 54);
    /**
     * Subdirectory under d(), created on demand.
     */
    public static File a() {
        File internalCacheDir = d();
        if (internalCacheDir == null) {
            return null;
        }
        File dir = new File(internalCacheDir, StringDecoder2.decodeBytes(new byte[]{}, 216));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File a(Context c) {
        File dir = new File(c.getApplicationContext().getCacheDir(), StringDecoder2.decodeBytes(new byte[]{}, 17));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns a File in a() for the name even when no such file exists. If it does exist, its
     * last-modified time is set to now. Returns null for an empty name, a missing directory, or
     * any exception.
     */
    public static File a(String fileName) {
        File cached = null;
        try {
            File cacheDir = a();
            if (!TextUtils.isEmpty(fileName) && cacheDir != null && cacheDir.exists()) {
                cached = new File(cacheDir, fileName);
                if (cached.exists()) {
                    cached.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            Logger.a(a_4, StringDecoder.decode(new byte[]{}, 31), e);
        }
        return cached;
    }

    /**
     * Deletes depth-first, children before their parent, so each directory is empty when deleted.
     * A null argument or a plain file is ignored.
     */
    public static void a(File dirToDelete) {
        if (dirToDelete == null || !dirToDelete.isDirectory()) {
            return;
        }
        for (File file : dirToDelete.listFiles()) {
            if (file.isDirectory()) {
                a(file);
            } else {
                file.delete();
            }
        }
        dirToDelete.delete();
    }

    /**
     * Overwrites the whole file. A null file or empty content returns without touching the disk,
     * and IOException is swallowed.
     */
    public static void a(File file, String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return;
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            fos.write(content.getBytes(com.qq.e.comm.plugin.encoding.Charsets.DEFAULT));
            fos.flush();
            fos.close();
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Sums file lengths recursively. Example: a 10-byte file beside a subfolder holding a 5-byte
     * file gives 15. A plain file or null gives 0, not its length.
     */
    public static long b(File file) {
        long size = 0;
        if (file == null || !file.isDirectory()) {
            return size;
        }
        for (File f : file.listFiles()) {
            size += f.isDirectory() ? b(f) : f.length();
        }
        return size;
    }

    /**
     * Builds the path only; the directory is not created.
     */
    public static File b() {
        File dir = new File(GDTADManager.getInstance().getAppContext()
                .getCacheDir(), StringDecoder2.decodeBytes(new byte[]{}, 93));
        return dir;
    }

    public static File b(Context c) {
        File dir = new File(c.getApplicationContext().getCacheDir(), StringDecoder2.decodeBytes(new byte[]{}, 249));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A hit needs both the data file named by the URL's MD5 key and a marker file with that key
     * plus a suffix. On a hit both get fresh timestamps. A marker without data is deleted; data
     * without a marker counts as a miss. Misses and errors return null.
     */
    public static File b(String url) {
        try {
            File cacheDir = m();
            if (cacheDir != null) {
                String cacheKey = c(url);
                if (!TextUtils.isEmpty(cacheKey)) {
                    File markerFile = new File(cacheDir, cacheKey + StringDecoder2.decodeBytes(new byte[]{}, 65));
                    File file = new File(cacheDir, cacheKey);
                    if (markerFile.exists()) {
                        if (file.exists()) {
                            file.setLastModified(System.currentTimeMillis());
                            markerFile.setLastModified(System.currentTimeMillis());
                            Logger.a(a_4, StringDecoder2.decodeBytes(new byte[]{}, 58), new Object[]{file.getName()});
                            return file;
                        }
                        markerFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.a(a_4, StringDecoder2.decodeBytes(new byte[]{}, 101), e);
        }
        return null;
    }

    /**
     * Uses the internal cache when getExternalCacheDir returns null, for example when external
     * storage is unavailable.
     */
    public static File c() {
        File dir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
        File internalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
        return dir != null ? dir : internalCacheDir;
    }

    /**
     * Sizes the buffer from available() and does a single read. The bytes are decoded with the
     * plugin's Charsets.DEFAULT. Returns null if the file is null or missing, or on IOException.
     */
    public static String c(File file) {
        String content = null;
        if (file == null || !file.exists()) {
            return content;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            content = new String(buffer, com.qq.e.comm.plugin.encoding.Charsets.DEFAULT);
        } catch (IOException e) {
            return content;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return content;
    }

    /**
     * The key that names cache files in b(String) and d(String).
     */
    public static String c(String url) {
        return Md5Util.encode(url);
    }

    /**
     * Parent of the a(), g(), m() and n() directories.
     */
    public static File d() {
        File cacheDir = c();
        File dir = new File(cacheDir, StringDecoder2.decodeBytes(new byte[]{}, 143));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path in f() for the URL's key; the file is not created. Returns null when the key is empty.
     */
    public static File d(String url) {
        File dir = f();
        if (dir == null) {
            return null;
        }
        String fileKey = c(url);
        if (!TextUtils.isEmpty(fileKey)) {
            return new File(dir, fileKey);
        }
        return null;
    }

    /**
     * Calls mkdirs unconditionally on the app-private directory from getDir.
     */
    public static File e() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getDir(StringDecoder.decode(new byte[]{}, 153),
                Context.MODE_PRIVATE).getAbsolutePath());
        dir.mkdirs();
        return dir;
    }

    /**
     * Path inside g(key), under j(); nothing is created.
     */
    public static File e(String key) {
        return new File(g(key).getAbsolutePath() + File.separator
                + StringDecoder.decode(new byte[]{}, 238));
    }

    /**
     * Subdirectory of j(), created on demand; d(String) places files here.
     */
    public static File f() {
        File dir = new File(j(), StringDecoder2.decodeBytes(new byte[]{}, 42));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Resolves path relative to i() by string concatenation.
     */
    public static File f(String path) {
        return new File(i() + File.separator + path);
    }

    public static File g() {
        File cacheDir = d();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, StringDecoder.decode(new byte[]{}, 113));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File g(String name) {
        return new File(j().getAbsolutePath() + File.separator + name);
    }

    public static File h() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder.decode(new byte[]{}, 138));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File i() {
        return new File(j().getAbsolutePath() + File.separator
                + StringDecoder2.decodeBytes(new byte[]{}, 187));
    }

    /**
     * Context.getDir creates this private directory if needed, so it is never created here.
     */
    public static File j() {
        File dir = GDTADManager.getInstance().getAppContext().getDir(
                StringDecoder.decode(new byte[]{}, 65), Context.MODE_PRIVATE);
        return dir;
    }

    /**
     * k() and l() are fixed subdirectories of the internal cache, not of c(), so they never use
     * external storage.
     */
    public static File k() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder2.decodeBytes(new byte[]{}, 109));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File l() {
        File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(),
                StringDecoder2.decodeBytes(new byte[]{}, 31));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Directory that b(String) searches for data and marker files.
     */
    public static File m() {
        File cacheDir = d();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, StringDecoder2.decodeBytes(new byte[]{}, 102));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Another on-demand subdirectory of d().
     */
    public static File n() {
        File cacheDir = d();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, StringDecoder.decode(new byte[]{}, 196));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
