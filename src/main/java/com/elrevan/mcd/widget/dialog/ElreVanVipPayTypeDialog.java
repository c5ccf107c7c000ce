/*
 * Shows a full-width dialog at the bottom of the screen that lists VIP pay options fetched from
 * the server as 150dp rows in a horizontal scroller. When the user confirms, it passes the chosen
 * option to an OnSubmitListener. show() starts the request before the dialog is displayed, and
 * onCreate inflates the layout, binds the views, sizes the window and wires the click handlers.
 * renderPayItems and the row click handler share selectedItem and selectedView. The checkbox and
 * its label share the agreed flag that gates the confirm button.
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
import android.widget.HorizontalScrollView;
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
import com.elrevan.mcd.widget.system.ElreVanVipItemView;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import java.util.List;

import okhttp3.Call;

public class ElreVanVipPayTypeDialog extends Dialog {

    public OnSubmitListener submitListener;
    public Context context;
    /**
     * Starts false and only toggleAgreed flips it. Nothing resets it on show or dismiss, so the
     * same instance keeps the last choice across showings.
     */
    public boolean agreed;
    /**
     * Set to the first row on each render and replaced on each row tap. While it is null,
     * confirming dismisses without calling the listener.
     */
    public ZWVipPayItemVo selectedItem;
    public ElreVanVipItemView selectedView;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_check_box)
    public ImageView iv_checkBox;
    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;
    @BindView(R.id.tv_readAgreement)
    public TextView tv_readAgreement;
    @BindView(R.id.btn_sure)
    public Button btn_sure;
    @BindView(R.id.scrollView)
    public HorizontalScrollView scrollView;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;

    public ElreVanVipPayTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void onCheckBoxClick(View view) {
        toggleAgreed();
    }

    private void onAgreementCheckClick(View view) {
        toggleAgreed();
    }

    private void onAgreementClick(View view) {
        PublicUtil.toVipAgreementContentUrl(getContext());
    }

    /**
     * Without agreement, a toast naming the agreement text appears and the dialog stays open. With
     * agreement the dialog always dismisses, and it calls the listener first only when both a
     * listener and a selected item exist.
     */
    private void onSureClick(View view) {
        if (!agreed) {
            PublicUtil.initToast(context, "请阅读并同意" + tv_agreement.getText().toString());
            return;
        }
        if (submitListener != null && selectedItem != null) {
            submitListener.onSubmit(selectedItem);
        }
        dismiss();
    }

    /**
     * 获取支付类型列表
     */
    public final void loadPayItems() {
        // The list is fetched on every show and the rows are rebuilt in the callback. A null
        // response, null data or a null list leaves the current rows as they are.
        OkHttpUtils.post()
                .url(InterfaceConstant.URL_GET_VIPPAYLIST.getUrl())
                .addParams("osType", YYGYConstants.OS_TYPE)
                .addParams("type", "0")
                .build()
                .execute(new InterfaceCallback<ElreVanVipPayListVo>() {
                    @Override
                    public void onResponse(BaseVo<ElreVanVipPayListVo> response, int id) {
                        if (response != null && response.getData() != null && response.getData().getList() != null) {
                            renderPayItems(response.getData().getList());
                        }
                    }

                    // Failures are ignored, so the dialog keeps whatever rows it already shows, or
                    // none after a failed first load.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Needs the bound view fields, so it runs from onCreate after ButterKnife.bind. The checkbox
     * and the read-agreement label both toggle the same flag, while the agreement text opens the
     * agreement page instead.
     */
    public final void initListeners() {
        iv_close.setOnClickListener(view -> onCloseClick(view));
        iv_checkBox.setOnClickListener(view -> onCheckBoxClick(view));
        tv_readAgreement.setOnClickListener(view -> onAgreementCheckClick(view));
        tv_agreement.setOnClickListener(view -> onAgreementClick(view));
        btn_sure.setOnClickListener(view -> onSureClick(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_vippayitem_dialog);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // 设置属性
        Window window = this.getWindow();
        // The window spans the screen width, takes only the height of its content and sits at the
        // bottom edge.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        initListeners();
    }

    /**
     * Clears all rows and rebuilds one per item, so repeated loads never stack duplicates, and the
     * first row becomes the selection each time.
     */
    public final void renderPayItems(List<ZWVipPayItemVo> payItems) {
        ll_content.removeAllViews();
        for (int i = 0; i < payItems.size(); i++) {
            ElreVanVipItemView view = new ElreVanVipItemView(getContext());
            view.setPayItemVo(payItems.get(i));
            // The row's index is stored in its tag so the shared click handler can map the tapped
            // view back to its item.
            view.setTag(i);
            if (i == 0) {
                selectedView = view;
                selectedItem = payItems.get(i);
                view.setViewShowStatus(1);
            } else {
                view.setViewShowStatus(0);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the third row reads tag 2 and selects payItems.get(2). It then
                    // resets the old row to status 0 and sets this one to 1, leaving exactly one
                    // row marked.
                    selectedItem = payItems.get((int) v.getTag());
                    if (selectedView != null) {
                        selectedView.setViewShowStatus(0);
                    }
                    selectedView = (ElreVanVipItemView) v;
                    selectedView.setViewShowStatus(1);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PublicUtil.dip2px(150.0F), LinearLayout.LayoutParams.MATCH_PARENT);
            ll_content.addView(view, params);
        }
    }

    public final void toggleAgreed() {
        agreed = !agreed;
        iv_checkBox.setBackgroundResource(agreed ? R.drawable.icon_checked : R.drawable.icon_check);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void show() {
        // On the first show, onCreate and the view binding run inside super.show(), after the
        // request has been started.
        loadPayItems();
        super.show();
    }

    public interface OnSubmitListener {
        void onSubmit(ZWVipPayItemVo payItem);
    }

}
