/*
 * Shows the about screen: onCreate binds views, then initData wires a vertical list to
 * AboutAdapter, loads entries from the server, opens a content screen for a tapped entry and shows
 * the app version. Back finishes the screen and the logo runs an upload check. Taps on the version
 * text feed a counter that opens a log dialog after a run of quick taps. mNumber and mLastTime
 * hold that counter's state between taps.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.UploadDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoLogDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

import java.util.ArrayList;

public class AboutUsActivity extends BarActivity {

    @BindView(R.id.about_rv)
    RecyclerView aboutRv;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    private AboutAdapter mAboutAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView and before initData, which uses aboutRv and
        // aboutVersion.
        ButterKnife.bind(this);

        initData();
    }

    /**
     * Counts consecutive version taps that came under 500 ms after the previous one.
     */
    private int mNumber=0;

    private void initData() {
        mAboutAdapter = new AboutAdapter();
        aboutRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        // The adapter is attached before the request, so entries added when the reply arrives
        // appear without re-setting it.
        aboutRv.setAdapter(mAboutAdapter);
        Https.getInstance().getAboutUs(new HttpsCallback.OnResponseCallback<ArrayList<AboutBean>>() {
            @Override
            public void onSucceed(ArrayList<AboutBean> entity) {
                // A null reply leaves the list empty; otherwise entries are appended in reply
                // order.
                if (entity != null) {
                    for (int i = 0; i < entity.size(); i++) {
                        mAboutAdapter.addData(entity.get(i));
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });

        mAboutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position maps straight to the adapter's data list, so the tapped row's entry is
                // passed on.
                AboutBean bean = mAboutAdapter.getItem(position);
                goContent(bean);
            }
        });
        // Shows the installed version name prefixed with "v".
        aboutVersion.setText("v"+ AppUtils.getVersionName(this));
    }

    @OnClick({R.id.about_back, R.id.about_logo, R.id.about_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.about_logo:
                new UploadDialog(this).checkUpload(true);
                break;
            case R.id.about_version:
                showOpenLogDialog();
                break;
        }
    }

    /**
     * Uptime of the previous version tap; starts at 0.
     */
    private long mLastTime;

    // Opens the log dialog after five quick taps (under 500 ms apart) on the version text
    private void showOpenLogDialog() {
        // uptimeMillis does not jump with wall-clock changes. Example: taps at 1000, 1300, 1600,
        // 1900, 2200 and 2500 ms leave the count at 0 after the first tap and raise it to 5 on the
        // sixth.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastTime;
        mLastTime = currentClickTime;
        if (elapsedTime < 500) {
            mNumber++;
            // Equality means the dialog opens once per run; further quick taps push the count past
            // 5 without reopening it until a slow tap resets it.
            if (5 == mNumber) {
                showLogDialog();
            }
        } else {
            // A gap of 500 ms or more starts the run over.
            mNumber = 0;
        }

    }
    private void showLogDialog() {
        VideoLogDialog dialog = new VideoLogDialog(this);
        dialog.show();

    }


    private void goContent(AboutBean bean) {
        ActivityLauncher.startContentActivity(this, bean);
    }
}
