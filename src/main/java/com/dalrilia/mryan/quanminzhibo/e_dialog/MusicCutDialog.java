/*
 * Bottom sheet for choosing the start point of a music clip. show() builds the dialog once through
 * init(), which fills in the song labels, and then plays the track from the start of the MusicView
 * range. MusicScrollView callbacks pause playback and stop progress polling while the user drags.
 * When the drag ends, they seek to the new range start, report it to the listener and restart
 * polling. Handler message 100 moves the MusicView progress mark from the player position every
 * 100 ms, and onPrepared feeds the player's duration into MusicView.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.c_video.AudioPlayer;
import com.dalrilia.mryan.quanminzhibo.c_video.ExoPlayerUtils;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicScrollView;
import com.dalrilia.mryan.quanminzhibo.u_view.MusicView;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

//底部弹出式的对话框
public class MusicCutDialog implements MusicScrollView.OnScrollChangeLisener, AudioPlayer.OnStateChangeListener {

    private String TAG = "MusicCutDialog";

    private Context context;
    private Dialog dialog;
    private MusicScrollView musicScrollView;
    private MusicView musicView;
    private OnAdjustOptionsCtlListener m_listener;
    private long m_pre_in_time;
    /**
     * Track length in milliseconds, set from a "mm:ss" string by setMusicDuration and replaced by
     * the player's own length in onPrepared.
     */
    private long m_music_duration;
    private VideoMusic musicBean;
    private AudioPlayer audioPlayer;
    private TextView song_name_tv;
    private TextView singer_name_tv;
    private TextView song_length_tv;
    private Button music_confirm_btn;
    private TextView m_out_time;

    /**
     * Only stores the arguments; views are created on the first show(), so musicBean must be
     * non-null by then because init() reads its picture, name, singer and duration.
     */
    public MusicCutDialog(Context context, VideoMusic musicBean, AudioPlayer audioPlayer) {
        this.context = context;
        this.musicBean = musicBean;
        this.audioPlayer = audioPlayer;
    }
    public void setMusicBean(VideoMusic musicBean){
        this.musicBean = musicBean;
    }
    //对话框对其象不存在，则将dialog初始化
    public void show() {
        // init() runs only once, so a bean passed to setMusicBean after the first show changes
        // what is played but not the labels.
        if (dialog == null) {
            init();
        }
        Log.i("devlog",  "show >>>" + m_music_duration);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//使用android中的属性
        window.setWindowAnimations(R.style.myDialogStyle);//添加动画
        //设置隐藏底边bar
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        if (musicBean!=null){
            //设置音乐播放起始时间
            audioPlayer.playUrl(musicBean.getPath());
            audioPlayer.setProgress(musicView.getRange()[0]);
        }
    }

    //初始化加载弹出框的布局
    public void init() {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_music_cut);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the 100 ms progress loop so it no longer updates MusicView after the
                // dialog closes.
                handler.removeMessages(100);
                if (m_listener != null) {
                    m_listener.onDissmiss();
                    audioPlayer.stop();
                }
            }
        });
        musicScrollView = dialog.findViewById(R.id.music_scroll);
        musicView = dialog.findViewById(R.id.music_view);
        musicScrollView.setOnScrollChangeLisener(this);

        ImageLoader.into(context, musicBean.getPicUrl(), (ImageView) dialog.findViewById(R.id.video_album_iv));
        song_name_tv = dialog.findViewById(R.id.song_name_tv);
        singer_name_tv = dialog.findViewById(R.id.singer_name_tv);
        song_length_tv = dialog.findViewById(R.id.song_length_tv);
        song_name_tv.setText(musicBean.getName());
        singer_name_tv.setText(musicBean.getSinger());
        song_length_tv.setText(musicBean.getDuration());

        //确定按钮
        music_confirm_btn = (Button) dialog.findViewById(R.id.music_confirm_btn);
        music_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置前一次剪切的时间
     *
     * @param time
     */
    public void setPreInTime(long time) {
        m_pre_in_time = time;
    }

    public void setOnAdjustOptionsCtlListener(OnAdjustOptionsCtlListener listener) {
        m_listener = listener;
    }

    public long getMusicDuration() {
        return m_music_duration;
    }

    public void setMusicDuration(String durationStr) {
        m_music_duration = formatTime(durationStr);
        Log.d(TAG, m_music_duration + "");
    }

    /**
     * Turns milliseconds into a clock string and adds the hour field only when it is non-zero:
     * 3725000 gives ss 3725, hh 1, mm 2, ss 5, so "01:02:05"; 65000 gives "01:05".
     */
    private String formatTimeStrWithMs(int time) {
        //时:分:秒
        int ss = time / 1000;
        //1h = 3600s
        int hh = ss / 3600;
        //以60秒为一个阶段，可以获取分钟
        int mm = ss % 3600 / 60;
        //以60秒为一个阶段，可以获取秒
        ss = ss % 60;
        String strTime;
        if (hh > 0) {
            //时、分、秒
            strTime = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            //分、秒
            strTime = String.format("%02d:%02d", mm, ss);
        }
        return strTime;
    }

    /**
     * Reads only the first two colon-separated fields as minutes and seconds: "03:25" gives 3 * 60
     * + 25 = 205 s, returned as 205000 ms. A string with no colon, or with non-digit fields,
     * throws.
     */
    private long formatTime(String durationStr) {
        String[] timeArray = durationStr.split(":");
        int minute = Integer.parseInt(timeArray[0]);
        int second = Integer.parseInt(timeArray[1]);
        int count = ( second) + (60 * minute);
        long musicDuration = count*1000L;
        return musicDuration;
    }

    @Override     //滑动开始时的回调
    public void onScrollStart() {
        audioPlayer.pause();
        handler.removeMessages(100);
    }

    @Override     //滑动中的回调
    public void onScrollChanged(int[] ranges) {
    }

    @Override     //滑动停止后的回调
    public void onScrollStop(int[] ranges) {
        if (audioPlayer.isIng()){
            audioPlayer._play();
            audioPlayer.seekTo(musicView.getRange()[0]);
        }else {
            audioPlayer.playUrl(musicBean.getPath());
            audioPlayer.seekTo(musicView.getRange()[0]);
        }
        if (m_listener != null) {
            m_listener.onInTimeChanged(musicView.getRange()[0]);
        }
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onPrepared(ExoPlayerUtils mp) {
        m_music_duration = mp.getDuration();
        Log.i("devlog", "onPrepared >>>" + m_music_duration);
        musicView.setTotal((int) m_music_duration);
    }

    /**
     * Callbacks to the host; this class invokes only onInTimeChanged and onDissmiss.
     */
    public interface OnAdjustOptionsCtlListener {
        void setWhiteningFloatVal(double progress);

        void setStrengthFloatVal(double progress);

        void onCancel(int delay);

        void onComplete(int delay);

        void onFilterSelected(int i);

        void onInTimeChanged(long time);

        void onOutTimeChanged(long time);

        void onDissmiss();
    }

    /**
     * Self-rescheduling poll: each message 100 copies the player position into MusicView and
     * queues the next one 100 ms later. It runs until removeMessages(100) is called in
     * onScrollStart or on dismiss.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    musicView.setProgress(audioPlayer.getPosition());
                    handler.sendEmptyMessageDelayed(100, 100);
                    break;
            }
        }
    };
}
