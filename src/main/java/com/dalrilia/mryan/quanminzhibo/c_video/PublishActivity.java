/*
 * Last step before upload. It shows the cover frame from the shared NvsPresenter and collects a
 * caption of up to 55 chars, an optional PK or relay mode and a location, then asks the presenter
 * to save a draft or publish. onCreate registers this activity as the presenter's context, so the
 * presenter's dialogs, toasts and finish calls act on this screen, and onDestroy releases the
 * presenter. Location comes from the cached MapLocationMgr value, from a fresh locate once
 * location permissions are granted, or from the map picker's result. setSelectView keeps both mode
 * toggles in step with typeStatus.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationMgr;
import com.dalrilia.mryan.quanminzhibo.b_home.PermissionPresenter;
import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

public class PublishActivity extends BaseActivity {

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_bitmap)
    ImageView iv_bitmap;
    @BindView(R.id.ll_draft)
    LinearLayout ll_draft;
    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;
    @BindView(R.id.iv_shoot_pk_img)
    ImageView iv_shoot_pk_img;
    @BindView(R.id.tv_shoot_pk)
    TextView tv_shoot_pk;
    @BindView(R.id.iv_shoot_chains_img)
    ImageView iv_shoot_chains_img;
    @BindView(R.id.tv_shoot_chains)
    TextView tv_shoot_chains;
    @BindView(R.id.et_say_something)
    EditText et_say_something;
    @BindView(R.id.tv_map_address)
    TextView tv_map_addr;


    Unbinder bind;
    //0默认、1pk、2接龙  //pk和接龙可以互斥选择一个
    private int typeStatus = 0;
    /**
     * Request code for the map picker, matched again in onActivityResult.
     */
    public static final int REQUEST_TO_MAP_CODE = 1;

    /**
     * Null until a location is known; publish then sends empty latitude, longitude and address.
     */
    private MyLocInfo locInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish2);
        bind = ButterKnife.bind(this);
        // Must run before the frame grab and any publish, so the presenter's callbacks act on this
        // screen.
        NvsPresenter.getInstance().setContext(this);

        Bitmap bitmap = NvsPresenter.getInstance().getImageFromTimeLine();
        // The preview is set only when the grab returns a bitmap; otherwise the view keeps its
        // layout image.
        if (bitmap != null) {
            iv_bitmap.setImageBitmap(bitmap);
        }
        // 上传的标题的长度不能超过55个字符
        et_say_something.setFilters(new InputFilter[]{new InputFilter.LengthFilter(55)});
        et_say_something.setSelection(0);

        // Location permissions are optional: initLocation runs only from AllGranted, so if they
        // are denied the address stays empty unless the map picker supplies one.
        checkPermission();

    }


    PermissionPresenter permissionPresenter;

    private void checkPermission() {
        permissionPresenter = new PermissionPresenter(this);
        permissionPresenter.requestNonMustPermisson(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                }
                , liveClickPermissionView);
    }

    PermissionPresenter.PermissionImpl liveClickPermissionView = new PermissionPresenter.PermissionImpl() {
        @Override
        public void AllGranted() {
            initLocation();
        }
    };

    /**
     * Reuses the cached location when there is one. Otherwise a one-shot locate stores its result
     * in MapLocationMgr for later screens, and onError leaves the address unchanged.
     */
    private void initLocation() {
        if (MapLocationMgr.getInstance()
                .getMyLocInfo() != null) {
            locInfo = MapLocationMgr.getInstance()
                    .getMyLocInfo();
            tv_map_addr.setText(locInfo.addr_name);
        } else {
            AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
            aviLBSUtils.setOnLocNewListener(new AviLBSUtils.OnLocNewListener() {
                @Override
                public void onLocSuccess(MyLocInfo loc) {
                    MapLocationMgr.getInstance()
                            .setMyLocInfo(loc);
                    locInfo = loc;
                    tv_map_addr.setText(locInfo.addr_name);
                }

                @Override
                public void onError(String errorCode) {

                }
            });
            aviLBSUtils.startLocation();
        }
    }


    @OnClick({R.id.iv_back, R.id.ll_draft, R.id.ll_publish, R.id.ll_shoot_pk, R.id.ll_shoot_chains, R.id.iv_shoot_chains_tip, R.id.iv_shoot_pk_tip, R.id.rl_content, R.id.ll_map})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_draft:
                // Drafts are saved with an empty title; the presenter closes this screen once the
                // save succeeds.
                NvsPresenter.getInstance().startSaveDraft("");
                break;
            case R.id.ll_publish:
                // A second check besides the input filter: a caption over 55 chars only shows a
                // toast, and nothing is sent.
                if (et_say_something.getText().length() > 55) {
                    showToast("请输入55个字符以内");
                    break;
                }
                String lat = "", lon = "", addrname = "";
                if (locInfo != null) {
                    // Coordinates become strings by concatenation; they stay "" when no location
                    // is known.
                    lat = locInfo.lat + "";
                    lon = locInfo.lon + "";
                    addrname = locInfo.addr_name;
                }
                // The caption goes as the introduction, while the title and toVideoId are empty.
                // The presenter compiles the video and then opens the upload screen.
                NvsPresenter.getInstance().publish("",et_say_something.getText().toString(), typeStatus, "", lat, lon, addrname);
                break;
            case R.id.ll_shoot_pk:
                // Tapping the active mode clears it to 0, and tapping the other mode switches to
                // it: with typeStatus 1, tapping relay gives 2.
                if (typeStatus == 1) {
                    typeStatus = 0;
                } else {
                    typeStatus = 1;
                }
                setSelectView(typeStatus);
                break;
            case R.id.ll_shoot_chains:
                //0默认、1pk、2接龙  //pk和接龙可以互斥选择一个
                if (typeStatus == 2) {
                    typeStatus = 0;
                } else {
                    typeStatus = 2;
                }

                setSelectView(typeStatus);
                break;
            case R.id.iv_shoot_chains_tip:
                // Both help pages are loaded relative to the NewUrl.HTTP base.
                String chaisUrl = NewUrl.HTTP + "static/relayFlow.html";
                ActivityLauncher.startWebActivity(this, "参与接龙流程", chaisUrl);
                break;
            case R.id.iv_shoot_pk_tip:
                String pkTipUrl = NewUrl.HTTP + "static/pkFlow.html";
                ActivityLauncher.startWebActivity(this, "参与PK流程", pkTipUrl);
                break;
            case R.id.rl_content:
                showSoftInputFromWindow(this, et_say_something);
                break;
            case R.id.ll_map:
                //地址
                ActivityLauncher.startMapLocationActivity(this, REQUEST_TO_MAP_CODE);
                break;
        }
    }


    /**
     * With 0, both toggles are grey; with any other value only the matching one is highlighted, 1
     * for PK and 2 for relay.
     */
    private void setSelectView(int v) {
        if (v == 0) {
            tv_shoot_pk.setTextColor(ContextCompat.getColor(PublishActivity.this, R.color.text_gray_color));
            tv_shoot_chains.setTextColor(ContextCompat.getColor(PublishActivity.this, R.color.text_gray_color));
            iv_shoot_pk_img.setImageResource(R.drawable.iv_video_check_pk_normal);
            iv_shoot_chains_img.setImageResource(R.drawable.iv_video_check_pk_normal);
        } else {
            tv_shoot_pk.setTextColor(ContextCompat.getColor(PublishActivity.this, v == 1 ? R.color.publish_select_color : R.color.text_gray_color));
            tv_shoot_chains.setTextColor(ContextCompat.getColor(PublishActivity.this, v == 2 ? R.color.publish_select_color : R.color.text_gray_color));
            iv_shoot_pk_img.setImageResource(v == 1 ? R.drawable.iv_video_pk_press : R.drawable.iv_video_check_pk_normal);
            iv_shoot_chains_img.setImageResource(v == 2 ? R.drawable.iv_video_pk_press : R.drawable.iv_video_check_pk_normal);
        }
    }



    @Override
    protected void onDestroy() {
        // Unbinds the views, then releases the presenter, so any later editor must set the
        // presenter up again.
        bind.unbind();
        NvsPresenter.getInstance().release();
        super.onDestroy();
    }

    /**
     * 使得EditText获取焦点，并弹出软键盘
     * @param activity
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested first so the keyboard that opens next types into the caption field.
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled picker keeps the previous location. The
        // picker returns the location as a serialized MyLocInfo under "loc".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_MAP_CODE:
                    if (data != null) {
                        locInfo = (MyLocInfo) data.getSerializableExtra("loc");
                        tv_map_addr.setText(locInfo.addr_name);
                    }
                    break;
            }
        }
    }
}
