/*
 * Builds and creates the app's resource directories: a root folder named "elrevan" plus
 * HQCHApplication.CLIENT_FLAG under the internal files directory, and the same name under the
 * external path from StorageAllocator. A lazily created shared instance caches both base paths
 * after first use. Subfolder helpers append a name to a root and create it with a single mkdir.
 * getDownLoadApkPath picks the internal root from API 24 on, and an "apk" folder on external
 * storage below that.
 */
package com.elrevan.mcd.util.file;

import android.os.Build;

import com.elrevan.app.HQCHApplication;

import java.io.File;

/**
 * 获取存放应用程序相关的一些资源文件的目录
 */
public class ResourceDirGenerator {

    public static ResourceDirGenerator instance;

    public String rootDirName = "elrevan" + HQCHApplication.CLIENT_FLAG;//根目录名

    public String internalPath;
    public String externalPath;

    /**
     * Created on the first call and reused afterwards, so the cached paths persist for the
     * process.
     */
    public static ResourceDirGenerator getInstance() {
        if (instance == null) {
            instance = new ResourceDirGenerator();
        }
        return instance;
    }

    /**
     * 创建文件夹
     */
    public final File createDirectory(String filePath) {

        if (filePath == null) {
            return null;
        }

        File theDir = new File(filePath);

        //如果文件夹不存在，则创建一个文件夹
        if (!theDir.exists() && !theDir.mkdir()) {
            return null;
        }

        return theDir;
    }

    /**
     * 获取app存储的根目录位置
     */
    public final File getInternalRootDir() {
        if (internalPath == null) {
            // Cached with a trailing separator, as <filesDir>/elrevan<CLIENT_FLAG>/.
            internalPath = HQCHApplication.getInstance().getFilesDir().getAbsolutePath() + File
                    .separator + rootDirName + File.separator;
        }
        return createDirectory(internalPath);
    }

    /**
     * 获取SDCard存储的根目录位置
     */
    public final File getExternalRootDir() {
        if (externalPath == null) {
            externalPath = StorageAllocator.getExternalStoragePath();
        }

        // The external base must exist or be creatable before the root folder is made inside it;
        // null is returned if either step fails.
        if (createDirectory(externalPath) != null) {
            return createDirectory(externalPath + File.separator + rootDirName + File.separator);
        }

        return null;
    }

    /**
     * 获取app data下的目录位置（与app本身相关、不允许分享出来的数据，放在data下）
     */
    public String getAppPrivateFolderPath(String path) {
        // The root File becomes its path by string concatenation, e.g. path "img" gives
        // "<root>/img/". The mkdir result is ignored, and the path is returned either way.
        String folderPath = getInternalRootDir() + File.separator + path + File.separator;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folderPath;
    }

    /**
     * 获取APK下载地址
     */
    public String getDownLoadApkPath() {
        String dirPath = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getInternalRootDir sets internalPath and makes the folder.
            getInternalRootDir();
            // internalPath already ends with a separator, so callers can append a file name
            // directly.
            dirPath = internalPath;
        } else {
            dirPath=getSDcardFolderPath("apk");
        }
        return dirPath;
    }

    /**
     * 获取SDcard下目录位置（允许分享出来的数据，SDcard）
     */
    public String getSDcardFolderPath(String path) {
        // Same construction as getAppPrivateFolderPath, but under the external root.
        String folderPath = getExternalRootDir() + File.separator + path + File.separator;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return folderPath;
    }
}
