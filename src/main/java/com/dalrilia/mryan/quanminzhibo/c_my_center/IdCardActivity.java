/*
 * Lets the user photograph or pick the front and back of an ID card, uploads each image, and keeps
 * the returned URLs. Clicking an upload slot records the side in UPLOAD_TYPE and opens a camera or
 * album dialog. The picker result comes back through onActivityResult, which uploads the first
 * image. The upload callback then reads UPLOAD_TYPE to decide which URL and preview to fill. The
 * submit button checks both URLs first, and listener turns a code 200 reply into a tag 200 result
 * before finishing.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ListDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;

public class IdCardActivity extends BarActivity {

    /**
     * These hold remote URLs from uploadImage, and each stays null until its side's upload
     * succeeds.
     */
    private String FRONT_URL, BACK_URL;

    @BindView(R.id.id_front)
    ImageView idFront;
    @BindView(R.id.id_back)
    ImageView idBack;

    private Intent intent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);
        ButterKnife.bind(this);
        initData(getIntent());
        initView();
    }

    private void initData(Intent intent) {

    }

    private void initView() {
        // Both previews are passed the same 856 and 540 values, so the two slots are sized alike.
        ViewSizeUtils.alterHeightSize(idFront, 856.0, 540.0);
        ViewSizeUtils.alterHeightSize(idBack, 856.0, 540.0);
    }


    @OnClick({R.id.id_cancel, R.id.id_submit, R.id.id_up_front, R.id.id_up_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_cancel:
                finish();
                break;
            case R.id.id_submit:
                // The front is checked before the back, so a missing front is reported first, and
                // submit runs only when both checks return true.
                if (AppUtils.isEmpty(this, FRONT_URL, "请上传身份证正面")) {
                    if (AppUtils.isEmpty(this, BACK_URL, "请上传身份证背面")) {
                        submit();
                    }
                }
                break;
            case R.id.id_up_front:
                // The upload callback reads this only when the upload finishes, so the image goes
                // to whichever side was chosen last.
                UPLOAD_TYPE = 1;
                showListDialog();
                break;
            case R.id.id_up_back:
                UPLOAD_TYPE = 2;
                showListDialog();
                break;
        }
    }

    /**
     * Parses the reply JSON. Code 200 reports success, and any other code shows the server's
     * message.
     */
    OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            JSONObject object = JSON.parseObject(response.get());
            if (object.getIntValue("code") == 200) {
                showCenterToast("提交成功，请等待审核");
                intent = new Intent();
                intent.putExtra("tag", 200);
                // A tag extra of 200 is the value the real-name screens test for in
                // onActivityResult.
                setResult(10010, intent);
                finish();
            } else {
                showToast(object.getString("message"));
            }
        }

        @Override
        public void onFinish(int what) {
            dismissLoading();
        }
    };


    private void submit() {
        showLoading("提交资料");

    }


    /**
     * 1 means the front and 2 means the back. The default 0 matches neither branch in the upload
     * callback.
     */
    private int UPLOAD_TYPE;

    private void showListDialog() {
        ListDialog listDialog = new ListDialog(this);
        listDialog.setButton("拍照", "本地相册");
        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 is the first button, 拍照, which opens the picker with the TAKE extra.
                // Any other position opens it as an album. Both request codes are accepted in
                // onActivityResult.
                if (position == 0) {
                    Intent intent = new Intent(IdCardActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, 18865);
                } else {
                    Intent intent = new Intent(IdCardActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 18866);
                }
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. Any returned data carrying either picker request code triggers an
        // upload.
        if (data != null && (requestCode == 18865 || requestCode == 18866)) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only the first selected image is used.
            ImageItem item = images.get(0);
            File file = new File(item.path);
            uploadImage(file);
        }
    }

    private void uploadImage(final File file) {
        showLoading("上传中");
        IMUtils.uploadHead(file, new IMUtils.OnUploadListener() {
            @Override
            public void onSuccess(String url) {
                // Separate ifs are used, and clicks only ever set 1 or 2, so at most one side is
                // filled per upload.
                if (UPLOAD_TYPE == 1) {
                    FRONT_URL = url;
                    ImageLoader.into(IdCardActivity.this, file, idFront);
                }
                if (UPLOAD_TYPE == 2) {
                    BACK_URL = url;
                    ImageLoader.into(IdCardActivity.this, file, idBack);
                }
                dismissLoading();
            }
        });
    }

}
