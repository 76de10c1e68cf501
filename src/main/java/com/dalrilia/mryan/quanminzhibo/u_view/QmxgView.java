/*
 * Plays a frame-by-frame image sequence inside an image view for a limited time, then reports a
 * tap once the sequence has finished. startEvent sets the duration in seconds. If the view is
 * hidden, it loads the frame list, starts a 100 ms repeating handler that shows and removes one
 * frame per tick, and wires the click listener; it then re-arms a countdown that hides the view
 * and stops the ticking. While frames remain, the view is disabled, so taps do not reach onClick;
 * when the list empties, it rests on the last frame and becomes enabled. A tap then notifies the
 * listener and replays the whole sequence, while the countdown keeps running from its last arming.
 */
package com.dalrilia.mryan.quanminzhibo.u_view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.ArrayList;

/**
 * Every constructor leaves the view GONE, which is the state startEvent reads to decide whether to
 * run init.
 */
public class QmxgView extends AppCompatImageView {

/**
 * Multiplied by 1000 when the hide is posted, so a value of 5 gives a 5000 ms delay.
 */
private long end;//持续时间s
/**
 * Kept together with endRunnable so a later startEvent can cancel the pending hide before posting
 * a new one.
 */
private Handler endHandler;
private Runnable endRunnable;
/**
 * Drives the frame ticks; it is replaced on every init and cancelled both by the hide runnable and
 * by the empty-list branch.
 */
private Handler animHandler;
private Runnable animRunnable;
/**
 * Queue of frame drawable ids consumed from the front, one per tick; addData rebuilds it with 300
 * entries on each init, so its remaining size measures progress.
 */
private ArrayList<Integer> animArrayList;
/**
 * When null, taps still replay the sequence but notify nobody.
 */
private OnSendGiftListener onSendGiftListener;//点击送礼的回调接口

public QmxgView(Context context) {
        super(context);
        setVisibility(GONE);
        }

public QmxgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        }

public QmxgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        }

//初始化
private void init()
        {
        // Rebuilding the list restores all 300 frames, so a replay after a tap starts again from
        // the first frame.
        addData();
        startMyAnimation();
        // Registering a listener also makes the view clickable, but the click only arrives while
        // the view is enabled, which mySetImageResource allows only after the last frame; each
        // init replaces the earlier listener.
        setOnClickListener(new OnClickListener() {
@Override
public void onClick(View v)
        {
        if (onSendGiftListener != null)
        onSendGiftListener.onSendGift();
        // The previous tick runnable was already removed when the list emptied, so only one loop
        // runs after this restart; the hide countdown is not re-armed here, so the earlier timer
        // still decides when the view disappears.
        init();//重新开始动画
        }
        });
        }

//开始事件
public void startEvent(long end)
        {
        // Stored before startCountDown reads it; each call replaces the previous duration.
        this.end = end;
        // Only a hidden view is initialised; if the sequence is already showing, a repeat call
        // just moves the timer and leaves the frame position alone.
        if (getVisibility() == GONE)
        init();
        // Runs on every call, so startEvent(10) followed 4 s later by another startEvent(10) moves
        // the hide from 10 s to 14 s after the first call.
        startCountDown();
        }

//监听持续时间
private void startCountDown()
        {
        // Cancels the previously armed hide so only the newest duration counts; the null checks
        // cover the first call, when neither field is set yet.
        if (endHandler != null && endRunnable != null)
        endHandler.removeCallbacks(endRunnable);
        // A no-argument Handler binds to the calling thread's Looper and throws if that thread has
        // none, so startEvent must run on a looper thread, normally the main thread.
        endHandler = new Handler();
        endRunnable = new Runnable() {
@Override
public void run()
        {
        // Going GONE also makes the next startEvent run init and restart from the first frame.
        setVisibility(GONE);
        // Stops whichever tick runnable the latest init created, whether mid-sequence or already
        // finished; removing a runnable that is not queued does nothing.
        if (animHandler != null && animRunnable != null)
        animHandler.removeCallbacks(animRunnable);
        }
        };
        // The multiply is done in long arithmetic; a duration of 0 or less is posted with no
        // delay, so the view hides on the next pass of the message loop.
        endHandler.postDelayed(endRunnable, end * 1000L);
        }

//开始动画--每100ms延迟播放一次
private void startMyAnimation()
        {
        // Made visible before the first tick, so for the first 100 ms the view shows whatever
        // image it already had.
        setVisibility(VISIBLE);
        // Each call creates a fresh handler and runnable and overwrites the fields, so only the
        // latest pair can be cancelled later.
        animHandler = new Handler();
        animRunnable = new Runnable() {
@Override
public void run()
        {
        // Re-posting before drawing lets mySetImageResource cancel this very post with
        // removeCallbacks once the list is empty; swapping the two lines would re-arm the loop
        // after that cancel and keep it ticking every 100 ms forever.
        animHandler.postDelayed(animRunnable, 100);
        mySetImageResource();
        }
        };
        // The first tick runs 100 ms from now; with 300 frames, the last one appears at 30.0 s and
        // the tick at 30.1 s finds the list empty and ends the loop.
        animHandler.postDelayed(animRunnable, 100);
        }

//设置图片资源并刷新
private void mySetImageResource()
        {
        // One frame per tick: show the head of the queue, then drop it so the next tick shows the
        // following one, keeping the view disabled meanwhile.
        if (animArrayList.size() > 0) {
        int resId = animArrayList.get(0);
        setImageResource(resId);
        // With an int argument this is ArrayList.remove by index, not by value; passing resId here
        // would be read as an index too.
        animArrayList.remove(0);
        setEnabled(false);
        } else {
        // Same id as the last entry in addData, so the picture does not change at the switch.
        setImageResource(R.mipmap.qmxg_299);
        setEnabled(true);
        animHandler.removeCallbacks(animRunnable);
        }
        }

/**
 * Replaces any previous listener; passing null stops notifications but keeps tap-to-replay.
 */
public void setOnSendGiftListener(OnSendGiftListener onSendGiftListener)
        {
        this.onSendGiftListener = onSendGiftListener;
        }

/**
 * Fires at most once per tap, and only after a full sequence has played, because the view stays
 * disabled until then.
 */
public interface OnSendGiftListener
{
    /**
     * 动画播放完毕后点击时响应
     */
    void onSendGift();
}

/**
 * Entries qmxg_0 through qmxg_299 are added in ascending order, 300 frames played at 100 ms each,
 * about 30 s in total.
 */
private void addData()
{
    // A new list replaces the old one instead of appending, so any part left over from an
    // interrupted run is dropped.
    animArrayList = new ArrayList<>();
    animArrayList.add(R.mipmap.qmxg_0);
    animArrayList.add(R.mipmap.qmxg_1);
    animArrayList.add(R.mipmap.qmxg_2);
    animArrayList.add(R.mipmap.qmxg_3);
    animArrayList.add(R.mipmap.qmxg_4);
    animArrayList.add(R.mipmap.qmxg_5);
    animArrayList.add(R.mipmap.qmxg_6);
    animArrayList.add(R.mipmap.qmxg_7);
    animArrayList.add(R.mipmap.qmxg_8);
    animArrayList.add(R.mipmap.qmxg_9);
    animArrayList.add(R.mipmap.qmxg_10);
    animArrayList.add(R.mipmap.qmxg_11);
    animArrayList.add(R.mipmap.qmxg_12);
    animArrayList.add(R.mipmap.qmxg_13);
    animArrayList.add(R.mipmap.qmxg_14);
    animArrayList.add(R.mipmap.qmxg_15);
    animArrayList.add(R.mipmap.qmxg_16);
    animArrayList.add(R.mipmap.qmxg_17);
    animArrayList.add(R.mipmap.qmxg_18);
    animArrayList.add(R.mipmap.qmxg_19);
    animArrayList.add(R.mipmap.qmxg_20);
    animArrayList.add(R.mipmap.qmxg_21);
    animArrayList.add(R.mipmap.qmxg_22);
    animArrayList.add(R.mipmap.qmxg_23);
    animArrayList.add(R.mipmap.qmxg_24);
    animArrayList.add(R.mipmap.qmxg_25);
    animArrayList.add(R.mipmap.qmxg_26);
    animArrayList.add(R.mipmap.qmxg_27);
    animArrayList.add(R.mipmap.qmxg_28);
    animArrayList.add(R.mipmap.qmxg_29);
    animArrayList.add(R.mipmap.qmxg_30);
    animArrayList.add(R.mipmap.qmxg_31);
    animArrayList.add(R.mipmap.qmxg_32);
    animArrayList.add(R.mipmap.qmxg_33);
    animArrayList.add(R.mipmap.qmxg_34);
    animArrayList.add(R.mipmap.qmxg_35);
    animArrayList.add(R.mipmap.qmxg_36);
    animArrayList.add(R.mipmap.qmxg_37);
    animArrayList.add(R.mipmap.qmxg_38);
    animArrayList.add(R.mipmap.qmxg_39);
    animArrayList.add(R.mipmap.qmxg_40);
    animArrayList.add(R.mipmap.qmxg_41);
    animArrayList.add(R.mipmap.qmxg_42);
    animArrayList.add(R.mipmap.qmxg_43);
    animArrayList.add(R.mipmap.qmxg_44);
    animArrayList.add(R.mipmap.qmxg_45);
    animArrayList.add(R.mipmap.qmxg_46);
    animArrayList.add(R.mipmap.qmxg_47);
    animArrayList.add(R.mipmap.qmxg_48);
    animArrayList.add(R.mipmap.qmxg_49);
    animArrayList.add(R.mipmap.qmxg_50);
    animArrayList.add(R.mipmap.qmxg_51);
    animArrayList.add(R.mipmap.qmxg_52);
    animArrayList.add(R.mipmap.qmxg_53);
    animArrayList.add(R.mipmap.qmxg_54);
    animArrayList.add(R.mipmap.qmxg_55);
    animArrayList.add(R.mipmap.qmxg_56);
    animArrayList.add(R.mipmap.qmxg_57);
    animArrayList.add(R.mipmap.qmxg_58);
    animArrayList.add(R.mipmap.qmxg_59);
    animArrayList.add(R.mipmap.qmxg_60);
    animArrayList.add(R.mipmap.qmxg_61);
    animArrayList.add(R.mipmap.qmxg_62);
    animArrayList.add(R.mipmap.qmxg_63);
    animArrayList.add(R.mipmap.qmxg_64);
    animArrayList.add(R.mipmap.qmxg_65);
    animArrayList.add(R.mipmap.qmxg_66);
    animArrayList.add(R.mipmap.qmxg_67);
    animArrayList.add(R.mipmap.qmxg_68);
    animArrayList.add(R.mipmap.qmxg_69);
    animArrayList.add(R.mipmap.qmxg_70);
    animArrayList.add(R.mipmap.qmxg_71);
    animArrayList.add(R.mipmap.qmxg_72);
    animArrayList.add(R.mipmap.qmxg_73);
    animArrayList.add(R.mipmap.qmxg_74);
    animArrayList.add(R.mipmap.qmxg_75);
    animArrayList.add(R.mipmap.qmxg_76);
    animArrayList.add(R.mipmap.qmxg_77);
    animArrayList.add(R.mipmap.qmxg_78);
    animArrayList.add(R.mipmap.qmxg_79);
    animArrayList.add(R.mipmap.qmxg_80);
    animArrayList.add(R.mipmap.qmxg_81);
    animArrayList.add(R.mipmap.qmxg_82);
    animArrayList.add(R.mipmap.qmxg_83);
    animArrayList.add(R.mipmap.qmxg_84);
    animArrayList.add(R.mipmap.qmxg_85);
    animArrayList.add(R.mipmap.qmxg_86);
    animArrayList.add(R.mipmap.qmxg_87);
    animArrayList.add(R.mipmap.qmxg_88);
    animArrayList.add(R.mipmap.qmxg_89);
    animArrayList.add(R.mipmap.qmxg_90);
    animArrayList.add(R.mipmap.qmxg_91);
    animArrayList.add(R.mipmap.qmxg_92);
    animArrayList.add(R.mipmap.qmxg_93);
    animArrayList.add(R.mipmap.qmxg_94);
    animArrayList.add(R.mipmap.qmxg_95);
    animArrayList.add(R.mipmap.qmxg_96);
    animArrayList.add(R.mipmap.qmxg_97);
    animArrayList.add(R.mipmap.qmxg_98);
    animArrayList.add(R.mipmap.qmxg_99);
    // Play order is insertion order; each entry added or removed changes the run length by one 100
    // ms tick.
    animArrayList.add(R.mipmap.qmxg_100);
    animArrayList.add(R.mipmap.qmxg_101);
    animArrayList.add(R.mipmap.qmxg_102);
    animArrayList.add(R.mipmap.qmxg_103);
    animArrayList.add(R.mipmap.qmxg_104);
    animArrayList.add(R.mipmap.qmxg_105);
    animArrayList.add(R.mipmap.qmxg_106);
    animArrayList.add(R.mipmap.qmxg_107);
    animArrayList.add(R.mipmap.qmxg_108);
    animArrayList.add(R.mipmap.qmxg_109);
    animArrayList.add(R.mipmap.qmxg_110);
    animArrayList.add(R.mipmap.qmxg_111);
    animArrayList.add(R.mipmap.qmxg_112);
    animArrayList.add(R.mipmap.qmxg_113);
    animArrayList.add(R.mipmap.qmxg_114);
    animArrayList.add(R.mipmap.qmxg_115);
    animArrayList.add(R.mipmap.qmxg_116);
    animArrayList.add(R.mipmap.qmxg_117);
    animArrayList.add(R.mipmap.qmxg_118);
    animArrayList.add(R.mipmap.qmxg_119);
    animArrayList.add(R.mipmap.qmxg_120);
    animArrayList.add(R.mipmap.qmxg_121);
    animArrayList.add(R.mipmap.qmxg_122);
    animArrayList.add(R.mipmap.qmxg_123);
    animArrayList.add(R.mipmap.qmxg_124);
    animArrayList.add(R.mipmap.qmxg_125);
    animArrayList.add(R.mipmap.qmxg_126);
    animArrayList.add(R.mipmap.qmxg_127);
    animArrayList.add(R.mipmap.qmxg_128);
    animArrayList.add(R.mipmap.qmxg_129);
    animArrayList.add(R.mipmap.qmxg_130);
    animArrayList.add(R.mipmap.qmxg_131);
    animArrayList.add(R.mipmap.qmxg_132);
    animArrayList.add(R.mipmap.qmxg_133);
    animArrayList.add(R.mipmap.qmxg_134);
    animArrayList.add(R.mipmap.qmxg_135);
    animArrayList.add(R.mipmap.qmxg_136);
    animArrayList.add(R.mipmap.qmxg_137);
    animArrayList.add(R.mipmap.qmxg_138);
    animArrayList.add(R.mipmap.qmxg_139);
    animArrayList.add(R.mipmap.qmxg_140);
    animArrayList.add(R.mipmap.qmxg_141);
    animArrayList.add(R.mipmap.qmxg_142);
    animArrayList.add(R.mipmap.qmxg_143);
    animArrayList.add(R.mipmap.qmxg_144);
    animArrayList.add(R.mipmap.qmxg_145);
    animArrayList.add(R.mipmap.qmxg_146);
    animArrayList.add(R.mipmap.qmxg_147);
    animArrayList.add(R.mipmap.qmxg_148);
    animArrayList.add(R.mipmap.qmxg_149);
    animArrayList.add(R.mipmap.qmxg_150);
    animArrayList.add(R.mipmap.qmxg_151);
    animArrayList.add(R.mipmap.qmxg_152);
    animArrayList.add(R.mipmap.qmxg_153);
    animArrayList.add(R.mipmap.qmxg_154);
    animArrayList.add(R.mipmap.qmxg_155);
    animArrayList.add(R.mipmap.qmxg_156);
    animArrayList.add(R.mipmap.qmxg_157);
    animArrayList.add(R.mipmap.qmxg_158);
    animArrayList.add(R.mipmap.qmxg_159);
    animArrayList.add(R.mipmap.qmxg_160);
    animArrayList.add(R.mipmap.qmxg_161);
    animArrayList.add(R.mipmap.qmxg_162);
    animArrayList.add(R.mipmap.qmxg_163);
    animArrayList.add(R.mipmap.qmxg_164);
    animArrayList.add(R.mipmap.qmxg_165);
    animArrayList.add(R.mipmap.qmxg_166);
    animArrayList.add(R.mipmap.qmxg_167);
    animArrayList.add(R.mipmap.qmxg_168);
    animArrayList.add(R.mipmap.qmxg_169);
    animArrayList.add(R.mipmap.qmxg_170);
    animArrayList.add(R.mipmap.qmxg_171);
    animArrayList.add(R.mipmap.qmxg_172);
    animArrayList.add(R.mipmap.qmxg_173);
    animArrayList.add(R.mipmap.qmxg_174);
    animArrayList.add(R.mipmap.qmxg_175);
    animArrayList.add(R.mipmap.qmxg_176);
    animArrayList.add(R.mipmap.qmxg_177);
    animArrayList.add(R.mipmap.qmxg_178);
    animArrayList.add(R.mipmap.qmxg_179);
    animArrayList.add(R.mipmap.qmxg_180);
    animArrayList.add(R.mipmap.qmxg_181);
    animArrayList.add(R.mipmap.qmxg_182);
    animArrayList.add(R.mipmap.qmxg_183);
    animArrayList.add(R.mipmap.qmxg_184);
    animArrayList.add(R.mipmap.qmxg_185);
    animArrayList.add(R.mipmap.qmxg_186);
    animArrayList.add(R.mipmap.qmxg_187);
    animArrayList.add(R.mipmap.qmxg_188);
    animArrayList.add(R.mipmap.qmxg_189);
    animArrayList.add(R.mipmap.qmxg_190);
    animArrayList.add(R.mipmap.qmxg_191);
    animArrayList.add(R.mipmap.qmxg_192);
    animArrayList.add(R.mipmap.qmxg_193);
    animArrayList.add(R.mipmap.qmxg_194);
    animArrayList.add(R.mipmap.qmxg_195);
    animArrayList.add(R.mipmap.qmxg_196);
    animArrayList.add(R.mipmap.qmxg_197);
    animArrayList.add(R.mipmap.qmxg_198);
    animArrayList.add(R.mipmap.qmxg_199);
    animArrayList.add(R.mipmap.qmxg_200);
    animArrayList.add(R.mipmap.qmxg_201);
    animArrayList.add(R.mipmap.qmxg_202);
    animArrayList.add(R.mipmap.qmxg_203);
    animArrayList.add(R.mipmap.qmxg_204);
    animArrayList.add(R.mipmap.qmxg_205);
    animArrayList.add(R.mipmap.qmxg_206);
    animArrayList.add(R.mipmap.qmxg_207);
    animArrayList.add(R.mipmap.qmxg_208);
    animArrayList.add(R.mipmap.qmxg_209);
    animArrayList.add(R.mipmap.qmxg_210);
    animArrayList.add(R.mipmap.qmxg_211);
    animArrayList.add(R.mipmap.qmxg_212);
    animArrayList.add(R.mipmap.qmxg_213);
    animArrayList.add(R.mipmap.qmxg_214);
    animArrayList.add(R.mipmap.qmxg_215);
    animArrayList.add(R.mipmap.qmxg_216);
    animArrayList.add(R.mipmap.qmxg_217);
    animArrayList.add(R.mipmap.qmxg_218);
    animArrayList.add(R.mipmap.qmxg_219);
    animArrayList.add(R.mipmap.qmxg_220);
    animArrayList.add(R.mipmap.qmxg_221);
    animArrayList.add(R.mipmap.qmxg_222);
    animArrayList.add(R.mipmap.qmxg_223);
    animArrayList.add(R.mipmap.qmxg_224);
    animArrayList.add(R.mipmap.qmxg_225);
    animArrayList.add(R.mipmap.qmxg_226);
    animArrayList.add(R.mipmap.qmxg_227);
    animArrayList.add(R.mipmap.qmxg_228);
    animArrayList.add(R.mipmap.qmxg_229);
    animArrayList.add(R.mipmap.qmxg_230);
    animArrayList.add(R.mipmap.qmxg_231);
    animArrayList.add(R.mipmap.qmxg_232);
    animArrayList.add(R.mipmap.qmxg_233);
    animArrayList.add(R.mipmap.qmxg_234);
    animArrayList.add(R.mipmap.qmxg_235);
    animArrayList.add(R.mipmap.qmxg_236);
    animArrayList.add(R.mipmap.qmxg_237);
    animArrayList.add(R.mipmap.qmxg_238);
    animArrayList.add(R.mipmap.qmxg_239);
    animArrayList.add(R.mipmap.qmxg_240);
    animArrayList.add(R.mipmap.qmxg_241);
    animArrayList.add(R.mipmap.qmxg_242);
    animArrayList.add(R.mipmap.qmxg_243);
    animArrayList.add(R.mipmap.qmxg_244);
    animArrayList.add(R.mipmap.qmxg_245);
    animArrayList.add(R.mipmap.qmxg_246);
    animArrayList.add(R.mipmap.qmxg_247);
    animArrayList.add(R.mipmap.qmxg_248);
    animArrayList.add(R.mipmap.qmxg_249);
    animArrayList.add(R.mipmap.qmxg_250);
    animArrayList.add(R.mipmap.qmxg_251);
    animArrayList.add(R.mipmap.qmxg_252);
    animArrayList.add(R.mipmap.qmxg_253);
    animArrayList.add(R.mipmap.qmxg_254);
    animArrayList.add(R.mipmap.qmxg_255);
    animArrayList.add(R.mipmap.qmxg_256);
    animArrayList.add(R.mipmap.qmxg_257);
    animArrayList.add(R.mipmap.qmxg_258);
    animArrayList.add(R.mipmap.qmxg_259);
    animArrayList.add(R.mipmap.qmxg_260);
    animArrayList.add(R.mipmap.qmxg_261);
    animArrayList.add(R.mipmap.qmxg_262);
    animArrayList.add(R.mipmap.qmxg_263);
    animArrayList.add(R.mipmap.qmxg_264);
    animArrayList.add(R.mipmap.qmxg_265);
    animArrayList.add(R.mipmap.qmxg_266);
    animArrayList.add(R.mipmap.qmxg_267);
    animArrayList.add(R.mipmap.qmxg_268);
    animArrayList.add(R.mipmap.qmxg_269);
    animArrayList.add(R.mipmap.qmxg_270);
    animArrayList.add(R.mipmap.qmxg_271);
    animArrayList.add(R.mipmap.qmxg_272);
    animArrayList.add(R.mipmap.qmxg_273);
    animArrayList.add(R.mipmap.qmxg_274);
    animArrayList.add(R.mipmap.qmxg_275);
    animArrayList.add(R.mipmap.qmxg_276);
    animArrayList.add(R.mipmap.qmxg_277);
    animArrayList.add(R.mipmap.qmxg_278);
    animArrayList.add(R.mipmap.qmxg_279);
    animArrayList.add(R.mipmap.qmxg_280);
    animArrayList.add(R.mipmap.qmxg_281);
    animArrayList.add(R.mipmap.qmxg_282);
    animArrayList.add(R.mipmap.qmxg_283);
    animArrayList.add(R.mipmap.qmxg_284);
    animArrayList.add(R.mipmap.qmxg_285);
    animArrayList.add(R.mipmap.qmxg_286);
    animArrayList.add(R.mipmap.qmxg_287);
    animArrayList.add(R.mipmap.qmxg_288);
    animArrayList.add(R.mipmap.qmxg_289);
    animArrayList.add(R.mipmap.qmxg_290);
    animArrayList.add(R.mipmap.qmxg_291);
    animArrayList.add(R.mipmap.qmxg_292);
    animArrayList.add(R.mipmap.qmxg_293);
    animArrayList.add(R.mipmap.qmxg_294);
    animArrayList.add(R.mipmap.qmxg_295);
    animArrayList.add(R.mipmap.qmxg_296);
    animArrayList.add(R.mipmap.qmxg_297);
    animArrayList.add(R.mipmap.qmxg_298);
    // Final frame, and the same image mySetImageResource sets as the resting picture once the
    // queue is empty.
    animArrayList.add(R.mipmap.qmxg_299);
}
}
