/*
 * Builds a bottom sheet that lists stickers, video filters or voice changers, and reports the
 * chosen effect ID and display name to a listener. The type string given to the constructor picks
 * the list layout and decides how an adapter position is turned into an ID. Sticker and
 * voice-changer entries index FaceuConfig name arrays. The two filter modes first install the
 * bundled asset packages through the streaming context and then use the IDs it fills in. The views
 * are built on the first show() and reused afterwards, and a second listener hears true when the
 * sheet appears and false when it is cancelled or closed with its cancel button.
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

public class FilterDialog implements View.OnClickListener {
    private Dialog dialog;
    CoordinatorLayout coordinatorLayout;

    private Context context;
    private String type;



    private RecyclerView mRecyclerView;
    private FilterSelectAdapter mAdapter;
    private TextView mBeautifulView;
    private LinearLayout mRecord_Props;
    private NvsStreamingContext mStreamingContext;
    private ArrayList mCaptureFx;
    /**
     * One slot per package listed in filter_package/filter.json, holding the effect ID the SDK
     * reports. The slots follow that file's order, so the list can hold at most 14 entries.
     */
    private StringBuilder mFilterFxIds[] = new StringBuilder[14];

    public FilterDialog(Context context, NvsStreamingContext streamingContext, String type){
        this.context = context;
        this.type = type;
        this.mStreamingContext = streamingContext;
    }

    public void show() {
        // The dialog is built lazily, so type is read only once, and later shows reuse the same
        // adapter and views.
        if (null == dialog) {
            init();
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set again on every show, so the sheet opens immersive with the navigation bar hidden.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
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
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.filter_recycle_view);
        mRecord_Props = (LinearLayout) dialog.findViewById(R.id.record_props);
        mBeautifulView = (TextView) dialog.findViewById(R.id.fliter_beautiful);

        mBeautifulView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The beauty button closes the sheet only when a listener is set; otherwise the
                // tap is ignored.
                if (null != onItemSelectedListener) {
                    onItemSelectedListener.onBeautiful();
                    dialog.dismiss();
                }
            }
        });

        // These are separate ifs, but the four type strings differ, so at most one branch runs.
        // Any other type leaves the list without an adapter, and type must be non-null.
        if (type.equals("stickers")) {
            mRecord_Props.setVisibility(View.GONE);

            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 0);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {

                    if (null != onItemSelectedListener) {
                        // The position indexes straight into the sticker file-name array. For
                        // example, item 2 sends getDaoju_FILE_NAME()[2] together with its display
                        // name.
                        onItemSelectedListener.onItemSelected(FaceuConfig.getInstance().getDaoju_FILE_NAME()[itemPosition], name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        if (type.equals("filter")) {
            mRecord_Props.setVisibility(View.VISIBLE);
            // Has to run before any selection, because the callback below reads the IDs that this
            // call writes into mFilterFxIds.
            installAssetPackage();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 1);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (null != onItemSelectedListener) {
                        // Position i returns the ID installed from the i-th entry of filter.json,
                        // so adapter positions line up with that file's entry order.
                        onItemSelectedListener.onItemSelected(mFilterFxIds[itemPosition].toString(), name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);

        }
        if (type.equals("voice_changer")) {
            // This branch leaves the props row at whatever visibility the layout gives it.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 2);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (null != onItemSelectedListener) {
                        onItemSelectedListener.onItemSelected(FaceuConfig.getInstance().getVOICE_CHANGER_NAME()[itemPosition], name);
                    }

                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        if (type.equals("edit_video_filter")) {
            // Same install and ID mapping as the "filter" branch, but with the props row hidden.
            mRecord_Props.setVisibility(View.GONE);
            installAssetPackage();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new FilterSelectAdapter(context, mRecyclerView, 1);
            mAdapter.setOnItemSelectedListener(new FilterSelectAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemPosition, String name) {
                    if (null != onItemSelectedListener) {
                        onItemSelectedListener.onItemSelected(mFilterFxIds[itemPosition].toString(), name);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);

        }
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != onShowListener) {
                    onShowListener.onShow(true);
                }
            }
        });
        // This fires only when the dialog is cancelled, for example by the back key, and not on
        // dismiss(). Paths that call dismiss() must therefore report false themselves or send
        // nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null != onShowListener) {
                    onShowListener.onShow(false);
                }
            }
        });

    }

    /**
     * Does nothing before the first show() or when the sheet is already hidden. It sends no
     * onShow(false), because dismissing is not cancelling.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    // 安装asset package
    private int installAssetPackage() {
        // Only the code of the last package is returned, so an earlier failure is logged but not
        // passed back; with an empty list the result is 0.
        int ret = 0;
        String assetPackageRoot = "assets:/filter_package/";
        String builtinFilterList = AppUtils.jsonFormAssets(context, "filter_package/filter.json");
        //此方法将json字符串，转换成文件列表
        JSONArray array = JSON.parseArray(builtinFilterList);
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // A fresh buffer for each package, so the SDK writes this package's effect ID into its
            // own slot.
            mFilterFxIds[i] = new StringBuilder();
            ret = mStreamingContext.getAssetPackageManager().installAssetPackage(assetPackageRoot + obj.getString("name"),
                    assetPackageRoot + obj.getString("auth"),
                    0,
                    true,
                    mFilterFxIds[i]);
            // 0: no error, 2: package already installed
            if (ret != 0 && ret != 2) {
                LogUtil.e("installAssetPackage", "Failed to install soul package!");
            }
        }
        return ret;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(String filterId, String filterName);

        public void onBeautiful();
    }

    public interface OnShowListener {
        public void onShow(boolean b);
    }

    private OnItemSelectedListener onItemSelectedListener;
    private OnShowListener onShowListener;

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        onItemSelectedListener = l;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_tv_cancel:
                if (null != onShowListener) {
                    // Reports false explicitly, because the dismiss() below does not run the
                    // cancel listener.
                    onShowListener.onShow(false);
                }
                dialog.dismiss();
                break;
        }
    }
}
