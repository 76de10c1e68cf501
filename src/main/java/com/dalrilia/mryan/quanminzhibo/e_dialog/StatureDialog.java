/*
 * Wraps a qqtheme NumberPicker set up as a height chooser in centimetres. The constructor casts
 * the context to Activity, so passing any other Context throws at construction. Callers register
 * an OnNumberPickListener to receive the choice, then call show.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.content.Context;

import cn.qqtheme.framework.picker.NumberPicker;

import com.dalrilia.mryan.quanminzhibo.R;

public class StatureDialog {
    private NumberPicker mNumberPicker;
    private Context context;

    public StatureDialog(Context context){
        this.context = context;
        init();
    }

    private void init(){
        mNumberPicker = new NumberPicker((Activity) context);
        mNumberPicker.setAnimationStyle(R.style.myDialogStyle);
        mNumberPicker.setTitleText("选择您的身高");
        // Values run from 60 to 210, and the preselected 165 lies inside that range.
        mNumberPicker.setRange(60, 210);
        mNumberPicker.setItemWidth(100);
        mNumberPicker.setSelectedItem(165);
        mNumberPicker.setLabel("cm");
        mNumberPicker.setSubmitTextColor(context.getResources().getColor(R.color.text_color_6));
        mNumberPicker.setCancelTextColor(context.getResources().getColor(R.color.text_color_1));
        mNumberPicker.setTextColor(context.getResources().getColor(R.color.text_color_5));
    }

    public void setOnNumberPickListener(NumberPicker.OnNumberPickListener onNumberPickListener){
        mNumberPicker.setOnNumberPickListener(onNumberPickListener);
    }


    public void show() {
        mNumberPicker.show();
    }
}
