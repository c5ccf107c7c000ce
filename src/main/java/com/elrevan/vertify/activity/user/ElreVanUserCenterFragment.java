/*
 * Drives the user center screen: it switches between a logged-in scroll view and a not-logged-in
 * panel, fetches profile and VIP data from the server, and runs a VIP purchase through two bottom
 * dialogs that end in an order request handed to AliApiUtil or WxApiUtil. Login changes and
 * payment results arrive as EventBus events, and these refresh the profile. The chosen item and
 * pay type are kept in fields between the dialog steps, so the steps must run in order.
 */
package com.elrevan.vertify.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.app.YYGYConstants;
import com.elrevan.mcd.event.AliPayEvent;
import com.elrevan.mcd.event.LoginEvent;
import com.elrevan.mcd.event.WxPayEvent;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.util.ali.AliApiUtil;
import com.elrevan.mcd.util.wx.WxApiUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.scripture.ScriptureTypeOrderInfoVo;
import com.elrevan.mcd.vo.elrevan.ZWUserInfoVo;
import com.elrevan.mcd.vo.elrevan.ZWVipPayItemVo;
import com.elrevan.mcd.widget.dialog.ElreVanContactDialog;
import com.elrevan.mcd.widget.dialog.ElreVanPayDialog;
import com.elrevan.mcd.widget.dialog.ElreVanVipPayTypeDialog;
import com.elrevan.mcd.widget.photoview.RemoteImageView;
import com.elrevan.vertify.activity.AppBaseFragment;
import com.elrevan.vertify.activity.auth.RegisterOrLoginAct;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElreVanUserCenterFragment extends AppBaseFragment {

	@BindView(R.id.iv_head)
	public RemoteImageView iv_head;

	@BindView(R.id.iv_name)
	public TextView tv_name;

	@BindView(R.id.btn_setting)
	public Button btn_setting;

	@BindView(R.id.btn_openVip)
	public Button btn_openVip;

	@BindView(R.id.tv_vipSubtitle)
	public TextView tv_vipSubtitle;
	
	@BindView(R.id.ll_agreement)
	public LinearLayout ll_agreement;
	
	@BindView(R.id.scrollView)
	public ScrollView scrollView;
	
	@BindView(R.id.ll_noLogin)
	public LinearLayout ll_noLogin;
	
	@BindView(R.id.iv_head2)
	public RemoteImageView iv_head2;
	
	@BindView(R.id.btn_login)
	public Button btn_login;
	
	@BindView(R.id.ll_contact2)
	public LinearLayout ll_contact2;
	
	@BindView(R.id.ll_contact)
	public LinearLayout ll_contact;

	/**
	 * Dialogs are created on first show and then reused; onDestroy dismisses and clears them, so a
	 * later show builds new ones against the current context.
	 */
	public ElreVanContactDialog contactDialog;
	public ElreVanVipPayTypeDialog vipPayTypeDialog;
	public ElreVanPayDialog payDialog;
	/**
	 * Set by the VIP dialog before the pay dialog appears; submitOrder reads its id, so it must be
	 * set before any order is sent.
	 */
	public ZWVipPayItemVo payItem;
	/**
	 * Pay method from the pay dialog: 1 routes the order result to AliApiUtil and 2 to WxApiUtil;
	 * any other value still sends the order but starts no payment.
	 */
	public int payType;

	public ElreVanUserCenterFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.elrevan_mine_fragment, null);
		ButterKnife.bind(this, rootView);
		// Paired with the unregister in onDestroyView, so events reach the fragment only while the
		// views they update exist.
		EventBus.getDefault().register(this);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (contactDialog != null) {
			contactDialog.dismiss();
			contactDialog = null;
		}
		if (vipPayTypeDialog != null) {
			vipPayTypeDialog.dismiss();
			vipPayTypeDialog = null;
		}
		if (payDialog != null) {
			payDialog.dismiss();
			payDialog = null;
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checked on every resume, so coming back from the login or settings screens updates
		// which panel is shown.
		checkLogin();
	}
	
	public void checkLogin(){

		// Posted to the UI thread because onPublishEvent calls this on whatever thread posted the
		// LoginEvent, and visibility changes must happen on the main thread.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(getUserId()==null){
					//显示登录按钮
					scrollView.setVisibility(View.GONE);
					ll_noLogin.setVisibility(View.VISIBLE);
				}else{
					scrollView.setVisibility(View.VISIBLE);
					ll_noLogin.setVisibility(View.GONE);
					loadUserInfo();
				}
			}
		});
	}

	public final void loadUserInfo() {
		// No request is sent without a user id; checkLogin has already hidden the profile panel in
		// that case.
		if (getUserId() == null) {
			return;
		}
		OkHttpUtils
		.post()
		.url(InterfaceConstant.GET_USER_BASE_INFO.getUrl())
		.build()
		.execute(new InterfaceCallback<ZWUserInfoVo>() {

			@Override
			public void onResponse(BaseVo<ZWUserInfoVo> vo, int id) {
				// Re-clips the head at 35dp on each load, replacing the 36dp clip set in
				// initViews.
				ImgUtil.clipViewCorner(iv_head, PublicUtil.dip2px(35));
				iv_head.setImageUrl(vo.getData().getHeadFace());
				tv_name.setText(vo.getData().getNickName());
				// A non-empty VIP time shows its expiry and the renew label; otherwise the
				// open-VIP prompt and label are shown.
				if (StringUtil.isNotNull(vo.getData().getVipTime())) {
					tv_vipSubtitle.setText("VIP到期时间:" + vo.getData().getVipTime());
					btn_openVip.setText("立即续费");
				} else {
					tv_vipSubtitle.setText("开通VIP会员畅享全部内容");
					btn_openVip.setText("立即开通");
				}
			}

			// Errors are ignored, leaving the views as they were before the request.
			@Override
			public void onError(Call call, Exception e, int id) {

			}
		});
	}
	

	public final void initViews() {
		// Created before any click listener is set, because submitOrder shows and dismisses this
		// dialog.
		loadDialog = createLoadingDialog();
		ImgUtil.clipViewCorner(iv_head2, PublicUtil.dip2px(36));
		ImgUtil.clipViewCorner(iv_head, PublicUtil.dip2px(36));
		iv_head.setDefaultImage(R.drawable.zw_icon);
		iv_head2.setDefaultImage(R.drawable.zw_icon);
		btn_openVip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showVipPayDialog();
			}
		});
		ll_agreement.setOnClickListener(this::onPrivacyClick);
		ll_contact2.setOnClickListener(this::onContact2Click);
		ll_contact.setOnClickListener(this::onContactClick);
		checkLogin();
		
		btn_setting.setOnClickListener(this::onSettingClick);
		btn_login.setOnClickListener(this::onLoginClick);
		
	}

	private void onPrivacyClick(View view) {
		PublicUtil.toPrivacyContentUrl(mContext);
	}
	
	private void onContact2Click(View view) {
		showContactDialog();
	}
	
	private void onContactClick(View view) {
		showContactDialog();
	}
	
	private void onSettingClick(View view) {
		startPage(UserSettingAct.class);
	}
	
	private void onLoginClick(View view) {
		startPage(RegisterOrLoginAct.class);
	}
	

	public final void showContactDialog() {
		if (contactDialog == null) {
			contactDialog = new ElreVanContactDialog(mContext, R.style.bottom_dialog);
		}
		contactDialog.show();
	}

	public final void showPayDialog() {
		if (payDialog == null) {
			payDialog = new ElreVanPayDialog(mContext, R.style.bottom_dialog);
		}
		// The listener is set again on every show, so the reused dialog always writes back into
		// this fragment's fields.
		payDialog.setOnSubmitListener(new ElreVanPayDialog.OnSubmitListener() {

			@Override
			public void onSubmit(int payType) {
				ElreVanUserCenterFragment.this.payType = payType;
				submitOrder();
			}

			@Override
			public void onClose() {
				// Closing the pay dialog returns to item selection instead of leaving the purchase
				// flow.
				showVipPayDialog();
			}
		});
		payDialog.show();
	}

	public final void showVipPayDialog() {
		if (vipPayTypeDialog == null) {
			vipPayTypeDialog = new ElreVanVipPayTypeDialog(mContext, R.style.bottom_dialog);
		}
		vipPayTypeDialog.setOnSubmitListener(new ElreVanVipPayTypeDialog.OnSubmitListener() {

			@Override
			public void onSubmit(ZWVipPayItemVo item) {
				// Stored before showPayDialog so that submitOrder later finds the chosen item.
				ElreVanUserCenterFragment.this.payItem = item;
				showPayDialog();
			}
		});
		vipPayTypeDialog.show();
	}

	/**
	 * 提交订单。。。
	 */
	public final void submitOrder() {
		// Shown here and dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		loadDialog.show();
		OkHttpUtils.post()//
				.url(InterfaceConstant.URL_SUBMITORDER.getUrl())//
				.addParams("osType", YYGYConstants.OS_TYPE)//
				.addParams("payType", "" + payType)//
				.addParams("itemId", payItem.getId())//
				.build()//
				.execute(new InterfaceCallback<ScriptureTypeOrderInfoVo>() {
					
					@Override
					public void onResponse(BaseVo<ScriptureTypeOrderInfoVo> vo, int id) {
						loadDialog.dismiss();
						// Only hands the order data to the payment helper; the final outcome comes
						// back later as an AliPayEvent or WxPayEvent.
						switch (payType) {
							case 1:// 支付宝支付
								AliApiUtil.get().sendPayRequest(getActivity(), vo.getData());
								break;
							case 2:// 微信支付
								WxApiUtil.get().sendPayRequest(vo.getData());
								break;
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int id) {
						loadDialog.dismiss();
						PublicUtil.initToast(mContext, "支付失败");
					}
					
				});
	}
	
	
	/**
	 * 是否登陆，登陆则跳转，否则弹登陆页面
	 * @param intent
	 */
	public final void startIfLoggedIn(Intent intent) {
		// Without a user id the intent is dropped and toLoginAct is called instead.
		if (getUserId() == null) {
			toLoginAct();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * 启动页面，未登录则先去登录
	 * @param pageClass
	 */
	public final void startPage(Class<?> pageClass) {
		// Both the settings and the login buttons pass through here, so each is gated on a user
		// id.
		startIfLoggedIn(new Intent(mContext, pageClass));
	}



	@Subscribe
	public void onPublishEvent(LoginEvent event) {
		System.out.println("login>>>>>>>>>>");
		// The default thread mode delivers on the posting thread, which is why checkLogin moves to
		// the UI thread itself.
		checkLogin();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWxPayEvent(WxPayEvent event) {
		// -2 shows the cancel toast; 0 shows success and reloads the profile so the VIP expiry
		// updates; any other code shows failure.
		int errCode = event.getErrCode();
		switch (errCode) {
			case -2:// 用户取消
				PublicUtil.initToast(mContext, "取消支付");
				break;
			case 0:// 成功
				PublicUtil.initToast(mContext, "支付成功");
				loadUserInfo();
				break;
		
			default:
				PublicUtil.initToast(mContext, "支付失败");
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAliPayEvent(AliPayEvent event) {
		// "9000" counts as success and reloads the profile, "6001" counts as cancel, and every
		// other status, including unknown ones, counts as failure.
		String resultStatus=event.getResultStatus();
		switch(resultStatus){
			case "9000":
			PublicUtil.initToast(mContext, "支付成功");
			loadUserInfo();
			break;
			case "6001":
			PublicUtil.initToast(mContext, "取消支付");
			break;
			default:
			PublicUtil.initToast(mContext, "支付失败");
			break;
		}
	}
}
