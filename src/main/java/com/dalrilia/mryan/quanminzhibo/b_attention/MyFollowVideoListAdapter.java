/*
 * Binds each followed user's row: the avatar with an optional verification badge, the nickname,
 * and a horizontal nested list backed by a fresh ItemFollowVideoListAdapter on every bind. When
 * the room status is 1, a live slot built by getPlayerBean is placed at index 0 through a
 * placeholder VideoBean, shifting every video one position right. truePosition undoes that shift
 * on click. The left and right arrows scroll the nested list using visible positions that the
 * scroll-state callback records into shared one-element arrays. Item taps go to handleClickEvents,
 * which opens either the live room or the user's video player.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FollowVideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoRoomBean;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.util.List;

public class MyFollowVideoListAdapter extends BaseQuickAdapter<FollowVideoBean, BaseViewHolder> {
    private Context context;

    private QmzhImageView qmzhImageView;
    MyFollowVideoListAdapter(Context context) {
        super(R.layout.item_myfollow_videolist_adapter);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowVideoBean item) {
        // One-element arrays let the anonymous listeners below update these positions. Both stay 0
        // until the first scroll-state change.
        final int[] fristVisPosition = new int[1];
        final int[] lastVisPosition = new int[1];
        int i;
        // i is the number of tiles in the nested list: the videos plus one live slot when the
        // status is 1. For example, 2 videos in a live room give i = 3, and rows with 3 or fewer
        // tiles hide the right arrow.
        if (item.getRoomStatus() == 1) {
            i = item.getVideoList().size() + 1;
            if (i <= 3) {
                helper.getView(R.id.iv_follow_right).setVisibility(View.INVISIBLE);
            }

        } else {
            i = item.getVideoList().size();
            if (i <= 3) {
                helper.getView(R.id.iv_follow_right).setVisibility(View.INVISIBLE);
            }
        }


        RecyclerView rvFollowRv = helper.getView(R.id.rv_follow_rv);
        // A new child adapter is attached on each bind. Clearing the scroll listeners drops the
        // one a recycled holder got from its previous row.
        ItemFollowVideoListAdapter itemFollowVideoListAdapter = new ItemFollowVideoListAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFollowRv.setLayoutManager(linearLayoutManager);
        rvFollowRv.setAdapter(itemFollowVideoListAdapter);
        rvFollowRv.clearOnScrollListeners();
        qmzhImageView = helper.getView(R.id.riv_followicon);
        // The badge starts hidden and is shown only when the icon url is non-empty and the status
        // equals 1.
        qmzhImageView.SmallHide(true);
        ImageLoader.into(context,item.getIcon(),qmzhImageView.getBigCircleImageView());

        // An exception while reading the verification data, such as one thrown for a missing
        // object, is printed, and the badge keeps the visibility set so far.
        try {
            if (!TextUtils.isEmpty(item.getvIdentificationResVo().getvIconUrl())){
                if (item.getvIdentificationResVo().getStatus()==1){
                    qmzhImageView.SmallHide(false);
                    ImageLoader.into(context,item.getvIdentificationResVo().getvIconUrl(),qmzhImageView.getSmallCircleImageView());
                }else {
                    qmzhImageView.SmallHide(true);
                }
            }else{
                qmzhImageView.SmallHide(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        helper.setText(R.id.tv_follow_name, item.getNickName());

        // getPlayerBean reads getRoom() without a check, so every row needs a room object, whether
        // live or not.
        final PlayerBean playerBean = getPlayerBean(item);



        // The placeholder VideoBean occupies index 0 so that the child adapter's convert draws the
        // live tile there.
        if (item.getRoomStatus() == 1) {
            itemFollowVideoListAdapter.addPlayerBean(playerBean);
            itemFollowVideoListAdapter.addData(new VideoBean());
        }

        final List<VideoBean> videoListVO = item.getVideoList();


//        以上为直播界面，下面为视频


        if (videoListVO != null && videoListVO.size() > 0) {
            for (int i1 = 0; i1 < videoListVO.size(); i1++) {
                // Each video is tagged with the row's room before being added to the nested list.
                videoListVO.get(i1).setRoom(item.getRoom());
                itemFollowVideoListAdapter.addData(videoListVO.get(i1));
            }
            // A final copy of i is needed because anonymous classes can only capture effectively
            // final locals.
            final int finalI = i;
            itemFollowVideoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    handleClickEvents(itemFollowVideoListAdapter, item, position);
                }
            });
            rvFollowRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int lastItemPosition = linearManager.findLastVisibleItemPosition();
                        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                        fristVisPosition[0] = firstItemPosition;
                        lastVisPosition[0] = lastItemPosition;


                        // The left arrow is hidden when the first tile is visible.
                        if (firstItemPosition == 0) {
                            helper.getView(R.id.iv_follow_left).setVisibility(View.INVISIBLE);
                        } else {
                            helper.getView(R.id.iv_follow_left).setVisibility(View.VISIBLE);
                        }

                        if (finalI <= 3) {
                            helper.getView(R.id.iv_follow_right).setVisibility(View.INVISIBLE);
                        } else {

                            // The right arrow hides once the last tile, at index finalI - 1, is
                            // visible. For example, with finalI = 5 and the last visible position
                            // at 4, it hides.
                            if (lastItemPosition == finalI - 1) {
                                helper.getView(R.id.iv_follow_right).setVisibility(View.INVISIBLE);
                            } else {
                                helper.getView(R.id.iv_follow_right).setVisibility(View.VISIBLE);
                            }
                        }


                    }
                    System.out.println("" + finalI);


                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }


            });


            final int finalI1 = i;
            helper.getView(R.id.iv_follow_right).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap scrolls to one tile past the last visible one and advances the
                    // stored index. For example, with the last visible position at 2 and finalI1 =
                    // 5, the list scrolls to 3 and stores 3. The next scroll-state change
                    // overwrites the index with the real value.
                    if (lastVisPosition[0] < finalI1 - 1) {
                        rvFollowRv.smoothScrollToPosition(lastVisPosition[0]+1);
                        lastVisPosition[0] = lastVisPosition[0]+1;
                    }
                }
            });


            helper.getView(R.id.iv_follow_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This mirrors the right arrow: it steps one tile before the first visible one
                    // and stops at index 0.
                    if (fristVisPosition[0] > 0) {
                        rvFollowRv.smoothScrollToPosition(fristVisPosition[0]-1);
                        fristVisPosition[0] = fristVisPosition[0] -1;
                    }
                }
            });


           helper.getView(R.id.riv_followicon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user's page, passing the numeric id as a string.
                    ActivityLauncher.startUserActivity(context,"" + item.getUserId());
                }
            });

        }


    }

    /**
     * If a live slot exists, position 0 opens OverActivity with the PlayerBean. Otherwise, the
     * shared VideoList singleton is cleared and refilled with this row's videos, and the badge url
     * is stored under "ICONSMALL_FOLLOW", or an empty string when there is no url or the status is
     * not 1. The user video activity is then started at the adjusted index.
     */
    private void handleClickEvents(ItemFollowVideoListAdapter itemFollowVideoListAdapter, FollowVideoBean item, int position) {
        //我的关注跳转到上面直播流
        PlayerBean playerBean = itemFollowVideoListAdapter.getPlayerBean();
        if (playerBean != null && position <= 0) {
            if (position == 0) {
                IntentManager.startActivity(context, OverActivity.class, playerBean);
            }
        } else {
            List<VideoBean> videoListVO = item.getVideoList();
            VideoList.getInstance().getData().clear();
            VideoList.getInstance().addData(videoListVO);//添加视频
            try {
                if (!TextUtils.isEmpty(item.getvIdentificationResVo().getvIconUrl())){
                    if (item.getvIdentificationResVo().getStatus()==1){
                        SharePreferenceUtil.getInstance(context).setString("ICONSMALL_FOLLOW",item.getvIdentificationResVo().getvIconUrl());
                    }else {
                        SharePreferenceUtil.getInstance(context).setString("ICONSMALL_FOLLOW","");
                    }
                }else {
                    SharePreferenceUtil.getInstance(context).setString("ICONSMALL_FOLLOW","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ActivityLauncher.startUserVideoActivity(context, truePosition(playerBean,position), String.valueOf(item.getUserId()));
        }
    }

    /**
     * 真实点击后是第几个视频
     *
     * @param playerBean
     * @param position
     * @return
     */
    private int truePosition( PlayerBean playerBean,int position) {
       // With a live slot present, a click at position 3 maps to video index 2. Without one, the
       // position is used unchanged.
       return playerBean != null ? position - 1 : position;
    }

    /**
     * PlayerBean的数据通过FollowVideoBean转换
     * @param followVideoBean
     */
    private PlayerBean getPlayerBean(FollowVideoBean followVideoBean) {
        // The stream fields come from the row's room, and the owner fields, such as account,
        // avatar, uid, nickname and number, come from the FollowVideoBean itself.
        VideoRoomBean item = followVideoBean.getRoom();
        PlayerBean playerBean = new PlayerBean();
        playerBean.setImRoomId(item.getImRoomId());
        playerBean.setRoomId(String.valueOf(item.getRoomId()));
        playerBean.setOwAccount(followVideoBean.getImAccid());
        playerBean.setOwAvatar(followVideoBean.getIcon());
        playerBean.setOnlineNum(item.getUserCount());
        playerBean.setOwUid(followVideoBean.getUserId());
        playerBean.setPullUrl(item.getRtmpPullUrl());
        playerBean.setOwNickName(followVideoBean.getNickName());
        playerBean.setPicUrl(item.getAdvertisePictureUrl());
        playerBean.setNumber(followVideoBean.getNumber());
        playerBean.setPicForwardUrl(item.getAdvertisePictureForwardUrl());
        return playerBean;
    }



    public void enterZB() {

    }
}
