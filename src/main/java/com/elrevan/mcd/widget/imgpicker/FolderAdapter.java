/*
 * Adapts a list of image folders for an AdapterView, with an extra "all images" row at position 0
 * ahead of the folders, so any position p above 0 shows folder p-1. Row 0 totals the images of
 * every folder and uses the first folder's cover. Other rows show one folder's name, image count
 * and cover. Picasso loads the covers from file paths, resizes them to a square of coverSize
 * pixels and center-crops them. selectIndex uses the same positions and marks the chosen row with
 * an indicator.
 */
package com.elrevan.mcd.widget.imgpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elrevan.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;

    public List<Folder> folders = new ArrayList<>();

    /**
     * Counts the "all images" row, so 0 selects it and 1 selects the first folder.
     */
    public int selectIndex = 0;
    // 缩略图大小
    public int coverSize;

    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * Sums the images of all folders, so folders of 3 and 5 images give 8. Each folder must have a
     * non-null image list.
     */
    public final int getTotalImageCount() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // One more than the number of folders to make room for the "all images" row, so an empty
        // list still yields one row.
        return folders.size() + 1;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_folder, parent, false);
            holder = new FolderViewHolder(convertView);
        } else {
            // A recycled row carries its holder in the tag set by the FolderViewHolder
            // constructor.
            holder = (FolderViewHolder) convertView.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.name.setText("所有图片");
                holder.size.setText(getTotalImageCount() + "张");

                if (folders.size() > 0) {
                    Folder folder = folders.get(0);
                    Picasso.get().load(new File(folder.cover.path))
                            .error(R.drawable.default_error)
                            .resize(coverSize, coverSize)
                            .centerCrop().into((holder.cover));
                }
            } else {
                holder.bind(getItem(position));
            }
            // INVISIBLE keeps the indicator's space in the layout, so a row's content does not
            // shift when its selection changes.
            if (selectIndex == position) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * A non-empty list is kept by reference, not copied. A null or empty list clears the held list
     * in place, and after an earlier call that held list is the caller's own.
     */
    public void setData(List<Folder> foldersList) {
        if (foldersList != null && foldersList.size() > 0) {
            folders = foldersList;
        } else {
            folders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int i) {
        // Setting the same index again skips the refresh.
        if (selectIndex == i)
            return;

        selectIndex = i;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Folder getItem(int position) {
        // Position 3 returns folders.get(2). Position 0 returns null, so callers must check for
        // the "all images" row first.
        if (position == 0) {
            return null;
        }
        return folders.get(position - 1);
    }

    public class FolderViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView size;
        public ImageView indicator;

        public FolderViewHolder(View view) {
            cover = view.findViewById(R.id.cover);
            name = view.findViewById(R.id.name);
            size = view.findViewById(R.id.size);
            indicator = view.findViewById(R.id.indicator);
            view.setTag(this);
        }

        /**
         * Needs a non-null cover and image list on the folder.
         */
        public void bind(Folder folder) {
            name.setText(folder.name);
            size.setText(folder.images.size() + "张");
            Picasso.get().load(new File(folder.cover.path))
                    .placeholder(R.drawable.default_error)
                    .resize(coverSize, coverSize)
                    .centerCrop()
                    .into(cover);
        }
    }
}
