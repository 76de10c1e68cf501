/*
 * Fills one grid cell per recommended video with the uploader's nickname, the distance text, the
 * cover, the uploader's avatar and a live badge. A missing user gives a null nickname and a null
 * avatar source and hides the badge.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.CustomRoundAngleImageView;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class NearbyVideoListAdapter extends BaseQuickAdapter<NearbyRecommendedVideoBean, BaseViewHolder> {
	private Context context;

	public NearbyVideoListAdapter(Context context) {
		super(R.layout.item_nearby_recommendatory_video);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, NearbyRecommendedVideoBean item) {
		String nickname = item.user != null ? item.user.nickName : null;
		helper.setText(R.id.nickname, nickname)
				.setText(R.id.distance, item.distance);
		//推荐视频视频封面
		CustomRoundAngleImageView imageView = helper.getView(R.id.image);
		ImageLoader.into(context, item.coverIcon, imageView);
		//头像
		QmzhImageView qmzhImageView = helper.getView(R.id.user_head);
		ImageLoader.avatar(context, item.user != null ? item.user.icon : null, qmzhImageView.getBigCircleImageView());
		//是否开播
		if (item.user != null) {
			// The badge is shown only when roomStatus is 1; any other value hides it with GONE.
			if (item.user.roomStatus == 1) {
				//开播
				helper.getView(R.id.live_status).setVisibility(View.VISIBLE);
			} else {
				helper.getView(R.id.live_status).setVisibility(View.GONE);
			}
		} else {
			helper.getView(R.id.live_status).setVisibility(View.GONE);
		}

	}

}
