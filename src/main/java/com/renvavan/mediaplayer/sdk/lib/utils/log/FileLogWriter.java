/*
 * Formats log messages into tab-separated lines and appends them to numbered, day-stamped text
 * files in a "Log" folder under the app's storage. Each write builds the line, opens the newest
 * existing file on first use, switches to a new file when the current one would reach maxFileSize,
 * and then buffers the line or flushes it with the earlier buffered ones. openLatestLogFile and
 * rotateLogFile share the logDir, logFileName, logFile and outputStream state, and rotation may
 * first delete the oldest file to stay under maxTotalSize. When free space is low, rotation turns
 * the writer off until setEnabled(true) is called.
 */
package com.renvavan.mediaplayer.sdk.lib.utils.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvavan.mediaplayer.sdk.lib.settings.CNCSDKSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 文件日志写入工具类
 */
public final class FileLogWriter {
	/**
	 * Used only by resolveLogDir to find the storage parent folder.
	 */
	private Context context = null;
    private String logDir = "";		// 实际写日志目录
    /**
     * Names have the form yyMMdd-N.txt; rotateLogFile parses this field to get the next index.
     */
    private String logFileName = "";// 实际写日志文件名
    private File logFile;
    private boolean enabled = true;// 是否记录日志
    private FileOutputStream outputStream;
    /**
     * The default is 102400 bytes; the setter only accepts 10 MiB or more, so this default cannot
     * be set back through it.
     */
    private int maxFileSize = 100 * 1024;        //单个日志文件大小限制。最小10M
    /**
     * The default is 30 × 102400 = 3072000 bytes.
     */
    private int maxTotalSize = maxFileSize * 30; //写日志限制总文件大小。最小100M
    private StringBuilder lineBuilder;
    private SimpleDateFormat dateFormat;
    /**
     * Holds at most 20 lines; once all 20 are filled, the next call writes them together with the
     * new line.
     */
    private String[] pendingLines = new String[20];    // 日志缓冲行数组
    private int pendingCount = 0;                    // 有效日志缓冲行数
    
    public FileLogWriter(Context context) {
		this.context = context;
	}

    /**
     * 提供日志开关接口
     * @param bln
     */
    public void setEnabled(boolean bln) {
    	this.enabled = bln;
    }
    
    /**
     * 设置单个日志文件大小限制
     * @param intSize
     */
    public void setMaxFileSize(int intSize) {
    	// Values below 10485760 are ignored without notice.
    	if (intSize >= (10 * 1024 * 1024)) {
    		this.maxFileSize = intSize;
    	}
    }
    
    /**
     * 设置日志总文件大小上限
     * @param intSize
     */
    public void setMaxTotalSize(int intSize) {
        // Values below 104857600 are ignored without notice.
        if (intSize >= (100 * 1024 * 1024)) {
            this.maxTotalSize = intSize;
        }
    }
    
    public synchronized void write(String tag, String msg, int priority) {
        write(tag, msg, priority, null, false);
    }
    
    public synchronized void write(String tag, String msg, int priority, boolean forceFlush) {
        write(tag, msg, priority, null, forceFlush);
    }
    
    /**
     * Locking happens in the five-argument overload this delegates to.
     */
    public void write(String tag, String msg, int priority, Throwable tr) {
        write(tag, msg, priority, tr, false);
    }
    
    public synchronized void write(String tag, String msg, int priority, Throwable tr, boolean forceFlush) {
    	// Priorities 0 and 1 return here, so only info, warn and error lines reach the file, even
    	// though the switch below also names the lower levels.
    	if (!enabled || tag == null || msg == null || priority < 2) {
			return;
		}

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
        }
        if (lineBuilder == null) {
            lineBuilder = new StringBuilder(0);
        }
        // The one builder is reused, so it is cleared on each call.
        lineBuilder.setLength(0);

        String time = dateFormat.format(new Date(System.currentTimeMillis()));
        String pid = String.valueOf(android.os.Process.myPid());

        String level = "info";
        // Values above 4 keep the "info" default.
        switch (priority) {
            case 0:
                level = "verbose";
                break;
            case 1:
                level = "debug";
                break;
            case 2:
                level = "info";
                break;
            case 3:
                level = "warn";
                break;
            case 4:
                level = "error";
                break;
        }

        // Fields are mode, level, time, pid, tag and message, separated by tabs; the message is
        // followed by a tab and a newline.
        lineBuilder.append((CNCSDKSettings.getInstance().isLive() ? "live_android" : "full_android") + "\t");
        lineBuilder.append(level + "\t");
        lineBuilder.append(time + "\t" );
        lineBuilder.append(pid + "\t");
        lineBuilder.append(tag + "\t");
        lineBuilder.append(msg + "\t\n");
        
        if (tr != null) { //追加异常栈信息
        	String tStr = Log.getStackTraceString(tr);
            lineBuilder.append(tStr + "\n");
        }
        String line = lineBuilder.toString();
        //如果输出流未打开，则打开
        if (outputStream == null) {
            try {
                // If this fails, outputStream stays null and bufferOrWrite can still buffer the
                // line until a flush is tried.
                outputStream = openLatestLogFile();
            } catch (FileNotFoundException e) {
                ALog.e("FileLogUtil", "FileNotFoundException", e);
            }
        }
		//如果日志长度超限则换文件存储
		if (logFile != null && line.length() + logFile.length() >= maxFileSize) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ALog.e("FileLogUtil", "IOException", e);
                }
                outputStream = null;
            }
            try {
                // This can return null when space is low or the oldest file cannot be deleted,
                // leaving outputStream null.
                outputStream = rotateLogFile();
            }catch (FileNotFoundException e) {
                ALog.e("FileLogUtil", "FileNotFoundException", e);
            }
		}
        bufferOrWrite(line, forceFlush);
    }

    /**
     * 缓冲日志或直接写文件
     * @param line 要写入文件的一行日志(包括换行)
     * @param forceFlush true=无论如何立即写文件 false=有可能缓冲后批量写
     */
    private synchronized void bufferOrWrite(String line, boolean forceFlush) {
        // With no open stream, the method returns before writing: the current line is dropped and
        // pendingCount stays as it is, so the buffered lines wait for a later flush.
        if (pendingCount >= pendingLines.length || forceFlush) {
            // 先把缓冲的日志批量写文件
            StringBuffer wbuf = new StringBuffer();
            for (int i = 0; i < pendingCount; i++) {
                wbuf.append(pendingLines[i]);
            }
            if (outputStream == null){
                return;
            }

            try {
                wbuf.append(line);
                // getBytes uses the platform default charset.
                outputStream.write(wbuf.toString().getBytes());
                outputStream.flush();
                // The count is reset only after a successful write and flush. On IOException the
                // stream is closed and set to null, so the next write reopens a file and the
                // buffered lines stay pending.
                pendingCount = 0;
            } catch (IOException e) {
                if (outputStream != null){
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                        ALog.e("FileLogUtil", "IOException", e1);
                    }
                    outputStream = null;
                }
            }
        } else {
            // 日志写到缓冲数组中
            pendingLines[pendingCount] = line;
            pendingCount++;
        }
    }

    /**
     * Deletes the file with the earliest modification time in logDir. It returns false when the
     * folder can't be resolved, is not a directory or is empty, or when the delete fails.
     */
    private boolean deleteOldestFile(){
        //获取存储日志的文件夹
        if (TextUtils.isEmpty(logDir)) {
            logDir = resolveLogDir();
            if (TextUtils.isEmpty(logDir)) {
                return false;
            }
        }

        //如果上述生成的或者外界直接配置的 目录有效，则往该目录写日志
        File dir = new File(logDir);
        if (!dir.isDirectory()){
            return false;
        }
        File[] files = StorageUtil2.listSortedFiles(logDir);
        if (files != null && files.length > 0) {
            return files[0].delete();
        }
        return false;
    }

    //打开最大号文件去追加
    private FileOutputStream openLatestLogFile() throws FileNotFoundException {
        FileOutputStream fos = null;
        //获取存储日志的文件夹
        if (TextUtils.isEmpty(logDir)) {
            logDir = resolveLogDir();
            if (logDir == null) {
                return null;
            }
        }

        String timeTag = null;
        Integer fileIndex = 0;
        File[] files = StorageUtil2.listSortedFiles(logDir);
        // A null listing (logDir not a directory) leaves logFileName at its previous value.
        if (files != null) {
            if (files.length > 0) {
                String latestFilePath = files[files.length - 1].getAbsolutePath();
                // Takes the last path segment to get the bare file name.
                String[] pathItems = latestFilePath.split("/");
                String objectName = pathItems[pathItems.length - 1];
                if (objectName != null) {
                    String[] userFileItems = objectName.split("\\.");
                    if (userFileItems.length > 0) {
                        String[] extractName = userFileItems[0].split("-");
                        if (extractName.length >= 2) {
                            timeTag = extractName[0];
                            fileIndex = Integer.valueOf(extractName[1]);
                        }
                    }
                }
            }else{
                return rotateLogFile();
            }
            String timeFormat = "yyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.US);
            String curTimeTag = sdf.format(new java.util.Date());
            if (!curTimeTag.equals(timeTag)) { // 时间跨天，新建文件
                fileIndex = 0;
                timeTag = curTimeTag;
            }
            logFileName = timeTag + "-" + fileIndex +".txt";
        }

        if (!TextUtils.isEmpty(logFileName)) {
            logFile = new File(logDir, logFileName);
            File fileDir = logFile.getParentFile();
            if (fileDir == null || fileDir.exists() || fileDir.mkdirs()) {
                // Opened in append mode, so reopening a file continues after its existing content.
                fos = new FileOutputStream(logFile, true);
            }
        }
        return fos;
    }

    /**
     * Rotation checks free space, may delete one oldest file to stay under maxTotalSize, then
     * opens the next index for today.
     */
    private FileOutputStream rotateLogFile() throws FileNotFoundException {
        FileOutputStream fos = null;

        //获取存储日志的文件夹
        if (TextUtils.isEmpty(logDir)) {
            logDir = resolveLogDir();
            if (TextUtils.isEmpty(logDir)) {
                return null;
            }
        }

        //检查可用磁盘空间的大小，如果不大于100K，关闭文件日志
        long freesize = StorageUtil2.getFreeSpace();
        // At 102400 bytes or less this sets enabled to false, so write ignores all calls until
        // setEnabled(true).
        if (freesize <= 100 * 1024) {
            this.enabled = false;
            return null;
        }
        //获取存储日志的文件夹
        if (TextUtils.isEmpty(logDir)) {
            logDir = resolveLogDir();
            if (TextUtils.isEmpty(logDir)) {
                return null;
            }
        }

        //获取日志目录大小
        long dirSize = StorageUtil2.getDirSize(logDir);
        //如果目录大小超过最大总大小
        if (dirSize + maxFileSize >= maxTotalSize) {
            if(!deleteOldestFile()){
                return null;//删除最旧文件失败
            }
        }

        //更改日志文件名并打开
        String timeTag = null;
        Integer fileIndex = 0;
        //020703-1.txt ->  020703 1
        if (!TextUtils.isEmpty(logFileName)) {
            String[] userFileItems = logFileName.split("\\.");
            if (userFileItems.length > 0) {
                String[] extractName = userFileItems[0].split("-");
                if (extractName.length >= 2) {
                    timeTag = extractName[0];
                    fileIndex = Integer.valueOf(extractName[1]);
                }
            }
        }
        String timeFormat = "yyMMdd"; //日志文件名里面的时间戳
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.US);
        String curTimeTag = sdf.format(new java.util.Date());
        // On the same day the index goes up by one, for example from -1 to -2.
        if (curTimeTag.equals(timeTag)) {
            fileIndex++;
        } else {
            timeTag = curTimeTag;
        }
        logFileName = timeTag + "-" + fileIndex + ".txt";

        if (!TextUtils.isEmpty(logFileName)) {
            logFile = new File(logDir, logFileName);
            File fileDir = logFile.getParentFile();
            if (fileDir == null || fileDir.exists() || fileDir.mkdirs()) {
                fos = new FileOutputStream(logFile, true);
            }
        }
        return fos;
    }

    /**
     * Returns the absolute path of a "Log" subfolder under StorageUtil2.getStorageDir, or null
     * when there is no storage folder; the mkdir result is not checked.
     */
    private String resolveLogDir() {
        String locationDir = null;
        File f = StorageUtil2.getStorageDir(context);
        if (f != null) {
            File dir = new File(f, "Log");
            if (!dir.exists()) {
                dir.mkdir();
            }
            locationDir = dir.getAbsolutePath();
        }
        Log.i("ALog", "log location dir : "+locationDir);
        return locationDir;
    }
}
