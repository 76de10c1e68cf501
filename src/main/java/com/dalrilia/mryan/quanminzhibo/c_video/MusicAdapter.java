/*
 * Binds VideoMusic rows showing cover, song name, singer and duration, each with a preview button
 * and a use button. Preview goes through the AudioPlayer singleton, and the adapter field position
 * remembers which row is playing, so only that row binds with the stop icon. Use opens a
 * DownloadDialog, downloads the track's URL while updating the dialog's progress, and on success
 * stores the file path in the item and hands the item to OnFinishListener. onPause, onResume and
 * onDestroy pass the host's lifecycle on to the shared player.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.e_dialog.DownloadDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.NewDownLoadApk;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.fennevel.base.util.ToastUtils;

import java.io.File;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class MusicAdapter extends BaseQuickAdapter<VideoMusic, BaseViewHolder> {
    private Context mContext;
    private OnFinishListener onFinishListener;
    //音乐
    private AudioPlayer player;
    /**
     * Layout position of the row now previewing, or -1 when nothing plays.
     */
    private int position;
    private ImageView playerIv;
    private DownloadDialog dialog;

    public MusicAdapter(Context context){
        super(R.layout.item_select_music);
        this.mContext = context;

        this.player = AudioPlayer.getInstance();
        this.position = -1;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final VideoMusic item) {
        if(item!=null){
            // 图片
            ImageLoader.into(mContext, item.getPicUrl(), (ImageView) helper
                    .getView(R.id.item_music_cover));
            // 歌曲名
            helper.setText(R.id.item_music_song_name,item.getName());
            // 歌手
            helper.setText(R.id.item_music_name, item.getSinger());
            //时长
            helper.setText(R.id.item_music_time, item.getDuration());
            //使用此音乐
            helper.getView(R.id.item_music_tv_use).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //下载此音乐
                    downloadMusic(helper,item);
                }
            });
            //播放音乐
            if(helper.getLayoutPosition() == position)
                helper.setImageResource(R.id.item_music_player,R.mipmap.video_icon_stop);
            else
                helper.setImageResource(R.id.item_music_player,R.mipmap.video_icon_play);

            helper.getView(R.id.item_music_player).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //停止上一次播放
                    if (position != -1 && position != helper.getLayoutPosition())
                        notifyItemChanged(position);
                    if(helper.getLayoutPosition() == position){
                        player.stop();
                        helper.setImageResource(R.id.item_music_player,R.mipmap.video_icon_play);
                        position = -1;
                    }else {
                        player.playUrl(item.getDownUrl());
                        helper.setImageResource(R.id.item_music_player,R.mipmap.video_icon_stop);
                        position = helper.getLayoutPosition();
                    }
                }
            });

        }
    }

    private void downloadMusic(final BaseViewHolder helper, final VideoMusic item) {
        // A new dialog and downloader are made on every tap, and dialog always refers to the
        // latest one, which the callbacks below update and dismiss.
        dialog = new DownloadDialog(mContext);
        // 图片
        dialog.setDate(item.getPicUrl(),item.getSinger(),item.getName(),item.getDuration());

        dialog.show();

        String fileName = "music";
        NewDownLoadApk downLoadApk = new NewDownLoadApk(mContext, fileName);
        downLoadApk.initDownLoad();

        downLoadApk.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {

            @Override
            public void onWaiting(DownloadFileInfo fileInfo) {

            }

            @Override
            public void onDowning(DownloadFileInfo fileInfo, float downloadSpeed, long remainingTime) {
                long downloadedSizeLong = fileInfo.getDownloadedSizeLong();
                long fileSizeLong = fileInfo.getFileSizeLong();
                // Computes the percentage as a whole number, multiplying before dividing to keep
                // precision; for example, 1,500,000 of 6,000,000 bytes gives 25.
                long progress = downloadedSizeLong * 100 /fileSizeLong;

                dialog.setProgress((int) progress);
            }

            @Override
            public void onFail(String url, DownloadFileInfo fileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                ToastUtils.showToast(mContext, "服务器忙，请稍后重试！");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(File file) {
                dialog.dismiss();
                // The downloaded path is stored on the item only when a listener is registered.
                if(onFinishListener!=null){
                    item.setPath(file.getAbsolutePath());
                    onFinishListener.onFinish(item);
                }
            }
        });
        downLoadApk.startDown(item.getDownUrl());
    }

    public interface OnFinishListener {
        void onFinish(VideoMusic music);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    //暂停
    public void onPause() {
        player.pause();
    }
    //销毁
    public void onDestroy() {
        // Stops the player only when isPlayer reports true.
        if (player.isPlayer())
            player.stop();
    }
    //继续播放
    public void onResume() {
        // Passes the host's resume on to the shared player.
        player.play();
    }
}
