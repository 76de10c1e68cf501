/*
 * Singleton java.util.Observable that turns local download broadcasts into DownloadMessage objects
 * for its observers. Adding the first observer registers a LocalBroadcastManager receiver, and
 * removing the last unregisters it and stops the timer. updateLocked queries the download library
 * for rows with status 3 and caches their ids in mUpdateIds, which the no-argument notifyObservers
 * sends as a TYPE_UPDATE message, the call startIntervalUpdate repeats every 500 ms. Finish and
 * pause broadcasts are passed on only when that query finds no matching rows.
 */
package com.dalrilia.mryan.quanminzhibo.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.coder.download.manager.DownloadManager;
import com.dalrilia.mryan.quanminzhibo.a_app.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class DownloadObservable extends Observable {
    public static final String ACTION_DOWNLOAD_ADD    = "ACTION_DOWNLOAD_ADD";
    public static final String ACTION_DOWNLOAD_PAUSE  = "ACTION_DOWNLOAD_PAUSE";
    public static final String ACTION_DOWNLOAD_RESUME = "ACTION_DOWNLOAD_RESUME";
    public static final String EXTRA_DOWNLOAD_ID      = "extra_download_id";

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static DownloadObservable sObservable = new DownloadObservable();

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "android.intent.action.DOWNLOAD_SUCCESS":
                    // A missing extra yields id 0.
                    long id = intent.getLongExtra(DownloadObservable.EXTRA_DOWNLOAD_ID, 0);
                    notifyObservers(new DownloadMessage(DownloadMessage.TYPE_SUCCESS, id));
                    break;
                case "android.intent.action.DOWNLOAD_FINISH":
                    // While any status 3 rows remain, the finish broadcast is dropped and the
                    // timer keeps running; otherwise the timer stops and observers get
                    // TYPE_FINISH.
                    if (!updateLocked()) {
                        endIntervalUpdate();
                        id = intent.getLongExtra(DownloadObservable.EXTRA_DOWNLOAD_ID, 0);
                        notifyObservers(new DownloadMessage(DownloadMessage.TYPE_FINISH, id));
                    }
                    break;
                case DownloadObservable.ACTION_DOWNLOAD_ADD:
                    id = intent.getLongExtra(DownloadObservable.EXTRA_DOWNLOAD_ID, 0);
                    notifyObservers(new DownloadMessage(DownloadMessage.TYPE_ADD, id));
                    break;
                case DownloadObservable.ACTION_DOWNLOAD_PAUSE:
                    if (!updateLocked()) {
                        endIntervalUpdate();
                        // Pause carries an array of ids, unlike the single id of the other
                        // actions, and the whole array is forwarded in one message.
                        long[] ids = intent.getLongArrayExtra(DownloadObservable.EXTRA_DOWNLOAD_ID);
                        notifyObservers(new DownloadMessage(DownloadMessage.TYPE_PAUSE, ids));
                    }
                    break;
                // Registered in the filter but produces no message.
                case DownloadObservable.ACTION_DOWNLOAD_RESUME:
                    break;
            }
        }
    };
    private Disposable mDisposable;
    /**
     * Ids from the last query that found rows; they stay as they were when a later query finds
     * none.
     */
    private long[] mUpdateIds;

    public static DownloadObservable getInstance() {
        return sObservable;
    }

    private DownloadObservable() {

    }

    private Context getContext() {
        return App.getContext();
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        // The receiver is registered only on the step from zero to one observer, so it is not
        // registered twice.
        if (countObservers() == 1) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("android.intent.action.DOWNLOAD_SUCCESS");
            mIntentFilter.addAction("android.intent.action.DOWNLOAD_FINISH");
            mIntentFilter.addAction(ACTION_DOWNLOAD_ADD);
            mIntentFilter.addAction(ACTION_DOWNLOAD_PAUSE);
            mIntentFilter.addAction(ACTION_DOWNLOAD_RESUME);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
        // Refreshes mUpdateIds for the next update message; the boolean result is discarded here.
        updateLocked();
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        if (countObservers() == 0) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
            endIntervalUpdate();
        }
    }

    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        // Unlike deleteObserver, this unregisters without checking the count.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
        endIntervalUpdate();
    }

    @Override
    public void notifyObservers() {
        notifyObservers(new DownloadMessage(DownloadMessage.TYPE_UPDATE, mUpdateIds));
    }

    @Override
    public void notifyObservers(Object arg) {
        // java.util.Observable delivers nothing unless the changed flag is set, and it clears the
        // flag after each delivery, so each message must set it again.
        setChanged();
        super.notifyObservers(arg);
    }

    /**
     * 查询正在下载的任务并记录其 id
     *
     * @return true 有正在下载的任务
     */
    private boolean updateLocked() {
        boolean needUpdate = false;
        DownloadManager.Query mQuery = new DownloadManager.Query();
        mQuery.setFilterByStatus(3);
        Cursor cursor = DownloadManager.getInstance().query(mQuery);
        if (cursor != null && cursor.getCount() > 0) {
            mUpdateIds = new long[cursor.getCount()];
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop, filling indexes 0 to count minus one.
            for (int i = 0; cursor.moveToNext(); i++) {
                mUpdateIds[i] = cursor.getLong(cursor.getColumnIndex("_id"));
            }
            cursor.close();
            needUpdate = true;
        }
        return needUpdate;
    }

    private void startIntervalUpdate() {
        // Starts a new timer only when none is live, so repeated calls do not stack tickers.
        if (mDisposable == null || mDisposable.isDisposed()) {
            // First tick after 10 ms, then one every 500 ms; ticks are delivered on the main
            // thread.
            io.reactivex.Observable.interval(10, 500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            // Kept so endIntervalUpdate can cancel this subscription.
                            mDisposable = disposable;
                        }

                        @Override
                        public void onNext(@NonNull Long aLong) {
                            notifyObservers();
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void endIntervalUpdate() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Cleared so the next startIntervalUpdate creates a fresh subscription.
        mDisposable = null;
    }

    public static class DownloadMessage {
        public static final int TYPE_ADD     = 0;
        public static final int TYPE_UPDATE  = 1;
        public static final int TYPE_PAUSE   = 2;
        public static final int TYPE_FINISH  = 3;
        public static final int TYPE_SUCCESS = 4;

        private int mType;
        private long[] mIds;

        /**
         * Varargs lets callers pass one id or an existing long array, which is stored as given.
         */
        public DownloadMessage(int type, long... ids) {
            mType = type;
            mIds = ids;
        }

        public int getType() {
            return mType;
        }

        public long[] getIds() {
            return mIds;
        }
    }
}
