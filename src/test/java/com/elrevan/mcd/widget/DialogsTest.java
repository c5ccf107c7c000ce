/*
 * Opens each dialog and the menu popup on a blank Activity that is launched before every test,
 * drives it with real clicks, and appends every listener callback to reported. Each test then
 * compares that list against the expected order. Every show is followed by idle() so pending
 * main-looper work has run before views are looked up. Several tests reopen the same instance to
 * check that a second show resets what the first one changed.
 */
package com.elrevan.mcd.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.elrevan.app.AppTestCase;
import com.elrevan.app.R;
import com.elrevan.mcd.common.PayType;
import com.elrevan.mcd.vo.scripture.ScriptureDivinePayDetailVo;
import com.elrevan.mcd.widget.dialog.*;
import com.elrevan.mcd.widget.system.HorizontalLine;
import com.elrevan.vertify.activity.PublicWebView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs no screen opens yet: each opens with its layout and reports the choice to its listener. */
public class DialogsTest extends AppTestCase {

    private Activity activity;
    /**
     * Holds callback values in call order. JUnit builds a fresh instance for every test method, so
     * the list starts empty each time.
     */
    private final List<Object> reported = new ArrayList<>();

    @Before
    public void host() {
        activity = launch(Activity.class, new Intent());
    }

    @Test
    public void shareSheetReportsEachActionAfterClosing() {
        ShareDialog dialog = new ShareDialog(activity, R.style.bottom_dialog);
        dialog.setOnClickListener(new ShareDialog.OnClickListener() {
            public void onShareWx() { reported.add("wx"); }
            public void onShareWxFriend() { reported.add("timeline"); }
            public void onShareQQ() { reported.add("qq"); }
            public void onShareQQZone() { reported.add("qzone"); }
            public void onCopy() { reported.add("copy"); }
            public void onBlack() { reported.add("black"); }
            public void onReport() { reported.add("report"); }
        });
        // Nine controls: the seven share actions, the close icon and the cancel button. Every one
        // must dismiss the dialog, but only the seven actions report, so the final list has seven
        // entries in box order.
        for (int box : new int[]{R.id.ll_wx_box, R.id.ll_wx_friend_box, R.id.ll_qq_box, R.id.ll_qq_zone_box,
                R.id.lL_copy_box, R.id.lL_black_box, R.id.lL_report_box, R.id.iv_close, R.id.btn_cancel}) {
            // Reopened on each pass because every tap dismisses it.
            dialog.show();
            idle();
            click(dialog.findViewById(box));
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("wx", "timeline", "qq", "qzone", "copy", "black", "report"), reported);
    }

    @Test
    public void pickerOpensAtThePreselectedItemAndReportsTheMiddleRow() {
        List<String> signs = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座");
        SinglePickerDialog dialog = new SinglePickerDialog(activity, R.style.bottom_dialog, "选择星座", signs, "巨蟹座");
        dialog.setOnPickerSureListener(reported::add);
        dialog.show();
        // Runs two seconds of virtual time instead of only draining the queue, so main-thread work
        // the picker posts with a delay has run before the sure button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNotNull(findText(dialog.getWindow().getDecorView(), "选择星座"));
        click(dialog.findViewById(R.id.btn_sure));
        // The listener gets the index of the preselected row, not its text: 巨蟹座 is at index 3 of
        // signs (0 白羊座, 1 金牛座, 2 双子座, 3 巨蟹座).
        assertEquals(Arrays.asList(3), reported);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentDialogHandsOverTheTrimmedText() {
        CommentDialog dialog = new CommentDialog(activity, R.style.bottom_dialog);
        dialog.setOnCommitListener(reported::add);
        dialog.show("说点什么吧");
        idle();
        assertEquals("说点什么吧", dialog.et_content.getHint().toString());
        // Input that is only whitespace counts as empty. The commit is refused with a toast, and
        // nothing reaches the listener.
        dialog.et_content.setText("   ");
        click(dialog.btn_commit);
        assertEquals("请填写评论内容", latestToast());
        dialog.et_content.setText("  写得真好  ");
        click(dialog.btn_commit);
        // Only the trimmed text arrives, and a successful commit leaves the dialog open.
        assertEquals(Arrays.asList("写得真好"), reported);
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        // Showing again with a new hint also clears the text typed before.
        dialog.show("回复星运小编");
        assertEquals("", dialog.et_content.getText().toString());
        assertEquals("回复星运小编", dialog.et_content.getHint().toString());
    }

    @Test
    public void payDialogSubmitsTheChosenPayTypeOnceTheAgreementIsTicked() {
        // Three pay types are offered, but the row for type '7' is expected to be dropped, which
        // leaves two rows. The price 9.90 goes into the title.
        ScriptureDivinePayDetailVo detail = new Gson().fromJson("{price:'9.90',agreementUrl:'http://127.0.0.1/agreement.html',"
                + "payType:[{type:'1',title:'支付宝'},{type:'7',title:'未知'},{type:'2',title:'微信'}]}", ScriptureDivinePayDetailVo.class);
        ScriptureDivineDialog dialog = new ScriptureDivineDialog(activity, R.style.bottom_dialog);
        dialog.setOnSubmitListener(reported::add);
        dialog.show(detail);
        idle();
        assertEquals("支付看看金额9.90元", dialog.tv_title.getText().toString());
        assertEquals(2, dialog.payType.recyclerView.getChildCount());
        // While the agreement box is unticked, submitting is refused with a toast.
        click(dialog.btn_commit);
        assertEquals("请阅读并同意《看看服务协议》", latestToast());

        click(dialog.iv_checkBox);
        // Row 1 is the second row left after the unknown type is dropped, the one for type '2',
        // and it reports PayType.WX.
        click(dialog.payType.recyclerView.getChildAt(1));
        click(dialog.btn_commit);
        assertEquals(Arrays.asList(PayType.WX), reported);

        ((Spanned) dialog.tv_agreement.getText()).getSpans(0, 12, ClickableSpan.class)[0].onClick(dialog.tv_agreement);
        // The clickable span tapped on the line above starts PublicWebView and passes agreementUrl
        // in the urlStr extra.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublicWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/agreement.html", web.getStringExtra("urlStr"));

        // shown again: unticked, and the first pay type chosen
        dialog.dismiss();
        dialog.show(detail);
        idle();
        // This first commit is refused because the box is unticked again. Only the commit after
        // the tick adds ZFB, for row 0, type '1'.
        click(dialog.btn_commit);
        click(dialog.iv_checkBox);
        click(dialog.btn_commit);
        assertEquals(Arrays.asList(PayType.WX, PayType.ZFB), reported);
    }

    @Test
    public void publishTypeDialogReportsTextOrImage() {
        SelectPublishContentTypeDialog dialog = new SelectPublishContentTypeDialog(activity, R.style.bottom_dialog);
        dialog.setOnItemClickListener(reported::add);
        // The close icon dismisses without reporting. Image reports 2 and text reports 1, which
        // gives [2, 1].
        for (int choice : new int[]{R.id.iv_type_image, R.id.iv_type_text, R.id.iv_close}) {
            dialog.show();
            idle();
            click(dialog.findViewById(choice));
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(2, 1), reported);
    }

    @Test
    public void buttonDialogsCloseAndCallTheTappedButtonsListener() {
        OneBtnDialog one = new OneBtnDialog.Builder(activity).setTitle("提示").setMessage("订单已提交")
                .setConfirmButton("知道了", (dialog, which) -> reported.add("ok")).create();
        one.show();
        idle();
        // The message is searched for in rootView itself. The confirm button is found by its
        // label, and one tap both runs the lambda and dismisses the dialog.
        assertNotNull(findText(one.rootView, "订单已提交"));
        click(findText(one.rootView, "知道了"));
        assertFalse(one.isShowing());

        TwoBtnDialog two = new TwoBtnDialog.Builder(activity).setTitle("提示").setCancelButton("再想想", (dialog, which) -> reported.add("no"))
                .setConfirmButton("确定", (dialog, which) -> reported.add("yes")).create();
        // Each button of the same TwoBtnDialog gets its own show, because each tap closes it.
        for (String button : new String[]{"再想想", "确定"}) {
            two.show();
            idle();
            click(findText(two.getWindow().getDecorView(), button));
            assertFalse(two.isShowing());
        }
        assertEquals(Arrays.asList("ok", "no", "yes"), reported);
    }

    @Test
    public void cancelAccountConfirmsOnlyAfterTheBoxIsTickedOnEachShow() {
        CancelAccountDialog dialog = new CancelAccountDialog(activity, R.style.bottom_dialog);
        dialog.setOnConfirmListener(() -> reported.add("confirm"));
        dialog.show();
        idle();
        // Two taps on ll_confirm tick the box and then untick it, so the commit right after must
        // leave the dialog open. One more tap ticks it, and the commit then closes the dialog and
        // reports once.
        click(dialog.ll_confirm);
        click(dialog.ll_confirm);
        click(dialog.btn_commit);
        assertTrue(dialog.isShowing());
        click(dialog.ll_confirm);
        click(dialog.btn_commit);
        assertFalse(dialog.isShowing());
        assertEquals(1, reported.size());

        // A new show starts with the box unticked again: committing straight away neither closes
        // the dialog nor reports.
        dialog.show();
        idle();
        click(dialog.btn_commit);
        assertTrue(dialog.isShowing());
        assertEquals(1, reported.size());
    }

    @Test
    public void menuPopupReportsTheMenuIndexOfTheTappedRow() {
        MenuPopupWindow menu = new MenuPopupWindow(activity);
        menu.setOnItemClickListener(reported::add);
        // The second setMenus replaces the first list instead of adding to it, which leaves two
        // rows.
        menu.setMenus(Arrays.asList("编辑", "删除", "置顶"));
        menu.setMenus(Arrays.asList("编辑", "删除"));
        menu.showAsDropDown(activity.getWindow().getDecorView());
        idle();

        // Two text rows with a HorizontalLine between them make three children. 删除 is child 2, yet
        // the listener gets 1, because the reported index counts menus, not children.
        assertEquals(3, menu.menuLayout.getChildCount());
        assertTrue(menu.menuLayout.getChildAt(1) instanceof HorizontalLine);
        click(findText(menu.menuLayout, "删除"));
        assertFalse(menu.isShowing());
        assertEquals(Arrays.asList(1), reported);
    }
}
