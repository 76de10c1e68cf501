/*
 * Lets the user set two volume gains with two seek bars and writes each change straight into the
 * editing tracks. The caller builds the panel once, hands over a video track and an audio track
 * through setEnable, and then places the view returned by getView. onProgressChanged reads the
 * shared track fields, so setEnable must run before either bar can move. OnStateListener reports
 * when the panel is requested and when the ok text is tapped.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsVideoTrack;
import com.meicam.sdk.NvsVolume;

public class VolumeDialog implements SeekBar.OnSeekBarChangeListener,View.OnClickListener {
    private NvsVideoTrack mVideoTrack;
    private NvsAudioTrack mAudioTrack;
    /**
     * The view id decides the target in onProgressChanged: yuansheng changes the video track's
     * gain and beijingying changes the audio track's gain.
     */
    SeekBar yuansheng,beijingying;
    View contentView;
    private TextView tv_ok;
    OnStateListener mOnStateListener;


    public VolumeDialog(Context context){
        initView(context);
    }

    /**
     * Runs once from the constructor. This object is the listener for both bars and for the ok
     * text.
     */
    public void initView(Context context){

        contentView= View.inflate(context, R.layout.dialog_volume,null);

        yuansheng=(SeekBar)contentView. findViewById(R.id.seekbar_yuanshen);
        beijingying=(SeekBar)contentView. findViewById(R.id.seekbar_beijing);
        yuansheng.setOnSeekBarChangeListener(this);
        beijingying.setOnSeekBarChangeListener(this);


        tv_ok = (TextView)contentView. findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Builds a 70 by 70 oval thumb. setEnable uses white for an enabled bar and gray for a
     * disabled one.
     */
    private  void  setThumb(SeekBar seekBar,int color){
        ShapeDrawable thumb = new ShapeDrawable(new OvalShape());
        thumb.getPaint().setColor(color);
        thumb.setIntrinsicHeight(70);
        thumb.setIntrinsicWidth(70);
        seekBar.setThumb(thumb);
    }


    /**
     * Enable rules: if the audio track has no clips, only yuansheng is usable. If it has clips and
     * currFaceIndex is 0, only beijingying is usable. If it has clips and currFaceIndex is
     * anything else, both bars are usable.
     */
    public void  setEnable(NvsVideoTrack videoTrack, NvsAudioTrack audioTrack, int currFaceIndex){

        mAudioTrack =audioTrack;
        mVideoTrack=videoTrack;


        //默认面板 都能使用
        if(mAudioTrack.getClipCount()>0) {
            yuansheng.setEnabled(true);
            beijingying.setEnabled(true);
            setThumb(yuansheng,Color.WHITE);
            setThumb(beijingying,Color.WHITE);
        }else{
            yuansheng.setEnabled(true);
            beijingying.setEnabled(false);
            setThumb(yuansheng,Color.WHITE);
            setThumb(beijingying,Color.GRAY);

        }

        // Runs after the first block and overrides it. With clips present and index 0, the
        // original-sound bar ends up disabled.
        if(currFaceIndex==0&&mAudioTrack.getClipCount()>0){
            //原声禁用
            yuansheng.setEnabled(false);
            beijingying.setEnabled(true);
            setThumb(yuansheng,Color.GRAY);
            setThumb(beijingying,Color.WHITE);
        }


        //恢复原始音量 进度条
        NvsVolume nvsVolume=  mAudioTrack.getVolumeGain();
        // Turns the current left gain into progress. For example, a gain of 0.5 gives 50. The int
        // cast drops anything finer than 1/100.
        beijingying.setProgress((int) (nvsVolume.leftVolume*100));


        NvsVolume nvsVolume2=  mVideoTrack.getVolumeGain();
        yuansheng.setProgress((int) (nvsVolume2.leftVolume*100));

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        switch (seekBar.getId()){
            case R.id.seekbar_beijing:

                // Progress maps to gain as i/100, so 80 sets 0.8. The same value goes to the left
                // and right channels.
                mAudioTrack.setVolumeGain(i/100.0f,i/100.0f);
                break;

            case R.id.seekbar_yuanshen:

                mVideoTrack.setVolumeGain(i/100.0f,i/100.0f);
                break;

        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Hands back the same view as getView but does not notify the listener.
     */
    public View dismiss(){

        return contentView;
    }

    /**
     * Fires onShow on every call, before the view is returned.
     */
    public View getView(){
        if(mOnStateListener!=null){
            mOnStateListener.onShow();
        }
        return contentView;
    }



    public void setmOnStateListener(OnStateListener onStateListener){
        this.mOnStateListener=onStateListener;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_ok:

                if(mOnStateListener!=null){
                    mOnStateListener.onOk();
                }

                break;

        }


    }


    public interface OnStateListener{

        public  void  onShow();
        public  void  onOk();
    }

}
