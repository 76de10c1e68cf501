/*
 * Appends timestamped log lines to rotating text files in a Log folder under the app storage
 * directory. log opens a stream lazily with openLogStream, which reuses the most recently modified
 * file when its name carries today's date. Once a line would push the file past singleFileSize,
 * log switches to createNewLogStream. That method checks free space and the folder total, deletes
 * the oldest file when needed, and opens the next file named yyMMdd-count.txt with a device
 * header. logDir, logFileName, logFile and outputStream are shared by these steps, and log is
 * synchronized so only one thread at a time drives them.
 */
package com.alberio.wsrtc.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ingroup utils
 *
 * @brief 日志写入工具，将日志信息写入到本地文件
 */
public final class FileLogWriter {

    private boolean writeToFile = true;
    private Context context;
    private int singleFileSize = 10 * 1024 * 1024; // 单日志文件最大10M
    /**
     * Computed once from the initial single size, so it stays 300 MB unless setTotalFileSize
     * changes it; setSingleFileSize does not update it.
     */
    private int totalFileSize = 30 * singleFileSize; // 日志文件最大占用空间300M
    private SimpleDateFormat timeFormat;
    private StringBuilder lineBuffer;
    /**
     * Null until the first log call and after a write error; log reopens it whenever it is null.
     */
    private FileOutputStream outputStream;
    private File logFile;
    private String logDir;
    private String logFileName;

    /**
     * 日志写工具构造方法
     * @param context 应用程序context
     */
    public FileLogWriter(Context context) {
        this.context = context;
    }

    /**
     * 写文件
     * @param str 待写内容
     */
    private void writeRaw(String str) {
        if (outputStream != null) {
            try {
                outputStream.write(str.getBytes());
                outputStream.flush();
            } catch (IOException e) {
                // On a write or flush failure the stream is closed and dropped, so this line is
                // lost and the next log call opens a stream again.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                    }
                    outputStream = null;
                }
            }
        }
    }

    /**
     * 删除最长时间未修改的日志文件
     * @return 是否删除成功
     */
    private boolean deleteOldestLogFile() {
        boolean ret = false;
        if (logDir == null) {
            logDir = getLogDirectory();

            if (logDir == null) {
                return ret;
            }
        }

        File logFileDir = new File(logDir);
        if (logFileDir.isDirectory()) {
            // Files come back oldest first by last-modified time, so index 0 is the oldest. One
            // call removes one file, even if the folder is still over the limit.
            File[] logFiles = FileUtils2.listSortedFiles(logDir);

            if (logFiles != null && logFiles.length > 0) {
                ret = logFiles[0].delete();
            }
        }
        return ret;
    }

    /**
     * 打开日志流
     * @return 日志信息输出流
     * @throws FileNotFoundException 未找到文件抛出异常
     */
    private FileOutputStream openLogStream() throws FileNotFoundException {
        FileOutputStream fos = null;

        if (logDir == null) {
            logDir = getLogDirectory();
            if (logDir == null) {
                return fos;
            }
        }
        File[] logFiles = FileUtils2.listSortedFiles(logDir);

        if (null == logFiles) {
            return fos;
        }

        // An empty folder starts a fresh file with a header; otherwise the newest file's name is
        // parsed as date-count.
        if (logFiles.length <= 0) {
            fos = createNewLogStream();
        } else {
            String tmp = logFiles[logFiles.length - 1].getAbsolutePath();
            String[] list = tmp.split("/");
            String name = list[list.length - 1];
            String lastDate = null;
            int count = 0;

            if (name != null) {
                list = name.split("\\.");
                if (list.length > 0) {
                    tmp = list[0];
                    list = tmp.split("-");
                    if (list.length >= 2) {
                        lastDate = list[0];
                        count = Integer.valueOf(list[1]);
                    }
                }
            }
            
            SimpleDateFormat fmt = new SimpleDateFormat("yyMMdd");
            String date = fmt.format(new Date());
            // Today's date keeps the parsed count, so logging continues in the newest file; any
            // other date restarts at count 0 for today. A file reopened here gets no header.
            if (!date.equals(lastDate)) {
                lastDate = date;
                count = 0;
            }
            logFileName = lastDate + "-" + count + ".txt";

            if (logFileName != null) {
                logFile = new File(logDir, logFileName);
                File parentFile = logFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        return fos;
                    }
                }
                fos = new FileOutputStream(logFile, true);
            }
        }
        return fos;
    }

    /**
     * 创建新的日志流
     * @return 新的日志信息输出流
     * @throws FileNotFoundException 未找到文件抛出异常
     */
    private FileOutputStream createNewLogStream() throws FileNotFoundException {
        FileOutputStream fos = null;

        if (logDir == null) {
            logDir = getLogDirectory();

            if (logDir == null) {
                return fos;
            }
        }

        long availBytes = FileUtils2.getAvailableDataBytes();
        // At or below 100 KB of free data space, file logging is switched off until
        // setWriteToFile(true) is called.
        if (availBytes <= 100 * 1024) {
            writeToFile = false;
            return fos;
        }
        
        if (logDir == null) {
            logDir = getLogDirectory();

            if (logDir == null) {
                return fos;
            }
        }
        
        long logDirSize = FileUtils2.getDirSize(logDir);
        // If the folder plus one more full file would reach the total, the oldest file is deleted
        // first. When nothing can be deleted, no new file is opened.
        if (logDirSize + singleFileSize >= totalFileSize) {
            if (!deleteOldestLogFile())
                return fos;
        }

        String lastDate = null;
        int count = 0;
        if (logFileName != null) {
            String[] list = logFileName.split("\\.");
            if (list.length > 0) {
                String tmp = list[0];

                list = tmp.split("-");
                if (list.length >= 2) {
                    lastDate = list[0];
                    count = Integer.valueOf(list[1]);
                }
            }
        }

        SimpleDateFormat fmt = new SimpleDateFormat("yyMMdd");
        String date = fmt.format(new Date());
        // The count continues from logFileName: with today's name at count 2 the next file ends in
        // -3.txt, while a different or missing date starts at count 0.
        if (date.equals(lastDate)) {
            ++count;
        } else {
            lastDate = date;
            count = 0;
        }
        logFileName = lastDate + "-" + count + ".txt";
        if (logFileName != null) {
            logFile = new File(logDir, logFileName);
            File parentFile = logFile.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                if(!parentFile.mkdirs()) {
                    return fos;
                }
            }
            // Unlike openLogStream, this method stores the new stream in outputStream itself and
            // writes the header before returning it.
            outputStream = new FileOutputStream(logFile, true);

            if (outputStream != null) {
                writeRaw(buildHeader());
            }

            fos = outputStream;
        }
        return fos;
    }

    /**
     * 构建日志信息头
     * @return 日志信息头
     */
    private String buildHeader() {
        StringBuilder builder = new StringBuilder();

        builder.append("PHONE MODEL:").append(Build.MODEL).append("\r\n");
        builder.append("ANDROID SDK:").append(Build.VERSION.SDK).append("\r\n");
        builder.append("ANDROID RELEASE:").append(Build.VERSION.RELEASE).append("\r\n");
        builder.append("STREAMPUSH SDK VERSION:v1.2.3.20180126.0").append("\r\n");
        return builder.toString();
    }
    
    private String getLogDirectory() {
    	String dir = null;
    	File appStorageDir = FileUtils2.getAppStorageDir(context);
    	
    	if (appStorageDir != null) {
    		File logDir = new File(appStorageDir, "Log");
            if (!logDir.exists()){
                // mkdir creates only this last level. When no storage directory is available the
                // result is null, and every method that opens a stream then returns null.
                logDir.mkdir();
            }
            dir = logDir.getAbsolutePath();
    	}
    	
    	Log.i("ALog", "log location dir : " + dir);
    	return dir;
    }

    /**
     * 单个独立日志大小设置
     * @param size 单个独立日志大小
     */
    public void setSingleFileSize(int size) {
        // Values under 10 MB are ignored.
        if (size >= 10 * 1024 * 1024) { // 10M
            singleFileSize = size;
        }
    }

    /**
     * 日志信息输出
     * @param tag 日志tag
     * @param msg 日志内容
     */
    public void log(String tag, String msg) {
        log(tag, msg, null);
    }

    /**
     * 日志信息输出
     * @param tag 日志tag
     * @param msg 日志内容
     * @param tr 日志异常信息
     */
    public synchronized void log(String tag, String msg, Throwable tr) {
        // Lines are dropped while writing is disabled, including after low free space turned it
        // off.
        if (!writeToFile) {
            return;
        }
        if (tag == null || msg == null) {
            return;
        }

        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        }

        if (lineBuffer == null) {
            lineBuffer = new StringBuilder(1024);
        }

        // Each line is time, thread, tag and message separated by tabs and ended with CRLF,
        // followed by the stack trace when a throwable is given. The buffer is reused between
        // calls, which relies on log being synchronized.
        Date now = new java.sql.Date(System.currentTimeMillis());
        String time = timeFormat.format(now);
        String thread = String.valueOf(Thread.currentThread());

        lineBuffer.setLength(0);
        lineBuffer.append(time + "\t");
        lineBuffer.append(thread + "\t");
        lineBuffer.append(tag + "\t");
        lineBuffer.append(msg + "\r\n");

        if (tr != null) {
            lineBuffer.append(Log.getStackTraceString(tr));
        }

        String line = lineBuffer.toString();

        if (outputStream == null) {
            try {
                outputStream = openLogStream();
            } catch (FileNotFoundException e) {
            }
        }
        if (outputStream != null && logFile != null) {
            // The check compares the current file length plus the line's character count with the
            // limit. When a rollover fails, outputStream becomes null and writeRaw skips the line.
            if (logFile.length() + line.length() >= singleFileSize) {
                try {
                    outputStream = createNewLogStream();
                } catch (FileNotFoundException exp) {
                }
            }
            writeRaw(line);
        } else {
            Log.w("FileLogUtil", "写入Log失败!");
        }

    }

    /**
     * 日志信息输出开关
     * @param flag 日志信息输出开关
     */
    public void setWriteToFile(boolean flag) {
        writeToFile = flag;
    }

    /**
     * 日志文件总大小设置
     * @param totalSize 日志文件总大小
     */
    public void setTotalFileSize(int totalSize) {
        // Values under 100 MB are ignored.
        if (totalSize >= 100 * 1024 * 1024) {
            totalFileSize = totalSize;
        }
    }
}
