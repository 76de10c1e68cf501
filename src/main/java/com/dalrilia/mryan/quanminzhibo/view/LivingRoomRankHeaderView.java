/*
 * A RelativeLayout header that shows the top three ranked users. Each constructor inflates
 * item_living_rank_header into the view itself. setData then stamps the first, second and third
 * rank badges on slots content0 to content2. It fills each slot from the list entry at the same
 * index, finding the slot by building its id name at runtime, and avatars shrink with rank.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RankUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;

import java.util.List;

/**
 * 排行前三的条目
 */


/*在RelativeLayout里面填充了一个布局*/

public class LivingRoomRankHeaderView extends RelativeLayout {
    private Context context;
    /**
     * Because inflate is given this as root, it returns this view, so lookups through inflate
     * search this header's own children.
     */
    private View inflate;

    public LivingRoomRankHeaderView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public LivingRoomRankHeaderView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context=context;
        init();
    }

    public LivingRoomRankHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

private void init(){

    inflate = LayoutInflater.from(context).inflate(R.layout.item_living_rank_header, this);
}

public void setData(List<RankUserInfoBean> list){

    Resources resources=getResources();
    // The badges are set whatever the list size, so all three slots keep their badges even when
    // fewer users are passed.
    ImageView viewById = (ImageView) inflate.findViewById(R.id.content0).findViewById(R.id.rank_level);
    ImageView viewById1 = (ImageView) inflate.findViewById(R.id.content1).findViewById(R.id.rank_level);
    ImageView viewById2 = (ImageView) inflate.findViewById(R.id.content2).findViewById(R.id.rank_level);
    viewById.setImageResource(R.mipmap.rank_first_head);
    viewById1.setImageResource(R.mipmap.rank_second_head);
    viewById2.setImageResource(R.mipmap.rank_third_head);

    // Null entries are skipped, leaving that slot as it was.
    for (int i=0;i<list.size();i++){
        if (list.get(i)!=null){
            // Resolves the slot id by its name, so the layout must keep ids named content0,
            // content1 and content2 to match list indexes 0, 1 and 2.
            int content = resources.getIdentifier("content" + i, "id", context.getPackageName());
            LinearLayout view = (LinearLayout) inflate.findViewById(content);
            setContent(view,list.get(i),i);
        }
    }
}

private void setContent(LinearLayout linearLayout,RankUserInfoBean rankUserInfoBean,int Position){
    QmzhImageView userAvatar = (QmzhImageView) linearLayout.findViewById(R.id.user_avatar);
    ViewGroup.LayoutParams layoutParams = userAvatar.getLayoutParams();
    // Position 0 gets a 50dp avatar, 1 gets 40dp and 2 gets 30dp; any other position keeps the
    // layout's size.
    if (Position==0){
    layoutParams.height = AppUtils.dip2px(getContext(), 50);
    layoutParams.width = AppUtils.dip2px(getContext(), 50);
    }else if (Position==1){
        layoutParams.height = AppUtils.dip2px(getContext(), 40);
        layoutParams.width = AppUtils.dip2px(getContext(), 40);
    }else if (Position==2){
        layoutParams.height = AppUtils.dip2px(getContext(), 30);
        layoutParams.width = AppUtils.dip2px(getContext(), 30);
    }
    userAvatar.setLayoutParams(layoutParams);
    // The icon is loaded into the inner circle image of the avatar view, not into the wrapper
    // itself.
    ImageLoader.avatar(context,rankUserInfoBean.icon,userAvatar.getBigCircleImageView());
    // The level image is chosen from the user's level by the shared LevelUtils instance.
    LevelUtils.getInstance().formLevel((ImageView) linearLayout.findViewById(R.id.user_level),rankUserInfoBean.level);
    ((TextView)linearLayout.findViewById(R.id.nickname)).setText(rankUserInfoBean.nickName);
    // Gender 1 shows the male icon and 2 the female icon; other values leave the icon as it was.
    if (rankUserInfoBean.gender==1){
        ((ImageView)linearLayout.findViewById(R.id.sex)).setImageResource(R.mipmap.sy_nan);
    }else if (rankUserInfoBean.gender==2){
        ((ImageView)linearLayout.findViewById(R.id.sex)).setImageResource(R.mipmap.sy_nv);
    }
((TextView)linearLayout.findViewById(R.id.qumin_ticket)).setText(FormUnitUtils.formOne(rankUserInfoBean.totalAmount,"w")+"民票");

}
}
