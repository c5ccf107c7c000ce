/*
 * A list picker anchored to the bottom of the screen, 248 dp tall. It shows strings in a snapping
 * RecyclerView and reports the chosen index to a listener. The adapter pads the list with one
 * blank row before the items and one after, so item i sits at adapter position i + 1. When a
 * preselected value is given, setupViews scrolls toward it. The confirm button passes the first
 * completely visible adapter position to the listener and hides the dialog; cancel only hides it.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.ListUtil;
import com.elrevan.mcd.util.StringUtil;

import java.util.List;
import java.util.stream.IntStream;

public class SinglePickerDialog extends Dialog {
    private Context context;
    private PickerAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_picker_list)
    RecyclerView rl_pickerList;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.btn_sure)
    TextView btn_sure;

    private String title;
    private List<String> items;
    /**
     * Optional; with null or no items, setupViews skips the initial scroll.
     */
    private String selectedValue;
    private OnPickerSureListener sureListener;

    public SinglePickerDialog(@NonNull Context context, int themeResId, String title, List<String> items) {
        this(context, themeResId, title, items, null);
    }

    public SinglePickerDialog(@NonNull Context context, int themeResId, String title, List<String> items, String selectedValue) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.items = items;
        this.selectedValue = selectedValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_picker);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = context.getResources().getDimensionPixelOffset(R.dimen.dp_248);
        getWindow().setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        setupViews();
    }

    private void setupViews() {
        //初始化
        tv_title.setText(title);
        // The snap helper makes a fling come to rest with a row aligned instead of part-way
        // between rows.
        new LinearSnapHelper().attachToRecyclerView(rl_pickerList);
        adapter = new PickerAdapter();
        rl_pickerList.setAdapter(adapter);
        if (StringUtil.isNotNull(selectedValue) && ListUtil.isNotEmpty(items)) {
            // This finds the first index whose item equals selectedValue and falls back to 0 when
            // none matches. For items [A, B, C, D] with "C", the index is 2, so the item is at
            // adapter position 3 and the scroll target is 4.
            int currentIndex = IntStream.range(0, items.size())
                    .filter(this::isSelected).findFirst().orElse(0);
            rl_pickerList.smoothScrollToPosition(currentIndex + 2);
        }

        btn_cancel.setOnClickListener(this::onCancelClick);
        btn_sure.setOnClickListener(this::onSureClick);
    }

    /**
     * Runs only after setupViews has found selectedValue set, so the equals call is made on the
     * selected value.
     */
    private boolean isSelected(int i) {
        return selectedValue.equals(items.get(i));
    }

    private void onCancelClick(View view) {
        // hide() keeps the dialog created, so a later show reuses the same views and onCreate does
        // not run again.
        hide();
    }

    private void onSureClick(View view) {
        confirmSelection();
    }

    private void confirmSelection() {
        if (sureListener != null) {
            // The cast needs the list to use a LinearLayoutManager; any other type fails the cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager) rl_pickerList.getLayoutManager();
            // The reported value is an adapter position, counting the leading blank row, or
            // RecyclerView.NO_POSITION when no row is fully visible.
            sureListener.onSure(layoutManager.findFirstCompletelyVisibleItemPosition());
        }
        hide();
    }

    public void setOnPickerSureListener(OnPickerSureListener listener) {
        sureListener = listener;
    }

    public interface OnPickerSureListener {
        void onSure(int selectIndex);
    }

    private class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerViewHolder> {

        @NonNull
        @Override
        public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PickerViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.system_picker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PickerViewHolder holder, int position) {
            // Positions 0 and size + 1 are the blank padding rows. With 3 items the count is 5,
            // and positions 1 to 3 show items 0 to 2.
            if (position == 0 || position == (items.size() + 1)) {
                holder.itemText.setText("");
            } else {
                holder.itemText.setText(items.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows hold the blank padding at each end.
            return items.size() + 2;
        }

        class PickerViewHolder extends RecyclerView.ViewHolder {
            TextView itemText;

            public PickerViewHolder(@NonNull View itemView) {
                super(itemView);
                itemText = itemView.findViewById(R.id.tv_picker_name);
            }

        }
    }
}
