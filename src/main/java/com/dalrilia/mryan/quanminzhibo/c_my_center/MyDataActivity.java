/*
 * Profile editor screen. initData fills the rows from UserData. Each row opens a dialog whose
 * callback stores the chosen value in a pending field and calls userInfoUpdate with a request
 * code. When the server answers, succeed switches on the returned code to copy the matching
 * pending field into the view and into UserData, then pushes the profile to IM. Avatar changes go
 * ListDialog → ImageGridActivity → onActivityResult → IMUtils.uploadHead → userInfoUpdate.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.NumberPicker;

import com.bumptech.glide.Glide;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.d_im_util.IMUtils;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CityDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.DateDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.EditDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ListDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.SexDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.SignDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.StatureDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.fennevel.base.ui.dialog.ContentDialog;
import com.tencent.mars.xlog.FTLog;

import java.io.File;
import java.util.ArrayList;

public class MyDataActivity extends BarActivity {
    @BindView(R.id.data_head)
    QmzhImageView dataHead;
    @BindView(R.id.data_name)
    TextView dataName;
    @BindView(R.id.data_sex)
    TextView dataSex;
    @BindView(R.id.data_city)
    TextView dataCity;
    @BindView(R.id.data_age)
    TextView dataAge;
    @BindView(R.id.data_stature)
    TextView dataStature;
    @BindView(R.id.data_live_id)
    TextView dataLiveId;
    @BindView(R.id.data_sign)
    TextView dataSign;
    /**
     * Pending values set when a dialog is confirmed and read back in succeed; each holds only the
     * latest choice of its kind.
     */
    private String nickName, city, gender, birth, signature, headUrl, pid, cid;
    /**
     * Image chosen in the picker; set in onActivityResult just before updateHeadPic reads it.
     */
    private File file;
    /**
     * Height in cm from the stature picker, shown and stored by succeed for code 1303.
     */
    private int height;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化资料图片数据
     */
    private void initData() {
        ImageLoader.avatar(this, UserData.getAvatar(), dataHead.getBigCircleImageView());
        // A type status of 1 also loads the type image into the small circle over the avatar.
        if (UserData.getTypeStatus() == 1) {
            dataHead.SmallHide(false);
            Glide.with(this).load(UserData.getTypeImage()).into(dataHead.getSmallCircleImageView());
        } else {
            dataHead.SmallHide(false);
        }

        dataName.setText(UserData.getNickName());
        dataLiveId.setText(String.valueOf(UserData.getNumber()));
        // The numeric city id is turned into a string and resolved to a display name by AppUtils.
        dataCity.setText(AppUtils.getCityName(this, String.valueOf(UserData.getCityId())));
        dataSex.setText(UserData.getSex());
        // 0 counts as unset for age and height; e.g. height 175 shows "175 cm", and 0 shows the
        // unset label.
        dataAge.setText(UserData.getAge() == 0 ? "未设置" : String.valueOf(UserData.getAge()));
        dataStature.setText(UserData.getHeight() == 0 ? "未设置" : UserData.getHeight() + " cm");
        dataSign.setText(UserData.getSignaTure());
    }

    /**
     * 修改重新的网络请求
     */
    private void userInfoUpdate(final int code, String k, String v, String ck, String cv) {
        Https.getInstance().updateUserInfo(code, k, v, ck, cv, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                // The reply body is the request code as text; Integer.valueOf throws
                // NumberFormatException if it is not numeric.
                succeed(Integer.valueOf(entity));

            }

            @Override
            public void onFinish() {
                // Dismisses whichever loading dialog is showing, including the two set by
                // updateHeadPic.
                dismissLoading();
            }
        });
    }

    /**
     * 更新资料成功的回调
     *
     * @param what 请求码
     */
    private void succeed(int what) {

        // Switches on the code the server returned. 1300 returns early, with no IM upload and no
        // toast. An unmatched code skips the switch but still uploads and toasts.
        switch (what) {
            case 1300:
                return;
            case 1301://修改昵称
                dataName.setText(nickName);
                UserData.setNickName(nickName);
                break;
            case 1302://修改生日
                try {
                    // birth has the form year-month-day from showAgeDialog; if parsing fails, the
                    // exception is caught, the age row stays unchanged, and the IM upload and
                    // toast still run.
                    int age = TimeUtils.getAgeByBirth(birth);
                    FTLog.d("INFO_BIRTH", "age>>" + age);
                    dataAge.setText(age + "岁");
                    UserData.setAge(age);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1303://修改身高
                dataStature.setText(height + "cm");
                UserData.setHeight(height);
                break;
            case 1304://修改性别
                dataSex.setText(gender);
                UserData.setSex(gender);
                break;
            case 1305://修改签名
                dataSign.setText(signature);
                UserData.setSignature(signature);
                break;
            case 1307://修改城市
                dataCity.setText(city);
                UserData.setCity(city);
                // pid and cid are the area id strings saved in showCityDialog; Long.valueOf throws
                // on non-numeric text.
                UserData.setProvinceId(Long.valueOf(pid));
                UserData.setCityId(Long.valueOf(cid));
                break;
            case 1308://修改头像
                // headUrl is the uploaded image address saved in updateHeadPic.
                UserData.setAvatar(headUrl);
                ImageLoader.avatar(this, headUrl, dataHead.getBigCircleImageView());
                if (UserData.getTypeStatus() == 1) {
                    dataHead.SmallHide(false);
                    Glide.with(this).load(UserData.getTypeImage()).into(dataHead.getSmallCircleImageView());
                } else {
                    dataHead.SmallHide(false);
                }
                break;
        }
        // Runs for every returned code except 1300, pushing the updated profile to IM.
        IMUtils.uploadUserInfo();
        showCenterToast("修改成功");
    }

    /**
     * 控件的点击事件
     *
     * @param view ViewById
     */
    @OnClick({R.id.data_head_layout, R.id.data_city, R.id.data_sex, R.id.data_age, R.id.data_name, R.id.data_back, R.id.data_stature, R.id.data_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.data_back:
                finish();
                break;
            case R.id.data_head_layout:
                showHeaderDialog();
                break;
            case R.id.data_name:
                showNameDialog();
                break;
            case R.id.data_sex:
                showSexDialog();
                break;
            case R.id.data_city:
                showCityDialog();
                break;
            case R.id.data_age:
                showAgeDialog();
                break;
            case R.id.data_stature:
                showStatureDialog();
                break;
            case R.id.data_sign:
                showSignDialog();
                break;
        }
    }

    /**
     * 遍写昵称
     */

    private void showNameDialog() {
        EditDialog editDialog = new EditDialog(this);
        editDialog.setOnClickListener(new EditDialog.OnClickListener() {
            @Override
            public void onClick(String text) {
                // Newlines are stripped first, so input of only newlines counts as empty and sends
                // no request.
                nickName = text.replace("\n", "");
                if (TextUtils.isEmpty(nickName)) {
                    showToast("昵称不能为空!");
                } else {
                    userInfoUpdate(1301, "nickName", nickName, "", "");
                }
            }
        });
        editDialog.show();
    }

    /**
     * 更换头像
     */
    private void showHeaderDialog() {
        ListDialog listDialog = new ListDialog(this);
        listDialog.setButton("拍照", "本地相册");
        listDialog.setOnClickListener(new ListDialog.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Position 0 opens the picker with the TAKE extra set; any other position opens it
                // plainly; the two use different request codes, and onActivityResult accepts both.
                if (position == 0) {
                    Intent intent = new Intent(MyDataActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true);
                    startActivityForResult(intent, 18865);
                } else {
                    Intent intent = new Intent(MyDataActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 18866);
                }
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker returns nothing, and then nothing happens; only the first
        // returned image is used.
        if (data != null && (requestCode == 18865 || requestCode == 18866)) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            ImageItem image = images.get(0);
            file = new File(image.path);
            updateHeadPic();
        }
    }

    private void showDialogPhoto() {
        // Offers to open the album picker with the same request code as the album choice in
        // showHeaderDialog; confirming starts it and dismisses the dialog, cancelling does
        // nothing.
        final ContentDialog contentDialog = new ContentDialog(this);
        contentDialog.setContent("此手机暂不支持拍照上传,请前往相册上传!");
        contentDialog.setAffirmContent("现在去");
        contentDialog.setCancelContent("稍后去");
        contentDialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onAffirm() {
                Intent intent = new Intent(MyDataActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 18866);
                contentDialog.dismiss();
            }


        }).show();
    }

    /**
     * 更换头像时,使用网络请求
     */
    private void updateHeadPic() {

        // Two stages: the file is uploaded to IM first, and only on success is the profile update
        // sent with the returned address.
        showLoading("上传图片中");
        IMUtils.uploadHead(file, new IMUtils.OnUploadListener() {
            @Override
            public void onSuccess(String headUrl) {
                showLoading("正在修改头像");
                userInfoUpdate(1308, "icon", headUrl, "", "");
                // Saved so succeed(1308) can show and store it after the update reply.
                MyDataActivity.this.headUrl = headUrl;
            }

        });
    }

    /**
     * 城市选择器
     */
    private void showCityDialog() {
        CityDialog cityDialog = new CityDialog(this);
        cityDialog.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                MyDataActivity.this.city = city.getAreaName();
                // Province id goes in the main pair and city id in the second pair; both ids are
                // kept as strings for succeed.
                userInfoUpdate(1307, "provinceId", String.valueOf(province.getAreaId()), "cityId", city.getAreaId());
                pid = province.getAreaId();
                cid = city.getAreaId();
            }
        });
        cityDialog.show();
    }

    /**
     * 性别选择器
     */
    private void showSexDialog() {
        SexDialog mSexDialog = new SexDialog(this, 1, 2);
        mSexDialog.setOnSexSelectListener(new SexDialog.OnSexSelectListener() {
            @Override
            public void onSex(String sexName, int sex) {
                // The display name is kept for the view and UserData, while the numeric sex code
                // is what is sent.
                gender = sexName;
                userInfoUpdate(1304, "gender", String.valueOf(sex), "", "");
            }
        });
        mSexDialog.show();
    }

    /**
     * 日期选择器,选择日期
     */
    private void showAgeDialog() {
        DateDialog dialog = new DateDialog(this);
        dialog.setOnDateListener(new DateDialog.OnDateListener() {
            @Override
            public void onDate(String year, String month, String day) {
                System.out.println(year + month + day);
                // Builds year-month-day from the picker strings; succeed later parses the same
                // string with TimeUtils.
                birth = year + "-" + month + "-" + day;
                userInfoUpdate(1302, "birthday", birth, "", "");
            }
        });
        dialog.show();
    }

    /**
     * 身高编辑
     */
    private void showStatureDialog() {
        StatureDialog statureDialog = new StatureDialog(this);
        statureDialog.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                // The picked Number is cut to an int and used both for the pending field and the
                // request.
                height = item.intValue();
                userInfoUpdate(1303, "height", String.valueOf(item.intValue()), "", "");
            }
        });
        statureDialog.show();
    }

    /**
     * 签名对话框
     */
    private void showSignDialog() {
        SignDialog signDialog = new SignDialog(this);
        signDialog.setOnSaveListener(new SignDialog.OnSaveListener() {
            @Override
            public void onSave(Dialog dialog, String content) {
                // The request is sent and the dialog dismissed only when AppUtils.isEmpty returns
                // true; otherwise the dialog stays open.
                if (AppUtils.isEmpty(MyDataActivity.this, content, "什么都没写哦")) {
                    signature = content;
                    userInfoUpdate(1305, "signature", content, "", "");
                    dialog.dismiss();
                }

            }
        });
        signDialog.show();
    }


}
