/*
 * Plays two raw sound clips through a static SoundPool shared by every instance. init loads the
 * clips and first recreates the pool if release had closed it. playStart plays sample 1 through a
 * Handler message, and playEnd, 3 seconds later, stops that stream and plays sample 2. release
 * drops pending messages, stops and frees the pool, and clears the singleton.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;

public class SoundPlayUtils {

    private static SoundPlayUtils mInstance;

    private static SoundPlayUtils soundPlayUtils ;

    /**
     * Up to 5 simultaneous streams on the music stream.
     */
    private  static SoundPool mSoundPlayer = new SoundPool(5,
            AudioManager.STREAM_MUSIC, 5);

    /**
     * Set by release so that init knows to build a new pool.
     */
    private static boolean mPoolReleased;

    /**
     * Stream id returned when the start clip plays, used to stop it.
     */
    private int  soundid;


    public static String voiceDir = Environment.getExternalStorageDirectory()+"/com.dalrilia.mryan.quanminzhibo/shake/voice/";

    public static SoundPlayUtils getInstance() {


        if(mInstance == null){
            mInstance = new SoundPlayUtils();
        }

        return mInstance;
    }

    public SoundPlayUtils init() {

        if (soundPlayUtils == null) {

            soundPlayUtils = new SoundPlayUtils();
        }

        if (mPoolReleased) {
            mSoundPlayer = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
            mPoolReleased = false;
        }

        mSoundPlayer.load(App.getInstance().getApplicationContext(),R.raw.start,1);
        mSoundPlayer.load(App.getInstance().getApplicationContext(),R.raw.end,2);

        return soundPlayUtils ;
    }


    public void playStart() {

        // The thread only posts a message; playback itself runs on the Handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    public  void playEnd() {
        // Message 2 arrives after 3000 ms and switches from the start clip to the end clip.
        handler.sendEmptyMessageDelayed(2,3000);


    }

    public void stop() {

        mSoundPlayer.stop(soundid);
        mSoundPlayer.play(2,1,1,0,0,1);



    }

    public  void release() {

        Log.i("shake_dev","relseae soudplay utils");
        handler.removeCallbacksAndMessages(null);
        mSoundPlayer.stop(soundid);
        mSoundPlayer.stop(2);
        mSoundPlayer.autoPause();
        mSoundPlayer.release();
        mPoolReleased = true;


        // The next getInstance builds a new object that shares the static pool.
        mInstance = null;
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int msgwhat = msg.what;

            switch (msgwhat) {
                case 1:
                    if (mSoundPlayer != null) {
                        soundid = mSoundPlayer.play(1, 1, 1, 0, 0, 1);
                    }
                    break;
                default:
                    if (mSoundPlayer != null) {
                       // Any message other than 1 goes to stop() on the current singleton.
                       getInstance().stop();
                    }
                    break;
            }
        }
    };
}
