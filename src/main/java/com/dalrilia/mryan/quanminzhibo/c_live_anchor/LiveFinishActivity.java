/*
 * End-of-broadcast summary screen for the streamer. onCreate binds views, fills them from intent
 * extras and UserData, then sets the live status to 0 and uploads user info through IMUtils.
 * Button taps go through onViewClicked either to finish() or to a share method; every share builds
 * a ShareUtils with a numeric channel code and the same room URL made from the user's uid.
 * onActivityResult passes results on to the Tencent SDK so QQ and QZone share callbacks reach
 * ShareUtils.MyIUiListener.
 */
package com.dalrilia.mryan.quanminzhibo.c_live_anchor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.tauth.Tencent;

import java.math.BigDecimal;

public class LiveFinishActivity extends BarActivity {


    @BindView(R.id.finish_avatar)
    RoundedImageView finishAvatar;
    @BindView(R.id.finish_name)
    TextView finishName;
    @BindView(R.id.finish_background)
    ImageView finishBackground;
    @BindView(R.id.live_finish_tv_ticket)
    TextView tvTicket;
    @BindView(R.id.live_finish_tv_num)
    TextView tvNum;
    @BindView(R.id.live_finish_tv_time)
    TextView tvTime;
    /**
     * Filled from intent extras in initView; the numeric values default to 0 when the extra is
     * absent and num is null.
     */
    private long ticketTotal;
    private String num;
    private long liveLength = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_finish);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, once the screen has been filled, and before the user info upload.
        UserData.setLiveStatus(0);
        IMUtils.uploadUserInfo();
    }

    private void initView() {
        ticketTotal = getIntent().getLongExtra("ticket_total", 0);
        num = getIntent().getStringExtra("num");
        liveLength = getIntent().getLongExtra("liveLength", 0);

        ImageLoader.avatar(this, UserData.getAvatar(), finishAvatar);
        ImageLoader.setFastBlur(this, UserData.getAvatar(), finishBackground);

        finishName.setText(UserData.getNickName());

        // The long ticket total is wrapped in BigDecimal because FormUnitUtils.formLac takes that
        // type.
        tvTicket.setText(FormUnitUtils.formLac(BigDecimal.valueOf(ticketTotal)));
        tvNum.setText(num);
        tvTime.setText(TimeUtils.getTime2FormatDate(liveLength));

    }

    /**
     * ButterKnife sends taps on these seven ids here; each id maps to exactly one action below.
     */
    @OnClick({R.id.finish_go_home, R.id.finish_delete,
            R.id.finish_wechat, R.id.finish_pyq,
            R.id.finish_qq, R.id.finish_qzone,
            R.id.finish_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_go_home:
                goToHome();
                break;
            case R.id.finish_delete:
                // Only shows a not-yet-available toast; nothing is deleted.
                showToast("该功能尚未开放");
                break;
            case R.id.finish_wechat:
                // Both WeChat buttons use channel code 101 and differ only by the int passed to
                // share(type): 1 here, 2 for the next button.
                shareWechat(1);
                break;
            case R.id.finish_pyq:
                shareWechat(2);
                break;
            case R.id.finish_qq:
                shareTencent();
                break;
            case R.id.finish_qzone:
                shareQZone();
                break;
            case R.id.finish_weibo:
                shareWB();
                break;
        }
    }

    private void shareWB() {
        ShareUtils shareUtils = new ShareUtils(this, 103, UserData.getNickName(), "live");
        // The uid is appended straight after LIVE_SHARE_URL and reused as parent_id and
        // creator_id; for uid 42 the tail is "42&parent_id=42&creator_id=42&client_type=2". The
        // Weibo share sets no image.
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL + UserData.getUid() + "&parent_id=" + UserData.getUid() + "&creator_id=" + UserData.getUid() + "&client_type=2");
        shareUtils.share();
    }

    private void goToHome() {
        // Just closes this screen, returning to whatever activity lies below it.
        finish();
    }

    private void shareQZone() {
        ShareUtils shareUtils = new ShareUtils(this, 104, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL + UserData.getUid() + "&parent_id=" + UserData.getUid() + "&creator_id=" + UserData.getUid() + "&client_type=2");
        // QZone and QQ attach the avatar by URL, while WeChat uses the loaded avatar view instead.
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.share();
    }

    private void shareTencent() {
        ShareUtils shareUtils = new ShareUtils(this, 102, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL + UserData.getUid() + "&parent_id=" + UserData.getUid() + "&creator_id=" + UserData.getUid() + "&client_type=2");
        shareUtils.setShareImageUrl(UserData.getAvatar());
        shareUtils.share();
    }

    private void shareWechat(int type) {
        ShareUtils shareUtils = new ShareUtils(this, 101, UserData.getNickName(), "live");
        shareUtils.setShareUrl(NewUrl.LIVE_SHARE_URL + UserData.getUid() + "&parent_id=" + UserData.getUid() + "&creator_id=" + UserData.getUid() + "&client_type=2");
        // Takes the image from the avatar view, so it relies on ImageLoader having already filled
        // finishAvatar.
        shareUtils.setShareBitmap(finishAvatar);
        shareUtils.share(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK first; for request code 10100 with one of
        // the three listed result codes the data is also passed to handleResultData with a new
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUtils.MyIUiListener());
        // QQ / QQ空间分享结果回调
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareUtils.MyIUiListener());
            }
        }
    }

}
