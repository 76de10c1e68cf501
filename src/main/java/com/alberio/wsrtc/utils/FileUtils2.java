/*
 * Static file helpers used by the log writer: free space on the data partition, choosing an app
 * storage directory, creating a folder under external storage, summing a folder's size
 * recursively, and listing a folder oldest first by modification time.
 */
package com.alberio.wsrtc.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * @ingroup utils

 * @brief 文件工具类
 */
public class FileUtils2 {
	
	/**
	 * 获取总的可用剩余空间
	 */
	public static long getAvailableDataBytes() {
		File file = Environment.getDataDirectory();
		StatFs statFs = new StatFs(file.getPath());
		
		// Block size is widened to long before multiplying, so large partitions do not overflow
		// int.
		long size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
		
		return size;
	}

	/**
	 * 获取app存储常规目录
	 * @param context 应用程序上下文
	 * @return 存储目录，获取失败返回null
	 */
	public static File getAppStorageDir(Context context) {
		File file = null;

		if (context != null) {
			String appDirString = null;

			// The app's external files directory is tried when external storage is mounted or not
			// removable. If it is unavailable, the app's internal data directory is used instead;
			// a null context gives null.
			if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
					|| (!Environment.isExternalStorageRemovable())) {
				File fileDir = context.getExternalFilesDir(null);
				if (fileDir != null)
					appDirString = fileDir.getPath();
			}
			
			if (appDirString == null) {
				appDirString = context.getApplicationInfo().dataDir;
			}

			if (appDirString != null) {
				file = new File(appDirString);
			}
		}
		
		return file;
	}
	
	/**
	 * 获取或创建外部存储根目录下的子目录
	 * @param dirName 子目录名
	 * @return 子目录，失败返回null
	 */
	public static File getExternalSubDir(String dirName) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (Environment.isExternalStorageRemovable()) {
				ALog.e("FileUtils", "the external storage not available");
				return null;
			}
		}
		File sdFile = Environment.getExternalStorageDirectory();
		File dirFile = new File(sdFile, dirName);

		// An existing plain file with that name makes this return null rather than reuse it. mkdir
		// creates only this one level under the storage root.
		if (dirFile.exists()) {
			if (dirFile.isDirectory()) {
				return dirFile;
			} else {
				ALog.e("FileUtils", "the dirName : " + dirName
						+ "has already exit,  can't use this name");
				return null;
			}
		}

		if (dirFile.mkdir()) {
			return dirFile;
		} else {
			ALog.e("FileUtils", "the dirName : " + dirName + " create failure");
			return null;
		}
	}
	
	/**
	 * 递归取得文件夹大小
	 */
	public static long getDirSize(String dir) {
		long size = 0;
		File fileDir = new File(dir);
		// A path that is not a directory, or that cannot be listed, counts as 0.
		if (fileDir.isDirectory()) {
			File[] fileList = fileDir.listFiles();
			for (int i = 0; fileList != null && i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getDirSize(fileList[i].getPath());
				} else {
					size += fileList[i].length();
				}
			}
		}
		return size;
	}
	
	public static File[] listSortedFiles(String dirPath) {
		File fileDir = new File(dirPath);
		File[] files = null;
		
		// Returns null when the path is not a directory or listing fails, and an empty array for
		// an empty directory.
		if (fileDir.isDirectory()) {
			files = fileDir.listFiles();
			
			if (files != null)
				Arrays.sort(files, new LastModifiedComparator());
		}
		
		return files;
	}
	
	static class LastModifiedComparator implements Comparator<Object> {

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByLastModified((File)obj1, (File)obj2);
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
        // 比较两个文件最后更新时间
        public int compareByLastModified(File f1, File f2) {
            // The sign of the long difference is returned instead of casting it to int, which
            // could overflow and flip the order.
            long diff = f1.lastModified() - f2.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        }
    }

}
