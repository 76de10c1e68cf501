/*
 * Binds one ranking row from a NewRankBean and handles that row's follow button. convert always
 * fills the avatar, name, level badge and gender icon. When the bean's top value is above zero it
 * also sets a label and count chosen by the bean's type, a medal icon for top 1 and 2, and an
 * avatar size and medal visibility chosen by adapter position. Each bind attaches a click listener
 * to the follow text. The listener sends a follow or unfollow request, and a successful response
 * flips the bean's flag and rewrites that holder's text.
 */
package com.dalrilia.mryan.quanminzhibo.a_rank;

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

public class NewRankAdapter extends BaseQuickAdapter<NewRankBean, BaseViewHolder> {

    /**
     * Set from the constructor and used for dp conversion and failure toasts, while success toasts
     * use the base adapter's mContext.
     */
    private Context context;
    int attention;

    public NewRankAdapter(Context context) {
        // Every row, whatever its type, is inflated from the same item_rank layout.
        super(R.layout.item_rank);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewRankBean item) {
        ImageLoader.avatar(mContext, item.getIcon(), 100, 100, (ImageView) helper.getView(R.id.item_rank_head));
        helper.setText(R.id.item_rank_name, item.getNickName());
        LevelUtils.getInstance().formLevel((ImageView) helper.getView(R.id.item_rank_level), item.getLevel());
        // Only the gender string "2" selects the first icon; any other value, including null, gets
        // the other, because equals is called on the literal.
        helper.setImageResource(R.id.item_rank_sex, "2".equals(item.getGender()) ? R.mipmap.sy_nv : R.mipmap.sy_nan);
        // Label, count, medal, avatar size and follow text are set only inside this block, so a
        // bean with top 0 or below keeps whatever a reused view last showed for them.
        if (item.getTop() > 0) {
            // Type picks the count: 0 shows the fans number, 1 the diamond sum, 2 the ticket
            // number; any other type leaves label and count untouched.
            if (item.getType() == 0) {
                helper.setText(R.id.item_rank_tv_fans, R.string.item_rank_fans);
                helper.setText(R.id.item_rank_tv_num, String.valueOf(item.getFansNum()));
            }
            if (item.getType() == 1) {
                helper.setText(R.id.item_rank_tv_fans, R.string.item_rank_contribution);
                helper.setText(R.id.item_rank_tv_num, String.valueOf(item.getDiamondSum()));
            }
            if (item.getType() == 2) {
                helper.setText(R.id.item_rank_tv_fans, "民票");
                if (String.valueOf(item.getTicketNum()) != null) {
                    helper.setText(R.id.item_rank_tv_num, String.valueOf(item.getTicketNum()));
                }
            }
            // Medal icons are set only for top 1 and 2; type 1 uses the local_rank variants, while
            // types 0 and 2 share the same ones.
            if (item.getTop() == 1) {
                if (item.getType() == 0) {
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_silver);
                }
                if (item.getType() == 1) {
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_local_rank_silver);
                }
                if (item.getType() == 2) {
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_silver);
                }

            }
            if (item.getTop() == 2) {
                if (item.getType() == 0) {
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_copper);
                }
                if (item.getType() == 1) {
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_local_rank_copper);
                }
                if (item.getType() == 2) {
                    helper.setImageResource(R.id.item_rank_top, R.mipmap.icon_rank_copper);
                }
            }
            // Rows at adapter position 3 or later get a 40dp avatar and a hidden medal that still
            // keeps its layout space; positions 0 to 2 get 29dp and a visible medal.
            if (helper.getAdapterPosition() > 2) {
                ViewGroup.LayoutParams para = helper.getView(R.id.item_rank_head).getLayoutParams();
                // 修改图片的宽高。覆盖写在xml文件中设置宽高
                para.height = UIUtils.dip2px(40, context);
                para.width = UIUtils.dip2px(40, context);
                helper.getView(R.id.item_rank_head).setLayoutParams(para);
                helper.getView(R.id.item_rank_top).setVisibility(View.INVISIBLE);
            } else {
                ViewGroup.LayoutParams para = helper.getView(R.id.item_rank_head).getLayoutParams();
                // 修改图片的宽高。覆盖写在xml文件中设置宽高
                para.height = UIUtils.dip2px(29, context);
                para.width = UIUtils.dip2px(29, context);
                helper.getView(R.id.item_rank_head).setLayoutParams(para);
                helper.getView(R.id.item_rank_top).setVisibility(View.VISIBLE);
            }

            // Follow text is taken from the bean's flag, which attention updates after a
            // successful request, so a rebind shows the latest state.
            if (item.isAttention()) {
                helper.setText(R.id.item_rank_tv_attention, "已关注");
            } else {
                helper.setText(R.id.item_rank_tv_attention, "关注");
            }

        }

        // Runs on every bind, outside the top check, so the listener is replaced and the reused
        // view always acts on the item now bound to it.
        setOnClick(helper, item);
    }

    private void setOnClick(BaseViewHolder helper, NewRankBean item) {

        helper.getView(R.id.item_rank_tv_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("关注");
                attention(helper, item);
            }
        });
    }

    /**
     * The request comes from the bean's current state: 0 unfollows a followed user and 1 follows.
     * The callback reads this call's own value when the response arrives to tell which request
     * it is handling.
     */
    private void attention(BaseViewHolder helper, NewRankBean item) {
        final int attention;
        if (item.isAttention()) {
            attention = 0;
        } else {
            attention = 1;
        }
        // Both the bean's accid and its id go into the request, with 1 to follow or 0 to unfollow.
        Https.getInstance().fansAttention(item.getAccid(), item.getId(), attention, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (attention == 1) {
                    // A true response updates the bean first and then the holder's text; a false
                    // response only shows a toast, so the flag and text stay as they were.
                    if (entity) {
                        //关注成功
                        item.setAttention(true);
                        TextView add = helper.getView(R.id.item_rank_tv_attention);
                        ToastUtils.showToast(mContext, "关注成功");
                        add.setText(R.string.item_rank_already_attention);
                    } else {
                        ToastUtils.showToast(context, "关注失败");
                    }
                }
                if (attention == 0) {
                    if (entity) {
                        //取消关注成功
                        item.setAttention(false);
                        TextView add = helper.getView(R.id.item_rank_tv_attention);
                        ToastUtils.showToast(mContext, "取消成功");
                        add.setText(R.string.attention_title);
                    } else {
                        ToastUtils.showToast(context, "取消关注失败");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
