/*
 * Turns live-room events into chat rows and draws them with one shared row layout. The public
 * methods (the three inRoom overloads, addShareDate, addAttentionDate) each build a ChatBean with
 * a numeric message type, a level held as a string, a name and content, and append it with
 * addData. Most of them then call roll() to scroll the host screen's list. On each bind, convert
 * sets the level icon first and then setMsgContent picks the wording and colours by message type,
 * which can replace that icon. The level string is parsed on every bind, so each bean must carry a
 * numeric level or binding throws NumberFormatException.
 */
package com.dalrilia.mryan.quanminzhibo.c_live_anchor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AtionBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.UserNimBean;
import com.dalrilia.mryan.quanminzhibo.a_live.LiveActivity;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.d_im_util.UserInfoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 聊天Adapter
 **/

public class ChatMsgAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {

    /**
     * Blank prefix put before the name in most row types, so the content text starts after a gap;
     * type 100 rows do not use it.
     */
    private String OCCUPIED = "　　　";
    /**
     * Used for colour lookups and, in roll(), cast to the host activity, so scrolling only happens
     * when this is a PlayerActivity or LiveActivity.
     */
    private Context mContext;

    public ChatMsgAdapter(Context context) {
        // Every message type shares this one layout, which is why setMsgContent must reset view
        // state on each bind.
        super(R.layout.item_chat_msg);
        mContext = context;
    }

    /**
     * The order matters: changeLevelIcon sets the icon from the level, then setMsgContent may hide
     * it (type 100) or clear it (type 101 above level 30). The click and long-click registrations
     * let the adapter's child listeners react to taps on the content text.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatBean item) {
        changeLevelIcon(helper, item);
        setMsgContent(helper, item);
        helper.addOnClickListener(R.id.chat_content);
        helper.addOnLongClickListener(R.id.chat_content);
    }

    /**
     * Rows are recycled, so icon and name are made visible again first; type 100 hides them and
     * would otherwise leave them hidden for the next row bound to that view.
     */
    private void setMsgContent(BaseViewHolder helper, ChatBean item) {
        ImageView levelIv = helper.<ImageView>getView(R.id.chat_level);
        TextView nameTv = helper.<TextView>getView(R.id.chat_name);
        final TextView contentTv = helper.<TextView>getView(R.id.chat_content);

        levelIv.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.VISIBLE);

        // Parsed once for the type 101 banding; a non-numeric level throws here before any text is
        // set.
        int level = Integer.parseInt(item.getLevel());

        switch (item.getMsgType()) {
            // Plain notice: no icon or name, just the content in the notice colour.
            case 100:// 普通文本
                levelIv.setVisibility(View.GONE);
                nameTv.setVisibility(View.GONE);
                contentTv.setText(item.getContent());
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.live_notice_color));
                // Only type 100 scrolls the list at bind time, and only for the newest row; the
                // other types scroll when they are added.
                if (item == getData().get(getData().size() - 1)) {
                    roll();
                }
                break;
            // Join greeting chosen by level band; the bean's stored content ("进入了直播间") is ignored
            // and each band supplies its own phrase.
            case 101:// 提示或欢迎语
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                // Example: level 0 or below takes this branch, level 7 the next, 15 the one after,
                // 25 the last banded one, and 35 falls through to the over-30 branch.
                if (level <= 0) {
                    nameTv.setText("");
                    contentTv.setText(OCCUPIED + item.getName() + "进入房间");
                } else if (level <= 10) {
                    nameTv.setText("");
                    contentTv.setText(OCCUPIED + item.getName() + " 来捧场了");
                } else if (level <= 20) {
                    nameTv.setText("");
                    contentTv.setText(OCCUPIED + item.getName() + " 闪亮登场了");
                } else if (level <= 30) {
                    nameTv.setText("");
                    contentTv.setText(OCCUPIED + item.getName() + " 隆重登场了");
                } else if (level > 30) {
                    // Reached for every level above 30: the name line becomes, e.g., "35级大咖 Ann",
                    // the content repeats it with a suffix, the level icon is cleared with
                    // resource 0 and the content gets the msg_level colour.
                    nameTv.setText(level + "级大咖 " + item.getName());
                    // Reads back nameTv, so it must run after nameTv.setText on the line above.
                    contentTv.setText(nameTv.getText() + " 来访，所有用户行注目礼");
                    levelIv.setImageResource(0);
                    nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                    contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_level));
                }
                break;
            case 102:// 聊天文本消息
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                // Content repeats the name line, so name "A" and content "hi" show as OCCUPIED +
                // "A：hi".
                nameTv.setText(OCCUPIED + item.getName() + "：");
                contentTv.setText(nameTv.getText() + item.getContent());
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                // getAccount must not be null here; the current user's own lines get a different
                // content colour from everyone else's.
                if (item.getAccount().equals(UserData.getImAccount())) {
                    contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_19));
                } else {
                    contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_content));
                }

                break;
            case 104:// 礼物消息
                // The gift text from getContent is appended after the fixed "送给主播" phrase.
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setText("");
                contentTv.setText(OCCUPIED + item.getName() + " 送给主播 " + item.getContent());
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_level));
                break;
            case 106:// 禁言
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setText(OCCUPIED + item.getName());
                // Radius 0 removes any text shadow on the name for this and the other moderation
                // types (107 to 110).
                nameTv.setShadowLayer(0, 0, 0, R.color.transparent);
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                // getContent is placed between " 被 " and the action phrase; the same pattern is
                // used for types 107 to 110 with a different closing phrase and colour.
                contentTv.setText(nameTv.getText() + " 被 " + item.getContent() + " 禁言");
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.red_bag_top));
                break;
            case 107:// 解除禁言
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setText(OCCUPIED + item.getName());
                nameTv.setShadowLayer(0, 0, 0, R.color.transparent);
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                contentTv.setText(nameTv.getText() + " 被 " + item.getContent() + " 解除禁言");
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.red_bag_top));
                break;
            case 108:// 增加管理员
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setText(OCCUPIED + item.getName());
                nameTv.setShadowLayer(0, 0, 0, R.color.transparent);
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                contentTv.setText(nameTv.getText() + " 被 " + item.getContent() + " 设置为管理员");
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_level));
                break;
            case 109:// 移除管理员
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setText(OCCUPIED + item.getName());
                nameTv.setShadowLayer(0, 0, 0, R.color.transparent);
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                contentTv.setText(nameTv.getText() + " 被 " + item.getContent() + " 取消管理员");
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_level));
                break;
            case 110:// 踢出直播间
                levelIv.setImageResource(LevelUtils.getInstance().get(Integer.parseInt(item.getLevel())));
                nameTv.setText(OCCUPIED + item.getName());
                nameTv.setShadowLayer(0, 0, 0, R.color.transparent);
                nameTv.setTextColor(ContextCompat.getColor(mContext, R.color.msg_name));
                contentTv.setText(nameTv.getText() + " 被 " + item.getContent() + " 踢出直播间");
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.red_bag_top));
                break;
            case 111:// 关注消息
                // Types 111 and 112 set no icon here, so the icon from changeLevelIcon stays;
                // content is the fixed phrase from addAttentionDate or addShareDate.
                nameTv.setText("");
                contentTv.setText(OCCUPIED + item.getName() + " " + item.getContent());
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.attention));
                break;
            case 112:// 分享消息
                nameTv.setText("");
                contentTv.setText(OCCUPIED + item.getName() + " " + item.getContent());
                contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.share));
                break;
            default:
                break;
        }
    }

    /**
     * 改变级别图标
     */
    private void changeLevelIcon(BaseViewHolder helper, ChatBean item) {
        // LevelUtils maps the parsed level to a drawable id; a non-numeric level throws here
        // first.
        ImageView levelIv = helper.<ImageView>getView(R.id.chat_level);
        int level = Integer.parseInt(item.getLevel());
        levelIv.setImageResource(LevelUtils.getInstance().get(level));
    }

    /**
     * 欢迎语
     */
    public void inRoom(ChatRoomMessage message) {
        // Asynchronous: the row is added and the list scrolled only in onUserInfo; on failure the
        // code is printed and no row appears.
        UserInfoUtils.getInstance().fetchUserInfo(message.getFromAccount(), new UserInfoUtils.OnUserInfoListener() {
            @Override
            public void onUserInfo(NimUserInfo nimUserInfo) {
                System.out.println("获取用户信息成功");
                initMember(nimUserInfo);
                roll();
            }

            @Override
            public void onFailed(int errorCode) {
                System.out.println("获取用户信息失败" + errorCode);
            }
        });
    }

    /**
     * 欢迎语
     */
    public void inRoom(ChatRoomMessage message, UserNimBean userNimBean) {
        // Uses the given profile directly, so the row is added and scrolled at once without a
        // lookup.
        initMember(message, userNimBean);
        roll();
    }


    /**
     * 欢迎语
     */
    public void inRoom(int level, String name) {
        // Builds a join row for the current IM account; unlike the other overloads it never calls
        // roll(), and type 101 rows do not scroll at bind either.
        ChatBean item = new ChatBean();
        item.setAccount(UserData.getImAccount());
        item.setMsgType(101);
        item.setLevel(String.valueOf(level));
        item.setName(name);
        item.setContent("进入了直播间");
        addData(item);
    }


    /**
     * Reads the level from the extension JSON at user_info.level and silently adds nothing when
     * the info, the extension or the user_info object is missing. Invalid JSON makes fastjson
     * throw.
     */
    private void initMember(NimUserInfo nimUserInfo) {
        if (nimUserInfo == null) {
            return;
        }
        String extension = nimUserInfo.getExtension();
        if (TextUtils.isEmpty(extension)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(extension);
        JSONObject userInfo = jsonObject.getJSONObject("user_info");
        if (userInfo == null) {
            return;
        }
        // getIntValue yields 0 when "level" is absent, which lands in the lowest greeting band.
        int level = userInfo.getIntValue("level");
        if (TextUtils.isEmpty(level + "")) {
            return;
        }
        ChatBean item = new ChatBean();
        item.setAccount(nimUserInfo.getAccount());
        item.setMsgType(101);
        item.setLevel(String.valueOf(level));
        item.setName(nimUserInfo.getName());
        item.setContent("进入了直播间");
        addData(item);
    }

    /**
     * userNimBean must not be null; its level and nick name fill the row.
     */
    private void initMember(ChatRoomMessage message, UserNimBean userNimBean) {
        ChatBean item = new ChatBean();
        item.setAccount(message.getFromAccount());
        item.setMsgType(101);
        item.setLevel(String.valueOf(userNimBean.getLevel()));
        item.setName(userNimBean.getNick_name());
        item.setContent("进入了直播间");
        addData(item);
    }


    /**
     * Type 112 row with fixed content, appended and then scrolled into view.
     */
    public void addShareDate(ShareBean shareBean) {
        ChatBean item = new ChatBean();
        item.setAccount(shareBean.getAccid());
        item.setMsgType(112);
        item.setLevel(String.valueOf(shareBean.getLevel()));
        item.setName(shareBean.getNick_name());
        item.setContent("分享了直播间");
        addData(item);
        roll();
    }

    /**
     * Type 111 row with fixed content, appended and then scrolled into view.
     */
    public void addAttentionDate(AtionBean ationBean) {
        ChatBean item = new ChatBean();
        item.setAccount(ationBean.getAccid());
        item.setMsgType(111);
        item.setLevel(String.valueOf(ationBean.getLevel()));
        item.setName(ationBean.getNick_name());
        item.setContent("关注了主播");
        addData(item);
        roll();
    }

    /**
     * The two checks are independent; any other context type makes this do nothing.
     */
    private void roll() {
        if (mContext instanceof PlayerActivity) {
            PlayerActivity activity = (PlayerActivity) mContext;
            activity.rollMsgRv();
        }
        if (mContext instanceof LiveActivity) {
            LiveActivity activity = (LiveActivity) mContext;
            activity.rollMsgRv();
        }
    }

}
