/*
 * Bottom-sheet grid of room categories fetched from the server, from which the user picks one. The
 * constructor starts the fetch, and its results fill both mArrayList and the shared TypeAdapter.
 * Each show builds a new Dialog around that same adapter, so data that arrives before or after a
 * show still appears in the grid. Tapping a cell hands its RoomTypeBean to OnClickListener and
 * closes the dialog.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import java.util.ArrayList;

public class LiveTypeDialog {
    private Dialog dialog;
    private Context context;
    private String type;
    private ArrayList<RoomTypeBean> mArrayList;
    private TypeAdapter mTypeAdapter;

    public LiveTypeDialog(Context context) {
        this.context=context;
        mArrayList=new ArrayList<>();
        mTypeAdapter=new TypeAdapter();
        initType();
    }

    private void initType(){
        if (mTypeAdapter!=null){
            // Clears the adapter's list before the request, so only the fetched items remain.
            mTypeAdapter.getData().clear();
            Https.getInstance().getRoomType(new HttpsCallback.OnResponseCallback<ArrayList<RoomTypeBean>>() {
                @Override
                public void onSucceed(ArrayList<RoomTypeBean> entity) {
                    // The results are appended to mArrayList, and that whole list is then passed
                    // to the adapter through addData.
                    for (int i=0;i<entity.size();i++){
                        RoomTypeBean typeBean=entity.get(i);
                        mArrayList.add(typeBean);
                    }
                    mTypeAdapter.addData(mArrayList);
                }
                // Nothing runs when the request finishes.
                @Override
                public void onFinish() {

                }
            });
        }
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
    private RecyclerView liveTypeRv;
    /**
     * show calls this every time, so each call creates a new Dialog and RecyclerView and drops the
     * previous Dialog.
     */
    public void init(){
        dialog=new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_live_type);
        liveTypeRv=(RecyclerView)dialog.findViewById(R.id.live_type_rv);
        initStatus(type);

        // Four columns per row.
        liveTypeRv.setLayoutManager(new GridLayoutManager(context,4));
        liveTypeRv.setAdapter(mTypeAdapter);
        // Redraws the grid with whatever the fetch has delivered so far.
        mTypeAdapter.notifyDataSetChanged();

        mTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which follows the fetched order.
                RoomTypeBean typeBean=mTypeAdapter.getItem(position);
                if (onClickListener!=null){
                    onClickListener.onClick(typeBean);
                }
                dialog.dismiss();
            }
        });

    }
    private void initStatus(String type){
        this.type=type;
    }
    public void initPosition(String type){
        this.type=type;
    }

    /**
     * Every call rebuilds the dialog through init before it styles the window.
     */
    public void show(){
        init();
        Window mWindow=dialog.getWindow();
        mWindow.setWindowAnimations(R.style.myDialogStyle);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public class TypeAdapter extends BaseQuickAdapter<RoomTypeBean,BaseViewHolder> {

        public TypeAdapter() {
            super(R.layout.item_live_type);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoomTypeBean item) {
            // Each cell shows only the bean's name.
            helper.setText(R.id.live_type_tv,item.getName());
        }
    }
    private OnClickListener onClickListener;
    public interface OnClickListener{
        void onClick(RoomTypeBean bean);
    }
}
