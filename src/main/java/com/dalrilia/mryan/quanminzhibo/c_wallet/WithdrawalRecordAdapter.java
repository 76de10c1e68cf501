/*
 * Binds withdrawal records to the recharge-record row layout. Each row shows the ticket amount as
 * a whole number, the creation time, and a status label for codes 0, 1 and -1.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.RechargeRecordBean;

/**
 * 提现记录适配器
 */

public class WithdrawalRecordAdapter extends BaseQuickAdapter<RechargeRecordBean, BaseViewHolder> {
    private Context context;

    public WithdrawalRecordAdapter(Context context) {
        super(R.layout.item_recharge_record);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordBean item) {

        helper.setText(R.id.item_rechargerecord_tv_num, "提现" + item.getTicketAmount().longValue() + "元");
        helper.setText(R.id.item_rechargerecord_time, item.getCreateTime());
        // These are separate ifs rather than else-ifs; any other status sets no text, so the row
        // keeps whatever the status view already showed.
        if (item.getStatus() == 0){
            helper.setText(R.id.item_rechargerecord_tv_status, "审核中" );
        }if (item.getStatus() == 1){
            helper.setText(R.id.item_rechargerecord_tv_status, "成功" );
        }if (item.getStatus() == -1){
            helper.setText(R.id.item_rechargerecord_tv_status, "失败" );
        }
    }
}
