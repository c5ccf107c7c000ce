/*
 * Renders one VIP payment option as a card. The constructors inflate elrevan_vippay_item into this
 * view and cache its child views. setPayItemVo fills the texts from a ZWVipPayItemVo, and
 * setViewShowStatus switches the card between selected and unselected colors. setPayItemVo always
 * hides the select label, so if a caller marks the card selected and then fills its data, it must
 * call setViewShowStatus again to show the label.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elrevan.app.R;
import com.elrevan.mcd.vo.elrevan.ZWVipPayItemVo;

public class ElreVanVipItemView extends LinearLayout {

    /**
     * Holds the context passed to the constructor.
     */
    public Context context;

    public RelativeLayout rootLayout;  //最底下的布局
    public TextView selectLabel;   //选中标签
    public TextView title;  //标题
    public TextView price;  //价格
    public TextView priceTag;  //价格标签
    public TextView oriPrice;  //原价
    public TextView validTime;  //有效期

    /**
     * Chains to the three-argument constructor with null attrs and defStyleAttr 0, so every path
     * inflates and binds the same way.
     */
    public ElreVanVipItemView(Context context) {
        this(context,null);
    }

    public ElreVanVipItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ElreVanVipItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the root attaches the layout's children to this view. initView must run
        // after this call, because findViewById only searches those children.
        LayoutInflater.from(context).inflate(R.layout.elrevan_vippay_item,this);
        initView();
    }

    private void initView() {
        rootLayout = findViewById(R.id.rel_root);
        selectLabel = findViewById(R.id.tv_select);
        title = findViewById(R.id.tv_title);
        price = findViewById(R.id.tv_price);
        priceTag = findViewById(R.id.tv_priceTag);
        oriPrice = findViewById(R.id.tv_oriPrice);
        validTime = findViewById(R.id.tv_time);
        // Draws the original price struck through, keeping the other paint flags.
        oriPrice.setPaintFlags(oriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * payItemVo must not be null. For example, getVipDays of 30 gives "有效期:30天". The price is
     * shown as returned, with no prefix.
     */
    public void setPayItemVo(ZWVipPayItemVo payItemVo){
        selectLabel.setVisibility(GONE);
        title.setText(payItemVo.getTitle());
        price.setText(payItemVo.getPrice());  //价格
        oriPrice.setText("原价:"+payItemVo.getOriPrice());  //原价
        validTime.setText("有效期:"+payItemVo.getVipDays()+"天");  //有效期
    }


    /**
     * Only 1 means selected. Any other value, such as 0, -1 or 2, gets the unselected white card.
     */
    public void setViewShowStatus(int checkStatus){
        if(checkStatus == 1){
            rootLayout.setBackground(getResources().getDrawable(R.drawable.shape_corner_main_18));
            selectLabel.setVisibility(VISIBLE);
            title.setTextColor(getResources().getColor(R.color.white,null));
            // In the selected state the price and its tag share the FFE392 color, while the other
            // texts turn white.
            price.setTextColor(getResources().getColor(R.color.FFE392,null));
            priceTag.setTextColor(getResources().getColor(R.color.FFE392,null));
            oriPrice.setTextColor(getResources().getColor(R.color.white,null));
            validTime.setTextColor(getResources().getColor(R.color.white,null));
        }else{
            // This branch resets every styled element, so a card can move back and forth between
            // states.
            rootLayout.setBackground(getResources().getDrawable(R.drawable.shape_corner_white_18));
            selectLabel.setVisibility(GONE);
            title.setTextColor(getResources().getColor(R.color.black,null));
            price.setTextColor(getResources().getColor(R.color.black,null));
            priceTag.setTextColor(getResources().getColor(R.color.black,null));
            oriPrice.setTextColor(getResources().getColor(R.color.gray9,null));
            validTime.setTextColor(getResources().getColor(R.color.gray9,null));
        }
    }


}
