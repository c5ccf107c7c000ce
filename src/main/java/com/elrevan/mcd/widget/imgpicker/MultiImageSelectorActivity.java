/*
 * Runs the picker in a fixed order. onCreate reads the extras into maxCount, mode and resultList,
 * and initViews wires the grid, the folder list and the submit button. Only once the read
 * permission is held does loadImages query the store on a worker thread and hand the list to
 * showImages on the main thread. showImages groups the pictures into folders and feeds both
 * adapters, and onFolderClick swaps which list the grid shows. resultList is the shared state:
 * onImageClick changes it, getView draws ticks from it, updateSubmitButton counts it and
 * returnResult copies it into the result.
 */
package com.elrevan.mcd.widget.imgpicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrevan.app.R;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.widget.system.NavigationBar;
import com.elrevan.vertify.activity.AppBaseAct;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures of the device. Extras: "max_select_count" (int, default 9), "select_count_mode"
 * (0 single: a tap returns that picture at once; 1 multi, the default: ticks up to the maximum and
 * the submit button returns them), "default_list" (paths ticked at the start). The result carries
 * the picked paths as "select_result" with RESULT_OK; back returns RESULT_CANCELED.
 *
 * The pictures come from MediaStore, newest first, read off the main thread once the read
 * permission is granted; the folder button lists them by directory ("所有图片" for all).
 */
public class MultiImageSelectorActivity extends AppBaseAct {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Request code matched in onRequestPermissionsResult, so only this request's answer triggers
     * loadImages.
     */
    private static final int REQUEST_READ_IMAGES = 1;
    /**
     * Sets both the grid's column count and the thumbnail size: on a screen 1080 px wide each cell
     * is 1080 / 3 = 360 px square.
     */
    private static final int GRID_COLUMNS = 3;
    /**
     * Exactly the three columns queryImages looks up by name; DATA is the file path used for the
     * existence check, for Picasso and as the selection key.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};

    /**
     * Never below 1, because onCreate clamps the extra.
     */
    public int maxCount;
    public int mode;
    /** Ticked paths, in the order they were ticked. */
    public ArrayList<String> resultList = new ArrayList<>();
    /** All pictures, newest first. */
    public List<Image> allImages = new ArrayList<>();
    /**
     * One entry per directory, rebuilt by showImages; in the folder list these sit one row lower,
     * because row 0 is the "all" entry.
     */
    public List<Folder> folders = new ArrayList<>();

    public NavigationBar navigationBar;
    public GridView gridView;
    public ListView folderListView;
    public View folderLayer;
    public TextView tv_folder;
    public Button btn_submit;

    /**
     * Shows allImages or one folder's images; its positions index whichever list was last given to
     * setData.
     */
    public ImageGridAdapter imageAdapter;
    public FolderAdapter folderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgpicker_activity);

        Intent intent = getIntent();
        // A zero or negative extra becomes 1 (for example -3 gives 1), so the limit check in
        // onImageClick always lets at least one picture be ticked.
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_SELECT_COUNT, 9));
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Defaults are taken only in multi mode, since single mode draws no ticks and returns a
        // fresh one-item list.
        if (mode == MODE_MULTI && defaults != null) {
            resultList.addAll(defaults);
        }

        // Must come before loading, because showImages writes into the adapters created here.
        initViews();

        String permission = readImagesPermission();
        // Already granted: load now. Otherwise the load starts from onRequestPermissionsResult
        // once the user answers.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    public final void initViews() {
        navigationBar = findViewById(R.id.imgpicker_navigation_bar);
        gridView = findViewById(R.id.imgpicker_grid);
        folderLayer = findViewById(R.id.imgpicker_folder_layer);
        folderListView = findViewById(R.id.imgpicker_folder_list);
        tv_folder = findViewById(R.id.imgpicker_folder_button);
        btn_submit = findViewById(R.id.imgpicker_submit);

        // Routed through onBackPressed, so the title's back button also closes an open folder list
        // before leaving.
        navigationBar.setTitleAndLeftButtonClickListener("选择图片", v -> onBackPressed());

        // Integer division; the remainder pixels are left over, so each cell is a whole number of
        // pixels wide and tall.
        int itemSize = getResources().getDisplayMetrics().widthPixels / GRID_COLUMNS;
        imageAdapter = new ImageGridAdapter(this, itemSize);
        gridView.setNumColumns(GRID_COLUMNS);
        gridView.setAdapter(imageAdapter);
        // The clicked position is resolved against the list the grid shows now, so it works the
        // same for "all" and for a single folder.
        gridView.setOnItemClickListener((parent, view, position, id) -> onImageClick(imageAdapter.getItem(position)));

        folderAdapter = new FolderAdapter(this);
        folderListView.setAdapter(folderAdapter);
        // The raw row is passed on; onFolderClick maps row 0 to all pictures.
        folderListView.setOnItemClickListener((parent, view, position, id) -> onFolderClick(position));
        // Tapping the dimmed area around the list closes it.
        folderLayer.setOnClickListener(v -> folderLayer.setVisibility(View.GONE));
        folderLayer.setVisibility(View.GONE);

        tv_folder.setText("所有图片");
        tv_folder.setOnClickListener(v -> toggleFolderList());

        // A single pick returns on the tap itself, so there is nothing to submit.
        btn_submit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        // Passes the live list; returnResult copies it before it goes into the Intent.
        btn_submit.setOnClickListener(v -> returnResult(resultList));
        // Sets the start state, for example "完成(0/9)" and disabled, or "完成(2/9)" and enabled with
        // two default paths.
        updateSubmitButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_IMAGES) {
            return;
        }
        // An empty grant array counts as a denial as well.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // On denial the grid stays empty, and the permission is not asked for again on this
            // screen.
            PublicUtil.initToast(mContext, "没有读取图片的权限");
        }
    }

    private static String readImagesPermission() {
        // Android 13 and above use the image-only media permission; older versions need the
        // general storage read permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Reads the pictures on a worker thread and shows them on the main thread.
     */
    public final void loadImages() {
        Context appContext = getApplicationContext();
        // Bound to the main looper, so the posted block may touch views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread and query; the block posted last decides what is shown.
        new Thread(() -> {
            List<Image> images = queryImages(appContext);
            mainHandler.post(() -> {
                // The activity may have been closed while the query ran; showing then would only
                // update views that are gone.
                if (!isFinishing() && !isDestroyed()) {
                    showImages(images);
                }
            });
        }, "MultiImageSelector").start();
    }

    /**
     * The pictures of the media store whose file exists, newest first.
     */
    public static List<Image> queryImages(Context context) {
        List<Image> images = new ArrayList<>();
        // Try-with-resources closes the cursor on every path; sorting by DATE_ADDED descending
        // puts the newest first.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor yields an empty list rather than an exception.
            if (cursor == null) {
                return images;
            }
            // These throw IllegalArgumentException if a column is absent; that exception is not
            // caught here.
            int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int timeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathIndex);
                // Rows of deleted files stay in the store for a while; they cannot be shown or sent.
                if (path == null || path.isEmpty() || !new File(path).exists()) {
                    continue;
                }
                // The name and the add time are stored beside the path, although the grid itself
                // uses only the path.
                images.add(new Image(path, cursor.getString(nameIndex), cursor.getLong(timeIndex)));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return images;
    }

    /**
     * Groups images by directory, in the order of each directory's newest picture.
     */
    public static List<Folder> groupFolders(List<Image> images) {
        // Keeps first-seen order. Because images arrive newest first, the first image met in a
        // directory is its newest and becomes its cover. Example: a/1, b/2, a/3 gives [a {1, 3}
        // cover 1, b {2}].
        Map<String, Folder> byPath = new LinkedHashMap<>();
        for (Image image : images) {
            File dir = new File(image.path).getParentFile();
            // A path with no parent is grouped under the key "" with an empty name.
            String dirPath = dir == null ? "" : dir.getAbsolutePath();
            Folder folder = byPath.get(dirPath);
            if (folder == null) {
                folder = new Folder(dir == null ? "" : dir.getName(), dirPath);
                folder.cover = image;
                byPath.put(dirPath, folder);
            }
            folder.images.add(image);
        }
        return new ArrayList<>(byPath.values());
    }

    /**
     * Ticks survive a reload, because resultList holds paths rather than list positions.
     */
    public final void showImages(List<Image> images) {
        allImages = images;
        folders = groupFolders(images);
        folderAdapter.setData(folders);
        // Row 0, the "all" entry, is marked as the current folder.
        folderAdapter.setSelectIndex(0);
        tv_folder.setText("所有图片");
        imageAdapter.setData(allImages);
    }

    public final void toggleFolderList() {
        folderLayer.setVisibility(folderLayer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Row 0 is "所有图片"; row i is folders[i - 1].
     */
    public final void onFolderClick(int position) {
        // For row 0 getItem yields null, which selects the full list below.
        folderAdapter.setSelectIndex(position);
        Folder folder = folderAdapter.getItem(position);
        if (folder == null) {
            tv_folder.setText("所有图片");
            imageAdapter.setData(allImages);
        } else {
            tv_folder.setText(folder.name);
            imageAdapter.setData(folder.images);
        }
        // Scrolls back to the top, since the old scroll position belongs to another list.
        gridView.setSelection(0);
        folderLayer.setVisibility(View.GONE);
    }

    public final void onImageClick(Image image) {
        // Single mode ends the screen at the first tap, returning just that path.
        if (mode == MODE_SINGLE) {
            ArrayList<String> single = new ArrayList<>();
            single.add(image.path);
            returnResult(single);
            return;
        }
        // Matched by path string, so the same file ticked from "all" or from its folder is one
        // entry.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
        } else if (resultList.size() >= maxCount) {
            PublicUtil.initToast(mContext, "最多只能选择" + maxCount + "张图片");
            return;
        } else {
            resultList.add(image.path);
        }
        // Redraws the visible cells, so each getView reads the new tick state from resultList.
        imageAdapter.notifyDataSetChanged();
        updateSubmitButton();
    }

    public final void updateSubmitButton() {
        btn_submit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
        // An empty selection cannot be submitted.
        btn_submit.setEnabled(!resultList.isEmpty());
    }

    public final void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        // Copied so that the returned list is independent of resultList.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the open folder list first.
        if (folderLayer.getVisibility() == View.VISIBLE) {
            folderLayer.setVisibility(View.GONE);
            return;
        }
        // Cancelling sets no data, so the caller gets RESULT_CANCELED and no path list.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Square thumbnails of the shown pictures; in multi mode each carries its tick.
     */
    public class ImageGridAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List<Image> images = new ArrayList<>();
        public int itemSize;

        public ImageGridAdapter(Context context, int itemSize) {
            this.inflater = LayoutInflater.from(context);
            this.itemSize = itemSize;
        }

        /**
         * A null list becomes empty. A non-null one is held as is, so it is the same object as
         * allImages or folder.images.
         */
        public void setData(List<Image> images) {
            this.images = images == null ? new ArrayList<>() : images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Image getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; the ids are not stable across setData.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.imgpicker_grid_item, parent, false);
                // A fixed height of itemSize with the width filling the column makes each cell
                // square.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                holder = new ViewHolder(convertView);
            } else {
                // A recycled cell already carries the holder that the ViewHolder constructor put
                // in its tag.
                holder = (ViewHolder) convertView.getTag();
            }
            Image image = getItem(position);
            // Decodes straight from the file at itemSize square with a center crop, showing the
            // gray placeholder while loading and default_error if decoding fails.
            Picasso.get().load(new File(image.path))
                    .placeholder(R.color.grayf9)
                    .error(R.drawable.default_error)
                    .resize(itemSize, itemSize)
                    .centerCrop()
                    .into(holder.image);
            // The tick is set in both branches, because a recycled cell may still show the
            // previous picture's state.
            if (mode == MODE_MULTI) {
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setImageResource(resultList.contains(image.path)
                        ? R.drawable.icon_checked : R.drawable.icon_check);
            } else {
                holder.check.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds a cell's two views so a recycled cell skips the findViewById lookups.
     */
    public static class ViewHolder {
        public ImageView image;
        public ImageView check;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.imgpicker_image);
            check = view.findViewById(R.id.imgpicker_check);
            // Storing itself as the tag is what getView reads back for a recycled cell.
            view.setTag(this);
        }
    }
}
