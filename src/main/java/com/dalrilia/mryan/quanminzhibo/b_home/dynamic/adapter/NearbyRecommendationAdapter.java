/*
 * Fills one row per recommended nearby user with an avatar and optional small badge, the nickname,
 * a gender-coloured age tag and a follow button. Tapping the avatar opens that user's page through
 * ActivityLauncher. Tapping follow sends a request through attentionHim and flips the bean's
 * follow flag locally at once, so the button reflects the new state without waiting for the
 * server.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedUserBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

/**
 * 附近推荐
 */
public class NearbyRecommendationAdapter extends BaseQuickAdapter<NearbyRecommendedUserBean, BaseViewHolder> {
	private Context context;

	public NearbyRecommendationAdapter(Context context) {
		super(R.layout.item_nearby_recommendation);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final NearbyRecommendedUserBean item) {
		//头像
		QmzhImageView qmzhImageView = helper.getView(R.id.user_head);
		// The listener captures this row's bean, so the id opened is the one bound here, passed as
		// a string.
		qmzhImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityLauncher.startUserActivity(context, String.valueOf(item.id));
			}
		});
		ImageLoader.avatar(context, item.icon, qmzhImageView.getBigCircleImageView());
		// The small badge is hidden and the border is set before the bean is checked, so a
		// recycled row keeps no badge from the user it showed before.
		qmzhImageView.SmallHide(true);
		qmzhImageView.setBorderWidth(10);
		qmzhImageView.setBorderColor(R.color.white);
		try {
			// The badge only appears when vIconUrl is non-empty. Any exception while loading it is
			// printed and binding goes on with the nickname and age.
			if (!TextUtils.isEmpty(item.vIconUrl)) {
				qmzhImageView.SmallHide(false);
				ImageLoader.avatar(context, item.vIconUrl, qmzhImageView.getSmallCircleImageView());
			} else {
				qmzhImageView.SmallHide(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String nickname;
		nickname = item.nickName;
		//昵称
		helper.setText(R.id.nickname, nickname);
		TextView textView = helper.getView(R.id.age);
		//性别
		if (!TextUtils.isEmpty(item.gender) && !"0".equals(item.gender)) {
			textView.setVisibility(View.VISIBLE);
			Drawable drawable;
			if (item.gender.equals("1")) {
				//男性
				drawable = context.getResources().getDrawable(R.mipmap.dynamic_man);
				textView.setBackgroundResource(R.drawable.bg_nearby_recommendation_year_male);
			} else {
				//女性
				drawable = context.getResources().getDrawable(R.mipmap.dynamic_woman);
				textView.setBackgroundResource(R.drawable.bg_nearby_recommendation_year_female);
			}
			//这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(drawable, null, null, null);
			//年龄
			helper.setText(R.id.age, item.age + "岁");
		} else {
			textView.setVisibility(View.INVISIBLE);
		}
		// The button is disabled while follow is true, so users already followed can't be followed
		// again from this row.
		helper.getView(R.id.follow).setEnabled(!item.follow);
		helper.getView(R.id.follow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current account's uid is compared with the row's user id to block following
				// oneself.
				if (UserData.getUid() == item.id) {
					ToastUtils.showToast(context, "不可关注自己哟");
				} else {
					attentionHim("", item.id);
					// The flag is flipped right after the request is sent. A failed reply only
					// shows a toast and does not restore the flag.
					item.follow = !item.follow;
					helper.getView(R.id.follow).setEnabled(!item.follow);
				}
			}
		});
	}

	/**
	 * 关注请求
	 *
	 * @param room_turn_id 账号，这里传空
	 * @param he_id        用户id
	 */
	private void attentionHim(String room_turn_id, long he_id) {

		// The empty room id and the value 1 are passed through unchanged. A false result shows the
		// failure toast, and onFinish does nothing.
		Https.getInstance().fansAttention(room_turn_id, he_id, 1, new HttpsCallback.OnResponseCallback<Boolean>() {
			@Override
			public void onSucceed(Boolean entity) {
				FTLog.d(Tag.videoItemView, "attentionHim onSucceed entity:" + entity);
				if (!entity) {
					ToastUtils.showToast(context, "关注失败");
				}
			}

			@Override
			public void onFinish() {

			}

		});
	}
}
