/*
 * Binds one row per linked user: the avatar is loaded into the ImageView, the ID gets an "ID "
 * prefix, the nickname is set, and the earnings amount is formatted by FormUnitUtils.form with the
 * unit 万.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningLevelBean;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

class EarningClassFiyconnectionFragmentAdapter extends BaseQuickAdapter<EarningLevelBean, BaseViewHolder> {

/**
 * Needed by ImageLoader.avatar when loading each row's avatar.
 */
private  Context context;

   public EarningClassFiyconnectionFragmentAdapter(Context context) {
        super(R.layout.item_classfiy_fragment_adapter);
       this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EarningLevelBean item) {
        ImageLoader.avatar(context, item.getIcon(), (ImageView) helper.getView(R.id.rv_connection_head));
       helper.   setText(R.id.tv_connection_uid, "ID " + item.getNumber());
       helper.  setText(R.id.tv_connection_name, item.getNickName());
       // String.valueOf turns whatever form returns into the shown text.
       helper.  setText(R.id.tv_mp_sum,String.valueOf(FormUnitUtils.form(item.getEarningsAmount(),"万",true)));

    }
}
