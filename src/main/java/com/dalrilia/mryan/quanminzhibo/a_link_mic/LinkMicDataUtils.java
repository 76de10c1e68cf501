/*
 * Static helpers for the link-mic flow. They turn the SDK's untyped user lists into LinkMicBean
 * lists, Participator lists or user id lists, build the anchor's reply bundle and the local user's
 * extra-info JSON, and update the counter badge on the link-mic button. One showTag variant adds a
 * pulsing scale animation, which is kept going or stopped by a single static flag shared across
 * calls.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_beans.LinkMicBean;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.alberio.wsrtc.room.Participator;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkMicDataUtils {
    /**
     * Read by the end listeners of both animation halves: while true they start the other half,
     * and once false the current half finishes and the pulse stops.
     */
    private static boolean animStart;

    /**
     * userList must be a List of Map<String,Object>; a null list gives an empty result. Entries
     * whose "ext" value is empty are skipped, and the others are parsed as JSON into LinkMicBean,
     * the same shape initExtraInfo serializes.
     */
    public static ArrayList<LinkMicBean> receiveRequestIncome(Object userList) {
        ArrayList<LinkMicBean> linkMicBeans = new ArrayList<>();
        List<Map<String, Object>> maps = (List<Map<String, Object>>) userList;
        if (maps != null) {
            for (Map<String, Object> map : maps) {
                String ext = AppUtils.getMapValue(map, "ext");
                if (!TextUtils.isEmpty(ext)) {
                    LinkMicBean bean = JSON.parseObject(ext, LinkMicBean.class);
                    linkMicBeans.add(bean);
                }
            }
        }
        LogUtil.e("申请连麦的人数:", "" + linkMicBeans.size());
        return linkMicBeans;
    }

    /**
     * 主播回复观众连麦申请
     */
    static Bundle replyChatRequest(String audienceId, Boolean isAccept) {
        // The keys "AudienceId" and "IsAccept" are what the reader of this bundle looks up;
        // putBoolean unboxes isAccept, so a null argument throws.
        Bundle bundle = new Bundle();
        bundle.putString("AudienceId", audienceId);
        bundle.putBoolean("IsAccept", isAccept);
        return bundle;
    }
    /**
     * 初始化扩展信息
     */
    static String initExtraInfo() {
        // A snapshot of the current user's data taken at call time; v is always 0 and the numeric
        // uid is stored as a String.
        LinkMicBean bean = new LinkMicBean();
        bean.setAccount(UserData.getImAccount());
        bean.setUid(String.valueOf(UserData.getUid()));
        bean.setAvatar(UserData.getAvatar());
        bean.setLv(UserData.getLevel());
        bean.setV(0);
        return JSON.toJSONString(bean);
    }


    /**
     * 直播房间内消息回调
     *@param textView 消息或联麦view
     */
    public static void showTag(final TextView textView, final int linkMicNum) {
        // Posting runs the update on the view's UI thread, so callers can call it from SDK
        // callback threads. For example, 0 hides the badge (INVISIBLE keeps its space), 99 shows
        // "99", and 100 or 150 show "99+".
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (linkMicNum == 0) {
                    textView.setVisibility(View.INVISIBLE);
                } else if (linkMicNum < 100) {
                    textView.setText("" + linkMicNum);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setText("99+");
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 直播房间内消息回调(带放大缩小动画)
     * @param textView 消息或联麦view
     * @param imageView 带动画的imageView
     * @param relativeLayout 联麦按钮
     */
    public static void showTag(final TextView textView, final int linkMicNum, final ImageView imageView, final RelativeLayout relativeLayout) {
        // Reset first, so the animation pair built in this call starts in the stopped state until
        // the posted task turns it on.
        animStart = false;

        // These pivots are absolute pixels taken from the image's current size, with integer
        // division: a width of 45 gives a pivot of 22. A view not yet laid out has size 0, which
        // puts the pivot at its top-left corner.
        final ScaleAnimation enlarge = new ScaleAnimation(0.8f, 1.3f, 0.8f, 1.3f, imageView.getWidth()/2, imageView.getHeight()/2);
        final ScaleAnimation narrow = new ScaleAnimation(1.3f, 0.8f, 1.3f, 0.8f, imageView.getWidth()/2, imageView.getHeight()/2);
        // Each half takes 200 ms, so one full 0.8→1.3→0.8 pulse lasts 400 ms.
        enlarge.setDuration(200);
        narrow.setDuration(200);
        enlarge.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animStart){
                    imageView.startAnimation(narrow);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        narrow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animStart){
                    imageView.startAnimation(enlarge);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.post(new Runnable() {
            @Override
            public void run() {
                // With no applicants, the counter is hidden and the pulse stops, and the
                // background shows whether any link-mic is active. With applicants, an active
                // link-mic background takes priority over the message-selected one. The flag is
                // set right after enlarge starts, and the end callback comes on a later frame of
                // the same thread, so the chain sees it as true.
                if (linkMicNum == 0) {
                    textView.setVisibility(View.INVISIBLE);
                    if (LinkMicManager.getInstance().getLinkMicCount() == 0){
                        relativeLayout.setBackgroundResource(R.drawable.radius_live_img);
                    }else {
                        relativeLayout.setBackgroundResource(R.mipmap.icon_link_bg);
                    }
                    animStart = false;
                } else if (linkMicNum < 100) {
                    textView.setText("" + linkMicNum);
                    textView.setVisibility(View.VISIBLE);
                    if (LinkMicManager.getInstance().getLinkMicCount() == 0){
                        relativeLayout.setBackgroundResource(R.mipmap.live_icon_message_selected);
                    }else {
                        relativeLayout.setBackgroundResource(R.mipmap.icon_link_bg);
                    }
                    imageView.startAnimation(enlarge);
                    animStart = true;
                } else {
                    textView.setText("99+");
                    textView.setVisibility(View.VISIBLE);
                    if (LinkMicManager.getInstance().getLinkMicCount() == 0){
                        relativeLayout.setBackgroundResource(R.mipmap.live_icon_message_selected);
                    }else {
                        relativeLayout.setBackgroundResource(R.mipmap.icon_link_bg);
                    }
                    imageView.startAnimation(enlarge);
                    animStart = true;
                }
            }
        });
    }

    /**
     * Unlike receiveRequestIncome there is no null check, so userList must be a non-null list of
     * maps; an entry without "userId" adds null.
     */
    public static ArrayList<String> memberExitRoom(Object userList) {
        ArrayList<String> userIds = new ArrayList<>();
        List<Map<String, Object>> memberDeleteList = (List<Map<String, Object>>) userList;
        for (Map<String, Object> map : memberDeleteList) {
            String userId = (String) map.get("userId");
            userIds.add(userId);
        }
        return userIds;
    }
    /**
     * Parsing is left to the SDK's Participator.parseMemberAddedFromList, and the list it returns
     * is passed through unchanged.
     */
    public static List<Participator> memberJoinRoom(Object userList) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) userList;
        List<Participator> memberAddList = Participator.parseMemberAddedFromList(list);

        return memberAddList;
    }
}
