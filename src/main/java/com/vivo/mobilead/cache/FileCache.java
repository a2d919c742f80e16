/*
 * Keeps the SDK's download cache within bounds and maps URLs or names to cache files. A cache path
 * is a folder plus the Base64 form of a name with a decoded suffix; below API 24 the folder moves
 * to external storage, and trimCache and cleanExpiredCache pick their scan folder the same way.
 * Those two first cancel recorded downloads past five (cleanExpiredCache also those older than two
 * days) and keep the surviving file names in a list. They then delete unlisted files from the
 * folder while a group holds more than five. Most methods catch and drop exceptions, so a failure
 * just leaves files and records as they were.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.battery.strings.StringDecoder;

public class FileCache {

    public static String getCacheFilePath(Context context, String fileName) {
        // A null context or empty name yields "", which callers pass on to new File, giving a file
        // that does not exist.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Default path: app cache folder, a decoded segment, then the encoded name, so the same
        // name always maps to the same file.
        String cacheFilePath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 234) + encodeFileName(fileName);
        // Below API 24 the path is rebuilt under external storage; if that throws, the
        // cache-folder path from above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                cacheFilePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 146) + StringDecoder.decode(new byte[]{}, 1) + encodeFileName(fileName);
            } catch (Exception e) {
            }
        }
        return cacheFilePath;
    }

    public static void pauseAllDownloads() {
        try {
            // Each record returned is paused by its id; a null or empty result does nothing.
            List<DownloadInfo> download = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (download != null && download.size() > 0) {
                for (DownloadInfo downloadInfo : download) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 对文件名做Base64编码并追加后缀
     */
    public static String encodeFileName(String fileName) {
        // Fallback returned when encoding throws, for example a null fileName failing at getBytes.
        String encodeName = StringDecoder.decode(new byte[]{}, 82);
        try {
            // NO_WRAP keeps the Base64 text on one line, so no newline ends up in the file name;
            // the bytes come from the platform default charset. Example: "ab" becomes "YWI="
            // before the suffix.
            encodeName = new String(Base64.encode(fileName.getBytes(), Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 199));
            encodeName = encodeName + StringDecoder.decode(new byte[]{}, 109);
        } catch (Exception e) {
        }

        return encodeName;
    }


    /**
     * 最多保留5个下载缓存
     */
    public static void trimCache() {
        try {
            // Names of download records that survive the count limit; the folder scan below never
            // deletes a file whose path is in this list.
            List<String> hintList = new ArrayList<>();
            List<DownloadInfo> download = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (download != null && download.size() > 0) {
                for (DownloadInfo downloadInfo : download) {
                    hintList.add(downloadInfo.getFileName());
                }
                // Records are dropped from the front until five remain, e.g. eight records cancel
                // the first three; each loses its file and a companion file named with a decoded
                // suffix.
                while (download.size() > 5) {
                    DownloadInfo downloadInfo = download.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + StringDecoder.decode(new byte[]{}, 194));
                    // Once canceled, its name leaves the keep list, so leftovers under that name
                    // may be deleted by the scan.
                    hintList.remove(downloadInfo.getFileName());
                }
            }
            Context context = SdkManager.getInstance().getContext();
            if (context != null) {
                // Same folder choice as getCacheFilePath: cache folder by default, external
                // storage below API 24.
                File folder = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 250));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        folder = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 84) + StringDecoder.decode(new byte[]{}, 196));
                    } catch (Exception e) {
                    }
                }
                File[] fileList = folder.listFiles();
                List<String> downloading_files = new ArrayList<>();
                List<String> downloaded_files = new ArrayList<>();
                if (fileList != null && fileList.length > 0) {
                    for (File childFile : fileList) {
                        String filePath = childFile.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            // Paths ending in one decoded suffix go to the first list and all
                            // others to the second; each list is then limited to five separately.
                            if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 53))) {
                                downloading_files.add(filePath);
                            } else {
                                downloaded_files.add(filePath);
                            }
                        }
                    }
                    int count = downloading_files.size();
                    // Runs at most count - 1 passes and stops once five or fewer remain; every
                    // pass looks only at the head entry. If the head's name is in the keep list it
                    // is left in place, so later passes see it again and only the counter ends the
                    // loop.
                    for (int i = 1; downloading_files.size() > 5 && i < count; i++) {
                        String file = downloading_files.get(0);
                        // The decoded suffix is stripped to get the name compared against the keep
                        // list and deleted.
                        String hintFileName = file.replace(StringDecoder.decode(new byte[]{}, 179), "");
                        if (!hintList.contains(hintFileName)) {
                            new File(hintFileName).delete();
                            downloading_files.remove(hintFileName);
                        }
                    }

                    int count2 = downloaded_files.size();
                    for (int i = 1; downloaded_files.size() > 5 && i < count2; i++) {
                        String file = downloaded_files.get(0);
                        if (!hintList.contains(file)) {
                            new File(file).delete();
                            downloaded_files.remove(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 校验缓存文件大小（KB）是否与期望大小相差不超过10
     *
     * @param fileUrl   缓存文件对应的url
     * @param finalSize 期望的文件大小（KB）
     * @return true 文件大小一致，否则false
     */
    public static boolean isCacheFileComplete(Context context, String fileUrl, long finalSize) {
        if (context == null || TextUtils.isEmpty(fileUrl)) {
            return false;
        }

        String path = FileCache.getCacheFilePath(context, fileUrl);

        File file = new File(path);
        // Integer division gives whole kilobytes; a missing file reads as length 0.
        long mFileLent = file.length() / 1024;
        // Both bounds are strict, so the size must be within 9 KB of finalSize: for finalSize 100,
        // sizes 91 to 109 pass and 90 or 110 fail.
        if (file.exists() && mFileLent > (finalSize - 10) && mFileLent < (finalSize + 10)) {
            return true;
        }

        return false;
    }

    public static void deleteFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        try {
            // The boolean from delete is ignored, so a missing file is not reported.
            new File(fileName).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 清除过期的缓存文件
     */
    public static void cleanExpiredCache() {
        try {
            List<String> hintList = new ArrayList<>();
            List<DownloadInfo> download = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (download != null && download.size() > 0) {
                for (DownloadInfo downloadInfo : download) {
                    // Milliseconds since the record was last modified.
                    long currentTime = System.currentTimeMillis() - downloadInfo.getLastMod();
                    // The limit is 1000 × 60 × 60 × 24 × 2 = 172,800,000 ms, two days, which still
                    // fits in an int; an older record is canceled, its files deleted, and it is
                    // not added to the keep list.
                    if (currentTime > 1000 * 60 * 60 * 24 * 2) {
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName());
                        deleteFile(downloadInfo.getFileName() + StringDecoder.decode(new byte[]{}, 220));
                        continue;
                    }
                    hintList.add(downloadInfo.getFileName());
                }
                // Expired records stay in the list, so this count of five still includes them.
                while (download.size() > 5) {
                    DownloadInfo downloadInfo = download.remove(0);
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName());
                    deleteFile(downloadInfo.getFileName() + StringDecoder.decode(new byte[]{}, 244));
                    hintList.remove(downloadInfo.getFileName());
                }
            }
            Context context = SdkManager.getInstance().getContext();
            if (context != null) {
                // The folder scan from here on follows trimCache step for step, with its own
                // decoded suffixes.
                File folder = new File(context.getCacheDir() + StringDecoder.decode(new byte[]{}, 111));
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        folder = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 185) + StringDecoder.decode(new byte[]{}, 215));
                    } catch (Exception e) {
                    }
                }
                File[] fileList = folder.listFiles();
                List<String> downloading_files = new ArrayList<>();
                List<String> downloaded_files = new ArrayList<>();
                if (fileList != null && fileList.length > 0) {
                    for (File childFile : fileList) {
                        String filePath = childFile.getPath();
                        if (!TextUtils.isEmpty(filePath)) {
                            if (filePath.endsWith(StringDecoder.decode(new byte[]{}, 5))) {
                                downloading_files.add(filePath);
                            } else {
                                downloaded_files.add(filePath);
                            }
                        }
                    }
                    int count = downloading_files.size();
                    for (int i = 1; downloading_files.size() > 5 && i < count; i++) {
                        String file = downloading_files.get(0);
                        String hintFileName = file.replace(StringDecoder.decode(new byte[]{}, 225), "");
                        if (!hintList.contains(hintFileName)) {
                            new File(hintFileName).delete();
                            downloading_files.remove(hintFileName);
                        }
                    }

                    int count2 = downloaded_files.size();
                    for (int i = 1; downloaded_files.size() > 5 && i < count2; i++) {
                        String file = downloaded_files.get(0);
                        if (!hintList.contains(file)) {
                            new File(file).delete();
                            downloaded_files.remove(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 根据url删除对应的缓存文件
     */
    public static void deleteCacheFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            // With no SDK context the path is "" and the delete fails without an exception.
            String pathName = FileCache.getCacheFilePath(SdkManager.getInstance().getContext(), url);
            new File(pathName).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 从下载记录中找到对应的下载id，找不到返回-1
     */
    public static long findDownloadId(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        try {
            // Only records for this url are asked for; a record matches when its hint equals the
            // encoded fileName, with or without one more decoded suffix.
            List<DownloadInfo> download = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (download != null && download.size() > 0) {
                for (DownloadInfo downloadInfo : download) {
                    if (encodeFileName(fileName).equals(downloadInfo.getHint()) ||
                            (encodeFileName(fileName) + StringDecoder.decode(new byte[]{}, 175)).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when url matches nothing, no hint matches, or the query throws.
        return -1;
    }
}
