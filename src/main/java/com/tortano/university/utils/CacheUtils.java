/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. getCacheSize adds the sizes of both trees using the recursive
 * getDirSize and formats the byte total with formatSize. clearCache deletes both trees depth-first
 * through deleteDir, and this removes the cache directories themselves as well as their contents.
 */
package com.tortano.university.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    // 获取文件夹大小
    public static long getDirSize(File file) throws Exception {
        // Adds file lengths and recurses into subdirectories. If listing or reading throws, the
        // exception is printed and the total gathered so far is returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getDirSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    // 手机中的大小单位为 B KB MB GB TB
    public static String formatSize(double size) {
        //1024为单位
        double kiloByte = size / 1024;
        // Under 1024 bytes this reports "0K". Units step by 1024 and keep two decimals rounded
        // half up, e.g. 1536 bytes gives 1.50KB.
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The double is converted through Double.toString so that its decimal text is what
            // gets rounded, not the exact binary expansion of the value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Sizes of 1024 GB or more are reported in TB.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    //获取缓存文件大小
    public static String getCacheSize(Context  context) throws Exception {

        File file = context.getCacheDir();

        long dirSize = getDirSize(file);

        // The external cache is counted only while external storage is mounted, which is the same
        // condition clearCache uses.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            file = context.getExternalCacheDir();

            dirSize += getDirSize(file);
        }

        return formatSize(dirSize);
    }


    public static void clearCache(Context context) {
        // deleteDir's result is not checked, so clearCache does not report failures.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除文件
    private static boolean deleteDir(File dir) {
        // Children are deleted first because a directory can only be deleted once it is empty, and
        // the first failed child stops the walk with false. For a plain file the block is skipped
        // and the file is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
