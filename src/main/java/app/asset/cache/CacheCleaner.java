/*
 * Deletes this app's stored data: its internal cache and files directories, its external cache,
 * two directories built by putting decoded strings around the package name, and any extra paths
 * the caller passes. Each clearing method checks that its directory exists and then hands it to
 * deleteRecursively. That method walks the tree depth-first, deleting and logging entries as it
 * goes. clearAll runs the steps in a fixed order: internal cache, external cache, the two package
 * directories, files, then the caller's paths.
 */
package app.asset.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.battery.strings.StringDecoder;

public class CacheCleaner {
    public static void clearPackageDir(Context context) {
        // 由本应用包名拼接出的目录
        File Root = new File(StringDecoder.decode(new byte[]{}, 92) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 236));
        if (Root != null && Root.exists()) {
            // 递归删除该目录下的数据
            deleteRecursively(Root);
        }
    }

    public static void clearCacheDir(Context context) {
        // 获取本应用缓存路径
        File Cache = context.getCacheDir();
        if (Cache != null && Cache.exists()) {
            // 递归删除本应用缓存路径下的所有缓存数据
            deleteRecursively(Cache);
        }
    }

    public static void clearSecondPackageDir(Context context) {
        // 由本应用包名拼接出的另一个目录
        File PackageFile = new File( StringDecoder.decode(new byte[]{}, 86)  + context.getPackageName() + StringDecoder.decode(new byte[]{}, 134));
        if (PackageFile != null && PackageFile.exists()) {
            // 递归删除该目录下的数据
            deleteRecursively(PackageFile);
        }
    }

    public static void clearFilesDir(Context context) {
        // 获取本应用/files目录
        File FilesDir = context.getFilesDir();
        if (FilesDir != null && FilesDir.exists()) {
            // 递归删除本应用files目录下的所有数据
            deleteRecursively(FilesDir);
        }
    }

    /**
     * Acts only on directories. Each subdirectory is emptied and removed by the recursive call
     * before its parent's delete, because File.delete fails on a non-empty directory. An exception
     * on one child is caught and logged, so the remaining siblings are still processed.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            // 如果当前路径是文件夹
            if (file.isDirectory()) {
                // 列出该文件夹下所有目录子目录
                File[] files = file.listFiles();
                for (File f : files) {
                    String path =  StringDecoder.decode(new byte[]{}, 10) + f.getPath();
                    Log.i(StringDecoder.decode(new byte[]{}, 15), path);
                    try {
                        // 如果子目录还存在文件夹
                        if (f.isDirectory()) {
                            // 递归删除子目录
                            deleteRecursively(f);
                        } else {
                            // The result of delete is only logged. A file that fails to delete is
                            // not retried, and the parent directory's later delete will then fail
                            // too.
                            boolean b = f.delete();
                            Log.i(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 164) + b);
                        }
                    } catch (Exception e) {
                        String err =  StringDecoder.decode(new byte[]{}, 165) + e.toString();
                        Log.i( StringDecoder.decode(new byte[]{}, 49), err);
                    }
                }
                // 最后将该文件夹删除
                file.delete();
            }
        }
    }

    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    public static void clearAll(Context context, String... paths) {
        // 内部缓存地址
        clearCacheDir(context);
        // 外部缓存地址
        clearExternalCacheDir(context);
        clearPackageDir(context);
        clearSecondPackageDir(context);
        // 内部File目录
        clearFilesDir(context);
        // With no varargs paths, this loop does nothing.
        for(String path:paths){
            deletePath(path);
        }
    }

    public static void clearExternalCacheDir(Context context) {
        // The external cache is cleared only when the storage state equals the decoded string. If
        // getExternalCacheDir returns null, deleteRecursively ignores it.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[]{}, 116))) {
            File ExternalCacheDir = context.getExternalCacheDir();
            deleteRecursively(ExternalCacheDir);
        }
    }
}
