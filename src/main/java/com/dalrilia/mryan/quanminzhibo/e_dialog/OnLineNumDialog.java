/*
 * Bottom sheet listing online users in a RecyclerView. One constructor takes IM account ids and
 * fills the list asynchronously. It fetches the profiles through ChatUtils, reads a user_info
 * object from each profile's extension JSON, and builds an OnLineNumBean with account, avatar,
 * nickname, level and uid. The other constructor takes ready-made beans and shows them directly.
 * Tapping a row hands that row's bean to the listener, and the HTTP listener can instead refill
 * the list from a server reply for request code 1501.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineNumBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

//在线用户列表的底部弹框
public class OnLineNumDialog {

    private Context context;
    private String uid;
    private Dialog dialog;

    private RecyclerView rvOnlinenum;
    private OnlineNumAdapter onlineNumAdapter;
    /**
     * Shared with the adapter after setData, which keeps this same list object rather than a copy,
     * so clearing or adding here also changes the adapter's data.
     */
    private List<OnLineNumBean> onLineNumBeenLists = new ArrayList<>();
    private OnClickOnLineListenter onClickOnLineListenter = null;
    private ArrayList<String> accountList = new ArrayList<>();

    public OnLineNumDialog(Context context, ArrayList<String> list) {
        this.accountList = list;
        this.context = context;
        initView();
        initData();
    }

    /**
     * The int parameter only selects this overload; its value is never read.
     */
    public OnLineNumDialog(Context context, ArrayList<OnLineNumBean> onLineNumBeen, int i) {
        this.context = context;
        this.onLineNumBeenLists = onLineNumBeen;
        initView();
        onlineNumAdapter.setData(onLineNumBeenLists);
    }

    private void initData() {
        ChatUtils.fetchUserInfo(accountList, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> players) {
                // Profiles with an empty extension or no user_info object are skipped. The rest
                // are appended in the order returned, and the adapter is refreshed once after the
                // loop.
                for (int i = 0; i < players.size(); i++) {
                    String extension = players.get(i).getExtension();
                    if (!TextUtils.isEmpty(extension)) {
                        JSONObject extensionJsobj = JSON.parseObject(extension);
                        JSONObject user_info = extensionJsobj.getJSONObject("user_info");
                        if (user_info != null) {
                            int lv = user_info.getIntValue("level");
                            if (!TextUtils.isEmpty("" + lv)) {
                                OnLineNumBean onLineNumBean = new OnLineNumBean();
                                NimUserInfo nimUserInfo = players.get(i);
                                onLineNumBean.setAccid(nimUserInfo.getAccount());
                                onLineNumBean.setIcon(nimUserInfo.getAvatar());
                                onLineNumBean.setNick_name(nimUserInfo.getName());
                                onLineNumBean.setLevel(lv);
                                // The uid comes from the same extension string, which UserUtils
                                // parses again.
                                onLineNumBean.setUid(UserUtils.getUid(nimUserInfo.getExtension()));
                                onLineNumBeenLists.add(onLineNumBean);
                            }
                        }
                    }
                }
                onlineNumAdapter.setData(onLineNumBeenLists);
            }

            @Override
            public void onFailed(int i) {
                Log.i("OnLineNumDialog", "onFailed");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.i("OnLineNumDialog", "onException");
            }
        });
    }

    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            System.out.println("OnLineNumDialog" + response.get());
            JSONObject jsonObject = JSON.parseObject(response.get());
            // Only replies whose JSON code is 200 are handled, and of those only request 1501 is
            // used.
            if (jsonObject.getIntValue("code") == 200) {
                switch (what) {
                    case 1501:
                        JSONObject data = jsonObject.getJSONObject("data");
                        initOnlineData(data);
                        break;
                }
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
        }
    };

    /**
     * Replaces the list with the entries of data.list, each parsed into an OnLineNumBean. When
     * list is missing or empty, the shared list is still cleared but the adapter is not notified.
     */
    private void initOnlineData(JSONObject data) {
        onLineNumBeenLists.clear();
        JSONArray list = data.getJSONArray("list");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String json = list.getString(i);
                OnLineNumBean onLineNumBean = JSON.parseObject(json, OnLineNumBean.class);
                onLineNumBeenLists.add(onLineNumBean);
            }
            onlineNumAdapter.setData(onLineNumBeenLists);
        }
    }

    /**
     * Uses a vertical LinearLayoutManager and an adapter that starts empty; rows appear once
     * setData supplies a list.
     */
    private void initView() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_transparent);
        }
        dialog.setContentView(R.layout.dialog_online_num);

        rvOnlinenum = dialog.findViewById(R.id.rv_online_num);
        onlineNumAdapter = new OnlineNumAdapter();
        rvOnlinenum.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvOnlinenum.setAdapter(onlineNumAdapter);
    }

    public void show() {
        // A call while the dialog is already visible does nothing. Otherwise full width, bottom
        // gravity and the slide animation are set just before showing.
        if (dialog.isShowing()) {

        } else {
            Window mWindow = dialog.getWindow();
            if (mWindow != null) {
                mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mWindow.setGravity(Gravity.BOTTOM);
                mWindow.setWindowAnimations(R.style.myDialogStyle);
            }
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    class OnlineNumAdapter extends RecyclerView.Adapter<OnlineNumAdapter.OnlineNumViewHolder> {
        /**
         * Starts empty, so getItemCount returns 0 until setData is called.
         */
        private List<OnLineNumBean> onLineNumBeenLists = new ArrayList<>();

        @Override
        public OnlineNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(context, R.layout.item_onlinenumm_adapter, null);
            OnlineNumViewHolder onlineNumViewHolder = new OnlineNumViewHolder(inflate);
            return onlineNumViewHolder;
        }

        @Override
        public void onBindViewHolder(OnlineNumViewHolder holder, int position) {
            OnLineNumBean onLineNumBean = onLineNumBeenLists.get(position);
            // Each bind installs a new click listener tied to this row's bean, so a recycled view
            // reports the bean it currently shows.
            LevelUtils.getInstance().formLevel(holder.level, Integer.valueOf(onLineNumBean.getLevel()));
            holder.name.setText(onLineNumBean.getNick_name());
            ImageLoader.avatar(context, onLineNumBean.getIcon(), 100, 100, holder.icon);
            holder.onLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickOnLineListenter != null) {
                        onClickOnLineListenter.onClick(onLineNumBean);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return onLineNumBeenLists.size();
        }

        class OnlineNumViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private ImageView icon, level;
            private LinearLayout onLine;

            public OnlineNumViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.online_name);
                icon = itemView.findViewById(R.id.online_head);
                level = itemView.findViewById(R.id.online_level);
                onLine = itemView.findViewById(R.id.ll_online);
            }
        }

        /**
         * A null list is ignored and the previous data is kept.
         */
        private void setData(List<OnLineNumBean> onLineNumBeenLists) {
            if (onLineNumBeenLists != null) {
                this.onLineNumBeenLists = onLineNumBeenLists;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Can be set before or after data loads, since rows read this field only when clicked.
     */
    public void setOnClickOnLineItemListenter(OnClickOnLineListenter onClickOnLineListenter) {
        this.onClickOnLineListenter = onClickOnLineListenter;
    }

    public interface OnClickOnLineListenter {
        void onClick(OnLineNumBean onLineNumBean);
    }
}
