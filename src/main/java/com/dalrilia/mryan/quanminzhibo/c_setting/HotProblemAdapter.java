/*
 * Binds help questions to an accordion-style list in which tapping a question title toggles its
 * answer. The adapter remembers the holder of the last opened row in helper, so opening another
 * row collapses the previous one.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.HelpListBean;

public class HotProblemAdapter extends BaseQuickAdapter<HelpListBean,BaseViewHolder> {
    /**
     * Holder of the row opened last; null until the first tap.
     */
    private BaseViewHolder helper;
    public HotProblemAdapter(){
        super(R.layout.item_problem);
    }
    @Override
    protected void convert(BaseViewHolder helper, HelpListBean item) {
        helper.setText(R.id.problem_title,item.getQuestion())
                .setText(R.id.problem_content,item.getAnswer());
        helper.getView(R.id.problem_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldView(helper);
            }
        });
    }
    /**
     * If the tapped holder is the remembered one, its answer toggles. Otherwise the old answer is
     * hidden, the new one is shown and remembered. Example: tap A and A opens; tap B and A hides
     * while B opens; tap B again and B hides.
     */
    private void unfoldView(BaseViewHolder helper){
        if(this.helper==helper){
            helper.getView(R.id.problem_content).setVisibility(helper.getView(R.id.problem_content).getVisibility()==View.GONE?
                    View.VISIBLE:View.GONE);
        }else{
            if(this.helper!=null){
                this.helper.getView(R.id.problem_content).setVisibility(View.GONE);
            }
            helper.getView(R.id.problem_content).setVisibility(View.VISIBLE);
            this.helper=helper;
        }
    }
}
