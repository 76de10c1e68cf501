/*
 * Collects static helpers used across the app: package and process lookups, reading an asset as
 * text for the city lookup, wiring for search keys and password visibility, input checks, unit and
 * BigDecimal conversions, and MD5 and device-id hashing. The only shared state is mStaticToast,
 * which showToast replaces on every call. The isEmpty overloads, isMobile, isPassword, isAuthCode
 * and showCallPhoneDialog report problems through that toast. No call order between methods is
 * required.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinanetcenter.StreamPusher.utils.ALog;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.fennevel.base.ui.dialog.ContentDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * desc:  公共appUtils
 */
public class AppUtils {
    //定义静态Toast，用于显示提示文字，Toast在默认情况下不支持连续显示
    private static Toast mStaticToast = null;

    /**
     * 显示Toast文字
     *
     * @param text 输入要显示的文字
     */
    public static void showToast(String text) {
        //判断全局Toast对象是否为空
        if (mStaticToast != null) {
            // Cancelling the previous toast before creating a new one makes rapid calls replace
            // the message at once instead of queueing behind it; the application context keeps the
            // toast from holding an Activity.
            mStaticToast.cancel();
        }
        //重新创建并显示
        mStaticToast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
        mStaticToast.show();
    }


    /**
     * 获取当前程序的版本名
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        return getVersion(context, "name");
    }

    /**
     * 获取当前程序的版本名号
     *
     * @param context
     * @return
     */
    public static String getVersionCode(Context context) {
        return getVersion(context, "code");
    }

    /**
     * 获取当前程序的版本名称
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context, String type) {
        // type selects the output: exactly "name" returns versionName, and any other value returns
        // versionCode as a decimal string.
        String version_name = "";
        int version_code = 0;

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // 名称
            version_name = info.versionName;
            version_code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails the defaults stay, so the result is "" for the name or
            // "0" for the code.
            LogUtil.e("Exception", e.getMessage());
        }
        if (!type.equals("name")) {
            version_name = String.valueOf(version_code);
        }
        return version_name;
    }


    /**
     * 判断当前进程是否是当前应用程序的进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        String processName;
        String packageName = context.getPackageName();
        processName = getProcessName(context);
        // Android names an app's default process after its package, so any other process of the
        // app (for example one declared with a ":" suffix) yields false.
        return packageName.equals(processName);
    }

    /**
     * 获取当前进程的名字
     *
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        String mProcessName = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Repeats the scan of running processes every 100 ms until one with this pid has a
        // non-empty name; the method returns only from inside this loop.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    mProcessName = appProcess.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(mProcessName)) {
                return mProcessName;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                ALog.e("AppUtils", "InterruptedException", e);
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 根据assets路径读取json文件
     *
     * @param file
     * @return
     */
    public static String jsonFormAssets(Context context, String file) {
        StringBuilder sb = new StringBuilder();

        AssetManager am = context.getAssets();
        try {
            String jsonLine;
            // Lines are appended without separators, which is harmless for JSON because line
            // breaks there are only whitespace between tokens.
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(file)));
            try {
                while ((jsonLine = br.readLine()) != null) {
                    sb.append(jsonLine);
                }
            } catch (IOException e) {
                LogUtil.e("Exception", e.getMessage());
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e2) {
                        LogUtil.e("Exception", e2.getMessage());
                    }
                }
                // A read failure discards whatever was read so far, so callers get an empty string
                // rather than a truncated document.
                sb.delete(0, sb.length());
            } catch (Throwable th) {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e3) {
                        LogUtil.e("Exception", e3.getMessage());
                    }
                }
                // Other errors are rethrown after the reader is closed.
                throw th;
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e4) {
                    LogUtil.e("Exception", e4.getMessage());
                }
            }
        } catch (IOException e) {
            // Failing to open the asset leaves the builder empty, so the method returns "".
            LogUtil.e("Exception", e.getMessage());
        }

        return sb.toString().trim();
    }

    //监听搜索按钮
    public interface OnSearchListener {
        void onSearch(String msg);
    }

    /**
     * Fires the listener only when the IME action is Search and the field has text; returning true
     * consumes the action, while false lets the default editor handling run.
     */
    public static void setSearch(EditText et, final OnSearchListener onSearchListener) {
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (!TextUtils.isEmpty(v.getText()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchListener.onSearch(v.getText().toString());
                    flag = true;
                }
                return flag;
            }
        });
    }

    /**
     * 获取资源文件的id
     *
     * @param context
     * @param imageName res文件目录下的名字
     * @return
     */
    public int getResource(Context context, String imageName) {
        // getIdentifier returns 0 when no drawable has that name. Unlike its neighbours, this is
        // an instance method.
        int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        return resId;
    }

    public static String getCityName(Context context, String id) {
        // Each call re-reads and re-parses city_full.json: an array of objects whose "cities"
        // field holds entries with areaId and areaName.
        String str = jsonFormAssets(context, "city_full.json");
        JSONArray jsonArray = JSON.parseArray(str);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray jsonArray1 = JSON.parseArray(jsonArray.getJSONObject(i).getString("cities"));
            for (int j = 0; j < jsonArray1.size(); j++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                // The match is exact string equality on areaId, and the first matching entry wins.
                if (jsonObject.getString("areaId").equals(id)) {
                    return jsonObject.getString("areaName");
                }
            }
        }
        // Falls back to this fixed city name when no areaId matches.
        return "北京市";
    }

    //xml判空
    public static boolean isEmpty(Context context, EditText... editTexts) {
        // Returns true only when every field has text; the first empty field shows its hint as a
        // toast and ends the check, so later fields are not examined.
        for (EditText e : editTexts) {
            if (TextUtils.isEmpty(e.getText())) {
                showToast(e.getHint().toString());
                return false;
            }
        }
        return true;
    }

    //代码判空
    public static boolean isEmpty(EditText... editTexts) {
        // Same rule with no toast: true means every field is filled.
        for (EditText e : editTexts) {
            if (TextUtils.isEmpty(e.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(Context context, EditText editText, String msg) {
        boolean flag = true;
        // Shows msg and returns false when the field is empty, and returns true otherwise.
        if (TextUtils.isEmpty(editText.getText())) {
            showToast(msg);
            flag = false;
        }
        return flag;
    }

    //xml判空
    public static boolean isEmpty(Context context, TextView... textViews) {
        // TextView version of the hint-toast check: stops at the first empty view and shows its
        // hint.
        for (TextView e : textViews) {
            if (TextUtils.isEmpty(e.getText())) {
                showToast(e.getHint().toString());
                return false;
            }
        }
        return true;
    }

    //xml判空
    public static boolean isEmpty(TextView... textViews) {
        // Returns false at the first empty view without any message.
        for (TextView e : textViews) {
            if (TextUtils.isEmpty(e.getText())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(Context context, TextView textView, String msg) {
        boolean flag = true;
        if (TextUtils.isEmpty(textView.getText())) {
            showToast(msg);
            flag = false;
        }
        return flag;
    }


    /**
     * A null or empty str shows msg and returns false.
     */
    public static boolean isEmpty(Context context, String str, String msg) {
        boolean flag = true;
        if (TextUtils.isEmpty(str)) {
            showToast(msg);
            flag = false;
        }
        return flag;
    }

    /**
     * 判断手机号是否合法
     */
    public static boolean isMobile(String mobile) {
        String message = "";
        boolean isMobile = true;
        // Only presence and length are checked: any 11-character string passes, digits or not.
        if (TextUtils.isEmpty(mobile)) {
            message = "请输入手机号";
            isMobile = false;
        } else if (mobile.length() != 11) {
            message = "请输入正确的手机号";
            isMobile = false;
        }
        if (!isMobile) {
            showToast(message);
        }
        return isMobile;
    }

    /**
     * 判断密码是否合法
     */
    public static boolean isPassword(String password) {
        String message = "";
        boolean isPassword = true;
        if (TextUtils.isEmpty(password)) {
            message = "请输入密码";
            isPassword = false;
        } else if (password.length() < 6 || password.length() > 20) {
            message = "请输入6 - 20位密码";
            isPassword = false;
        }
        if (!isPassword) {
            showToast(message);
        }
        return isPassword;
    }

    /**
     * 验证码是否为空
     */
    public static boolean isAuthCode(String registerCode) {
        String message = "";
        boolean isAuthCode = true;
        if (TextUtils.isEmpty(registerCode)) {
            message = "请输入验证码";
            isAuthCode = false;
        }
        if (!isAuthCode) {
            showToast(message);
        }
        return isAuthCode;
    }

    /**
     * 密码是否显示
     */
    public static void initPasswordGone(final EditText editText, final ImageView imageView) {
        // Sets the starting icon from the field's current transformation: open eyes when the text
        // is shown, closed eyes otherwise.
        if (editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            imageView.setImageResource(R.mipmap.login_icon_openeyes);
        } else {
            imageView.setImageResource(R.mipmap.login_icon_closedeyes);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips between shown and masked text and swaps the icon to match.
                if (editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    imageView.setImageResource(R.mipmap.login_icon_closedeyes);
                    //密码不可见
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    imageView.setImageResource(R.mipmap.login_icon_openeyes);
                    //密码可见
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                //切换后将EditText光标置于末尾
                editText.setSelection(editText.length());
            }
        });
    }

    /**
     * 客服一对一打电话方法
     */
    public static void showCallPhoneDialog(final Context context, final boolean getPermission, final String phoneNumber) {
        ContentDialog contentDialog = new ContentDialog(context);
        contentDialog.setContent("是否拨打客服电话:" + phoneNumber + "?");
        contentDialog.setTitle("拨打客服");
        contentDialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onAffirm() {
                // getPermission is captured when the dialog is built, so the confirm button uses
                // that value, not the current permission state.
                if (getPermission) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call; FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity
                    // context.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    showToast("请打开拨打电话的权限!");
                }
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    public static String getMapValue(Map<String, Object> map, String key) {
        String s = "";
        if (map != null && map.containsKey(key)) {
            // A null map or a missing key gives ""; a key mapped to null returns null, and a
            // non-String value makes the cast throw ClassCastException.
            s = (String) map.get(key);
        }
        return s;
    }

    /**
     * 根据手机的分辨率 dp的单位 转成px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率 px的单位 转成dp
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5 then
        // truncating gives 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 验证所需的权限
     *
     * @return true 有这些权限  false 没有这些权限
     */
    public static boolean hasPermission(Context context) {
        boolean xx = false;

        // A null context skips every check and yields false.
        if (context != null) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; all five permissions must be
            // granted for true, and any missing one is logged and toasted.
            boolean hasINTERNET = (context.checkCallingOrSelfPermission("android.permission.INTERNET") == 0);
            boolean hasREAD_PHONE_STATE = (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0);
            boolean hasWRITE_EXTERNAL_STORAGE = (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0);
            boolean hasACCESS_NETWORK_STATE = (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
            boolean hasACCESS_WIFI_STATE = (context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0);

            if (hasINTERNET && hasREAD_PHONE_STATE && hasWRITE_EXTERNAL_STORAGE && hasACCESS_NETWORK_STATE && hasACCESS_WIFI_STATE) {
            } else {
                android.util.Log.d("appUtils", "没有添加权限");
                Toast.makeText(context.getApplicationContext(), "没有添加权限", Toast.LENGTH_SHORT).show();
            }

            xx = hasINTERNET && hasREAD_PHONE_STATE && hasWRITE_EXTERNAL_STORAGE && hasACCESS_NETWORK_STATE
                    && hasACCESS_WIFI_STATE;
        }

        return xx;
    }


    /**
     * 获取当前系统时间
     */
    public static String getCurrentTime() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        // Formats the current moment in the device's default time zone as year-month-day
        // hours:minutes:seconds on a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * MD5 加密
     *
     * @param str 需要加密的字符串
     * @return md5Str32 md5的32位字符串
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // The text is hashed as UTF-8 bytes; either checked exception makes the method return
            // "".
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Each byte is masked to 0–255 and written as two lowercase hex digits, with single
            // digits padded by 0 (byte 0x0A gives "0a"), so the 16-byte digest becomes 32
            // characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    public static String getUniqueId() {
        String m_szLongID = "";
        // Builds "35" followed by seven digits, each the last digit of a build field's length; for
        // example, a BRAND of length 6 contributes 6 and a MODEL of length 12 contributes 2.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial = null;
        try {
            // SERIAL is read by reflection, and any exception falls back to the literal string
            // "serial".
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            // 随便一个初始化
            if (serial == null) {
                serial = "";
            }
        } catch (Exception e) {
            // 随便一个初始化
            serial = "serial";
        }
        // Each 32-bit hash code is widened to one 64-bit half of the UUID, so the same device
        // fields always give the same id string.
        UUID uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
        m_szLongID = uuid.toString();
        return m_szLongID;
    }

    public static boolean isZero(BigDecimal bigDecimal) {
        // compareTo ignores scale, so 0, 0.0 and 0.00 all count as zero, unlike with equals.
        return (new BigDecimal(0)).compareTo(bigDecimal) == 0 ? true : false;
    }

    public static boolean samllThanOne(BigDecimal bigDecimal) {

        // Truncating toward zero first makes this true for every value strictly between -1 and 1:
        // 0.99 and -0.5 become 0 and pass, while 1.2 becomes 1 and fails.
        return (new BigDecimal(0)).compareTo(bigDecimal.setScale(0, BigDecimal.ROUND_DOWN)) == 0 ? true : false;
    }

    public static BigDecimal halfUp(BigDecimal bigDecimal) {
        // Rounds to a whole number with halves going away from zero: 2.5 becomes 3 and -2.5
        // becomes -3.
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal roundDown(BigDecimal bigDecimal) {
        // Drops the fraction toward zero: 2.9 becomes 2 and -2.9 becomes -2.
        return bigDecimal.setScale(0, BigDecimal.ROUND_DOWN);
    }

    // ip + 机型(去空格) + "android" + 系统版本号(去掉点)的MD5
    public static String getMixedMD5(String ip) {

        String os = Build.VERSION.RELEASE;
        String osVersion = "";

        if (!TextUtils.isEmpty(os) && os.contains(".")) {

            String version = os;
            // A release with two or more dots that ends in 0 loses its last two characters, so
            // "8.1.0" becomes "8.1" and then "81"; "7.0" has one dot and keeps its zero as "70",
            // and a release with no dot contributes nothing.
            if ("0".equals(String.valueOf(version.charAt(version.length() - 1))) && version.indexOf(".") != version.lastIndexOf("."))
                version = version.substring(0, version.length() - 2);

            if (!TextUtils.isEmpty(version))
                osVersion = version.replace(".", "");
        }

        return MD5.getStringMD5(ip + Build.MODEL.replace(" ", "") + "android" + osVersion);
    }
}
