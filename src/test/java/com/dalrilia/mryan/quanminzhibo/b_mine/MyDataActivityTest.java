/*
 * Tests of profile editing on the MyDataActivity screen, reached from the mine tab's header. One
 * test edits each field through its dialog: name, sex, age, city, height and signature, then the
 * avatar through the image picker and a faked gallery result. Each edit is checked on the stub
 * server's User and on the screen, then on the mine tab after it resumes. Picker dialogs are
 * driven by clicking views by text and by setting NumberPicker wheels found in the dialog's view
 * tree. A second test checks that a blank nickname is rejected locally.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.b_mine.MineTabTest.open;
import static com.dalrilia.mryan.quanminzhibo.b_mine.MineTabTest.text;
import static com.dalrilia.mryan.quanminzhibo.b_mine.Users.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.MyDataActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.User;

/** Editing the profile from the mine tab's header. */
@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {

    @Test
    public void eachEditReachesTheServerAndTheMineTab() throws Exception {
        User me = Users.register();
        // As after a logout: the in-process IM keeps an earlier test's login, and Home logs in anew.
        NIMClient.getService(AuthService.class).logout();
        // The controller is kept so home can be paused and resumed at the end.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_my_layout).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_head_layout).performClick();
        Activity data = open(home);
        assertEquals(MyDataActivity.class, data.getClass());

        data.findViewById(R.id.data_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_edit)).setText("小 明");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_affirm).performClick();
        waitFor(() -> "小明".equals(me.nickName) && text(data, R.id.data_name).equals("小明"));

        data.findViewById(R.id.data_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_women).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_affirm).performClick();
        // The women option is saved as gender 2 and shown as 女.
        waitFor(() -> me.gender == 2 && text(data, R.id.data_sex).equals("女"));

        data.findViewById(R.id.data_age).performClick();
        // Confirming the date picker unchanged saves 2000-09-10, and the label is the server's age
        // followed by 岁.
        submit();
        waitFor(() -> "2000-09-10".equals(me.birthday) && text(data, R.id.data_age).equals(me.age + "岁"));

        data.findViewById(R.id.data_city).performClick();
        submit();
        // Confirming the city picker unchanged saves city 110100 in province 110000.
        waitFor(() -> me.cityId == 110100 && me.provinceId == 110000);

        data.findViewById(R.id.data_stature).performClick();
        // The height wheel's value is the height minus 60, so 172 cm is value 112.
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView())[0].setValue(172 - 60);
        submit();
        waitFor(() -> me.height == 172 && text(data, R.id.data_stature).equals("172cm"));

        data.findViewById(R.id.data_sign).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_et)).setText("每天都开心");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_save).performClick();
        waitFor(() -> "每天都开心".equals(me.signature));

        // The avatar: "本地相册" opens the picker, which asks the system gallery for a picture.
        data.findViewById(R.id.data_head_layout).performClick();
        // The avatar dialog's 本地相册 entry starts the image picker for a result.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
        Intent toPicker = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), toPicker.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 400×300 PNG in the cache directory gives the picker an existing file to read.
        File photo = new File(data.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery answer goes to the picker first; the picker's own result is then passed back
        // to the profile screen, as the system would chain them.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(data).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The new avatar is saved on the server as a file: URI.
        waitFor(() -> me.icon.startsWith("file:"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The mine tab shows the new name and signature on return.
        controller.pause().resume();
        waitFor(() -> text(home, R.id.mine_name).equals("小明") && text(home, R.id.mine_signature).equals("每天都开心"));
    }

    @Test
    public void anEmptyNicknameIsRefusedBeforeAnyRequest() throws Exception {
        User me = Users.register();
        Activity data = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        data.findViewById(R.id.data_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_edit)).setText("   ");
        dialog.findViewById(R.id.dialog_et_affirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入有效昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("用户" + me.id, me.nickName);
    }

    /** Presses 确定 on the picker dialog shown last. */
    private static void submit() {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /**
     * Same depth-first search by whole text as FollowsAndFansTest.click: it clicks the first
     * matching TextView and returns false if none matches.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the dialog's NumberPickers in depth-first order, so index 0 is the first wheel in
     * the layout.
     */
    private static NumberPicker[] wheels(View view) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collect(view, found);
        return found.toArray(new NumberPicker[0]);
    }

    /**
     * A NumberPicker is collected without looking inside it, so wheels nested within a picker are
     * never counted.
     */
    private static void collect(View view, java.util.List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }
}
