/*
 * Shows chat room members in a list, each row with an avatar and, for the first three rows, a rank
 * badge. Members enter and leave through the addMember overloads: a chat room message or a single
 * member has its profile fetched asynchronously first, while a list of members is used as given.
 * Every path ends in uploadList, which keeps the accounts list aligned with the adapter's data so
 * an account's index is also its row.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.MemberBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    private Context context;
    /**
     * Parallel to the adapter data: the account at index i belongs to row i, and no account
     * appears twice.
     */
    private ArrayList<String> accounts;

    public MemberAdapter(Context context) {
        super(R.layout.item_chat_room_member);
        this.context = context;
        accounts = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        ImageLoader.avatar(context, item.getAvatar(), 100, 100, ((ImageView) helper.getView(R.id.chat_room_member_head)));
        // Rows 0, 1 and 2 get the first, second and third badges; any other row sets resource 0 to
        // clear a badge left on a reused view.
        if (helper.getLayoutPosition() == 0) {
            helper.setImageResource(R.id.rank, R.mipmap.rank_first);
        } else if (helper.getLayoutPosition() == 1) {
            helper.setImageResource(R.id.rank, R.mipmap.rank_second);
        } else if (helper.getLayoutPosition() == 2) {
            helper.setImageResource(R.id.rank, R.mipmap.rank_third);
        } else {
            helper.setImageResource(R.id.rank, 0);
        }
    }

    /**
     *  主要用于 - 进入 - 退出 聊天室时使用
     *
     */
    public void addMember(final ChatRoomMessage message, final boolean status) {
        // status true means the sender entered, false that it left. The profile is fetched by
        // sender account; a failed fetch only prints the code, so the list is unchanged.
        UserInfoUtils.getInstance().fetchUserInfo(message.getFromAccount(), new UserInfoUtils.OnUserInfoListener() {
            @Override
            public void onUserInfo(NimUserInfo info) {
                System.out.println("获取用户信息成功");
                initMember(info,status);
            }

            @Override
            public void onFailed(int code) {
                System.out.println("获取用户信息失败" + code);
            }
        });
    }

    // 初始化List
    private void initMember(NimUserInfo info,boolean status) {
        MemberBean bean = new MemberBean();
        bean.setAccount(info.getAccount());
        bean.setAvatar(info.getAvatar());
        bean.setUid(UserUtils.getUid(info.getExtension()));
        bean.setNickName(info.getName());
        uploadList(bean,status);
    }

    // 上传List
    private void uploadList(MemberBean bean,boolean status) {
        // Example: with accounts [a, b, c], leaving b finds index 1, so b is dropped from accounts
        // and row 1 from the data. Entering a again finds index 0 and changes nothing, and leaving
        // an unknown account finds -1 and changes nothing.
        int cont = accounts.indexOf(bean.getAccount());
        if (status) {
            if (cont == -1) {
                accounts.add(bean.getAccount());
                addData(bean);
            }
        } else {
            accounts.remove(bean.getAccount());
            if (cont != -1) {
                remove(cont);
            }
        }
    }

    // 1、单一-增加成员
    public void addMember(ChatRoomMember member ,final boolean status) {
        List<String> accids = new ArrayList<>();
        accids.add(member.getAccount());
        ChatUtils.fetchUserInfo(accids, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                // Only the first returned profile is used, and no nickname is set on this path.
                if (nimUserInfos.size() != 0) {
                    NimUserInfo info = nimUserInfos.get(0);
                    MemberBean bean = new MemberBean();
                    bean.setAccount(info.getAccount());
                    bean.setAvatar(info.getAvatar());
                    bean.setUid(UserUtils.getUid(info.getExtension()));
                    uploadList(bean,status);
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    // 2、多数-增加成员
    public void addMember(List<ChatRoomMember> result,boolean status) {
        // Builds beans straight from the member objects without a profile fetch, so uid and
        // nickname stay unset.
        for (int i = 0; i < result.size(); i++) {
            ChatRoomMember member = result.get(i);
            MemberBean bean = new MemberBean();
            bean.setAccount(member.getAccount());
            bean.setAvatar(member.getAvatar());
            uploadList(bean,status);
        }
    }
}
