/*
 * A DialogFragment shown full width at the bottom of the screen that hosts one child fragment
 * built from this dialog's own arguments.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.c_rank.LivingRoomRankFragment;

/**
 * 直播间礼物排行榜：底部弹出，里面是 LivingRoomRankFragment。调用者（PlayerActivity 观众端
 * type 0，LiveActivity 主播端 type 1）放进参数的 "type" 和 "anchorUserId" 原样交给这个
 * fragment，由它请求 ranking/list/{anchorUserId}/{type}。
 */
public class RankFragmentDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why it is set here and not in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_transparent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_rank, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists only once the dialog is built, so its size and gravity are
        // set here.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        // On a restore the child fragment is already back in the container.
        if (savedInstanceState == null) {
            LivingRoomRankFragment rankFragment = new LivingRoomRankFragment();
            // The same Bundle is passed on as it is; if none was set, the child gets null.
            rankFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.rank_container, rankFragment)
                    .commitAllowingStateLoss();
        }
    }
}
