/*
 * Shows a list of payment methods in a RecyclerView and tracks which row is chosen, starting with
 * the first. initAdapter maps each incoming item to its PayType through applyPayType, drops items
 * that resolve to PayType.EMPTY, resets the selection and calls refreshAdapter. refreshAdapter
 * creates the inner adapter once and afterwards only asks it to redraw. The adapter reads
 * payTypeList and selectedPosition from the outer view, so a tap changes that shared index and
 * rebinds every row to move the check mark, and getSelectPayType reads the same index back.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevan.app.R;
import com.elrevan.mcd.common.PayType;
import com.elrevan.mcd.util.ListUtil;
import com.elrevan.mcd.vo.base.PayTypeItemVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * 支付方式选择项目
 */
public class PayTypeView extends LinearLayout {

    public Context viewContext;
    public RecyclerView recyclerView;
    /**
     * Index into payTypeList of the checked row; initAdapter resets it to 0, so the first payment
     * method is selected by default.
     */
    public int selectedPosition;
    public PayTypeAdapter itemAdapter;
    public List<PayTypeItemVo> payTypeList;

    public PayTypeView(Context context) {
        this(context, null);
    }

    public PayTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
        LayoutInflater.from(context).inflate(R.layout.system_pay_type, this);
        recyclerView = findViewById(R.id.listview);
    }

    /**
     * 初始化
     */
    public void initAdapter(List<PayTypeItemVo> itemList) {
        selectedPosition = 0;
        // When the incoming list is empty, payTypeList keeps its earlier value, and refreshAdapter
        // replaces a null list with an empty one.
        if (ListUtil.isNotEmpty(itemList)) {
            payTypeList = itemList.stream().map(PayTypeView::applyPayType)
                    .filter(x -> x.getPayType() != PayType.EMPTY)
                    .collect(Collectors.toList());
        }
        refreshAdapter();
    }

    /**
     * 获取选中的支付方式类型
     */
    public PayType getSelectPayType() {
        // Re-resolves the type from the raw item rather than using the stored PayType, and returns
        // null when there are no payment methods.
        return ListUtil.isEmpty(payTypeList) ? null : PayType.matchOnType(payTypeList.get(selectedPosition).getType());
    }

    public final void refreshAdapter() {
        // Makes sure the list is never null, since getItemCount and onBindViewHolder read
        // payTypeList directly.
        if (payTypeList == null) {
            payTypeList = new ArrayList<>();
        }
        // The adapter is set on the RecyclerView only the first time; later calls reuse it and
        // redraw all rows from the current list.
        if (itemAdapter == null) {
            itemAdapter = new PayTypeAdapter();
            recyclerView.setAdapter(itemAdapter);
        } else {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes the given item in place by storing its resolved PayType and returns the same object,
     * so it can serve as a stream map step.
     */
    public static PayTypeItemVo applyPayType(PayTypeItemVo payTypeItemVo) {
        PayType payType = PayType.matchOnType(payTypeItemVo.getType());
        payTypeItemVo.setPayType(payType);
        return payTypeItemVo;
    }

    /**
     * 支付方式列表
     */
    public class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder> {

        @NonNull
        @Override
        public PayTypeViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            return new PayTypeViewHolder(LayoutInflater.from(viewContext)
                    .inflate(R.layout.system_pay_type_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull PayTypeViewHolder holder, int position) {
            final PayTypeItemVo payTypeItemVo = payTypeList.get(position);
            PayType payType = payTypeItemVo.getPayType();
            //支付方式图标
            holder.iconView.setBackgroundResource(payType.getIconResId());
            //设置标题
            holder.titleView.setText(payTypeItemVo.getTitle());
            //选中显示图标
            holder.checkView.setBackgroundResource(selectedPosition == position ? R.drawable.icon_checked : R.drawable.icon_check);
            // The listener captures the position at bind time; because every selection change
            // rebinds all rows, each listener is refreshed with its row's current position.
            holder.itemView.setOnClickListener(v -> selectItem(position, v));
        }

        private void selectItem(int position, View v) {
            // Tapping the already checked row does nothing; otherwise every row is rebound, so the
            // old row loses its check icon and the new row gains it.
            if (selectedPosition == position) {
                return;
            }
            selectedPosition = position;
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return payTypeList.size();
        }

        public class PayTypeViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView titleView;
            public ImageView checkView;

            public PayTypeViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_name);
                checkView = itemView.findViewById(R.id.iv_check_box);
            }
        }
    }


}
