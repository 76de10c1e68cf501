/*
 * Binds each found user to a row with an avatar and optional verification badge, name, city,
 * level, a live marker, a follow button and a gender icon. The live marker opens the user's room
 * in OverActivity, passing a PlayerBean built from the item's room. The follow button sends a
 * follow or unfollow request for the item. A successful reply updates both the item's follow flag
 * and the row's icon, so later binds show the new state.
 */
package com.dalrilia.mryan.quanminzhibo.b_seek;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserSearchInfo;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.fennevel.base.util.ToastUtils;

public class SearchAdapter extends BaseQuickAdapter<UserSearchInfo, BaseViewHolder> {


    /**
     * Reassigned on every bind to the row's avatar view, and only read within the same convert
     * call.
     */
    private QmzhImageView qmzhImageView;

    public SearchAdapter() {
        super(R.layout.item_search);

    }

    @Override
    protected void convert(BaseViewHolder helper, final UserSearchInfo item) {

        qmzhImageView = helper.getView(R.id.seek_head);
        // The avatar fills the view's large circle image at 100 by 100.
        ImageLoader.avatar(mContext, item.getIcon(), 100, 100, qmzhImageView.getBigCircleImageView());
        //判断是否是v   不管是否是播音的
        try {
            // A null verification object hides the badge, and the rest of the row still binds.
            if (item.getvIdentificationResVo() != null && !TextUtils.isEmpty(item.getvIdentificationResVo().getvIconUrl())) {

                // Only status 1 shows the badge; any other status hides it, even when an icon URL
                // is present.
                if (item.getvIdentificationResVo().getStatus() == 1) {

                    qmzhImageView.SmallHide(false);
                    ImageLoader.avatar(mContext, item.getvIdentificationResVo().getvIconUrl(), 100, 100, qmzhImageView.getSmallCircleImageView());
                } else {
                    qmzhImageView.SmallHide(true);
                }
            } else {
                qmzhImageView.SmallHide(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The city id is passed as a string to AppUtils.getCityName to get the displayed name.
        helper.setText(R.id.seek_name, item.getNickName())
                .setText(R.id.seek_city, AppUtils.getCityName(mContext, String.valueOf(item.getCityId()))
                );


        // The level is narrowed to int before LevelUtils sets the level image.
        LevelUtils.getInstance().formLevel((ImageView) helper.getView(R.id.seek_level), Integer.valueOf(item.getLevel().intValue()));

        // The live marker shows only for room status 1; with no room it is hidden.
        if (item.getRoom() != null) {
            if (item.getRoom().getStatus() == 1) {
                helper.getView(R.id.seek_player).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.seek_player).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.seek_player).setVisibility(View.GONE);
        }
        ImageView add = helper.getView(R.id.seek_add);

        // The icon follows the item's follow flag, which fansAttention updates on success.
        if (item.isFollow()) {
            add.setImageResource(R.mipmap.sy_sousuo_yiguanzhu);
        } else {
            add.setImageResource(R.mipmap.sy_sousuo_tianjia);
        }

        int res;
        // Gender 2 picks sy_nv; every other value, including unknown ones, picks sy_nan.
        if (item.getGender() == 2) {
            res = R.mipmap.sy_nv;
        } else {
            res = R.mipmap.sy_nan;
        }
        ImageView sex = helper.getView(R.id.seek_sex);
        sex.setImageResource(res);
        // Listeners are set on every bind, so each recycled row's closures refer to the item
        // currently bound.
        setOnClick(helper, item);

    }

    private void setOnClick(final BaseViewHolder helper, final UserSearchInfo item) {


        // The marker is visible only when the room exists with status 1, so for a visible marker
        // the room fields read here are present.
        helper.getView(R.id.seek_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerBean playerBean = new PlayerBean();

                playerBean.setRoomId(String.valueOf(item.getRoom().getRoomId()));
                playerBean.setImRoomId(item.getRoom().getImRoomId());
                playerBean.setOwAccount(item.getImAccid());

                playerBean.setNumber(item.getNumber());
                // The user count is converted through its string form, so a value outside int
                // range throws.
                playerBean.setOnlineNum(Integer.valueOf(String.valueOf(item.getRoom().getUserCount())));

                playerBean.setOwUid(Long.valueOf(item.getId()));
                playerBean.setPullUrl(item.getRoom().getRtmpPullUrl());
                playerBean.setOwAvatar(item.getIcon());
                playerBean.setOwNickName(item.getNickName());
                playerBean.setPicUrl(item.getRoom().getAdvertisePictureUrl());
                playerBean.setPicForwardUrl(item.getRoom().getAdvertisePictureForwardUrl());

                IntentManager.startActivity(v.getContext(), OverActivity.class, playerBean);
            }
        });

        helper.getView(R.id.seek_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("关注");
                // A followed user gets request 0 to unfollow; anyone else gets 1 to follow.
                if (item.isFollow()) {
                    fansAttention(item, helper, 0);
                } else {
                    fansAttention(item, helper, 1);
                }

            }
        });
    }

    /**
     * @param attention 0:取消关注粉丝  1：添加关注粉丝
     */
    private void fansAttention(final UserSearchInfo bean, final BaseViewHolder helper, final int attention) {
        // Sends the user's IM account and id with the wanted state; the Boolean reply decides
        // whether state changes and which toast is shown.
        Https.getInstance().fansAttention(bean.getImAccid(), bean.getId(), attention, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                //关注
                if (attention == 1) {
                    // On true, the item's flag and the held row's icon change together; on false,
                    // only a failure toast appears.
                    if (entity) {
                        bean.setFollow(true);
                        ImageView add = helper.getView(R.id.seek_add);
                        add.setImageResource(R.mipmap.sy_sousuo_yiguanzhu);
                        ToastUtils.showToast(mContext, "关注成功");
                    } else {
                        ToastUtils.showToast(mContext, "关注失败");
                    }
                }
                //取消
                if (attention == 0) {
                    // Unfollow is handled the same way: on true, the flag is cleared and the add
                    // icon is restored.
                    if (entity) {
                        bean.setFollow(false);
                        ImageView add = helper.getView(R.id.seek_add);
                        add.setImageResource(R.mipmap.sy_sousuo_tianjia);
                        ToastUtils.showToast(mContext, "已取消关注");
                    } else {
                        ToastUtils.showToast(mContext, "取消关注失败");
                    }
                }


            }

            @Override
            public void onFinish() {
            }
        });
    }
}
