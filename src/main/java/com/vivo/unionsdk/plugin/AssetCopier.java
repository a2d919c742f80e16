/*
 * Copies a plugin file out of the app's assets into local storage, and deletes file trees
 * recursively. The static copyAsset first wipes the destination's parent folder with
 * deleteRecursively and recreates it. It then creates the empty target file, streams the asset
 * into it and returns whether the whole copy finished. The constructor only sets per-instance
 * values (an application context, a main-thread Handler and a target path), and neither static
 * method reads them.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.battery.strings.StringDecoder;
import com.vivo.unionsdk.utils.Logger;

/**
 * assets下的插件拷贝器
 *
 */
public final class AssetCopier {

    /** 上下文 **/
    private Context context = null;

    /** 监听者 **/
    private Listener listener = null;

    /** 插件路径 **/
    private String targetPath;

    /** switch thread **/
    private Handler handler = null;

    /**
     * 构造方法
     * @param context 上下文
     * @param listener 监听者
     */
    public AssetCopier(Context context, Listener listener) {
        // Stores the application context rather than the caller's, and the Handler below is bound
        // to its main looper.
        this.context = context.getApplicationContext();
        this.listener = listener;

        handler = new Handler(this.context.getMainLooper());
        // The path is the absolute files directory, a separator and a decoded name, so it lies
        // inside the app's private storage.
        targetPath = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 191);
    }
    
    /**
     * Works depth first, because File.delete removes a directory only when it is empty. A null
     * listFiles result, as on an I/O error, is handled like an empty folder with a direct delete.
     * Null input returns at once.
     */
    public static void deleteRecursively(File file) {
        if(file == null) {
            return;
        }

        if(file.isFile()) {
            file.delete();
        }else if(file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if(subFiles == null || subFiles.length ==0) {
                file.delete();
            }else {
                for(int k = 0; k < subFiles.length;k++){
                    deleteRecursively(subFiles[k]);
                }
                file.delete();
            }
        }
    }

    public static boolean copyAsset(Context context, String assetFileName, File targetFile) {
        // copy插件到本地，先删除parent文件夹
        File targetDir = targetFile.getParentFile();
        if (targetDir != null) {
            // This removes the whole parent folder with all its contents, not only an older copy
            // of targetFile.
            deleteRecursively(targetDir);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
        }
        if(!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch ( IOException e ) {
                Logger.error(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 96), e);
            }
    
        }
        // A creation failure above is only logged; this check decides the outcome, returning false
        // when no file exists.
        if(!targetFile.exists()) {
            Logger.error(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 213) + targetFile.getAbsolutePath());
            return false;
        }
        boolean success = false;
        // 从assets中读取插件文件copy到本地
        InputStream in = null;
        BufferedInputStream bfis = null;
        BufferedOutputStream bfos = null;
        try {
            in = context.getAssets().open(StringDecoder.decode(new byte[]{}, 108) + File.separator + assetFileName);
            bfis = new BufferedInputStream(in);
            bfos = new BufferedOutputStream(new FileOutputStream(targetFile));
            int count;
            byte[] data = new byte[1024 * 8];
            // Copies in 8 KB chunks until read returns -1; a 20000-byte asset is written as 8192,
            // 8192 and 3616 bytes.
            while ((count = bfis.read(data, 0, data.length)) > 0) {
                bfos.write(data, 0, count);
            }
            bfos.flush();
            bfos.close();
            bfis.close();
            // Set only after flush and both closes pass, so any exception, such as a missing
            // asset, returns false and may leave a partial file.
            success = true;
        } catch (Exception e1) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 146), e1);
        } finally {
            // Closes whatever an exception left open; errors from close are ignored.
            if (bfos != null) {
                try {
                    bfos.close();
                } catch ( IOException e ) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch ( IOException e ) {

                }
            }
            if (bfis != null) {
                try {
                    bfis.close();
                } catch ( IOException e ) {
                }
            }
        }
        
        return success;
    }
   
    /**
     * 获取插件路径，当前固定返回null
     */
    public String getPath() {
        return null;
    }

    /**
     * 监听者接口
     *
     */
    public interface Listener {

    }

}
