/*
 * Fills each row of the record list from a WithdrawalListBean. convert sets the creation time,
 * then switchText picks the status label and the signed amount from the status code.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalListBean;

/**
 * 收益列表信息页面适配器
 **/

class EarningRecordListAdapter extends BaseQuickAdapter<WithdrawalListBean, BaseViewHolder> {
    private Context context;

    public EarningRecordListAdapter(Context context) {
        super(R.layout.item_eaning_record_list_adapter);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalListBean item) {
        helper.setText(R.id.tv_time_record_earning, item.getCreateTime());
        switchText(helper, item.getStatus(), item);
    }

    /**
     * Status 0 (under review) and status 1 (approved) show the amount with a minus sign. Status 2
     * (rejected) shows it with a plus sign. longValue() drops any fraction, so changes of 150.7
     * with status 0 shows as -150. Any other code sets neither view.
     */
    private void switchText(BaseViewHolder helper, int status, WithdrawalListBean item) {
        switch (status) {
            case 0:
                helper.setText(R.id.tv_state_record_earning, "审核中");
                helper.setText(R.id.tv_sum_record_earning, "-" + String.valueOf(item.getChanges().longValue()));
                break;
            case 1:
                helper.setText(R.id.tv_state_record_earning, "审核通过");
                helper.setText(R.id.tv_sum_record_earning, "-" + String.valueOf(item.getChanges().longValue()));
                break;
            case 2:
                helper.setText(R.id.tv_state_record_earning, "审核拒绝");
                helper.setText(R.id.tv_sum_record_earning, "+" + String.valueOf(item.getChanges().longValue()));
                break;
        }
    }
}
