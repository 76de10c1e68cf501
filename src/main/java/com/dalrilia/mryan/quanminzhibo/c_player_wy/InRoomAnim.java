/*
 * Shows an entrance banner when a user joins a chat room, but only for users at level NEED_LV (30)
 * or higher. Each inRoom overload gets a level and a name and then calls startAnim. The level and
 * name come from one of three places: the sender's NetEase IM profile and its JSON extension, a
 * prepared UserNimBean, or the arguments themselves. startAnim inflates a new row into the given
 * LinearLayout, plays the in_room animation on it and removes the row when the animation ends. The
 * text view fields always point at the newest row, so callers fill them after startAnim returns.
 */
package com.dalrilia.mryan.quanminzhibo.c_player_wy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.UserNimBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.UserInfoUtils;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tencent.mars.xlog.FTLog;

public class InRoomAnim {
    private LinearLayout layout;
    private Context context;
    private Animation inRoomAnim;
    //控件。
    private TextView tvLv,tvName,tvContent;
    private ImageView ivXX;
    /**
     * Set in onAnimationStart, not in startAnim, so an entry that arrives before the animation's
     * first frame still passes the check.
     */
    private boolean isAnimIng = false;//动画是否执行。
    private static final int NEED_LV = 30;//入场需要的等级。大于等于 30 的就有动画。

    public InRoomAnim(Context context, LinearLayout layout) {
        this.layout = layout;
        this.context = context;
        // startAnim() loads a new Animation instance for every row, so each row keeps its own
        // listener.
        inRoomAnim = AnimationUtils.loadAnimation(context, R.anim.in_room);
    }

    public void inRoom(final ChatRoomMessage msg) {
        FTLog.d(Tag.liveActivity,"inRoom>>fetchUserInfo>>"+msg.getFromAccount());
        // The profile arrives asynchronously in this callback; on failure only the code is printed
        // and no banner is shown.
        UserInfoUtils.getInstance().fetchUserInfo(msg.getFromAccount(), new UserInfoUtils.OnUserInfoListener() {
            @Override
            public void onUserInfo(NimUserInfo nimUserInfo) {
                FTLog.d(Tag.liveActivity,"获取用户信息成功>>"+nimUserInfo.getExtension()+">>"+nimUserInfo.getName());
                initMember(nimUserInfo);
            }

            @Override
            public void onFailed(int code) {
                System.out.println("获取用户信息失败" + code);
            }
        });
    }
    public void inRoom(ChatRoomMessage msg,UserNimBean userNimBean){
        initMember(msg,userNimBean);
    }
    /**
     * Uses the given level and name directly and, unlike the initMember paths, does not consult
     * isAnimIng, so it can add a row while another is still animating. Example: lv 30 shows a
     * banner, lv 29 goes to skip.
     */
    public void inRoom(int lv,String name){
        if (lv >= NEED_LV) {
            startAnim();
            tvLv.setText(String.valueOf(lv));
            tvName.setText(name);
        } else {
            skip();
        }
    }

    private void initMember(NimUserInfo user) {

        if (user != null) {

            String extension = user.getExtension();

            if (!TextUtils.isEmpty(extension)) {

                FTLog.d(Tag.liveActivity,"进入房间 - " + user.getExtension() + "\naccid ==" + user.getAccount() + "\n name ==" + user.getName());

                // The extension must be a JSON object, and the level is read from its nested
                // user_info object; without user_info nothing is shown.
                JSONObject extObj = JSON.parseObject(extension);

                JSONObject memberInfo = extObj.getJSONObject("user_info");

                if (memberInfo != null) {

                    // fastjson's getIntValue yields 0 when level is absent, which falls below
                    // NEED_LV and so goes to skip.
                    int level = memberInfo.getIntValue("level");

                    if (!TextUtils.isEmpty(level + "")) {

                        // While a row is animating, this entry is dropped, not queued.
                        if (!isAnimIng) {
                            if (level >= NEED_LV) {
                                startAnim();
                                tvLv.setText(String.valueOf(level));
                                tvName.setText(user.getName());
                            } else {

                                skip();
                            }
                        }
                    }
                }

            }
        }
    }

    private void initMember(ChatRoomMessage msg, UserNimBean userNimBean) {
        if (!isAnimIng) {
            if (userNimBean.getLevel() >= NEED_LV) {
                startAnim();
                tvLv.setText(String.valueOf(userNimBean.getLevel()));
                tvName.setText(userNimBean.getNick_name());
            } else {

                skip();
            }
        }

    }

    private void startAnim() {

        // A fresh row is inflated for each entrant without a parent and then added to the
        // container explicitly.
        final View view = LayoutInflater.from(context).inflate(R.layout.rv_room_in, null);

        // The fields are overwritten with the new row's views, which is why callers set the text
        // only after this method returns.
        tvLv = view.findViewById(R.id.in_room_level);
        tvName = view.findViewById(R.id.in_room_name);
        tvContent = view.findViewById(R.id.in_room_content);
        ivXX = view.findViewById(R.id.in_room_xx);

        layout.addView(view);

        inRoomAnim = AnimationUtils.loadAnimation(context, R.anim.in_room);

        view.startAnimation(inRoomAnim);

        inRoomAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                System.out.println("开始动画");
                isAnimIng = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removes exactly this row, captured by the final local, so the container does not
                // grow with each entrant.
                layout.removeView(view);
                System.out.println("动画结束");
                isAnimIng = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void skip() {
    }
}
