/*
 * Renders one history row per ReChangeBean, with the text chosen by the mode passed at
 * construction: 0 for diamond recharges, 1 for withdrawals and 2 for exchanges. Modes 0 and 1 fill
 * the amount, the time and a status label from getStatus. Mode 2 reads a different amount and date
 * field and hides the status.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReChangeBean;

public class RechargeRecordAdapter extends BaseQuickAdapter<ReChangeBean, BaseViewHolder> {
    /**
     * Any mode other than 0, 1 or 2 sets no text on the row at all.
     */
    private int type;
    private Context context;

    public RechargeRecordAdapter(Context context, int type) {
        super(R.layout.item_recharge_record);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReChangeBean item) {
        if (type == 0) {
            // longValue drops any fraction, so a diamond amount of 60 shows as "充值60个钻石".
            helper.setText(R.id.item_rechargerecord_tv_num, "充值" + item.getDiamondAccount().longValue() + "个钻石");
            helper.setText(R.id.item_rechargerecord_time, item.getCreateTime());
            // Status 1 maps to success and 0 to failure; other values set no label.
            if (item.getStatus() == 1) {
                helper.setText(R.id.item_rechargerecord_tv_status, "成功");
            }
            if (item.getStatus() == 0) {
                helper.setText(R.id.item_rechargerecord_tv_status, "失败");
            }
        }
        if (type == 1) {
            helper.setText(R.id.item_rechargerecord_tv_num, "提现" + item.getDiamondAccount().longValue() + "元");
            helper.setText(R.id.item_rechargerecord_time, item.getCreateTime());
            // Withdrawals add an in-review state: 0 means in review, 1 success and -1 failure.
            if (item.getStatus() == 0) {
                helper.setText(R.id.item_rechargerecord_tv_status, "审核中");
            }
            if (item.getStatus() == 1) {
                helper.setText(R.id.item_rechargerecord_tv_status, "成功");
            }
            if (item.getStatus() == -1) {
                helper.setText(R.id.item_rechargerecord_tv_status, "失败");
            }
        }
        if (type == 2) {
            helper.setText(R.id.item_rechargerecord_tv_num, "兑换" + item.getAmount().longValue() + "民票");
            helper.setText(R.id.item_rechargerecord_time, item.getCreateDate());
            // Exchange rows carry no status, so the label is hidden rather than filled.
            helper.setVisible(R.id.item_rechargerecord_tv_status, false);
        }
    }
}
