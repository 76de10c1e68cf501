/*
 * Reusable toast with a custom layout, centered and short. The constructor inflates the view and
 * builds one Toast, setContent changes its text, and show displays it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrilia.mryan.quanminzhibo.R;

public class MessageToast {

    private Toast mToast;
    private TextView toast_tv;
    private Context context;

    public MessageToast(Context context) {
        this.context=context;
        init();
    }

    private void init(){
        View view= LayoutInflater.from(context).inflate(R.layout.toast_message,null);
        toast_tv=(TextView)view.findViewById(R.id.toast_tv);
        mToast=new Toast(context);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * Shows the same Toast instance each time, so call setContent first to change the message.
     */
    public void show(){
        mToast.show();
    }
    public void setContent(String content){
        toast_tv.setText(content);
    }
}
