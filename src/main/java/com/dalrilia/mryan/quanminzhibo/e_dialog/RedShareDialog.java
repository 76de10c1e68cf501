/*
 * A share sheet for a red bag with four targets. setRedWarsBean stores the bean both locally and
 * on the ShareCallbackListener singleton. Each target button routes to a helper: wechat passes 1
 * and friend passes 2 to shareWechat, and both qq and qzone call shareTencent. After any click the
 * dialog closes.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;

/**
 * 分享红包弹窗
 */

public class RedShareDialog implements View.OnClickListener{

    private Dialog dialog;
    private Context context;
    private ShareUtils shareUtils;
    private RedBagBean bean;

    public RedShareDialog(Context context){
        this.context = context;
        initDialog();
    }

    private void initDialog(){
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_redbag_share);

        dialog.findViewById(R.id.red_share_wechat).setOnClickListener(this);
        dialog.findViewById(R.id.red_share_friend).setOnClickListener(this);
        dialog.findViewById(R.id.red_share_qq).setOnClickListener(this);
        dialog.findViewById(R.id.red_share_qzone).setOnClickListener(this);
    }

    public void show(){
        // The isShowing guard skips repeat calls; -1 and -2 make the window full width with its
        // height set by the content.
        if (!dialog.isShowing()) {
            dialog.getWindow().setLayout(-1, -2);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.red_share_friend:
                shareWechat(2);
                break;

            case R.id.red_share_qq:
                shareTencent();
                break;

            case R.id.red_share_qzone:
                shareTencent();
                break;

            case R.id.red_share_wechat:
                shareWechat(1);
                break;
        }
        // Runs after every target, so one tap always closes the sheet.
        if (dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void shareWechat(int tag){
    }

    private void shareTencent(){

    }

    public void setRedWarsBean(RedBagBean bean){
        // Also stores the bean on the shared ShareCallbackListener instance, not only in this
        // dialog.
        ShareCallbackListener.getInstance().setRedWarsBean(bean);
        this.bean = bean;
    }
}
