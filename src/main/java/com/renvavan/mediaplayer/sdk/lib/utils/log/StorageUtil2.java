/*
 * Static file-system helpers used by the log writer. They pick the parent folder for logs, add up
 * a folder's size recursively, list a folder's entries oldest-first by modification time, and
 * measure free space on the data partition.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class StorageUtil2 {

    //获取日志存放位置的父目录：外部存储的应用文件目录，或应用数据目录
    public static File getStorageDir(Context context) {
        if (context == null) {
            return null;
        }
        // 获取日志存储父路径
        String logSavePath = null;
        File filesDir = null;
        // External app files are used when external storage is mounted or not removable and
        // getExternalFilesDir returns a folder; otherwise the app's data folder is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || Environment.isExternalStorageRemovable()== false) 
            && (filesDir= context.getExternalFilesDir(null))!=null ) {
            logSavePath = filesDir.getPath();
        }
        if (logSavePath == null) {
            logSavePath = context.getApplicationInfo().dataDir;
        }
        if (logSavePath != null) {
            return new File(logSavePath);
        }
        return null;
    }
    
    /**
     * 获取指定路径下目录的大小
     * @param filePath  指定路径
     * @return
     */
    public static long getDirSize(String filePath) {
    	// A path that is not a directory, or whose listing fails, counts as 0 bytes; subfolders
    	// are added recursively.
    	File fDir=new File(filePath);
    	if (!fDir.isDirectory()) {
    		return 0L;
    	}
    	long fdSize=0;
    	File[] listFiles = fDir.listFiles();
    	if (listFiles == null) {
    		return 0L;
    	}
    	for (File file : listFiles) {
			if (file.isDirectory()) {
				fdSize+=getDirSize(file.getPath());
			}else {
				fdSize+=file.length();
			}
		}
    	return fdSize;
    }
    
    static class LastModifiedComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareLastModified((File) o1, (File) o2);
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }

        public int compareLastModified(File f1, File f2) {
            // Returning the sign instead of casting the long difference to int keeps large time
            // gaps from overflowing.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            }
            return -1;
        }
    }

    /**
     * 获取指定目录下按修改时间升序排列的文件
     * @param filePath  指定路径
     * @return
     */
    public static File[] listSortedFiles(String filePath) {
        // Returns null for a non-directory. Arrays.sort on objects is stable, so entries with
        // equal times keep their listing order.
        File fDir=new File(filePath);
        if (!fDir.isDirectory()) {
            return null;
        }
        File[] listFiles = fDir.listFiles();
        if (listFiles != null)
            Arrays.sort(listFiles, new LastModifiedComparator());
        return listFiles;
    }

    public static long getFreeSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Available blocks times block size gives free bytes on the data partition, computed as
        // long.
        return availableBlocks * blockSize;
    }
}
