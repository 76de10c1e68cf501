/*
 * Shows a banner naming each user who sent a red packet, one at a time, and fades it out after a
 * few seconds. Names wait in a list; a name is shown only while the banner is GONE, and the end of
 * the fade removes that name from the list and hides the banner.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.ArrayList;

public class RedPacketAnimation {
    private ArrayList<String> mArrayList;
    private Context context;
    private ViewGroup titleView;
    private TextView redPacketTitle;

    public RedPacketAnimation(Context context, ViewGroup titleView) {
        this.context = context;
        this.titleView = titleView;
        mArrayList = new ArrayList<>();
        initView();
    }

    private void initView() {
        redPacketTitle = (TextView) titleView.findViewById(R.id.red_packet_title);
    }

    public void showRedPacketTitle(String userName) {
        mArrayList.add(userName);
        checkTheEnd();
    }

    private void checkTheEnd() {
        // The banner's visibility acts as the busy flag, so it must start GONE; names added while
        // it is visible stay queued until a later showRedPacketTitle call finds it GONE again.
        if (titleView.getVisibility() == View.GONE) {
            if (mArrayList.size() > 0) {
                System.out.println("发红包昵称：" + mArrayList.get(0));
                redPacketTitle.setText(mArrayList.get(0) + "送出了一个红包");
                startAnimation();
            }
        }
    }

    private void startAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(800);
        // The banner stays fully visible for 5000 ms and then fades to transparent over 800 ms,
        // about 5.8 s in all.
        animation.setStartOffset(5000);
        titleView.startAnimation(animation);
        titleView.setVisibility(View.VISIBLE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mArrayList.remove(0);
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
