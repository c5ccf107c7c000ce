/*
 * Collects the app's internal and external cache and files directories, sums their sizes
 * recursively for display in megabytes, and deletes them recursively. getStorageDirs builds the
 * shared list that both clearAllCache and getTotalCacheSize walk. The external directories are
 * included only when external storage is mounted.
 */
package com.elrevan.mcd.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 清理缓存数据
 */
public class CacheDataManager {

    /**
     * 递归删除文件或文件夹
     */
    public static boolean deleteRecursive(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. The first
        // failure returns false and leaves the remaining entries in place.
        if (file != null && file.isDirectory())
            for (String child : file.list())
                if (!deleteRecursive(new File(file, child)))
                    return false;

        // null gives false. For a directory this also deletes the directory itself, so
        // clearAllCache removes the cache and files folders, not just their contents.
        return file != null && file.delete();
    }

    /**
     * 清除所有缓存目录的文件
     */
    public static void clearAllCache(Context context) {
        // Each result is ignored, so a failure in one directory does not stop the others.
        getStorageDirs(context).stream().forEach(dir -> deleteRecursive(dir));
    }

    /**
     * 获取所有缓存目录 返回一个列表
     */
    public static List<File> getStorageDirs(Context context) {
        List<File> list = new ArrayList<>();

        /**获取应用的缓存目录*/
        list.add(context.getCacheDir());

        /**SDCard中获取应用的缓存目录*/
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir may return null; a null entry is skipped by deleteRecursive and
            // counts as 0 in getFolderSize.
            list.add(context.getExternalCacheDir());
        }

        /**获取应用的存储目录*/
        list.add(context.getFilesDir());

        /**SDCard中获取应用的存储目录*/
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The empty type name gives the root of the app's external files directory.
            list.add(context.getExternalFilesDir(""));
        }

        return list;
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;

        try {
            File[] fileList = file.listFiles();
            // listFiles returns null for a plain file or a null-free failure, and the resulting
            // exception is caught. The size summed up to that point is still returned, e.g. 0 for
            // a plain file.
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件夹
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 格式转换
     */
    public static String getFormatSize(long size) {
        // Megabytes with two decimals: 1,572,864 bytes is shown as "1.50M".
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    /**
     * 获取缓存目录总大小
     */
    public static String getTotalCacheSize(Context context) {
        // Adds the sizes of all listed directories and formats the total in megabytes.
        return getFormatSize(getStorageDirs(context).stream()
                .mapToLong(dir -> getFolderSize(dir))
                .sum());
    }

}
