/*
 * Drives one gift banner. It fills the sender name, avatar, gift name, tip and icon into views
 * found in the given layout, then plays a "×N" counter that steps up by one on each animation run.
 * Two counters work together: count is the total to reach and countTag is how many steps remain,
 * so count - countTag + 1 is the number on screen. Call setGiftCount before startCountAnim, which
 * loops startAnim until countTag reaches 1, waits three seconds, then plays the exit animation.
 * addGiftCount can extend a loop that is running or waiting.
 */
package com.dalrilia.mryan.quanminzhibo.e_gift;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftMsgBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.SmallGiftAnimation;
import com.makeramen.roundedimageview.RoundedImageView;

public class ViewHolder {

    TextView nickName;
    TextView giftName;
    TextView giftTip;
    RoundedImageView userHead;
    ImageView giftImg;
    LinearLayout giftCountLayout;
    /**
     * Total the counter will reach; the last number drawn.
     */
    private int count;
    /**
     * Steps still to play, counting down to 1; addGiftCount raises it so extra gifts continue the
     * count instead of restarting it.
     */
    private int countTag;
    private ViewGroup view;
    /**
     * Exit animation run on the whole banner after the wait; set only through startCountAnim.
     */
    private Animation outAnim;
    private Context context;
    /**
     * Kept in a field so onTick can cancel the wait when new gifts arrive.
     */
    private CountDownTimer timer;
    private GiftMsgBean bean;

    /**
     * v must contain all six child ids looked up below; findViewById returns null for any that are
     * absent.
     */
    public ViewHolder(ViewGroup v) {
        view = v;
        context = v.getContext();
        nickName = (TextView) view.findViewById(R.id.audience_name);
        giftTip = (TextView) view.findViewById(R.id.gift_name_tip);
        giftName = (TextView) view.findViewById(R.id.gift_name);
        userHead = (RoundedImageView) view.findViewById(R.id.gift_head);
        giftImg = (ImageView) view.findViewById(R.id.gift_image);
        giftCountLayout = (LinearLayout) view.findViewById(R.id.gift_count);
    }

    public void setNickName(String name) {
        nickName.setText(name);
    }

    public void setGiftImage(String iconUrl) {
        ImageLoader.into(context,iconUrl,giftImg);
    }

    public void setGiftTip(String tip) {
        giftTip.setText(tip);
    }

    public void setGiftName(String name) {
        giftName.setText(name);
    }

    public void setUserHead(String url) {
        ImageLoader.avatar(context,url,200,200,userHead);
    }

    /**
     * Appends without clearing; the next startAnim call removes whatever was added here.
     */
    public void setGiftCountLayout(View view) {
        giftCountLayout.addView(view);
    }

    public LinearLayout getGiftCountLayout() {
        return giftCountLayout;
    }

    /**
     * Sets both counters to the same value so the counter starts again from ×1; e.g. 3 gives
     * count=3, countTag=3.
     */
    public void setGiftCount(int gift_count) {
        count = gift_count;
        countTag = count;
    }

    public int getGiftCount() {
        return count;
    }

    /**
     * Entry point for the counter; the exit animation is stored first because animationEnd needs
     * it after the last step.
     */
    public void startCountAnim(Animation outAnim) {
        this.outAnim = outAnim;
        startAnim();
    }


    public void removeAllViews() {
        giftCountLayout.removeAllViews();
    }

    /**
     * Each run clears the old number, adds the new one as the animation starts, and on end either
     * recurses with one fewer step or hands off to the wait; with count=3 it draws ×1, ×2, ×3 and
     * then waits.
     */
    private void startAnim() {
        giftCountLayout.removeAllViews();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.gift_x);
        animation.setAnimationListener(new SmallGiftAnimation() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftCountLayout.addView(getCountView());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (countTag > 1) {
                    countTag--;
                    startAnim();
                } else {
                    animationEnd();
                }
            }
        });
        giftCountLayout.startAnimation(animation);
    }

    private void animationEnd() {
        // Wait before hiding; restart the count animation if more gifts arrive meanwhile
        timer = new CountDownTimer(3000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Polls for countTag rising above 1, which only addGiftCount can cause at this
                // point; the timer is cancelled first so onFinish does not also play the exit
                // animation.
                if (countTag > 1) {
                    countTag--;
                    timer.cancel();
                    startAnim();
                }
            }

            @Override
            public void onFinish() {
                // Reached only if no gifts arrived during the three seconds.
                view.startAnimation(outAnim);
            }
        }.start();
    }

    /**
     * Builds a row holding the × image followed by one image per digit, bottom-aligned.
     */
    private View getCountView() {
        LinearLayout layout = new LinearLayout(context);
        ImageView xIv = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        xIv.setImageResource(R.mipmap.x);
        xIv.setLayoutParams(params);
        layout.addView(xIv);
        // Number drawn on this step: with count=5 and countTag=2 it shows 4.
        int count = this.count - countTag + 1;
        // Chooses the digit path by length; e.g. 25 goes to addDecade, which adds images for 2
        // then 5.
        if (count < 10) {
            addUnit(count, layout);
        } else if (count < 100) {
            addDecade(count, layout);
        } else if (count < 1000) {
            addHundreds(count, layout);
        } else {
            addKilobit(count, layout);
        }
        return layout;
    }

    /**
     * Reads the first four characters of the decimal string, most significant first.
     */
    private void addKilobit(int count, LinearLayout layout) {
        String number = String.valueOf(count);
        int kilobit = Integer.parseInt(String.valueOf(number.charAt(0)));
        addNumber(kilobit, layout);
        int hundreds = Integer.parseInt(String.valueOf(number.charAt(1)));
        addNumber(hundreds, layout);
        int decade = Integer.parseInt(String.valueOf(number.charAt(2)));
        addNumber(decade, layout);
        int unit = Integer.parseInt(String.valueOf(number.charAt(3)));
        addNumber(unit, layout);
    }

    private void addHundreds(int count, LinearLayout layout) {
        String number = String.valueOf(count);
        int hundreds = Integer.parseInt(String.valueOf(number.charAt(0)));
        addNumber(hundreds, layout);
        int decade = Integer.parseInt(String.valueOf(number.charAt(1)));
        addNumber(decade, layout);
        int unit = Integer.parseInt(String.valueOf(number.charAt(2)));
        addNumber(unit, layout);
    }

    private void addDecade(int count, LinearLayout layout) {
        String number = String.valueOf(count);
        int decade = Integer.parseInt(String.valueOf(number.charAt(0)));
        addNumber(decade, layout);
        int unit = Integer.parseInt(String.valueOf(number.charAt(1)));
        addNumber(unit, layout);
    }


    public void setGiftBean(GiftMsgBean bean) {
        this.bean = bean;
    }

    public GiftMsgBean getGiftBean() {
        return bean;
    }

    private void addUnit(int count, LinearLayout layout) {
        addNumber(count, layout);
    }

    /**
     * Maps one digit to its image; a value outside 0–9 still adds an ImageView, but with no image
     * set.
     */
    private void addNumber(int count, LinearLayout layout) {
        ImageView imageView = new ImageView(context);
        switch (count) {
            case 0:
                imageView.setImageResource(R.mipmap.n_0);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.n_1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.n_2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.n_3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.n_4);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.n_5);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.n_6);
                break;
            case 7:
                imageView.setImageResource(R.mipmap.n_7);
                break;
            case 8:
                imageView.setImageResource(R.mipmap.n_8);
                break;
            case 9:
                imageView.setImageResource(R.mipmap.n_9);
                break;
        }
        layout.addView(imageView);
    }


    /**
     * Adds to both counters, so more steps are queued while the number already shown stays; e.g.
     * count=3, countTag=1 plus 2 gives 5 and 3, and the next steps draw ×4 then ×5.
     */
    public void addGiftCount(int giftCount) {
        count += giftCount;
        countTag += giftCount;
    }
}
