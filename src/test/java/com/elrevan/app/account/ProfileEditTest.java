/*
 * Tests the profile-edit screen: picking a head picture through the picker's result, the resized
 * copy that lands in the upload folder, and saving a new nickname that the user centre then shows;
 * also a profile that fails to load and a cancelled pick that changes only the name. picture and
 * widthOf also serve ImagePickerTest, which writes and measures real PNG files with them.
 */
package com.elrevan.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;
import com.elrevan.vertify.activity.user.UserSettingBaseAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Profile edit (UserSettingBaseAct), reached from the user centre's settings. */
public class ProfileEditTest extends AccountTestCase {

    /** Writes a width x height PNG into the app's cache folder, as a camera or download leaves one. */
    static File picture(String dir, String name, int width, int height) throws IOException {
        // dir becomes a folder of its own, which the picker later shows under that name.
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), dir), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour: only the size of the picture matters to the tests.
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false return from compress would leave an empty file, so it fails the test at
            // once.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    static int widthOf(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is read: outWidth is filled without decoding pixels, and stays -1 if the
        // file is not an image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return bounds.outWidth;
    }

    @Test
    public void picksAHeadAndSavesItWithTheNewName() throws IOException {
        UserSettingBaseAct edit = openProfileEdit(LoginTest.PHONE);
        ElreVanUserCenterFragment centre = (ElreVanUserCenterFragment) index.currentFragment;
        waitUntil("the profile", () -> "用户8000".contentEquals(edit.et_nikeName.getText()));
        // The head served for the new member is expected at width 64.
        waitForPicture("the head", edit.img_head, 64);

        click(edit.img_head);
        // get takes the intent off the list, so the picker never starts; its result is handed back
        // with receiveResult instead.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        assertEquals(MultiImageSelectorActivity.MODE_SINGLE, pick.getIntExtra("select_count_mode", -1));
        List<String> picked = new ArrayList<>();
        // 800 x 600 picked; the saved copy is 640 wide, so the screen scales it down.
        picked.add(picture("DCIM", "photo.png", 800, 600).getPath());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(picked)));
        File saved = new File(edit.avatarPath);
        // The copy is written to baseUploadPath, not beside the picked file.
        assertEquals(new File(HQCHApplication.baseUploadPath), saved.getParentFile());
        assertEquals(640, widthOf(saved.getPath()));
        // The view shows the 640-wide copy, not the 64-wide head from the server.
        waitForPicture("the picked head", edit.img_head, 640);

        edit.et_nikeName.setText("星运小王");
        click(edit.btn_commit);
        waitUntil("the update", edit::isFinishing);
        assertEquals("修改成功", latestToast());
        // back on the user centre, which reads the member again from the server
        controller(index).pause().resume();
        // The new name arrives only after the centre reads the member again on resume.
        waitUntil("the new name", () -> "星运小王".contentEquals(centre.tv_name.getText()));
        // Width 640 here means the server now serves the uploaded picture.
        waitForPicture("the uploaded head", centre.iv_head, 640);
    }

    @Test
    public void aProfileThatFailsToLoadSaysSo() {
        loginAs(LoginTest.PHONE);
        // The login is already stored, so only the profile load meets the server being down.
        serverDown();
        UserSettingBaseAct edit = launch(UserSettingBaseAct.class, new Intent(RuntimeEnvironment.getApplication(), UserSettingBaseAct.class));
        // Lets the failed request and its answer run before the checks.
        settle();
        assertEquals("加载失败", edit.dataProgress.textView.getText().toString());
        assertEquals(View.GONE, edit.dataProgress.progressBar.getVisibility());
    }

    @Test
    public void cancelledPickLeavesThePictureSoSubmitChangesOnlyTheName() {
        loginAs(LoginTest.PHONE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserSettingBaseAct.class);
        UserSettingBaseAct edit = launch(UserSettingBaseAct.class, open);
        waitUntil("the profile", () -> "用户8000".contentEquals(edit.et_nikeName.getText()));
        click(edit.img_head);
        // RESULT_CANCELED with no data leaves avatarPath null, so the submit has no picture to
        // upload.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(edit.avatarPath);

        edit.et_nikeName.setText("小王");
        click(edit.btn_commit);
        waitUntil("the update", edit::isFinishing);
        // A fresh screen reads the member from the server again: the new name is there and the
        // head is still the server's head.png.
        UserSettingBaseAct again = launch(UserSettingBaseAct.class, open);
        waitUntil("the new name", () -> "小王".contentEquals(again.et_nikeName.getText()));
        assertEquals(HQCHApplication.IP_CMS + "/pic/head.png", again.userInfo.getHeadFace());
    }
}
