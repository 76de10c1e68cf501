package com.dalrilia.mryan.quanminzhibo.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;

/**
 * Base of the MVP screens: setContentView also binds the @BindView fields and, when getStatusBarId
 * names a view, makes the status bar transparent and sizes that view to the bar (沉浸式状态栏).
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Id of the view that stands in for the status bar, or 0 to keep the normal status bar.
     */
    public abstract int getStatusBarId();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        if (getStatusBarId() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            findViewById(getStatusBarId()).getLayoutParams().height = CommonUtil.getStatusBarHeight(this);
        }
    }
}
