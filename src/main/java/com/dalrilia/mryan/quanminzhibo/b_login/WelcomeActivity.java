/*
 * Splash and guide screen. onCreate sets up xlog, shows the cached welcome image, builds a
 * three-page guide pager, requests the init data and starts a countdown. The countdown ticks once
 * a second and updates the skip label. When it ends, or the skip label is tapped, onNext stops it
 * and either sends a saved user to the home screen or shows the guide pager in place of the splash
 * image. On the last guide page a start button appears that opens the password login screen.
 */
package com.dalrilia.mryan.quanminzhibo.b_login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.BuildConfig;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.fennevel.base.util.SPUtils;
import com.tencent.mars.xlog.FTXLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BarActivity {
    @BindView(R.id.splash_viewpager)
    ViewPager splashViewpager;
    @BindView(R.id.btn_guide_start_experience)
    Button btnGuideStartExperience;
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    private List<ImageView> mImageViewList = new ArrayList<>();
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * Countdown start value; see the trace in the runnable for how it maps to the skip label.
     */
    private int time = 4;
    private Handler splashHandler;
    private Runnable splashRunnable;
    private int splashIndex;
    private Tag TAG = Tag.PassWordLoginActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When App has no xlog path, logs are written under the app cache directory instead.
        if (TextUtils.isEmpty(App.xlogPath)) {
            FTXLog.initTXlog("", getCacheDir().getAbsolutePath(), "quanminzhibo", BuildConfig.DEBUG);
        } else {
            FTXLog.initTXlog(App.xlogPath, "", "quanminzhibo", BuildConfig.DEBUG);
        }
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);
        // Shows the image URL saved by an earlier successful initData, before this launch's
        // request returns.
        ImageLoader.notDefaultInto(this, SPUtils.with("init_data").getString("welcome_imgurl"), ivSplash);
        initView();
        // 初始化异步处理的Handler
        initSplashHandler();
        // 初始化欢迎页的数据
        initData();
        // 开始欢迎页的动画
        startSplashAnimation();
    }

    private void initSplashHandler() {
        splashHandler = new Handler();
        // 异步处理的Runnable，用于处理欢迎页动画的逻辑
        splashRunnable = new Runnable() {

            @Override
            public void run() {
                // With time at 4, the first run sets it to 3 and shows "跳过 3", then 2 and 1 follow
                // a second apart; the next run finds 1 and calls onNext, about three seconds after
                // the start.
                if (time > 1) {
                    time--;
                    mTvSkip.setText("跳过 " + time);
                    // 每秒更新一次倒计时
                    splashHandler.postDelayed(splashRunnable, 1000);
                } else {
                    onNext();
                }
            }
        };
    }

    private void onNext() {
        // Removing the pending tick first means a tap on skip stops the countdown; otherwise the
        // runnable would later call onNext again and run goLogin a second time.
        splashHandler.removeCallbacks(splashRunnable);
        // Resets the isWifi preference to false every time the splash ends.
        SPUtils.with("isWifi").putBoolean("isWifi", false);
//      进入登录界面
        goLogin();
    }

    /**
     * 开始欢迎页的动画
     */
    private void startSplashAnimation() {
        splashHandler.post(splashRunnable);
    }

    public void initView() {

//      定义数组存放图片
        int imageId[] = {R.mipmap.splash_1, R.mipmap.splash_2, R.mipmap.splash_3};

//      循环创建ImageView,添加到集合中
        for (int i = 0; i < imageId.length; i++) {
            ImageView image = new ImageView(this);
            image.setBackgroundResource(imageId[i]);
            mImageViewList.add(image);
        }
        // These look up the same ids ButterKnife has already bound, replacing the bound
        // references.
        splashViewpager = findViewById(R.id.splash_viewpager);
        btnGuideStartExperience = findViewById(R.id.btn_guide_start_experience);


//        整合所有的数据,增加引导界面的样式
        SplashAdapter mSplashAdapter = new SplashAdapter(mImageViewList);

        splashViewpager.setAdapter(mSplashAdapter);

//        监听viewpager的滑动事件
        splashViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

//            判断是不是最后一个页面,是的话显示 开始体验 的按钮
                if (position == mImageViewList.size() - 1) {
                    btnGuideStartExperience.setVisibility(View.VISIBLE);
                } else {
                    btnGuideStartExperience.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void goLogin() {
        // With no saved user, the screen stays open and shows the guide pager; otherwise it goes
        // to the home screen and finishes.
        if (UserData.isEmpty()) {
            splashViewpager.setVisibility(View.VISIBLE);
            ivSplash.setVisibility(View.GONE);
        } else {
            ActivityLauncher.startHomeActivity(this);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending tick so the runnable does not touch views or navigate after the
        // activity is destroyed.
        splashHandler.removeCallbacks(splashRunnable);
        super.onDestroy();
    }

    @OnClick({R.id.btn_guide_start_experience, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The start button opens password login directly, without the UserData check done in
            // goLogin.
            case R.id.btn_guide_start_experience:
                ActivityLauncher.startPassWordLoginActivity(this);
                finish();
                break;
            case R.id.tv_skip:
                onNext();
                break;
        }
    }

    private void initData() {
        //获取初始化数据
        Https.getInstance().getInitData(new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                // The response can arrive after the activity is gone; in that case nothing is
                // parsed, shown or cached.
                if (ActivityUtil.checkActivityIsDetroy(WelcomeActivity.this)) {
                    return;
                }
                // parseJson fills the shared InitDataConfigMgr before its cover_filename is read
                // on the next lines.
                InitDataConfigMgr.getInstance().parseJson(entity);
                ImageLoader.notDefaultInto(WelcomeActivity.this, InitDataConfigMgr.getInstance().cover_filename, ivSplash);
                // Saving the URL lets the next launch show this image in onCreate, before the init
                // request finishes.
                SPUtils.with("init_data").putString("welcome_imgurl", InitDataConfigMgr.getInstance().cover_filename);
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
