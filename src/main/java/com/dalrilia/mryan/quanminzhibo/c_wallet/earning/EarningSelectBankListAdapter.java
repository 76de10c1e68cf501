/*
 * Renders each BankInfo row of the bank picker by putting the bank's name into the item layout's
 * tv_bank_name view. Row clicks are handled by the activity that owns the adapter.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.BankInfo;

class EarningSelectBankListAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {

    public EarningSelectBankListAdapter() {
        super(R.layout.item_earning_select_bank_list_adapter);
    }


    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        helper.setText(R.id.tv_bank_name, item.getName());
    }
}
