/*
 * Shows bullet messages in three fixed slot views inside a layout and queues any that arrive while
 * all slots are busy. addBulletMessage appends to the queue, and isOver moves the head of the
 * queue into the first slot that is not VISIBLE. When a slot's animation ends, the slot is hidden
 * and isOver runs again, which drains the queue one bullet per free slot. The queue list and the
 * visibility of the slots are the only shared state. The layout must contain bullet_1, bullet_2
 * and bullet_3.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util.module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.BulletBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;

import java.util.ArrayList;

public class BulletAnimation {

    private Context context;
    private ViewGroup viewBulletLayout;

    /**
     * A slot's visibility is its busy flag: a VISIBLE slot is taken, and any other state means the
     * slot is free.
     */
    private View view1,view2,view3;
    /**
     * Bullets waiting for a slot, in arrival order. The head is removed once it is handed to a
     * slot.
     */
    private ArrayList<BulletBean> mBeanArrayList;


    public BulletAnimation(ViewGroup viewBulletLayout, Context context) {

        this.viewBulletLayout=viewBulletLayout;
        this.context=context;
        mBeanArrayList=new ArrayList<>();

        // Must run after viewBulletLayout is assigned, because findView looks up all three slots
        // inside it.
        findView();
    }


    private void findView(){

        view1=viewBulletLayout.findViewById(R.id.bullet_1);
        view2=viewBulletLayout.findViewById(R.id.bullet_2);
        view3=viewBulletLayout.findViewById(R.id.bullet_3);
    }

    /**
     * These child views are shared fields that each initBulletView call overwrites, so they always
     * refer to the slot bound last.
     */
    private ImageView avatar,level;
    private TextView name,content;
    /**
     * Fills one slot's avatar, name, level icon and text from the bean. The slot view must contain
     * the bullet_avatar, bullet_name, bullet_level and bullet_content children.
     */
    public void initBulletView(View view, BulletBean bulletBean){
        avatar=view.findViewById(R.id.bullet_avatar);
        name=view.findViewById(R.id.bullet_name);
        level=view.findViewById(R.id.bullet_level);
        content=view.findViewById(R.id.bullet_content);
        ImageLoader.avatar(context,bulletBean.getAvatar(),avatar);
        name.setText(bulletBean.getNick_name());
        LevelUtils.getInstance().formLevel(level,bulletBean.getLevel());
        content.setText(bulletBean.getContent());
    }

    /**
     * The bullet is queued first and isOver runs straight away, so it starts at once if a slot is
     * free and otherwise waits for an animation to end.
     */
    public void addBulletMessage(BulletBean bulletBean){
        mBeanArrayList.add(bulletBean);
        isOver();
    }


    private void isOver(){
        // Once the activity is destroyed nothing more is started, and queued bullets stay in the
        // list.
        if (ActivityUtil.checkActivityIsDetroy(context)) return;
        // Slots are tried in the order view1, view2, view3. For example, with four bullets queued
        // and all slots free, the first three start in view1, view2 and view3, and the fourth
        // waits until some slot's animation ends.
        if (mBeanArrayList.size()>0){
            if (view1.getVisibility()!=View.VISIBLE){
                startAnimation(view1,mBeanArrayList.get(0));
                mBeanArrayList.remove(0);
            }else if (view2.getVisibility()!=View.VISIBLE){
                startAnimation(view2,mBeanArrayList.get(0));
                mBeanArrayList.remove(0);
            }else {
                // All three slots are busy, so the remaining bullets stay queued until an
                // onAnimationEnd call frees a slot.
                if (view3.getVisibility()==View.VISIBLE) return;
                startAnimation(view3,mBeanArrayList.get(0));
                mBeanArrayList.remove(0);
            }
        // Recurses until the queue is empty or no slot is free. Each call either starts one bullet
        // or returns, so at most three bullets start in one pass.
        isOver();
        }

    }

    /**
     * The slot is made VISIBLE when its animation is started and is hidden again when it ends. Only a
     * slot that is not VISIBLE is free for isOver.
     */
    private void startAnimation(View view, BulletBean bulletBean){
        System.out.println("弹幕动画："+bulletBean.getContent());
        Animation animation=AnimationUtils.loadAnimation(context,R.anim.bullet_anim);
        // The slot is filled before it is made VISIBLE and animated.
        initBulletView(view,bulletBean);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the slot marks it free again. The isOver call that follows then pulls the
                // next queued bullet into it.
                view.setVisibility(View.INVISIBLE);
                isOver();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
