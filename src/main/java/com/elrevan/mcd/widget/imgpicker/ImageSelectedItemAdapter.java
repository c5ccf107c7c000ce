/*
 * Adapts a list of picked images for a RecyclerView, adding a trailing camera tile while the list
 * is editable and below maxImages. In edit mode, tapping the camera tile calls the listener's
 * onSelect, and tapping a photo's delete button calls onDelete with that photo's position. The
 * adapter never changes the list itself. In read-only mode there are no delete buttons or camera
 * tile, and tapping a photo only builds the cached list of picture paths. Every tile is a square
 * of itemSize pixels.
 */
package com.elrevan.mcd.widget.imgpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevan.app.R;
import com.elrevan.mcd.vo.base.ImageItemVo;
import com.elrevan.mcd.widget.photoview.RemoteImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class ImageSelectedItemAdapter extends RecyclerView.Adapter<ImageSelectedItemAdapter.ImageSelectedViewHolder> {

    /**
     * Matched against ImageItemVo.getImgType() when binding. URL and file items are shown the same
     * way.
     */
    public static final int IMAGE_TYPE_CAMERA = 0;
    public static final int IMAGE_TYPE_URL = 1;
    public static final int IMAGE_TYPE_FILE = 2;

    /**
     * Limits when the camera tile appears; the shorter constructors pass 1.
     */
    public int maxImages;
    public Context context;
    /**
     * Held by reference. The caller changes it and must notify the adapter.
     */
    public List<ImageItemVo> items;
    public ImageItemVo addItem;
    public int itemSize;
    public ArrayList<String> picPaths;
    public boolean readOnly;

    public OnImageItemClickListener itemClickListener;

    public ImageSelectedItemAdapter(Context context, List<ImageItemVo> items, int itemSize) {
        this(context, items, itemSize, false, 1);
    }

    public ImageSelectedItemAdapter(Context context, List<ImageItemVo> items, int itemSize, int maxImages) {
        this(context, items, itemSize, false, maxImages);
    }

    public ImageSelectedItemAdapter(Context context, List<ImageItemVo> items, int itemSize, boolean readOnly) {
        this(context, items, itemSize, readOnly, 1);
    }

    public ImageSelectedItemAdapter(Context context, @NonNull List<ImageItemVo> items, int itemSize, boolean readOnly, int maxImages) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
        this.readOnly = readOnly;
        this.maxImages = maxImages;
        // One shared item stands for the trailing camera tile at whatever position it falls.
        this.addItem = ImageItemVo.fromCamera();
    }

    /**
     * Rebuilds the path list only when it is missing or its length differs from the item count. A
     * list of the same length is reused even if its paths changed.
     */
    private void refreshPicPaths(View v) {
        // 当前选中的所有图片地址
        if (this.picPaths == null || this.picPaths.size() != this.items.size()) {
            this.picPaths = this.items.stream()
                    .map(ImageItemVo::getPicPath)
                    .collect(Collectors.toCollection(ArrayList::new));
        }
    }

    private void onSelectClick(View v) {
        itemClickListener.onSelect();
    }

    private void onDeleteClick(int position, View v) {
        this.itemClickListener.onDelete(position);
    }

    @NonNull
    @NotNull
    @Override
    public ImageSelectedViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.system_select_image_item, parent, false);
        return new ImageSelectedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ImageSelectedViewHolder holder, int position) {
        ImageItemVo item;
        // Positions past the end of the list belong to the camera tile. With 2 items and maxImages
        // 3 the count is 3, and position 2 binds addItem.
        if (position >= this.items.size()) {
            item = this.addItem;
        } else {
            item = this.items.get(position);
        }

        if (this.readOnly) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setImageUrl(item.getPicPath());
            holder.itemView.setOnClickListener((view -> {
                this.refreshPicPaths(view);
            }));
        } else {
            switch (item.getImgType()) {
                case ImageSelectedItemAdapter.IMAGE_TYPE_CAMERA:
                    // The camera tile shows no photo, and its icon sits in the delete button. That
                    // button loses its listener and, when a listener is set, is made non-clickable
                    // so the tap goes to the tile.
                    holder.image.setImageUrl("");
                    holder.deleteButton.setBackgroundResource(R.color.transparent);
                    holder.deleteButton.setImageResource(R.drawable.icon_camera);
                    holder.deleteButton.setOnClickListener(null);
                    if (this.itemClickListener != null) {
                        holder.itemView.setOnClickListener((view) -> {
                            this.onSelectClick(view);
                        });
                        holder.deleteButton.setClickable(false);
                    }
                    break;
                case ImageSelectedItemAdapter.IMAGE_TYPE_URL:
                case ImageSelectedItemAdapter.IMAGE_TYPE_FILE:
                    holder.image.setImageUrl(item.getPicPath());
                    holder.deleteButton.setBackgroundResource(R.drawable.shape_corner_main_24);
                    holder.deleteButton.setImageResource(R.drawable.icon_delete_black);
                    if (this.itemClickListener != null) {
                        // A recycled view may still hold the camera tile's listener. Turning off
                        // clickability stops taps on the photo from reaching it.
                        holder.itemView.setClickable(false);
                        holder.deleteButton.setOnClickListener((view) -> {
                            // The position is captured at bind time and passed to onDelete as an
                            // index into items.
                            this.onDeleteClick(position, view);
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Editable with 2 items and maxImages 3 gives 3 rows. At 3 items the camera tile is
        // dropped and the count stays 3.
        int size = this.items == null ? 0 : this.items.size();
        if (!this.readOnly && size < this.maxImages) {
            // 可用并且少于最大上传数量，可以上传图片，显示相机图标
            return size + 1;
        }
        return size;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnImageItemClickListener {

        void onSelect();

        void onDelete(int position);
    }

    public class ImageSelectedViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public RemoteImageView image;
        public ImageView deleteButton;

        public ImageSelectedViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fixes every tile to an itemSize by itemSize square.
            this.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize,
                    itemSize));
            this.deleteButton = this.itemView.findViewById(R.id.iv_icon);
            this.image = this.itemView.findViewById(R.id.iv_image);
            this.image.setDefaultImage(R.color.grayf9);
        }
    }
}
