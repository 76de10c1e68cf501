package com.dalrilia.mryan.quanminzhibo.common;

import android.support.annotation.NonNull;

import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.tencent.mars.xlog.FTLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 将 视频上传完成的 id 存起来
 * 点击更多的时候  需要
 */

public class UploadVideoIds {
    public static final String TYPE_SELECT = "select";
    public static final String TYPE_DISCOVER = "discover";
    /**
     * Process-wide singleton. Creating it also starts the periodic skip upload, and release() sets
     * it back to null.
     */
    private static UploadVideoIds mInstance = null;

    /* 在 select 界面存储的 视频 id*/
    private ArrayList<String> selectVideoIds = new ArrayList<>();
    private ArrayList<String> discoverVideoIds = new ArrayList<>();

    private ArrayList<String> skipVideoIds = new ArrayList<>();

    private UploadVideoIds() {
        // The first getInstance() call starts the 3-second timer. Each new instance after
        // release() starts its own timer.
        startTimer();
    }

    public static UploadVideoIds getInstance() {
        if (mInstance == null) {
            synchronized (UploadVideoIds.class) {
                if (mInstance == null) {
                    mInstance = new UploadVideoIds();
                }
            }
        }
        return mInstance;
    }

    /* 添加请求成功的视频 id*/
    public void addVideoId(String videoId, @NonNull String type) {
        // Only "select" and "discover" are stored; any other type is ignored. Duplicates are not
        // filtered here.
        if (type.equals(TYPE_SELECT)) {
            selectVideoIds.add(videoId);
        }
        if (type.equals(TYPE_DISCOVER)) {
            discoverVideoIds.add(videoId);
        }
    }

    /* 判断 list 中是否已经存在对应的 id */
    public boolean hasId(@NonNull String videoId, @NonNull String type) {
        // Returns false for unknown types and for empty lists.
        boolean has = false;
        if (type.equals(TYPE_SELECT)) {
            if (selectVideoIds.size() != 0) {
                has = selectVideoIds.contains(videoId);
            }
        } else if (type.equals(TYPE_DISCOVER)) {
            if (discoverVideoIds.size() != 0) {
                has = discoverVideoIds.contains(videoId);
            }
        }

        return has;
    }

    /**
     * 发送视频扫描时间
     *
     * @param watchedTime 观看时长 单位：S  必传
     */
    public void sendVideoScanTime(int watchedTime, final String videoId, final String videoFrom) {
        // Sends only positive watch times for ids not yet recorded under this source. The id is
        // recorded only on success, so a failed send is retried on the next call.
        if (!getInstance().hasId(videoId, videoFrom) && watchedTime > 0) {
            Https.getInstance().sendVideoScanTime(videoId, videoFrom, watchedTime, new HttpsCallback.OnResponseCallback() {
                @Override
                public void onSucceed(Object entity) {
                    addVideoId(videoId, videoFrom);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }


    /*
     *
     * 主动
     * 上传 skip/dislike 的时候, 统一把数据 缓存一份
       通过定时器 , 在一定时间之后统一提交
     * */
    Disposable mDisposable;

    private void startTimer() {
        final int period = 3;
        // Runs on the io scheduler. The first tick comes after 3 s, then every 3 s until release()
        // disposes it.
        mDisposable = Observable.interval(period, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        uploadSkipIds();
                    }
                });
    }

    // 添加到可以上传的队列  在上传成功之后最终放到  skipVideoIdsSet
    private Set<String> skipVideoIdsSet = new HashSet<>();
    private Set<String> tempSkipVideoIdsSet = new HashSet<>();

    /**
     * Ids already uploaded are skipped, and repeats collapse in the set. An empty set does
     * nothing.
     */
    public void addUploadSkip(Set<String> skipVideoIds) {
        if (skipVideoIds.size() > 0) {
            Iterator<String> iterator = skipVideoIds.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (!skipVideoIdsSet.contains(next))
                    tempSkipVideoIdsSet.add(next);
            }
        }
    }

    /**
     * Sends the whole pending set under source "select". Only on success does it move the pending
     * ids to the uploaded set and empty the pending set; on failure they are resent on the next
     * tick.
     */
    private void uploadSkipIds() {
        if (tempSkipVideoIdsSet.size() != 0) {
            final String appendString = appendString(tempSkipVideoIdsSet);
            Https.getInstance().uploadSkipIds("select", appendString, new HttpsCallback.OnResponseCallback() {
                @Override
                public void onSucceed(Object entity) {
                    FTLog.i(Tag.UploadVideoIds, "uploadSkipIds onSucceed");
                    skipVideoIdsSet.addAll(tempSkipVideoIdsSet);
                    tempSkipVideoIdsSet.clear();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * 上传已经跳过的视频id
     *
     * @param videoFrom
     * @param ids
     */
    @Deprecated
    public void uploadSkipIds(final String videoFrom, final ArrayList<String> ids) {
        // Removes already-uploaded ids from the caller's list itself, so the caller sees the
        // shortened list.
        if (skipVideoIds.size() != 0) {
            Iterator<String> iterator = ids.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                if (skipVideoIds.contains(id)) {
                    iterator.remove();
                }
            }
        }
        FTLog.i(Tag.UploadVideoIds, "uploadSkipIds skipVideoIds.size():" + skipVideoIds.size() + " ids.size():" + ids.size());
        if (ids.size() > 0) {
            final String appendString = appendString(ids);
            FTLog.i(Tag.UploadVideoIds, "uploadSkipIds appendString:" + appendString);

            Https.getInstance().uploadSkipIds(videoFrom, appendString, new HttpsCallback.OnResponseCallback() {
                @Override
                public void onSucceed(Object entity) {
                    FTLog.i(Tag.UploadVideoIds, "uploadSkipIds onSucceed");
                    skipVideoIds.addAll(ids);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    // ["123456789","222222"]
    private String appendString(ArrayList<String> ids) {
        // Example: ["1","2"] becomes ["1","2"] as a quoted, comma-joined array string. An empty
        // list yields just "[", but callers pass only non-empty lists.
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        for (int i = 0; i < ids.size(); i++) {
            if (i < ids.size() - 1) {
                sb.append("\"" + ids.get(i) + "\"" + ",");
            } else {
                sb.append("\"" + ids.get(i) + "\"" + "]");
            }
        }

        return sb.toString();
    }

    /**
     * An empty set returns "". Otherwise the ids are quoted and joined in HashSet iteration order,
     * e.g. {"a","b"} gives ["a","b"] or ["b","a"].
     */
    private String appendString(Set<String> skipVideoIds) {
        if (skipVideoIds.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = skipVideoIds.iterator();
        sb.append("[");
        while (iterator.hasNext()) {
            String next = iterator.next();
            sb.append("\"" + next + "\",");
        }
        if (sb.length() > 0) {
            // Drops the trailing comma left after the last element.
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append(']');
        return sb.toString();
    }

    public void release() {
        // The sets are cleared and the timer disposed only while the timer is still running. The
        // singleton is dropped in either case.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            FTLog.d("UploadVideoIds", "release release release");
            clear();
            mDisposable.dispose();
        }
        mInstance = null;
    }

    /**
     * Empties only the skip sets. The select/discover id lists are kept.
     */
    public void clear() {
        skipVideoIdsSet.clear();
        tempSkipVideoIdsSet.clear();
    }

}
