/*
 * Shows picked images in a three-column grid and lets the user add or remove them. initAdapter
 * stores the host activity, the list and the limit, works out the item width and hands everything
 * to ImageSelectedItemAdapter through setupAdapter, so it must be called before the other methods.
 * Choosing "add" starts MultiImageSelectorActivity for a result, passing the current original
 * paths, and the host activity is expected to pass the returned Intent to saveSelectSDImage. Each
 * new path is compressed, saved under the application's upload path and appended to the same
 * imageList that the adapter displays and getImageList returns.
 */
package com.elrevan.mcd.widget.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.common.RequestCodeConstants;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.ListUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.util.view.GridSpaceItemDecoration;
import com.elrevan.mcd.vo.base.ImageItemVo;
import com.elrevan.mcd.widget.imgpicker.ImageSelectedItemAdapter;
import com.elrevan.mcd.widget.imgpicker.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 选择图片List显示
 */
public class SelectImageView extends ConstraintLayout {

    public ImageSelectedItemAdapter imageAdapter;
    public List<ImageItemVo> imageList;
    public Context hostContext;
    public Activity hostActivity;
    public RecyclerView recyclerView;
    /**
     * Upper limit on selectable images; it is passed both to the adapter and to the picker as
     * max_select_count.
     */
    public int maxCount = 9;
    public int itemSpacing = 0;
    public int itemWidth = 0;

    public SelectImageView(Context context) {
        this(context, null);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_select_image, this);
        hostContext = context;
        this.recyclerView = findViewById(R.id.rv_image_list);
    }

    public void initAdapter(Activity hostActivity, int imgCount, int width) {
        initAdapter(hostActivity, null, imgCount, width);
    }

    public void initAdapter(Activity hostActivity, List<ImageItemVo> listData, int imgCount, int width) {
        this.hostActivity = hostActivity;
        this.imageList = listData;
        this.maxCount = imgCount;
        if (imageList == null) {
            // A null list is replaced with an empty one sized for imgCount, so later add, remove
            // and stream calls have a list to work on.
            imageList = new ArrayList<>(imgCount);
        }
        this.itemSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_12);
        // 减去左边间距，和放最后一个的间距
        this.itemWidth = (width - this.itemSpacing * 2) / 3;
        setupAdapter(width);
    }

    public final void setupAdapter(int width) {
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, this.itemSpacing));
        imageAdapter = new ImageSelectedItemAdapter(hostContext, imageList, this.itemWidth, this.maxCount);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnImageItemClickListener(new ImageSelectedItemAdapter.OnImageItemClickListener() {
            @Override
            public void onDelete(int position) {
                // The adapter holds this same list, so removing the item here and notifying is
                // enough for the grid to drop it.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                // Only items that have an original path are sent as the picker's default
                // selection, so the picker can show what is already chosen.
                ArrayList<String> imagePaths = imageList.stream().filter(x -> StringUtil.isNotNull(x.getOriFilePath())).map(ImageItemVo::getOriFilePath)
                        .collect(Collectors.toCollection(ArrayList::new));
                Intent intent = new Intent(hostContext, MultiImageSelectorActivity.class);
                intent.putExtra("max_select_count", maxCount);
                intent.putExtra("default_list", imagePaths);
                hostActivity.startActivityForResult(intent, RequestCodeConstants.REQUEST_CODE_SELECT_IMAGE);
            }
        });
    }

    /**
     * 保存选中是手机图片，处理回调
     */
    public void saveSelectSDImage(Intent data) {
        List<String> pathList = data.getStringArrayListExtra("select_result");
        // A result with no paths leaves the list and the grid untouched.
        if (ListUtil.isEmpty(pathList)) {
            return;
        }
        pathList.stream().forEach(x -> {
            addImage(x);
        });
        imageAdapter.notifyDataSetChanged();
    }

    private void addImage(String originPath) {
        try {
            //判断是否已经添加
            long existCount = imageList.stream().filter(x -> originPath.equals(x.getOriFilePath())).count();
            if (existCount > 0) {
                return;
            }
            Bitmap bitmap = ImgUtil.compressBywidth(originPath, 640, 100);
            // The file name is the MD5 of the source path, so the same source image always maps to
            // the same saved file.
            String filename = PublicUtil.getMD5Str(originPath) + ".jpg";
            String filePath = ImgUtil.saveMyBitmap(bitmap, HQCHApplication.baseUploadPath, filename, ".jpg");
            imageList.add(ImageItemVo.fromFile(filePath, originPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ImageItemVo> getImageList() {
        return imageList;
    }

}
