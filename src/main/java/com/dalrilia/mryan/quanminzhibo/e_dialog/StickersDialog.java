/*
 * Bottom dialog whose content depends on the type string given at construction, read once when the
 * dialog is built on the first show. "stickers" shows a 5-column grid keyed by FaceuConfig prop
 * file names. "filter" and "edit_video_filter" show a horizontal list keyed by filter package IDs
 * installed into the Meicam streaming context. "voice_changer" uses FaceuConfig voice-changer
 * names. Selections go out as (key, name) through FilterDialog.OnItemSelectedListener. Visibility
 * changes are reported through FilterDialog.OnShowListener.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.c_video.FilterSelectAdapter;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.meicam.sdk.NvsStreamingContext;
import com.alberio.wsrtc.faceunity.FaceuConfig;

import java.util.ArrayList;

public class StickersDialog implements View.OnClickListener {
    private Context context;
    /**
     * 美颜滤镜 东西
     */
    private Dialog dialog;
    private RecyclerView mRecyclerView;//饰品的选择
    private FilterSelectAdapter mAdapter;//饰品的适配器
    private String type;//当前哪个选择界面
    private LinearLayout mRecord_Props;//道具
    private TextView mBeautifulView;//美颜
    private NvsStreamingContext mStreamingContext;
    private ArrayList mCaptureFx;
    /**
     * Filled by installAssetPackage with one package ID per entry in filter.json. Adapter
     * positions index it directly, so a position beyond the installed entries finds null, and more
     * than 14 JSON entries overflow the array.
     */
    private StringBuilder[] mFilterFxIds = new StringBuilder[14];
    private FilterDialog.OnShowListener onShowListener;
    private FilterDialog.OnItemSelectedListener onItemSelectedListener;
    CoordinatorLayout coordinatorLayout;


    public StickersDialog(Context context, NvsStreamingContext mStreamingContext, String type) {
        this.context = context;
        this.mStreamingContext = mStreamingContext;
        this.type = type;
    }

    /**
     * 弹出dialog
     */
    public void show() {
        // init runs once per instance, so the type, adapter and installed filters are fixed after
        // the first show and later shows reuse the same views.
        if (dialog == null) {
            init();
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //隐藏导航栏，沉浸模式
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.systemUiVisibility = flag;
        // The changed attributes only take effect once written back with setAttributes.
        window.setAttributes(params);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_video_filter);
        coordinatorLayout = dialog.findViewById(R.id.coordinator);
        dialog.findViewById(R.id.filter_tv_cancel).setOnClickListener(this);
        mRecyclerView = dialog.findViewById(R.id.filter_recycle_view);
        //道具特有的一个
        mRecord_Props = dialog.findViewById(R.id.record_props);
        //美颜
        mBeautifulView = dialog.findViewById(R.id.fliter_beautiful);
        mBeautifulView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing and the dialog stays open. This dismiss
                // does not trigger the cancel listener, so onShowListener never receives false on
                // this path.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onBeautiful();
                    dialog.dismiss();
                }
            }
        });
        // The four type checks are independent. A type matching none leaves mAdapter null and the
        // list empty. "voice_changer" leaves record_props at its layout visibility.
        if (type.equals("stickers")) {
            mRecord_Props.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 0);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (onItemSelectedListener != null) {
                        //饰品选择
                        onItemSelectedListener.onItemSelected(FaceuConfig.getInstance().getDaoju_FILE_NAME()[itemPosition], name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        if (type.equals("filter")) {
            mRecord_Props.setVisibility(View.VISIBLE);
            // Installs the packages before the adapter is attached, so mFilterFxIds is filled
            // before any item can be picked.
            installAssetPackage();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 1);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (onItemSelectedListener != null) {
                        // The key is the package ID that installAssetPackage wrote into the
                        // StringBuilder at that position.
                        onItemSelectedListener.onItemSelected(mFilterFxIds[itemPosition].toString(), name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }

        if (type.equals("voice_changer")) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 2);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(FaceuConfig.getInstance().getVOICE_CHANGER_NAME()[itemPosition], name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        // Same flow as "filter", but record_props is hidden.
        if (type.equals("edit_video_filter")) {
            mRecord_Props.setVisibility(View.GONE);
            installAssetPackage();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 1);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(mFilterFxIds[itemPosition].toString(), name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }

        //监听dialog的显示和取消
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onShowListener != null) {
                    onShowListener.onShow(true);
                }
            }
        });

        // Fires only when the dialog is cancelled, such as by the back key, not when dismiss() is
        // called; the cancel button therefore reports false itself.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onShowListener != null) {
                    onShowListener.onShow(false);
                }
            }
        });
    }

    /**
     * Does nothing if the dialog was never built or is already hidden, and does not notify
     * onShowListener.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public void setOnShowListener(FilterDialog.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * Reads filter_package/filter.json from assets as an array of objects whose "name" and "auth"
     * fields are file names under filter_package. It installs each package through the Meicam
     * asset package manager and writes its ID into mFilterFxIds[i]. Only the last entry's code is
     * returned; failures on earlier entries are only logged, and an empty array returns 0.
     */
    private int installAssetPackage() {


        String fiterFxIdsStr = AppUtils.jsonFormAssets(context, "filter_package/filter.json");
        JSONArray fiterFxIdsArr = JSON.parseArray(fiterFxIdsStr);
        int error = 0;
        for (int i = 0; i < fiterFxIdsArr.size(); i++) {
            JSONObject jsonObject = fiterFxIdsArr.getJSONObject(i);
            mFilterFxIds[i] = new StringBuilder();
            error = mStreamingContext.getAssetPackageManager().installAssetPackage("assets:/filter_package/" +
                            jsonObject.getString("name"), "assets:/filter_package/" + jsonObject.getString("auth"),
                    0, true, mFilterFxIds[i]);

            // 2 表示已安装，不算失败
            if (error != 0 && error != 2) {
                LogUtil.e("installAssetPackage", "Failed to install soul package!");
            }
        }

        return error;
    }

    public void setOnItemSelectedListener(FilterDialog.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reports false before dismissing, because dismiss() does not reach the cancel
            // listener.
            case R.id.filter_tv_cancel:
                if (onShowListener != null) {
                    onShowListener.onShow(false);
                }
                dialog.dismiss();
                break;
            default:
                break;

        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String key, String value);

        void onBeautiful();

    }

    // dialog弹出和关闭后接口
    public interface OnShowListener {
        void onShow(boolean isShow);
    }
}
