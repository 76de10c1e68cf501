/*
 * Runs downloads inside the app process. enqueue stores a row in download_tasks and hands its id
 * to start, which records a fresh token in mActive and queues download on a two-thread pool.
 * download reads the row back, marks it running, streams the HTTP body into the local file and
 * keeps current_bytes in the row up to date. pauseDownload and remove only drop the id from
 * mActive, and the worker notices between buffers. That token map is the one piece of state shared
 * by caller threads and pool threads.
 */
package com.coder.download.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.coder.download.db.DatabaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用内下载管理器。下载任务存在 SQLite 表 download_tasks 里（状态、已下载字节、总字节、本地文件），
 * 由后台线程用 HTTP 下载，可暂停、继续（Range 断点续传）和删除。进度变化通过 LocalBroadcastManager
 * 发出：ACTION_DOWNLOAD_ADD、ACTION_DOWNLOAD_PAUSE、ACTION_DOWNLOAD_RESUME，成功时 DOWNLOAD_SUCCESS，
 * 每个任务结束（成功或失败）时 DOWNLOAD_FINISH，都带 EXTRA_DOWNLOAD_ID。
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";

    /** 状态是位标志，Query.setFilterByStatus 可以组合，例如 3 = 等待 | 下载中 */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    public static final String ACTION_DOWNLOAD_SUCCESS = "android.intent.action.DOWNLOAD_SUCCESS";
    public static final String ACTION_DOWNLOAD_FINISH = "android.intent.action.DOWNLOAD_FINISH";
    public static final String ACTION_DOWNLOAD_ADD = "ACTION_DOWNLOAD_ADD";
    public static final String ACTION_DOWNLOAD_PAUSE = "ACTION_DOWNLOAD_PAUSE";
    public static final String ACTION_DOWNLOAD_RESUME = "ACTION_DOWNLOAD_RESUME";
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    public static final String TABLE = "download_tasks";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_LOCAL_FILENAME = "local_filename";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_URI, COLUMN_LOCAL_FILENAME, COLUMN_STATUS,
            COLUMN_TOTAL_BYTES, COLUMN_CURRENT_BYTES, COLUMN_LAST_MODIFICATION};

    /** 由 DatabaseHelper.onCreate 执行 */
    public static final String SQL_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_URI + " TEXT,"
            + COLUMN_LOCAL_FILENAME + " TEXT,"
            + COLUMN_STATUS + " INTEGER,"
            + COLUMN_TOTAL_BYTES + " INTEGER,"
            + COLUMN_CURRENT_BYTES + " INTEGER,"
            + COLUMN_LAST_MODIFICATION + " INTEGER)";

    /**
     * The minimum gap in milliseconds between progress writes to the database while bytes stream
     * in. A fast download therefore updates current_bytes about twice a second rather than once
     * per 8 KB buffer.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /**
     * Set by the most recent constructor call. getInstance returns null until some DownloadManager
     * has been constructed.
     */
    private static DownloadManager sInstance;
    private final Context mContext;
    /**
     * With two worker threads, at most two tasks download at once. Later starts wait in the
     * executor's queue with their status still PENDING.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /** 正在执行的任务：下载 id -> 本次执行的标记。暂停或删除时移除，线程发现标记不再有效就停下 */
    private final Map<Long, Object> mActive = new HashMap<>();

    public DownloadManager(Context context) {
        mContext = context.getApplicationContext();
        sInstance = this;
    }

    public static DownloadManager getInstance() {
        return sInstance;
    }

    /**
     * 新建下载任务并开始下载，返回任务 id。
     */
    public long enqueue(Request request) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_URI, request.mUri.toString());
        values.put(COLUMN_LOCAL_FILENAME, request.mDestination == null ? null : request.mDestination.getAbsolutePath());
        values.put(COLUMN_STATUS, STATUS_PENDING);
        values.put(COLUMN_TOTAL_BYTES, 0L);
        values.put(COLUMN_CURRENT_BYTES, 0L);
        values.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // insert returns -1 when the row cannot be written. In that case nothing is started or
        // broadcast, and -1 is returned to the caller.
        long id = db.insert(TABLE, null, values);
        DatabaseManager.getInstance().closeDatabase();
        if (id != -1) {
            // The row must exist before start, because download reads uri and local_filename back
            // from the row rather than from the Request.
            start(id);
            sendBroadcast(new Intent(ACTION_DOWNLOAD_ADD).putExtra(EXTRA_DOWNLOAD_ID, id));
        }
        return id;
    }

    public void pauseDownload(long... ids) {
        for (long id : ids) {
            synchronized (mActive) {
                // Removing the token first makes the worker stop at its next buffer and save its
                // progress. The status change below only affects rows that are still PENDING or
                // RUNNING, so a finished or failed task keeps its status.
                mActive.remove(id);
            }
            updateStatus(id, STATUS_PAUSED, STATUS_PENDING, STATUS_RUNNING);
        }
        // Unlike the other broadcasts, this one and ACTION_DOWNLOAD_RESUME carry the whole long[]
        // of ids as EXTRA_DOWNLOAD_ID. They are sent once, even if nothing changed.
        sendBroadcast(new Intent(ACTION_DOWNLOAD_PAUSE).putExtra(EXTRA_DOWNLOAD_ID, ids));
    }

    /**
     * 继续已暂停或失败的任务，从已下载的位置续传。
     */
    public void resumeDownload(long... ids) {
        for (long id : ids) {
            // Only a row that was PAUSED or FAILED is switched to PENDING and restarted. For any
            // other status updateStatus returns 0, so no second worker is started. The download
            // resumes from the local file's length, not from current_bytes.
            if (updateStatus(id, STATUS_PENDING, STATUS_PAUSED, STATUS_FAILED) > 0) {
                start(id);
            }
        }
        sendBroadcast(new Intent(ACTION_DOWNLOAD_RESUME).putExtra(EXTRA_DOWNLOAD_ID, ids));
    }

    /**
     * 把等待中和下载中的任务都切成暂停（应用退出、重启或异常退出后调用）。
     */
    public void pauseDownloadOfRunning() {
        // The flags 1 | 2 select rows whose status is PENDING or RUNNING. The ids array is sized
        // by the cursor count and filled from column 0, the _id.
        Cursor cursor = query(new Query().setFilterByStatus(STATUS_PENDING | STATUS_RUNNING));
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getLong(0);
        }
        cursor.close();
        if (ids.length > 0) {
            pauseDownload(ids);
        }
    }

    /**
     * 停止并删除任务，连同已下载的文件。返回删除的任务数。
     */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            synchronized (mActive) {
                mActive.remove(id);
            }
            // local_filename (column 2) is read before the row is deleted, because the row is the
            // only record of where the file lives.
            Cursor cursor = query(new Query().setFilterById(id));
            if (cursor.moveToFirst() && cursor.getString(2) != null) {
                new File(cursor.getString(2)).delete();
            }
            cursor.close();
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            count += db.delete(TABLE, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
            DatabaseManager.getInstance().closeDatabase();
        }
        return count;
    }

    /**
     * 查询任务。返回的 Cursor 是结果的副本，列为 _id、uri、local_filename、status、total_bytes、
     * current_bytes、lastmod，用完需要 close。
     */
    public Cursor query(Query query) {
        List<String> args = new ArrayList<>();
        String selection = query.buildSelection(args);
        // Rows are copied into a MatrixCursor so the real cursor and the shared database can be
        // closed before returning. The copy stays readable afterwards and is ordered by _id.
        MatrixCursor result = new MatrixCursor(COLUMNS);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.query(TABLE, COLUMNS, selection, args.toArray(new String[args.size()]), null, null, COLUMN_ID);
        while (cursor.moveToNext()) {
            result.addRow(new Object[]{cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                    cursor.getLong(4), cursor.getLong(5), cursor.getLong(6)});
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return result;
    }

    /**
     * Sets the status of task id to newStatus when its current status is one of fromStatus.
     */
    private int updateStatus(long id, int newStatus, int... fromStatus) {
        // Builds a guarded update. For example, updateStatus(7, STATUS_PAUSED, STATUS_PENDING,
        // STATUS_RUNNING) gives "_id=? AND status IN (?,?)" with args 7, 1, 2. It returns the
        // number of rows changed, which is 0 when the task is missing or in another status;
        // callers use that count to decide whether to act.
        StringBuilder where = new StringBuilder(COLUMN_ID + "=? AND " + COLUMN_STATUS + " IN (");
        String[] args = new String[fromStatus.length + 1];
        args[0] = String.valueOf(id);
        for (int i = 0; i < fromStatus.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i + 1] = String.valueOf(fromStatus[i]);
        }
        where.append(')');
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, newStatus);
        values.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int rows = db.update(TABLE, values, where.toString(), args);
        DatabaseManager.getInstance().closeDatabase();
        return rows;
    }

    private void update(long id, ContentValues values) {
        values.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.update(TABLE, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        DatabaseManager.getInstance().closeDatabase();
    }

    private boolean isActive(long id, Object token) {
        synchronized (mActive) {
            // This is an identity comparison: it is true only when the token from this exact start
            // call is still registered for the id, not just any token.
            return mActive.get(id) == token;
        }
    }

    private void start(final long id) {
        // A new token per start lets a worker from an earlier start see that it has been replaced.
        // put overwrites the old token, and that worker then stops without writing.
        final Object token = new Object();
        synchronized (mActive) {
            mActive.put(id, token);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id, token);
            }
        });
    }

    private void download(long id, Object token) {
        // The task's URL and file path come from the row, so a task removed before its worker runs
        // ends here without any change.
        Cursor cursor = query(new Query().setFilterById(id));
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String uri = cursor.getString(1);
        String localFileName = cursor.getString(2);
        cursor.close();
        // If a pause or remove happened while the task waited in the executor queue, the run ends
        // here before any network work.
        if (!isActive(id, token)) {
            return;
        }
        updateStatus(id, STATUS_RUNNING, STATUS_PENDING);
        HttpURLConnection connection = null;
        try {
            File file = new File(localFileName);
            file.getParentFile().mkdirs();
            // The local file's length is the resume point, whatever current_bytes says. With an
            // existing 1000-byte file, the request asks for "bytes=1000-".
            long current = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(uri).openConnection();
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            // 服务器不支持续传时从头下载
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                current = 0;
            }
            String length = connection.getHeaderField("Content-Length");
            // With a 206 reply, Content-Length covers only the rest, so total adds the bytes
            // already on disk: 1000 on disk plus a length of 4000 gives 5000. With a 200 reply
            // current is 0 and total is just the length. Without the header, total is stored as
            // -1.
            long total = length == null ? -1 : current + Long.parseLong(length);
            ContentValues values = new ContentValues();
            values.put(COLUMN_TOTAL_BYTES, total);
            values.put(COLUMN_CURRENT_BYTES, current);
            update(id, values);

            InputStream in = connection.getInputStream();
            // The file is appended to only for a partial reply; a full 200 body overwrites it from
            // the start.
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long lastUpdate = System.currentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The token check and the write happen inside the same lock on mActive. This
                    // means pause, remove or start cannot change the token between the check and
                    // the write.
                    synchronized (mActive) {
                        Object active = mActive.get(id);
                        if (active != null && active != token) {
                            // 已被新的一次执行接手：不再写文件和进度
                            return;
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        // A null token means pause or remove. The buffer just read is still
                        // written and counted and the progress is saved; pauseDownload sets the
                        // status, or remove deletes the row.
                        if (active == null) {
                            // 已暂停或删除：记下进度后停止
                            values = new ContentValues();
                            values.put(COLUMN_CURRENT_BYTES, current);
                            update(id, values);
                            // Returning here skips the success broadcast. The finally blocks still
                            // close both streams and disconnect.
                            return;
                        }
                    }
                    if (System.currentTimeMillis() - lastUpdate >= PROGRESS_INTERVAL) {
                        lastUpdate = System.currentTimeMillis();
                        values = new ContentValues();
                        values.put(COLUMN_CURRENT_BYTES, current);
                        update(id, values);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stream that ends normally counts as success. total_bytes is overwritten with the
            // bytes actually received, replacing the header-based estimate or -1.
            values = new ContentValues();
            values.put(COLUMN_STATUS, STATUS_SUCCESSFUL);
            values.put(COLUMN_CURRENT_BYTES, current);
            values.put(COLUMN_TOTAL_BYTES, current);
            update(id, values);
            // On success, ACTION_DOWNLOAD_SUCCESS is sent before ACTION_DOWNLOAD_FINISH; a failure
            // sends only FINISH.
            sendBroadcast(new Intent(ACTION_DOWNLOAD_SUCCESS).putExtra(EXTRA_DOWNLOAD_ID, id));
            sendBroadcast(new Intent(ACTION_DOWNLOAD_FINISH).putExtra(EXTRA_DOWNLOAD_ID, id));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "download " + id + " failed: " + e.getMessage());
            // An error after a pause, remove or replacement leaves the row alone. A paused task
            // that loses its connection therefore stays PAUSED instead of becoming FAILED.
            if (isActive(id, token)) {
                updateStatus(id, STATUS_FAILED, STATUS_PENDING, STATUS_RUNNING);
                sendBroadcast(new Intent(ACTION_DOWNLOAD_FINISH).putExtra(EXTRA_DOWNLOAD_ID, id));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (mActive) {
                // Only this run's own token is cleared, so a newer start for the same id stays
                // registered.
                if (mActive.get(id) == token) {
                    mActive.remove(id);
                }
            }
        }
    }

    private void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 下载请求：地址和保存位置。
     */
    public static class Request {
        private final Uri mUri;
        /**
         * Stays null unless setDestinationInExternalPublicDir is called, in which case enqueue
         * stores a null local_filename.
         */
        private File mDestination;

        public Request(Uri uri) {
            mUri = uri;
        }

        /**
         * 保存到公共目录 Environment.getExternalStoragePublicDirectory(dirType) 下的 subPath。
         */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            mDestination = new File(Environment.getExternalStoragePublicDirectory(dirType), subPath);
            return this;
        }
    }

    /**
     * 查询条件：按 id 和（或）状态位过滤。
     */
    public static class Query {
        /**
         * A null mIds means no id filter, and mStatusFlags of 0 means no status filter. With
         * neither set, the selection is null and every task is returned.
         */
        private long[] mIds;
        private int mStatusFlags;

        public Query setFilterById(long... ids) {
            mIds = ids;
            return this;
        }

        public Query setFilterByStatus(int flags) {
            mStatusFlags = flags;
            return this;
        }

        /**
         * Fills args in the same order as the placeholders it writes. For example, ids {5} with
         * flags 3 gives "_id IN (?) AND status IN (?,?)" and args 5, 1, 2.
         */
        String buildSelection(List<String> args) {
            List<String> parts = new ArrayList<>();
            if (mIds != null) {
                StringBuilder in = new StringBuilder(COLUMN_ID + " IN (");
                for (int i = 0; i < mIds.length; i++) {
                    in.append(i == 0 ? "?" : ",?");
                    args.add(String.valueOf(mIds[i]));
                }
                parts.add(in.append(')').toString());
            }
            if (mStatusFlags != 0) {
                StringBuilder in = new StringBuilder(COLUMN_STATUS + " IN (");
                boolean first = true;
                // Walks the single-bit statuses 1, 2, 4, 8 and 16 and keeps those set in the
                // flags. Bits outside that range are ignored.
                for (int status = STATUS_PENDING; status <= STATUS_FAILED; status <<= 1) {
                    if ((mStatusFlags & status) != 0) {
                        in.append(first ? "?" : ",?");
                        args.add(String.valueOf(status));
                        first = false;
                    }
                }
                parts.add(in.append(')').toString());
            }
            if (parts.isEmpty()) {
                return null;
            }
            StringBuilder selection = new StringBuilder(parts.get(0));
            for (int i = 1; i < parts.size(); i++) {
                selection.append(" AND ").append(parts.get(i));
            }
            return selection.toString();
        }
    }
}
