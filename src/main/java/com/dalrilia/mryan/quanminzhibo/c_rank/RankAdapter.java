/*
 * Binds rank entries to item_rank rows and lets the user follow or unfollow a ranked user from a
 * row. Every row gets an avatar, name, level icon and gender icon. Only rows whose top value is
 * above zero also get a caption and count chosen by type, a medal, an avatar size set by position,
 * and a follow label. Each bind also attaches a click listener to the follow text. On click,
 * attention() sends the opposite of the item's follow flag to the server, and a successful reply
 * updates both that flag and the label. The flag is the state shared by the bind and click paths.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.NewRankBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.UIUtils;
import com.fennevel.base.util.ToastUtils;

public class RankAdapter extends BaseQuickAdapter<NewRankBean,BaseViewHolder> {
    /**
     * Context from the caller, used for dp-to-pixel sizing and failure toasts; success toasts use
     * the base adapter's mContext instead.
     */
    private Context context;
    int attention;
    public RankAdapter(Context context) {
        super(R.layout.item_rank);
        this.context=context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NewRankBean item) {
        //加载头像
        ImageLoader.avatar(mContext,item.getIcon(), 100, 100,(ImageView) helper.getView(R.id.item_rank_head));
        //用户名字
        helper.setText(R.id.item_rank_name,item.getNickName());
        //level
        LevelUtils.getInstance().formLevel((ImageView) helper.getView(R.id.item_rank_level),item.getLevel());
        //sex
        helper.setImageResource(R.id.item_rank_sex,"2".equals(item.getGender())?R.mipmap.sy_nv:R.mipmap.sy_nan);
         // Rows with top of zero or below get only the avatar, name, level, sex and click
         // listener; none of the steps inside this block run for them.
         if(item.getTop()>0){
            // Type picks the figure shown: 0 shows the fans count, 1 the diamond sum and 2 the
            // ticket count; other types set no caption or count.
            if (item.getType()==0){
                helper.setText(R.id.item_rank_tv_fans, R.string.item_rank_fans);
                helper.setText(R.id.item_rank_tv_num,String.valueOf(item.getFansNum()));
            }
            if (item.getType()==1){
                helper.setText(R.id.item_rank_tv_fans, R.string.item_rank_contribution);
                helper.setText(R.id.item_rank_tv_num,String.valueOf(item.getDiamondSum()));
            }
            if (item.getType()==2){
                helper.setText(R.id.item_rank_tv_fans, "民票");
                if( String.valueOf(item.getTicketNum())!=null){
                    helper.setText(R.id.item_rank_tv_num,String.valueOf(item.getTicketNum()));
                }
            }
            // Top 1 gets a silver medal and top 2 a copper one, with type 1 using the local-rank
            // icon set; any other top value sets no medal here.
            if(item.getTop()==1) {
                if (item.getType()==0){
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_silver);
                }
                if (item.getType()==1){
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_local_rank_silver);
                }
                if (item.getType()==2){
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_silver);
                }
            }
            if(item.getTop()==2) {
                if (item.getType()==0){
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_copper);
                }
                if (item.getType()==1){
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_local_rank_copper);
                } if (item.getType()==2){
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_copper);
                }
            }
             // Positions 0, 1 and 2 get a 29dp avatar with the medal visible; position 3 or beyond
             // gets 40dp with the medal hidden, so both branches must set both values.
             if (helper.getAdapterPosition()>2){
                 // 获取当前的布局参数
                 ViewGroup.LayoutParams para= helper.getView(R.id.item_rank_head).getLayoutParams();
                 // 给控件设置相应像素大小的宽高
                 para.height= UIUtils.dip2px(40,context);
// 单位是像素
                 para.width= UIUtils.dip2px(40,context);
                 // 将参数赋给控件即可
                 helper.getView(R.id.item_rank_head).setLayoutParams(para);
                 helper.getView(R.id.item_rank_top).setVisibility(View.INVISIBLE);
             }else {
                 // 获取当前的布局参数
                 ViewGroup.LayoutParams para= helper.getView(R.id.item_rank_head).getLayoutParams();
                 // 给控件设置相应像素大小的宽高
                 para.height= UIUtils.dip2px(29,context);
// 单位是像素
                 para.width= UIUtils.dip2px(29,context);
                 // 将参数赋给控件即可
                 helper.getView(R.id.item_rank_head).setLayoutParams(para);
                 helper.getView(R.id.item_rank_top).setVisibility(View.VISIBLE);
             }
            // The label mirrors the item's follow flag, which attention() flips only after the
            // server confirms.
            if (item.isAttention()){
                helper.setText(R.id.item_rank_tv_attention, "已关注");
            }else {
                helper.setText(R.id.item_rank_tv_attention, "关注");
            }
        }
        // Runs on every bind, so the listener is replaced and always acts on the item now shown in
        // this holder.
        setOnClick(helper,item);
    }

    private void setOnClick(final BaseViewHolder helper, final NewRankBean item) {
        helper.getView(R.id.item_rank_tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("关注");
                attention(helper,item);
            }
        });
    }

    /**
     * Sends 1 to follow an unfollowed user and 0 to unfollow a followed one; the callback reads
     * this call's own value when the response arrives.
     */
    private void attention(final BaseViewHolder helper, final NewRankBean item) {
        // A final local, so the anonymous callback can read it; it shadows the attention field.
        final int attention;
        if (item.isAttention()){
            attention=0;
        }else {
            attention=1;
        }
        // Nothing local changes when the request is sent; the item and label change only inside
        // onSucceed.
        Https.getInstance().fansAttention( item.getAccid(), item.getId(), attention, new HttpsCallback.OnResponseCallback<Boolean>() {

            @Override
            public void onSucceed(Boolean entity) {

//                关注
                if (attention==1){
                    // A true reply means the server applied the change; false shows a failure
                    // toast and leaves the item and label as they were.
                    if (entity) {
                        item.setAttention(true);
                        // Uses the holder captured when the listener was set, so the label of that
                        // row is rewritten.
                        TextView add=((TextView) helper.getView(R.id.item_rank_tv_attention));
                        ToastUtils.showToast(mContext, "关注成功");
                        add.setText(R.string.item_rank_already_attention);
                    }else {
                        ToastUtils.showToast(context,"关注失败");
                    } }
//                    取消关注
                if (attention==0){

                    if (entity) {
                        item.setAttention(false);
                        TextView add=((TextView) helper.getView(R.id.item_rank_tv_attention));
                        ToastUtils.showToast(mContext, "取消成功");
                        add.setText(R.string.attention_title);
                    }else {
                        ToastUtils.showToast(context,"取消关注失败");
                    } }
            }

            // Nothing runs when the request completes beyond onSucceed.
            @Override
            public void onFinish() {

            }
        });
    }

}
