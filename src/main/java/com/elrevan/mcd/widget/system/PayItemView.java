/*
 * Row for one payment option, inflated from system_pay_item and filled from a PayItemVo.
 * setPayItemVo stores the item and calls refreshView, which makes the row invisible for null and
 * otherwise picks the selected or unselected background from isChecked. The subtitle, discount
 * label and original price appear only when StringUtil.isNotNull accepts them. Call refreshView
 * again after changing the stored item to redraw the row.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elrevan.app.R;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.base.PayItemVo;
import com.elrevan.mcd.widget.photoview.RemoteImageView;

public class PayItemView extends LinearLayout {

    public Context context;

    public PayItemVo payItemVo;

    public LinearLayout rootLayout;

    public RemoteImageView iconView;

    public TextView titleView;

    public TextView subtitleView;

    public TextView preferentialView;

    public TextView priceView;

    public TextView oriPriceView;

    public PayItemView(Context context) {
        this(context, null);
    }

    public PayItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        //加载布局文件
        LayoutInflater.from(context).inflate(R.layout.system_pay_item, this);

        rootLayout = findViewById(R.id.ll_root);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        preferentialView = findViewById(R.id.tv_preferential);
        priceView = findViewById(R.id.tv_price);
        oriPriceView = findViewById(R.id.tv_ori_price);
        // Adds strike-through to the paint flags so the original price reads as crossed out.
        oriPriceView.setPaintFlags(oriPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setPayItemVo(PayItemVo payItemVo){
        this.payItemVo = payItemVo;

        refreshView();
    }

    public void refreshView(){
        if(payItemVo == null) {
            // INVISIBLE keeps the row's space in its parent, unlike GONE.
            this.setVisibility(INVISIBLE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        rootLayout.setBackgroundResource(payItemVo.isChecked() ? R.drawable.shape_pay_selected : R.drawable.shape_pay_unselected);

        refreshIcon();

        titleView.setText(payItemVo.getTitle());

        subtitleView.setVisibility(StringUtil.isNotNull(payItemVo.getSubtitle()) ? VISIBLE : GONE);
        // Text is set even when hidden, so the view always reflects the current item.
        subtitleView.setText(payItemVo.getSubtitle());

        preferentialView.setVisibility(StringUtil.isNotNull(payItemVo.getPreferentialName()) ? VISIBLE : GONE);
        preferentialView.setText(payItemVo.getPreferentialName());

        priceView.setText(payItemVo.getPrice());

        oriPriceView.setVisibility(StringUtil.isNotNull(payItemVo.getOriPrice()) ? VISIBLE : GONE);
        // The ¥ prefix is added only to the original price; priceView shows getPrice exactly as
        // given.
        oriPriceView.setText("¥" + payItemVo.getOriPrice());
    }

    /**
     * Reads payItemVo without a null check, so it relies on being called with a non-null item, as
     * refreshView does. A positive icon resource wins over the URL; otherwise the URL goes to
     * RemoteImageView, which loads its default image when the URL is empty.
     */
    public final void refreshIcon(){
        //设置图片
        if(payItemVo.getIconRes() > 0) {
            iconView.setImageResource(payItemVo.getIconRes());
        } else {
            iconView.setImageUrl(payItemVo.getIconUrl());
        }
    }

}
