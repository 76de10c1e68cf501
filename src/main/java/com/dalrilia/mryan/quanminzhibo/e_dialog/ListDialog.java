/*
 * Bottom-sheet action list in which each label passed to setButton becomes a tappable row in a
 * vertical layout, alongside a cancel view from the same layout. Tapping a row reports its index
 * through OnClickListener.onClick and then closes the dialog, while cancel only closes it. The
 * Dialog is created in the constructor, so rows can be added before show, and rows pile up across
 * setButton calls.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.ArrayList;

public class ListDialog implements View.OnClickListener{
    private Dialog dialog;
    private Context context;

    public ListDialog(Context context) {
        this.context=context;
        mArrayList=new ArrayList<>();
        init();
    }
    private LinearLayout dialog_list_layout;
    private void init(){
        dialog=new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_save);
        dialog_list_layout=(LinearLayout)dialog.findViewById(R.id.dialog_list_layout);
        dialog.findViewById(R.id.dialog_list_cancel).setOnClickListener(this);
    }

    private ArrayList<String> mArrayList;
    /**
     * Rows are appended, not replaced, so calling this twice lists both sets. Index i becomes the
     * row's tag and later the value sent to the listener; for example, ["Save","Delete"] gives
     * tags 0 and 1.
     */
    public void setButton(ArrayList<String> arrayList){
        for (int i=0; i<arrayList.size(); i++) {
            String btnName=arrayList.get(i);
            // An empty or null label ends the loop and drops every label after it, so ["A","","B"]
            // adds only A.
            if (TextUtils.isEmpty(btnName)) break;
            View view= LayoutInflater.from(context).inflate(R.layout.view_dialog_list, null);
            TextView tv=(TextView)view.findViewById(R.id.dialog_list_tv);
            tv.setText(btnName);
            tv.setTag(i);
            tv.setTextColor(context.getResources().getColor(R.color.color_fe416e));
            dialog_list_layout.addView(view);
            tv.setOnClickListener(this);
        }
    }
    /**
     * Copies the varargs into a list and follows the same rules, including the stop at the first
     * empty label.
     */
    public void setButton(String... string){
        ArrayList<String> arrayList=new ArrayList<>();
        for (int i=0; i<string.length; i++) {
            arrayList.add(string[i]);
        }
        setButton(arrayList);
    }


    /**
     * Adds one more row in a grey 14sp style and gives the cancel view the same style. Empty text
     * adds nothing. The row carries tag 0, so tapping it reports position 0 to the listener.
     */
    public void setDeleteButton(String text){
        if (!TextUtils.isEmpty(text)){
            View view= LayoutInflater.from(context).inflate(R.layout.view_dialog_list, null);
            TextView tv=(TextView)view.findViewById(R.id.dialog_list_tv);
            tv.setText(text);
            tv.setTag(0);
            tv.setTextColor(context.getResources().getColor(R.color.color_494949));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            dialog_list_layout.addView(view);
            tv.setOnClickListener(this);

            //取消按钮字体
            TextView cancelLayout=(TextView)dialog.findViewById(R.id.dialog_list_cancel);
            cancelLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            cancelLayout.setTextColor(context.getResources().getColor(R.color.color_494949));
        }
    }

    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
    public void show(){
        if (dialog!=null){
            Window mWindow=dialog.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setWindowAnimations(R.style.myDialogStyle);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // All rows share the id dialog_list_tv, so the tag, not the view id, tells them apart.
        switch (v.getId()){
            case R.id.dialog_list_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_list_tv:
                // The tag was set in setButton or setDeleteButton. The listener runs before the
                // dialog closes.
                int position=(Integer)v.getTag();
                if (onClickListener!=null){
                    onClickListener.onClick(position);
                }
                dialog.dismiss();
                break;
        }
    }




    public interface OnClickListener{
        void onClick(int position);
    }
}
