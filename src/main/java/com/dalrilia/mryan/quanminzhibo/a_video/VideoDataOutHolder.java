/*
 * Shows a live list of playback statistics in a RecyclerView, one text row per metric. Each
 * refresh clears and refills the shared datas list, then notifies the inner adapter, which reads
 * that list directly. Two loops poll every 1000 ms on mHandler: runnable reads a CNCVideoViewEx
 * passed to setVideoView(view, url), and runnableMedia reads static QmzbMediaManager getters,
 * starting from setVideoView(url). Both loops add CDN, DNS and IP rows from
 * NetMonitorReportManager. A background thread fetches the file size from the URL's Content-Length
 * for the next refresh, and stopLog cancels both loops.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.NetMonitorReportManager;
import com.dalrilia.mryan.quanminzhibo.plugin.QmzbMediaManager;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoDataOutHolder {


    private Context context;
    private RecyclerView mRecyclerView;
    private ItemAdapter adapter;
    private List<String> datas = new ArrayList<>();
    private IjkMediaPlayer ijkMediaPlayer;
    private CNCVideoViewEx mCNCVideoViewEx;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper. The holder must
     * therefore be created on a Looper thread, normally the UI thread, so refreshes touch the
     * adapter there.
     */
    private Handler mHandler = new Handler() {
    };
    /**
     * After refreshing, the loop reschedules itself 1000 ms later only while the view is non-null
     * and isShown. Once the view is hidden, the loop ends until setVideoView is called again.
     * removeCallbacks drops any other pending copy, for example one queued by a repeated
     * setVideoView call, so the loop does not double up.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setData();
            mHandler.removeCallbacks(runnable);
            if(mCNCVideoViewEx!=null&&mCNCVideoViewEx.isShown()){
                mHandler.postDelayed(runnable, 1000);
            }

        }
    };

    /**
     * The list stays empty until the first refresh runs.
     */
    public VideoDataOutHolder(Context context, RecyclerView recyclerView) {
        this.context = context;
        mRecyclerView = recyclerView;
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ItemAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    public void setVideoView(CNCVideoViewEx videoview, String videoUrl) {
        mCNCVideoViewEx = videoview;
        // An empty URL skips the size lookup, so the size row keeps its previous text. Passing a
        // null view cancels a pending refresh instead of scheduling one.
        if (!TextUtils.isEmpty(videoUrl)) {
            fileUrl = videoUrl;
            getFileLength(videoUrl);
        }
        if (mCNCVideoViewEx != null) {
            mHandler.postDelayed(runnable, 1000);
        } else if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public void setVideoView( String videoUrl) {

        if (!TextUtils.isEmpty(videoUrl)) {
            fileUrl = videoUrl;
            getFileLength(videoUrl);
        }
        // Unlike the view-based loop, this one has no condition that ends it by itself; only
        // stopLog stops it.
        mHandler.postDelayed(runnableMedia, 1000);
    }

    private void setData() {
        // This returns without touching the list until the player has metadata, so the rows from
        // the previous refresh stay on screen.
        if (mCNCVideoViewEx == null||mCNCVideoViewEx.getMediaMetaEntry()==null) {
            return;
        }
        LogUtil.i("VIDEO", "handler-----------------");

        // Clearing, refilling and notifying all happen in the same handler message. Because of
        // that, the adapter never lays out a half-filled list.
        datas.clear();
        int videoWidth = mCNCVideoViewEx.getVideoWidth();
        int videoHeigh = mCNCVideoViewEx.getVideoHeight();
        datas.add("分辨率    " + videoWidth + "*" + videoHeigh);
        // fileLenght stays empty until the background lookup finishes.
        datas.add("文件大小    " + fileLenght);


        // Integer division truncates to whole seconds, so 95500 ms shows as 95.
        int totalSencod = mCNCVideoViewEx.getDuration() / 1000;
        int currSencod = mCNCVideoViewEx.getCurrentPosition() / 1000;
        datas.add("时长    " + currSencod + "秒/" + totalSencod + "秒");
        // The elapsed time passed here is 1000 ms, so the value is treated as bytes per second.
        // For example, 2500000 becomes "2.50 MB/s".
        datas.add("传输速度    " + formatedSpeed(mCNCVideoViewEx.getTcpSpeed(), 1000));
        datas.add("帧率    " + mCNCVideoViewEx.getMediaMetaEntry().getFps());
        float fpsOutput = mCNCVideoViewEx.getVideoOutputFramesPerSecond();
        float fpsDecode = mCNCVideoViewEx.getVideoDecodeFramesPerSecond();
        datas.add("实时帧率    " + fpsDecode + "/" + fpsOutput);
        // For example, a bit rate of 1500000 is shown as "1500.0kb/s".
        datas.add("码率    " + mCNCVideoViewEx.getBitRate() / 1000f + "kb/s");

        String decode;
        // Decoder code 1 is shown as 软解, and any other code as 硬解.
        if (mCNCVideoViewEx.getVideoDecoder() == 1) {
            decode = "软解";
        } else {
            decode = "硬解";

        }
        datas.add("解码方式    " + decode);
        datas.add("首屏时间    " + formatedDurationMilli(mCNCVideoViewEx.getFirstScreenCost()));
        datas.add("流格式    " + mCNCVideoViewEx.getMediaMetaEntry().getFormat());
        long videoCached = mCNCVideoViewEx.getVideoCachedBytes();
        long videoDuration = mCNCVideoViewEx.getVideoCachedDuration();
        datas.add("video缓存/时长    " + formatedSize(videoCached) + "/" + formatedDurationMilli(videoDuration));

        long audioCachedDuration = mCNCVideoViewEx.getAudioCachedDuration();
        long audioCachedBytes = mCNCVideoViewEx.getAudioCachedBytes();
        datas.add("audio缓存/时长    " + formatedSize(audioCachedBytes) + "/" + formatedDurationMilli(audioCachedDuration));
        datas.add("视频解码格式    " + mCNCVideoViewEx.getMediaMetaEntry().getVideoCodecName());
        datas.add("音频解码格式    " + mCNCVideoViewEx.getMediaMetaEntry().getAudioCodecName());
        datas.add("采样率    " + mCNCVideoViewEx.getMediaMetaEntry().getSampleRate() + "Hz");
        datas.add("声道    " + mCNCVideoViewEx.getMediaMetaEntry().getChannel());


        NetMonitorReportManager.getInstance().getDns();
        // These rows are optional: the CDN rows appear only when non-null, and the DNS and IP rows
        // only when non-empty.
        if (NetMonitorReportManager.getInstance().getPushCdnNote() != null) {
            datas.add("CDN推流节点信息  " + NetMonitorReportManager.getInstance().getPushCdnNote());
        }
        if (NetMonitorReportManager.getInstance().getPullCdnNode() != null) {
            datas.add("CDN拉流节点信息  " + NetMonitorReportManager.getInstance().getPullCdnNode());
        }
        if (NetMonitorReportManager.getInstance().getVideoCdnNote() != null) {
            datas.add("CDN小视频节点信息  " + NetMonitorReportManager.getInstance().getVideoCdnNote());
        }
        NetMonitorReportManager.getInstance().getIp();
        if (!TextUtils.isEmpty(NetMonitorReportManager.getInstance().getDnsStr())) {
            datas.add("DNS " + NetMonitorReportManager.getInstance().getDnsStr());
        }
        if (!TextUtils.isEmpty(NetMonitorReportManager.getInstance().getPublicIp())) {
            datas.add("IP " + NetMonitorReportManager.getInstance().getPublicIp());
        }


        adapter.notifyDataSetChanged();

    }

    private Runnable runnableMedia = new Runnable() {
        @Override
        public void run() {
            setMediaData();
            // This loop reschedules unconditionally, once per second.
            mHandler.removeCallbacks(runnableMedia);
            mHandler.postDelayed(runnableMedia, 1000);

        }
    };

    /**
     * It uses the same row layout as setData but omits the stream fps, first-screen time, format,
     * codec, sample rate and channel rows. It has no early return, so it always rebuilds the list.
     */
    private void setMediaData() {

        LogUtil.i("VIDEO", "handler-----------------");

        datas.clear();
        int videoWidth = QmzbMediaManager.getVideoWidth();
        int videoHeigh = QmzbMediaManager.getVideoHeight();
        datas.add("分辨率    " + videoWidth + "*" + videoHeigh);
        datas.add("文件大小    " + fileLenght);


        long totalSencod = QmzbMediaManager.getDuration() / 1000;
        long currSencod = QmzbMediaManager.getCurrentPosition() / 1000;
        datas.add("时长    " + currSencod + "秒/" + totalSencod + "秒");
        datas.add("传输速度    " + formatedSpeed(QmzbMediaManager.getTcpSpeed(), 1000));
        float fpsOutput = QmzbMediaManager.getVideoOutputFramesPerSecond();
        float fpsDecode = QmzbMediaManager.getVideoDecodeFramesPerSecond();
        datas.add("实时帧率    " + fpsDecode + "/" + fpsOutput);
        datas.add("码率    " + QmzbMediaManager.getBitRate() / 1000f + "kb/s");

        String decode;
        if (QmzbMediaManager.getVideoDecoder() == 1) {
            decode = "软解";
        } else {
            decode = "硬解";

        }
        datas.add("解码方式    " + decode);
        long videoCached = QmzbMediaManager.getVideoCachedBytes();
        long videoDuration = QmzbMediaManager.getVideoCachedDuration();
        datas.add("video缓存/时长    " + formatedSize(videoCached) + "/" + formatedDurationMilli(videoDuration));

        long audioCachedDuration = QmzbMediaManager.getAudioCachedDuration();
        long audioCachedBytes = QmzbMediaManager.getAudioCachedBytes();
        datas.add("audio缓存/时长    " + formatedSize(audioCachedBytes) + "/" + formatedDurationMilli(audioCachedDuration));



        NetMonitorReportManager.getInstance().getDns();
        if (NetMonitorReportManager.getInstance().getPushCdnNote() != null) {
            datas.add("CDN推流节点信息  " + NetMonitorReportManager.getInstance().getPushCdnNote());
        }
        if (NetMonitorReportManager.getInstance().getPullCdnNode() != null) {
            datas.add("CDN拉流节点信息  " + NetMonitorReportManager.getInstance().getPullCdnNode());
        }
        if (NetMonitorReportManager.getInstance().getVideoCdnNote() != null) {
            datas.add("CDN小视频节点信息  " + NetMonitorReportManager.getInstance().getVideoCdnNote());
        }
        NetMonitorReportManager.getInstance().getIp();
        if (!TextUtils.isEmpty(NetMonitorReportManager.getInstance().getDnsStr())) {
            datas.add("DNS " + NetMonitorReportManager.getInstance().getDnsStr());
        }
        if (!TextUtils.isEmpty(NetMonitorReportManager.getInstance().getPublicIp())) {
            datas.add("IP " + NetMonitorReportManager.getInstance().getPublicIp());
        }


        adapter.notifyDataSetChanged();

    }

    /**
     * The adapter is an inner class so it can read the holder's context and datas. Each string
     * becomes one row.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        @Override
        public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_data_item, parent, false);
            ItemAdapter.ViewHolder viewHolder = new ItemAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ItemAdapter.ViewHolder holder, int position) {
            holder.tvKey.setText(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvKey;

            public ViewHolder(View itemView) {
                super(itemView);
                tvKey = (TextView) itemView.findViewById(R.id.tv_key_log);
            }
        }
    }

    public void stopLog() {
        // This is the only place runnableMedia is stopped. The CNCVideoViewEx loop also ends on
        // its own once the view is no longer shown.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(runnableMedia);
    }



    /**
     * Sizes use decimal units. For example, 250000 gives "0.25 MB", 1500 gives "1.5 KB" and 99
     * gives "99 B". Negative input falls through to the byte form, so the -1 that getContentLength
     * returns for an unknown length shows as "-1 B".
     */
    private static String formatedSize(long bytes) {
        if (bytes >= 100000L) {
            return String.format(Locale.US, "%.2f MB", ((float) bytes / 1000f) / 1000f);
        } else if (bytes >= 100L) {
            return String.format(Locale.US, "%.1f KB", (float) bytes / 1000f);
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }

    /**
     * For example, 1500 gives "1.50 sec" and 800 gives "800 msec".
     */
    private static String formatedDurationMilli(long duration) {
        if (duration >= 1000L) {
            return String.format(Locale.US, "%.2f sec", (float) duration / 1000f);
        } else {
            return String.format(Locale.US, "%d msec", duration);
        }
    }

    private static String formatedSpeed(long bytes, long elapsed_milli) {
        // Zero or negative elapsed time, or zero or negative bytes, both give "0 B/s". This also
        // prevents division by zero.
        if (elapsed_milli <= 0L) {
            return "0 B/s";
        }
        if (bytes <= 0L) {
            return "0 B/s";
        }
        // The byte count is scaled to a per-second rate. For example, 5000 bytes over 1000 ms
        // gives 5000 B/s, which is shown as "5.0 KB/s".
        float bytes_per_sec = ((float) bytes) * 1000f / (float) elapsed_milli;
        if (bytes_per_sec >= 1000000f) {
            return String.format(Locale.US, "%.2f MB/s", (bytes_per_sec / 1000f) / 1000f);
        } else if (bytes_per_sec >= 1000f) {
            return String.format(Locale.US, "%.1f KB/s", bytes_per_sec / 1000f);
        } else {
            return String.format(Locale.US, "%d B/s", (long) bytes_per_sec);
        }
    }


    /**
     * This runs on a new thread for each lookup, and the size row reads blank while a lookup is in
     * progress.
     */
    private Runnable fileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                fileLenght = "";
                URL mUrl = new URL(fileUrl);
                HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                // "identity" asks the server not to compress the response, so Content-Length
                // reflects the raw byte size. If any step throws, fileLenght stays empty.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                long lenght = conn.getContentLength();
                fileLenght = formatedSize(lenght);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private String fileLenght = "";
    private String fileUrl = "";

    /**
     * The lookup reads fileUrl, which both setVideoView overloads assign just before calling this
     * method.
     */
    private void getFileLength(String url) {
        new Thread(fileRunnable).start();
    }


}
