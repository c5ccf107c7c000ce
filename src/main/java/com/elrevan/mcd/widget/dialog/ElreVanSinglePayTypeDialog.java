/*
 * A full-width dialog anchored to the bottom of the screen that shows a single price fetched for
 * newsId and lets the user confirm it. Each show() calls loadPrice, which posts with type 1 and
 * newsId. From the returned list it takes the first entry whose type is "1" as selectedItem and
 * writes that entry's price to tv_money. A null list or a failed request dismisses the dialog. The
 * confirm button passes selectedItem to the listener when a match was found, and both buttons
 * dismiss.
 */
package com.elrevan.mcd.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.elrevan.ZWVipPayItemVo;
import com.elrevan.mcd.vo.elrevan.ElreVanVipPayListVo;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import java.util.List;

import okhttp3.Call;

public class ElreVanSinglePayTypeDialog extends Dialog {

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.btn_sure)
    public Button btn_sure;

    @BindView(R.id.tv_money)
    public TextView tv_money;

    public OnSubmitListener submitListener;

    public Context context;

    /**
     * Stays null until loadPrice finds an entry whose type is "1".
     */
    public ZWVipPayItemVo selectedItem;

    /**
     * Sent unchanged as the newsId parameter of every price request.
     */
    public String newsId;

    public ElreVanSinglePayTypeDialog(@NonNull Context context, String newsId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.newsId = newsId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_singlepay_dialog);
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
        // With no matching entry, confirming closes the dialog and the listener is not called.
        if (submitListener != null && selectedItem != null) {
            submitListener.onSubmit(selectedItem);
        }
        dismiss();
    }

    public final void loadPrice() {
        OkHttpUtils.post()
                .url(InterfaceConstant.URL_GET_VIPPAYLIST.getUrl())
                .addParams("osType", YYGYConstants.OS_TYPE)
                .addParams("type", "1")
                .addParams("newsId", newsId)
                .build()
                .execute(new InterfaceCallback<ElreVanVipPayListVo>() {
                    @Override
                    public void onResponse(BaseVo<ElreVanVipPayListVo> response, int id) {
                        // A null response or null data returns without changing tv_money or
                        // selectedItem, and the dialog stays open.
                        if (response == null) {
                            return;
                        }
                        ElreVanVipPayListVo elreVanVipPayListVo = response.getData();
                        if (elreVanVipPayListVo == null) {
                            return;
                        }
                        List<ZWVipPayItemVo> list = elreVanVipPayListVo.getList();
                        // A null list closes the dialog, while an empty list falls through to the
                        // search and shows "_".
                        if (list == null) {
                            ElreVanSinglePayTypeDialog.this.dismiss();
                            return;
                        }
                        selectedItem = null;
                        // Only the first match counts: for entry types ["2", "1", "1"] the entry
                        // at index 1 is chosen and the loop stops.
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getType())) {
                                selectedItem = list.get(i);
                                break;
                            }
                        }

                        // A response with no match clears a match from an earlier show().
                        if (selectedItem != null) {
                            // The price is appended exactly as returned, without formatting; a
                            // price of 9.9 shows as ¥9.9.
                            tv_money.setText("¥" + selectedItem.getPrice());
                        } else {
                            tv_money.setText("_");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure closes the dialog and leaves selectedItem as it was.
                        ElreVanSinglePayTypeDialog.this.dismiss();
                    }
                });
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
        // The price is requested again on every show(), before the dialog window appears.
        loadPrice();
        super.show();
    }
}
