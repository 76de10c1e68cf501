/*
 * Shows a cover frame taken from the edited video's timeline and a publish button; a tap sends the
 * publish type, the target video id and any known location to NvsPresenter. onCreate reads the
 * "publish_type" extra (default 1) and the "to_video_id" extra, sizes the cover and then asks for
 * location permissions. Location is looked up only after both permissions are granted, either from
 * MapLocationMgr's cached value or from a fresh AviLBSUtils fix that is then cached. If no
 * location has arrived by the time publish is tapped, empty strings are sent in its place.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationMgr;
import com.dalrilia.mryan.quanminzhibo.b_home.PermissionPresenter;
import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;
import com.dalrilia.mryan.quanminzhibo.c_video.NvsPresenter;
import com.dalrilia.mryan.quanminzhibo.c_video.cutmusic.ScreenUtil;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 *
 * describe:视频发布界面
 *
 */

public class VideoPublishActivity extends BarActivity {


    @BindView(R.id.btn_video_publish)
    Button mBtnPublish;

    @BindView(R.id.rl_video_coverimg)
    RelativeLayout mRlVideoCover;
    @BindView(R.id.iv_video_coverimg)
    RoundedImageView mIvCoverImg;
    @BindView(R.id.title)
    TextView mTvTitle;

    /**
     * A value of 3 sets the title to "视频评论" and any other value sets it to "发布"; the value is also
     * passed to publish.
     */
    private int publish_type;
    private String video_id="";
    private MyLocInfo locInfo;
    Unbinder bind;
    PermissionPresenter permissionPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publish_view);
        bind = ButterKnife.bind(this);
        publish_type = getIntent().getIntExtra("publish_type", 1);
        // Null if the extra is absent, and forwarded to publish unchanged.
        video_id = getIntent().getStringExtra("to_video_id");
        initView();

        checkPermission();
    }


    private void initView() {

        // The cover is two-thirds of the screen width, with height = width × 1.7777778 (a 9:16
        // portrait frame); a 1080-pixel-wide screen gives 720 × 1280.
        int cover_width = (int) (ScreenUtil.getScreenWidth(this) / 1.5f);
        int cover_height = (int) (cover_width * 1.7777778f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cover_width, cover_height);
        mIvCoverImg.setLayoutParams(params);

        // The context is set on the shared presenter before reading the timeline frame.
        NvsPresenter.getInstance().setContext(this);
        Bitmap bitmap = NvsPresenter.getInstance().getImageFromTimeLine();
        mIvCoverImg.setImageBitmap(bitmap);

        if (publish_type == 3) {
            mTvTitle.setText("视频评论");
        }else {
            mTvTitle.setText("发布");
        }
    }


    private void checkPermission() {

        permissionPresenter = new PermissionPresenter(this);
        // Only AllGranted is overridden, so the location lookup runs only when both location
        // permissions are granted.
        permissionPresenter.requestNonMustPermisson(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        },liveClickPermissionView);
    }


    PermissionPresenter.PermissionImpl liveClickPermissionView = new PermissionPresenter.PermissionImpl() {

        @Override
        public void AllGranted() {
            initLocation();
        }
    };



    private void initLocation(){
        //获取导航过来的定位信息
        if (MapLocationMgr.getInstance().getMyLocInfo() != null) {
            // A location already stored in MapLocationMgr is reused without starting a new fix.
            locInfo = MapLocationMgr.getInstance().getMyLocInfo();
        } else {
            //获取当前定位信息
            AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
            aviLBSUtils.setOnLocNewListener(new AviLBSUtils.OnLocNewListener() {
                @Override
                public void onLocSuccess(MyLocInfo loc) {
                    // The fix arrives asynchronously, so a publish tap before this callback runs
                    // is sent without a location; the value is also stored in MapLocationMgr for
                    // later reuse.
                    MapLocationMgr.getInstance().setMyLocInfo(loc);
                    locInfo = loc;
                }

                @Override
                public void onError(String errorCode) {

                }
            });
            aviLBSUtils.startLocation();
        }
    }




    @OnClick({R.id.btn_video_publish, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_publish:
                String lat="";
                String lon="";
                String addrname="";

                //定位信息获取不到则不上传位置信息
                if (locInfo != null) {
                    // The coordinates are turned into strings because publish takes every location
                    // field as a String.
                    lat = locInfo.lat + "";
                    lon = locInfo.lon + "";
                    addrname = locInfo.addr_name;
                }
                NvsPresenter.getInstance().publish("","",publish_type,video_id,lat,lon,addrname);

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views after the activity is destroyed.
        bind.unbind();
    }


}
