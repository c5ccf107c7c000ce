/*
 * Drives MultiImageSelectorActivity over a provider registered for the media authority. Before
 * each test real PNGs are written and listed newest first, together with one row whose file never
 * exists; the picker shows three pictures, so that row is left out. The tests pick a profile head
 * from one folder, tick pictures in multi mode up to a maximum, and check that the picker lists
 * pictures only once the read permission is granted.
 */
package com.elrevan.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrevan.app.R;
import com.elrevan.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.elrevan.vertify.activity.user.UserSettingBaseAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** The image picker (MultiImageSelectorActivity) over the device's media store. */
public class ImagePickerTest extends AccountTestCase {

    /** Stands in for the media store: the rows of {@link #images}, newest first. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * One row per picture: path, file name and date added, the column order that query
         * asserts.
         */
        final ArrayList<Object[]> images = new ArrayList<>();

        void add(String path, long time) {
            // The display name is the last segment of the path; the file itself need not exist.
            images.add(new Object[]{path, new File(path).getName(), time});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Pins the exact URI and column order the picker asks for, so any other query fails
            // the test instead of getting rows.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            assertEquals(Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED), Arrays.asList(projection));
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come back in insertion order with no sorting here, so devicePictures adds them
            // newest first.
            images.forEach(cursor::addRow);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * Paths of the three real pictures, 40, 50 and 60 pixels wide, written anew before each test.
     */
    private String a, b, c;

    @Before
    public void devicePictures() throws IOException {
        // MediaStore's content URIs use the media authority, so the picker's query reaches this
        // provider.
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // c (300) is the newest and alone in Screenshots; b (200) and a (100) share DCIM, giving
        // two folders besides all pictures.
        c = ProfileEditTest.picture("Screenshots", "c.png", 60, 40).getPath();
        b = ProfileEditTest.picture("DCIM", "b.png", 50, 40).getPath();
        a = ProfileEditTest.picture("DCIM", "a.png", 40, 40).getPath();
        store.add(c, 300);
        // Listed at 250 but never written: the expected count of three shows that the picker
        // leaves it out.
        store.add(RuntimeEnvironment.getApplication().getCacheDir() + "/DCIM/deleted.png", 250);
        store.add(b, 200);
        store.add(a, 100);
    }

    private static void grantRead() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void tap(AdapterView<?> list, int position) {
        idle();
        // getChildAt counts only visible rows, so the position is shifted by the first visible
        // one: position 2 with row 0 at the top is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        list.performItemClick(row, position, position);
        // Idling again lets the work the click posted run before the caller asserts.
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profileHeadPicksOnePictureOfAFolder() {
        grantRead();
        UserSettingBaseAct edit = openProfileEdit(LoginTest.PHONE);
        click(edit.img_head);
        // peek leaves the started intent in place; it is kept to hand the picker's result back to
        // the edit screen.
        Intent pickIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = follow(edit, MultiImageSelectorActivity.class);
        waitUntil("the pictures", () -> picker.imageAdapter.getCount() == 3);
        // Item 0 is c, the newest of the three.
        assertEquals(c, picker.imageAdapter.getItem(0).path);

        click(picker.tv_folder);
        assertEquals(View.VISIBLE, picker.folderLayer.getVisibility());
        idle();
        // One row for all pictures plus one per folder: 3张 counts a, b and c, 2张 counts DCIM's a
        // and b.
        assertEquals(3, picker.folderListView.getChildCount());
        assertEquals("所有图片", text(picker.folderListView.getChildAt(0), R.id.name));
        assertEquals("3张", text(picker.folderListView.getChildAt(0), R.id.size));
        assertEquals("Screenshots", text(picker.folderListView.getChildAt(1), R.id.name));
        assertEquals("DCIM", text(picker.folderListView.getChildAt(2), R.id.name));
        assertEquals("2张", text(picker.folderListView.getChildAt(2), R.id.size));
        tap(picker.folderListView, 2);
        assertEquals("DCIM", picker.tv_folder.getText().toString());
        assertEquals(2, picker.gridView.getAdapter().getCount());

        // DCIM shows b then a, newest first, so position 1 is a; a single tap in the head picker
        // ends it with RESULT_OK.
        tap(picker.gridView, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(a), result.getStringArrayListExtra("select_result"));
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK, result);
        // a is 40 wide and the saved avatar is still 40, so small pictures are not enlarged, while
        // ProfileEditTest's 800-wide one comes out at 640.
        assertEquals(40, ProfileEditTest.widthOf(edit.avatarPath));
    }

    private MultiImageSelectorActivity launchPicker(Intent intent) {
        // Starts the picker directly with the given extras, as another screen would.
        return launch(MultiImageSelectorActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class));
    }

    @Test
    public void ticksUpToTheMaximumAndReturnsThemInTickOrder() {
        grantRead();
        // as SelectImageView starts it: multi mode, its maximum and the paths it holds
        MultiImageSelectorActivity picker = launchPicker(new Intent().putExtra("max_select_count", 2)
                .putStringArrayListExtra("default_list", new ArrayList<>(Arrays.asList(a))));
        waitUntil("the pictures", () -> picker.imageAdapter.getCount() == 3);
        // default_list preselects a, so the count starts at 1 of the maximum 2.
        assertEquals("完成(1/2)", picker.btn_submit.getText().toString());
        // The grid is c, b, a: tapping c makes 2/2, then tapping b is refused with the toast and
        // the count stays 2/2.
        tap(picker.gridView, 0);
        tap(picker.gridView, 1);
        assertEquals("最多只能选择2张图片", latestToast());
        assertEquals("完成(2/2)", picker.btn_submit.getText().toString());
        // Tapping a unticks it and frees a slot, so the next tap on b is accepted; the result is c
        // then b.
        tap(picker.gridView, 2);
        tap(picker.gridView, 1);
        // Ticking alone does not finish the picker in this mode; only btn_submit does.
        assertFalse(picker.isFinishing());

        click(picker.btn_submit);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(c, b), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    @Test
    public void asksForTheReadPermissionAndListsOnlyWhenGranted() {
        // No permission was granted, so starting the picker asks for READ_MEDIA_IMAGES.
        MultiImageSelectorActivity picker = launchPicker(new Intent());
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES), Arrays.asList(asked));
        int request = shadowOf(picker).getLastRequestedPermission().requestCode;
        // The callback is called directly with a denial, as the system dialog would call it; the
        // toast follows and nothing is listed.
        picker.onRequestPermissionsResult(request, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有读取图片的权限", latestToast());
        assertEquals(0, picker.imageAdapter.getCount());

        // Granted in the shadow first, so the app's permission state agrees with the granted
        // answer below.
        grantRead();
        picker.onRequestPermissionsResult(request, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil("the pictures", () -> picker.imageAdapter.getCount() == 3);
    }
}
