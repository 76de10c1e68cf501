/*
 * Shows one exchange record per row: the swap amount and the actual swap amount as whole numbers,
 * plus the creation time as given.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ExChageListBean;

class EarningChangeListAdapter extends BaseQuickAdapter<ExChageListBean, BaseViewHolder> {

    private Context context;
    public EarningChangeListAdapter(Context context) {
        super(R.layout.item_earning_change_list_adapter);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExChageListBean item) {

        // longValue drops any fractional part, so 12.9 is shown as 12.
        helper.setText(R.id.tv_change_mp_sum,"" + item.getSwapAmount().longValue());
        helper.setText(R.id.tv_change_zs_sum,"" + item.getActualSwapAmount().longValue());
        helper.setText(R.id.tv_change_time,item.getCreateTime());

    }
}
