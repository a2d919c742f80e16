/*
 * Extracts a zip stream into a directory and deletes files or directory trees, either directly or
 * on the IO thread pool. extractZip builds each entry's path from the target directory's absolute
 * path plus a decoded separator, creates missing directories through createDirectories, and copies
 * each file entry through one shared buffer into a fresh file. Every stream is closed with
 * closeQuietly, which swallows any Throwable. deleteFileAsync holds the class lock while deleting,
 * so two async deletes never overlap; direct deleteRecursively calls do not take that lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.battery.strings.StringDecoder;

public class FileUtils {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 40);

    /**
     * 使用ZipInputStream类实现解压功能
     * @param path 解压目标目录
     * @param is zip数据输入流
     * @return 全部条目解压成功返回true，否则返回false
     */
    public static boolean extractZip(String path, InputStream is) {
        File file = new File(path);
        FileOutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            // The target directory and any missing ancestors are created before reading, so entry
            // paths under it have a parent to start from.
            if(!file.exists()){
                createDirectories(file);
            }

            /**
             * ZipEntry对象：表示zip文件里的一个条目。
             */
            String parent = file.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 251);

            ZipEntry zipEntry = null;
            // Each read below asks for at most 4096 bytes, so only the start of this 20480-byte
            // buffer is filled per pass.
            byte[] buffer = new byte[1024 * 20];

            // From Android N (API 24) the Charset constructor decodes entry names with the decoded
            // charset; earlier releases use the one-argument constructor, which decodes names as
            // UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInputStream = new ZipInputStream(is, Charset.forName(StringDecoder.decode(new byte[]{}, 130)));
            } else {
                zipInputStream = new ZipInputStream(is);
            }
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File entryFile = new File(parent + zipEntry.getName());
                // The check runs before anything is written for this entry, but files from earlier
                // entries stay on disk when false is returned here.
                if (zipEntry.getName().contains(StringDecoder.decode(new byte[]{}, 48))) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    // 如果zip entry是文件夹的话，逐级创建该文件夹
                    createDirectories(entryFile);
                } else {

                    // 如果是文件的话，直接解压缩该文件。
                    try {
                        // An existing file is removed so that createNewFile can create it again;
                        // any error from the delete is ignored.
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                    } catch (Exception ex) {}
                    createFileWithParents(entryFile);
                    outputStream = new FileOutputStream(entryFile);
                    while (true) {
                        // 每次最多读取4KB；读到0字节时重试一次，仍为0则视为异常。
                        int readSize = zipInputStream.read(buffer, 0, 1024 * 4);
                        if (readSize == 0) {
                            readSize =  zipInputStream.read(buffer, 0, 1024 * 4);
                        }
                        if (readSize < 0) {
                            break;
                        } else if (readSize == 0) {
                            // The catch below logs the message and returns false. outputStream is
                            // still set, so finally flushes and closes it again, which
                            // closeQuietly tolerates.
                            closeQuietly(outputStream);
                            throw new IOException(StringDecoder.decode(new byte[]{}, 96));
                        } else {
                            outputStream.write(buffer, 0, readSize);
                        }
                    }
                    closeQuietly(outputStream);
                    // Cleared so that finally does not flush a stream that is already closed.
                    outputStream = null;
                }
            }
            return true;
        } catch (Exception ex) {
            LogUtil.logWarn(TAG, ex.getMessage());

            return false;
        } finally {
            if(outputStream != null){
                try {
                    outputStream.flush();
                } catch (Exception ex) {}
                closeQuietly(outputStream);
            }
            if(zipInputStream != null){
                closeQuietly(zipInputStream);
            }
        }
    }


    /**
     * Children are deleted depth-first so each directory is empty by the time its own delete runs.
     * A null or missing file is a no-op, and delete results are not checked.
     */
    public static void deleteRecursively(File file){
        if(file == null || !file.exists()){
            return;
        }
        if(file.isDirectory()){
            File[] paths = file.listFiles();
            if(paths != null && paths.length > 0){
                for(File path: paths){
                    deleteRecursively(path);
                }
            }
        }
        file.delete();
    }

    private static boolean createDirectories(File dir){
        try{
            Stack<File> dirs = new Stack<File>();
            // Example: for /a/b/c where only /a exists, c then b are pushed; popping creates b
            // before c, so each mkdir finds its parent present.
            while(dir != null && !dir.exists()){
                dirs.push(dir);
                dir = dir.getParentFile();
            }
            boolean result = true;
            while(dirs.size() > 0){
                dir = dirs.pop();
                // Through short-circuit evaluation, once one mkdir fails the remaining directories
                // are not attempted and false is returned.
                result = result && dir.mkdir();
            }
            return result;

        }catch(Exception ex){}

        return false;
    }

    private static boolean createFileWithParents(File file) throws IOException {
        File dir = file.getParentFile();
        if(dir != null && !dir.exists()){
            createDirectories(dir);
        }
        try {
            // Returns false without throwing when the file already exists.
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns at once; a null or empty path does nothing, and any Throwable during deletion is
     * logged instead of propagated.
     */
    public static void deleteFileAsync(final String path){
        ThreadUtils.runOnIoPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try{
                    if(!TextUtils.isEmpty(path)){
                        synchronized (FileUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }

                }catch(Throwable ex){
                    String message = ex.getMessage();
                    LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 63), message);
                }
            }
        });
    }

}
