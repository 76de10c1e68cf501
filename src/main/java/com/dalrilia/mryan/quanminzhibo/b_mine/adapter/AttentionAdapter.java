/*
 * Swipe-menu RecyclerView adapter for user rows built from FansListBean: avatar, nickname, level
 * icon, gender icon and an optional identification badge. It keeps its own list in mArrayList.
 * setData swaps that list and deleteHolder removes from it, and neither method calls a notify
 * method, so callers must refresh the RecyclerView themselves. Each row stores its bean as the
 * view tag in setBean, and the click listener reads the tag to open that user's page.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FansListBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;

public class AttentionAdapter extends SwipeMenuAdapter<AttentionAdapter.ViewHolder> {
    private LinearLayout fans_item;
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData supplies a list.
     */
    private ArrayList<FansListBean> mArrayList=new ArrayList<>();

    public AttentionAdapter(Context context) {
        this.context =context;
    }


    /**
     * 获取指定位置的数据
     */
    public FansListBean getItem(int position) {
        return mArrayList.get(position);
    }

    public void setData(ArrayList<FansListBean> list) {
        // A null argument is ignored and the previous list stays. A non-null list is held by
        // reference, so later changes the caller makes to it show up here.
        if (list != null) {
            mArrayList=list;
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_fans, null);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The listener is attached once per created holder and reads the tag at click time, so a
        // recycled view opens the user it is currently bound to.
        realContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansListBean fansListBean = (FansListBean) v.getTag();
                // The numeric id is passed to the user page as a string.
                ActivityLauncher.startUserActivity(context, String.valueOf(fansListBean.getId()));
            }
        });
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FansListBean fansListBean = mArrayList.get(position);
        // setBean runs first so the tag is in place before the other setters.
        holder.setBean(fansListBean);
        holder.setHead(fansListBean.getIcon());
        holder.setNmae(fansListBean.getNickName());
        holder.setLevel(fansListBean.getLevel());
        holder.setSex(fansListBean.getGender());
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public void deleteHolder(int position) {
        // Only the data changes. The position must be in range, or ArrayList throws
        // IndexOutOfBoundsException.
        mArrayList.remove(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        QmzhImageView fans_head;
        TextView fans_name;
        ImageView fans_sex,fans_lv;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.fans_head = (QmzhImageView) itemView.findViewById(R.id.fans_head);
            this.fans_name = (TextView) itemView.findViewById(R.id.fans_name);
            this.fans_sex = (ImageView) itemView.findViewById(R.id.fans_sex);
            this.fans_lv = (ImageView) itemView.findViewById(R.id.fans_lv);
            fans_item = (LinearLayout) itemView.findViewById(R.id.fans_item);
        }

        public void setNmae(String nmae) {
            fans_name.setText(nmae);
        }

        public void setHead(String url) {
            // The avatar goes into the large circle of the composite head view, and the small
            // circle is left for the badge.
            ImageLoader.avatar(context, url, fans_head.getBigCircleImageView());
        }

        public void setSex(int sex) {
            // Only gender 2 maps to sy_nv; every other value, including 0, maps to sy_nan.
            fans_sex.setImageResource(sex == 2 ? R.mipmap.sy_nv : R.mipmap.sy_nan);
        }

        public void setLevel(int level){
            // LevelUtils chooses the level image for the given level value.
            LevelUtils.getInstance().formLevel(fans_lv,level);
        }
        /**
         * The tag is set before the badge logic so clicks work even if that logic throws. The
         * small badge shows only when its URL is non-empty and status is 1; a null identification
         * object hides it. Any exception is caught and printed.
         */
        public void setBean(FansListBean familyBean) {
            view.setTag(familyBean);
			try {
				if(familyBean.getvIdentificationResVo() != null && !TextUtils.isEmpty(familyBean.getvIdentificationResVo().getvIconUrl())){
					if(familyBean.getvIdentificationResVo().getStatus() ==1){
						fans_head.SmallHide(false);
						Glide.with(context).load(familyBean.getvIdentificationResVo().getvIconUrl()).into(fans_head.getSmallCircleImageView());
					}else{
						fans_head.SmallHide(true);
					}
				}else{
					fans_head.SmallHide(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

        }
    }
}
