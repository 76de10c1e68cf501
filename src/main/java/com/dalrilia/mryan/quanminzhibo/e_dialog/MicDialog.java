/*
 * Bottom-sheet list of mic-link users, built from a map of account to link status. The constructor
 * creates the Dialog and then asks ChatUtils for the profiles of the map's keys. On success each
 * profile becomes a MicBean that carries its status from the map, and a horizontal list shows
 * them. Tapping a row's button reports the account with its current and next status to
 * OnMicClickListener. The empty-state text is shown when the map is empty or the lookup returns no
 * profiles.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.MicBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicDialog {

    private final Context context;
    /**
     * Maps each account to its link status. Status 1 labels the button as disconnect, and any
     * other value labels it as connect.
     */
    private final Map<String,Integer> lincMicMap;
    private Dialog dialog;
    private RecyclerView micRv;
    private TextView micNull;

    public MicDialog(Context context, Map<String,Integer> lincMicMap) {
        this.context = context;
        this.lincMicMap = lincMicMap;
        // init must run first, because initData sets micNull and the lookup later fills micRv.
        init();
        initData();
    }

    private void initData(){
        List<String> accounts=new ArrayList<>();
        for (String key:lincMicMap.keySet()){
            accounts.add(key);
        }
        // Hides the empty text as soon as the map has accounts, before any profile has been
        // returned.
        if (accounts.size()>0){
            micNull.setVisibility(View.GONE);
            initUserInfo(accounts);
        }else {
            micNull.setVisibility(View.VISIBLE);
        }
    }

    private void initUserInfo(List<String> nialMicList){
        // Only onSuccess updates the dialog. Both failure callbacks are empty.
        ChatUtils.fetchUserInfo(nialMicList, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                updateInfo(param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void updateInfo(List<NimUserInfo> param){
        List<MicBean> micList=new ArrayList<>();
        // The rows follow the order of the returned profiles, not the map's order.
        for (int i=0;i<param.size();i++){
            NimUserInfo nimUserInfo=param.get(i);

            MicBean micBean=new MicBean();
            micBean.setAccount(nimUserInfo.getAccount());
            micBean.setAvatar(nimUserInfo.getAvatar());
            micBean.setNickName(nimUserInfo.getName());
            // The status is looked up by the account the profile reports, which pairs each bean
            // with its map entry.
            micBean.setStatus(lincMicMap.get(nimUserInfo.getAccount()));
            micList.add(micBean);
        }
        if (micList.size()>0){
            micNull.setVisibility(View.GONE);
            initAdapter(micList);
        }else {
            micNull.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter(List<MicBean> micList) {
        // Runs on each successful lookup and builds a new adapter over the new list.
        micRv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        MicAdapter micAdapter=new MicAdapter(micList);
        micRv.setAdapter(micAdapter);
        micAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.item_mic_button){

                    MicBean micBean=micAdapter.getItem(position);
                    String userId=micBean.getAccount();
                    int startStatus=micBean.getStatus();
                    // The next status is 1 when the current one is 0, and 2 for any other value.
                    // For example, a row at status 1 reports (account, 1, 2).
                    int endStatus=startStatus==0? 1:2;

                    // The dialog closes only when a listener is set. Without one, the tap has no
                    // effect.
                    if (onMicClickListener!=null){
                        onMicClickListener.onSelectItem(userId,startStatus,endStatus);
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    private class MicAdapter extends BaseQuickAdapter<MicBean,BaseViewHolder>{

        public MicAdapter(List<MicBean> data) {
            super(R.layout.item_mic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MicBean item) {
            // Registers the button as a child click target, so onItemChildClick receives its taps.
            helper.addOnClickListener(R.id.item_mic_button);
            ImageLoader.into(mContext,item.getAvatar(),(ImageView) helper.getView(R.id.item_mic_img));
            helper.setText(R.id.item_mic_name,item.getNickName());
            // Status 1 shows the disconnect label, and every other status shows the connect label.
            helper.setText(R.id.item_mic_button,item.getStatus()==1? "断开":"连接");
        }
    }

    public void init(){
        dialog=new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.dialog_mic);
        micRv=(RecyclerView)dialog.findViewById(R.id.dialog_mic_rv);
        micNull=(TextView)dialog.findViewById(R.id.dialog_mic_null);
    }

    /**
     * Uses the Dialog that the constructor already built through init.
     */
    public void show(){
        Window mWindow=dialog.getWindow();
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.myDialogStyle);
        dialog.show();
    }

    private OnMicClickListener onMicClickListener;

    public void setOnMicClickListener(OnMicClickListener onMicClickListener) {
        this.onMicClickListener = onMicClickListener;
    }

    public interface OnMicClickListener{
        void onSelectItem(String account, int startStatus,int endStatus);
    }
}
