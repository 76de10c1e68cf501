/*
 * Settings screen that shows the cache size, opens the other settings screens and logs the user
 * out. The size label on button 4 is computed on create and again after clearing. Clearing deletes
 * the cache, then waits a fixed 4 seconds before it dismisses the loading dialog and recomputes
 * the size. Logout sends the server request and calls App logout right away. When the request
 * finishes, it also logs out of the NIM AuthService and ShareUtils and calls App logout again.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.DataCleanManager;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/*
 *  设置类
 */
public class SettingActivity extends BarActivity {

    /**
     * Shows the cache size text and also acts as the clear-cache button.
     */
    @BindView(R.id.set_btn_4)
    TextView setBtn4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initCacheSize();
    }

    /**
     * 计算缓存从而显示
     */
    private void initCacheSize() {
        // Starts empty, so a failed size calculation leaves the label blank.
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            // Any exception from the size calculation is only logged, and the label is then set to
            // the empty string.
            LogUtil.e("Exception", e.getMessage());
        }
        setBtn4.setText(cacheSize);
    }

    /**
     * 清除所有缓存
     */
    private void clearAllCache() {
        showLoading("正在清除缓存数据");
        DataCleanManager.clearAllCache(this);
        // The refresh waits a fixed 1000 * 4 = 4000 ms instead of waiting for a completion signal,
        // so the label shows the size measured at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                initCacheSize();
            }
        }, 1000 * 4);
    }

    @OnClick({R.id.setting_back, R.id.set_btn_1, R.id.set_btn_2, R.id.set_btn_3, R.id.set_btn_4, R.id.set_btn_5
            , R.id.set_btn_6, R.id.set_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                finish();
                break;
            // Buttons 1, 2, 3, 5 and 6 only open other screens; only button 4 and quit do their
            // work here.
            case R.id.set_btn_1://账户与安全
                ActivityLauncher.startAccountSecurityActivity(this);
                break;
            case R.id.set_btn_2://通知管理
                ActivityLauncher.startNotificationManagerActivity(this);
                break;
            case R.id.set_btn_3://黑名单
                ActivityLauncher.startBlackListActivity(this);
                break;
            case R.id.set_btn_4://清除所有缓存
                clearAllCache();
                break;
            case R.id.set_btn_5://帮助与反馈
                ActivityLauncher.startHelpFeedBackActivity(this);
                break;
            case R.id.set_btn_6://关于我们
                ActivityLauncher.startAboutUsActivity(this);
                break;
            case R.id.set_quit://退出账号
                userLogout();
                break;
        }
    }

    /**
     * 注销登录接口
     */
    private void userLogout() {
        // The response data is ignored; both onSucceed and onError are empty, so the cleanup lives
        // entirely in onFinish.
        Https.getInstance().userLogout(new HttpsCallback.OnResponseErrorCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {

            }

            @Override
            public void onFinish() {
                NIMClient.getService(AuthService.class).logout();
                // The ShareUtils instance is built from the stored login type and nickname so its
                // logout applies to the current user.
                ShareUtils mShareUtils = new ShareUtils(SettingActivity.this, UserData.getLoginType(), UserData.getNickName(), "live");
                mShareUtils.logout();
                App.getContext().logout();
            }

            @Override
            public void onError(String error) {

            }
        });
        // Runs as soon as the request is sent, before any response, so App logout runs here and
        // again in onFinish.
        App.getContext().logout();
    }

}
