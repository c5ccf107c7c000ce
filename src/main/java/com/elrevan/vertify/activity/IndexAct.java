/*
 * Main screen. It keeps three tab fragments in one container, switched by the bottom TabBar, and
 * queues the agreement and version-update dialogs on WindowTaskManager. onCreate binds the views,
 * builds the fragments and tab listener, which need tabBar bound, and then queues the windows.
 * onPause and onResume turn window display off and on, and onDestroy clears the queue. The back
 * key exits only on a second press within two seconds.
 */
package com.elrevan.vertify.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.widget.dialog.AgreementDialog;
import com.elrevan.mcd.widget.dialog.VersionUpdateDialog;
import com.elrevan.mcd.widget.system.TabBar;
import com.elrevan.mcd.widget.window.WindowPriority;
import com.elrevan.mcd.widget.window.WindowTaskManager;
import com.elrevan.mcd.widget.window.WindowType;
import com.elrevan.mcd.widget.window.WindowWrapper;
import com.elrevan.vertify.activity.news.ElreVanNewsIndexFragment;
import com.elrevan.vertify.activity.news.ElreVanNewsIndexUseFragment;
import com.elrevan.vertify.activity.user.ElreVanUserCenterFragment;

import java.util.ArrayList;

public class IndexAct extends AppBaseAct {
	// 物理按键返回连续点击时间控制
	public long lastBackPressTime = 0;

	public static void switchFragment(IndexAct activityHome, int index) {
		activityHome.showFragment(index);
	}

	/** 主页Fragment */
	public ArrayList<Fragment> fragments;
	// 当前显示的Fragment
	public Fragment currentFragment;

	@BindView(R.id.free_tab_bar)
	public TabBar tabBar;

	private void onTabSelected(int index) {
		showFragment(index);
	}

	/**
	 * Hides the current fragment, then adds or shows the fragment at index, all in one
	 * transaction. It first looks for a fragment tagged with the class name, so an instance the
	 * FragmentManager already holds, such as one restored after recreation, is used instead of the
	 * new object in the list. index must be 0 to 2, or fragments.get throws.
	 */
	public final void showFragment(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(null != currentFragment) {
			transaction.hide(currentFragment);
		}
		Fragment nextFragment = getSupportFragmentManager().findFragmentByTag(fragments.get(index).getClass().getName());
		if(null == nextFragment) nextFragment = fragments.get(index);
		currentFragment = nextFragment;
		if (!currentFragment.isAdded()) {
			// The tag is the class name, which is what the lookup above searches for; each tab
			// class appears once.
			transaction.add(R.id.free_fl_main, currentFragment, currentFragment.getClass().getName());
		}
		else {
			transaction.show(currentFragment);
		}
		transaction.commit();
	}

	public final AgreementDialog createAgreementDialog() {
		return new AgreementDialog(this, R.style.default_dialog, new AgreementDialog.OnEventListener() {
			@Override
			public void onReject() {
				// Rejecting the agreement finishes the activity and ends the process.
				IndexAct.this.finish();
				System.exit(0);
			}

			@Override
			public void onSure() {
				// Records acceptance as "1", starts the not-logged-in setup, then shows tab 0. No
				// code in onCreate adds a fragment, so the container stays empty until this runs
				// or a tab is clicked.
				HQCHApplication.userInfo.setIsShowProtocol("1");
				HQCHApplication.getInstance().initThirdFunctionNotLogin();
				switchFragment(IndexAct.this, 0);
			}
		});
	}

	public final void initFragments() {
		fragments = new ArrayList<>(3);
		// 0 资讯首页
		fragments.add(new ElreVanNewsIndexFragment());
		// 1 资讯使用
		fragments.add(new ElreVanNewsIndexUseFragment());
		// 2 个人中心
		fragments.add(new ElreVanUserCenterFragment());
		// 底部导航切换
		tabBar.setOnBarItemClickListener(index -> onTabSelected(index));
	}

	public final void initWindows() {
		// 用户协议
		WindowTaskManager.getInstance().addWindow(new WindowWrapper.Builder().priority(WindowPriority.SYSTEM).windowType(WindowType.DIALOG).window(createAgreementDialog()).setWindowName(AgreementDialog.class.getName()).setCanShow(true).build());
		// APP更新
		WindowTaskManager.getInstance().addWindow(new WindowWrapper.Builder().priority(WindowPriority.VERSION).windowType(WindowType.DIALOG).window(new VersionUpdateDialog(mContext, R.style.bottom_dialog)).setWindowName(VersionUpdateDialog.class.getName()).setCanShow(true).build());
		WindowTaskManager.getInstance().continueShow(this, getSupportFragmentManager());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		//初始化ButterKnife注解
		ButterKnife.bind(this);

		//初始化Fragment及底部导航
		initFragments();

		//初始化全局Window, 考虑进行任务优先级控制
		initWindows();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//清除所有设置了CanShow代检测窗口
		WindowTaskManager.getInstance().clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10000 ms stores the time and shows the toast. A second press at
			// 11500 ms (1500 ms later) exits, while one at 12500 ms would start the count again.
			// Returning true consumes the back key so the default handling doesn't run; other keys
			// return false.
			if (lastBackPressTime != 0 && System.currentTimeMillis() - lastBackPressTime <= 2000) {
				finish();
				// 结束当前程序
				System.exit(0);
			} else {
				// 记录连续点击屏幕返回按钮的时间
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		//当前页面隐藏的时候，不检测窗口显示
		WindowTaskManager.getInstance().setEnableWindow(false);
	}

	//适用于任何页面返回到本页面时
	@Override
	public void onResume() {
		super.onResume();

		/*允许显示窗口*/
		WindowTaskManager.getInstance().setEnableWindow(true);
		/*继续显示等待中的窗口*/
		WindowTaskManager.getInstance().continueShow(this, getSupportFragmentManager());
	}
}
