/*
 * Wraps a NumberPicker that offers ages from 1 to 110 with a "岁" label. Callers register a
 * listener and then call show to receive the chosen value.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.content.Context;

import cn.qqtheme.framework.picker.NumberPicker;

import com.dalrilia.mryan.quanminzhibo.R;

public class AgeDialog {
    private Context context;
    private NumberPicker mNumberPicker;

    public AgeDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // The constructor casts the context to Activity, so it must be given an Activity or it
        // throws ClassCastException.
        mNumberPicker = new NumberPicker((Activity) context);
        //设置动画
        mNumberPicker.setAnimationStyle(R.style.myDialogStyle);
        //设置标题
        mNumberPicker.setTitleText("选择您的年龄");
        mNumberPicker.setRange(1, 110);

        mNumberPicker.setItemWidth(100);
        mNumberPicker.setLabel("岁");

    }

    public void setOnNumberPickListener(NumberPicker.OnNumberPickListener onNumberPickListener) {
        mNumberPicker.setOnNumberPickListener(onNumberPickListener);
    }

    public void show() {
        mNumberPicker.show();
    }
}
