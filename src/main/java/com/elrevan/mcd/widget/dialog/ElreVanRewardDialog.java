/*
 * A full-width dialog anchored to the bottom of the screen that loads a list of items from the
 * server on each show() and lets the user pick one of them. fetchPayList posts with type 2. On a
 * response with data, it stores the list in payItems and passes it to populateItems, which lays
 * the items out three per row in ll_content and preselects the first one. Tapping an item moves
 * the selection by restyling the old and new cells and updating selectedView and selectedItem. The
 * confirm button passes selectedItem to the listener, and both buttons dismiss.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.elrevan.ZWVipPayItemVo;
import com.elrevan.mcd.vo.elrevan.ElreVanVipPayListVo;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ElreVanRewardDialog extends Dialog {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.btn_sure)
    public Button btn_sure;

    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    /**
     * Last list received from the server. Item taps look up their index tag in this list, so it
     * must be the same list that populateItems laid out.
     */
    public List<ZWVipPayItemVo> payItems;

    public Context context;

    public OnSubmitListener submitListener;

    /**
     * Pixel margins used for every cell, converted once at construction from 16 and 6 dip.
     */
    public int horizontalMargin = PublicUtil.dip2px(16);

    public int verticalMargin = PublicUtil.dip2px(6);

    /**
     * The highlighted cell and its item are always set together, first in populateItems and then
     * on each tap. Both stay null until a non-empty list arrives.
     */
    public TextView selectedView;

    public ZWVipPayItemVo selectedItem;

    public ElreVanRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_reward_dialog);
        ButterKnife.bind(this);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);

        win.setGravity(Gravity.BOTTOM);

        initListeners();

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSureClick(View view) {
        // Before a non-empty list has been laid out, selectedItem is null, so confirming only
        // closes the dialog and the listener is not called.
        if (submitListener != null && selectedItem != null) {
            submitListener.onSubmit(selectedItem);
        }
        dismiss();
    }

    public final LinearLayout createRow() {
        LinearLayout llRow = new LinearLayout(context);
        llRow.setOrientation(LinearLayout.HORIZONTAL);
        return llRow;
    }

    public final LinearLayout.LayoutParams createItemParams() {
        // Every cell gets a fixed height of 36 dip and weight 1, so the cells in a row split its
        // width evenly, including the blank placeholder.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(36));
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        params.weight = 1;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        return params;
    }


    public final TextView createItemView(ZWVipPayItemVo item) {
        final TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setText(item.getTitle());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Restyles the previous cell as unselected, then styles the tapped cell as selected.
        // Tapping the cell that is already selected sets it back to selected, so nothing visibly
        // changes.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the position that populateItems set with setTag(i).
                int position = (int) view.getTag();
                selectedView.setTextColor(getContext().getResources().getColor(R.color.main, null));
                selectedView.setBackgroundResource(R.drawable.shape_stroke_main18);

                ZWVipPayItemVo item = payItems.get(position);
                selectedView = (TextView) view;
                selectedItem = item;

                selectedView.setTextColor(getContext().getResources().getColor(R.color.white, null));
                selectedView.setBackgroundResource(R.drawable.shape_corner_main_18);
            }
        });
        return textView;
    }

    public final void fetchPayList() {
        // Each call requests the list again. An error, a null response or null data leaves the
        // current rows and selection as they are.
        OkHttpUtils.post()
                .url(InterfaceConstant.URL_GET_VIPPAYLIST.getUrl())
                .addParams("osType", YYGYConstants.OS_TYPE)
                .addParams("type", "2")
                .build()
                .execute(new InterfaceCallback<ElreVanVipPayListVo>() {
                    @Override
                    public void onResponse(BaseVo<ElreVanVipPayListVo> response, int id) {
                        if (response == null) {
                            return;
                        }
                        ElreVanVipPayListVo elreVanVipPayListVo = response.getData();
                        if (elreVanVipPayListVo == null) {
                            return;
                        }
                        // payItems is replaced before the rows are rebuilt, so the tags of the new
                        // cells index into this list.
                        payItems = elreVanVipPayListVo.getList();
                        populateItems(payItems);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    public final void populateItems(List<ZWVipPayItemVo> itemVos) {
        // A null or empty list returns before removeAllViews, so rows from an earlier response
        // stay on screen.
        if (itemVos == null || itemVos.size() <= 0) {
            return;
        }
        ll_content.removeAllViews();
        List<LinearLayout> rows = new ArrayList<>();
        int rowIndex = 0;
        // Worked example: 7 items open rows at i = 0, 3 and 6, so rowIndex ends at 2 and the last
        // row holds only item 6. Since 7 % 3 == 1, a blank cell is added to that row, giving it
        // two cells.
        for (int i = 0; i < itemVos.size(); i++) {
            ZWVipPayItemVo item = itemVos.get(i);
            // i == 0 starts the first row, and each later multiple of three starts a new one.
            // rowIndex always points at the most recently added row.
            if (i == 0) {
                rows.add(createRow());
                rowIndex = 0;
            } else if (i != 0 && i % 3 == 0) {
                rows.add(createRow());
                rowIndex++;
            }
            TextView itemView = createItemView(item);
            itemView.setTag(i);
            rows.get(rowIndex).addView(itemView, createItemParams());

            // The first item is preselected, which also gives the tap handler a non-null
            // selectedView to restyle.
            if (i == 0) {
                selectedView = itemView;
                selectedItem = item;
                itemView.setTextColor(getContext().getResources().getColor(R.color.white, null));
                itemView.setBackgroundResource(R.drawable.shape_corner_main_18);
            } else {
                itemView.setTextColor(getContext().getResources().getColor(R.color.main, null));
                itemView.setBackgroundResource(R.drawable.shape_stroke_main18);
            }
        }

        //最后一行只有1项时补一个空白占位
        if (itemVos.size() % 3 == 1) {
            rows.get(rowIndex).addView(new TextView(context), createItemParams());
        }

        // The rows are added to ll_content in order, only after all cells have been placed.
        for (int j = 0; j < rows.size(); j++) {
            ll_content.addView(rows.get(j));
        }

        rows.clear();
    }

    public final void initListeners() {
        iv_close.setOnClickListener(view -> onCloseClick(view));
        btn_sure.setOnClickListener(view -> onSureClick(view));
    }

    public interface OnSubmitListener {
        void onSubmit(ZWVipPayItemVo item);
    }

    public void setOnSubmitListener(
            OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void show() {
        // Every show() asks for the list again, so each non-empty response rebuilds the rows and
        // resets the selection to the first item.
        fetchPayList();
        super.show();
    }
}
