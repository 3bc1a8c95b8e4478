/*
 * Formats byte counts as readable sizes, deletes the direct children of a directory, and sums file
 * sizes recursively.
 */
package com.zaldavia.dev.libs.utils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    //action:格式化小数点后面位数 保留2位传递2
    public static String getFormatSize(int action, double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return action == 2 ? "0.00MB" : "0.0MB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives BigDecimal the short decimal form rather than the exact binary
            // value of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(action, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(action, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(action, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(action, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }


    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * Deletes only direct children. File.delete fails on a non-empty subdirectory, so nested
     * content is kept, and failures are ignored.
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }


    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File f) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory. The resulting
            // exception is caught, so the sum counted so far is returned, which is 0 at the top
            // level.
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

}
