/*
 * Hosts the main screen inside a sliding menu with a left and a right panel. onCreate tints the
 * system bars, initSlidingMenu sets the layouts and menu behavior, initFragments places the home,
 * left-menu and right-menu fragments, and initActionBar builds the custom title bar. The left menu
 * calls onLeftMenuSelected, which uses switchContent to hide the current fragment and add or show
 * the chosen one, so fragments are kept rather than rebuilt. Back is handled as a two-press exit
 * using exitPending and a delayed message to IndexHandler, and onResume can return to the home tab
 * when exiting is set.
 */
package com.mitano.chinanews.view.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.mitano.chinanews.R;
import com.mitano.chinanews.view.apply.ApplicationRecommedActivity;
import com.mitano.chinanews.view.city.AllCityFragment;
import com.mitano.chinanews.view.information.InformationFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页
 */
public class IndexActivity extends SlidingFragmentActivity {
	// SlidingMenu类, 直接为 Activity 添加 Menu , 不需要对 Activity 做特殊处理
	SlidingMenu slidingMenu;

	private Fragment contentFragment; // 主内容fragment
	private Fragment secondaryFragment; // 次要内容fragment
	private HomeFragment homeFragment; // 首页fragment
	private InformationFragment informationFragment; // 新闻
	private AllCityFragment cityFragment; // 城市
	private RightMenuFragment rightMenuFragment; // 右侧菜单
	private Fragment currentFragment = null; // 当前内容fragment

	private View actionBarView; // 标题栏view
	private TextView titleView; // 标题
	private ImageButton leftButton; // 左按钮
	private ImageButton rightButton; // 右按钮

	/**
	 * 方法作用：初始化菜单
	 */
	private void initSlidingMenu(Bundle savedInstanceState) {
		slidingMenu = getSlidingMenu();
		// setContentView runs here, before initFragments puts fragments into its containers.
		setContentView(R.layout.index);

		// check if the content fragment is null
		if (savedInstanceState == null) {
			contentFragment = new HomeFragment();
		} else {
			// On recreation, the fragment saved under "contentFragment" is looked up, falling back
			// to a new HomeFragment when none is found.
			contentFragment = getSupportFragmentManager().getFragment(
					savedInstanceState, "contentFragment");

			if (contentFragment == null) {
				contentFragment = new HomeFragment();
			}

		}

		// 左侧菜单
		setBehindContentView(R.layout.index_left);

		// 右侧菜单
		slidingMenu.setSecondaryMenu(R.layout.index_right);

		// 菜单模式：左、右、左右
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);

		// 设置左右侧阴影
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);

		// TOUCHMODE_FULLSCREEN 全屏可以拖动来开启菜单
		// TOUCHMODE_MARGIN 全屏只可以滑边缘来开启菜单
		// TOUCHMODE_NONE 全屏区域不能滑动来打开菜单
		// 设置触发范围
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setOnCloseListener(new CloseMenuListener(this));
	}

	/**
	 * 方法作用：切换主fragment
	 */
	private void switchContent(Fragment fromFragment, Fragment toFragment,
			String title) {

		// Nothing is transacted when the target is already the content, but the menu is closed
		// either way.
		if (contentFragment != toFragment) {
			titleView.setText(title);
			contentFragment = toFragment;
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			// A fragment is added only the first time and shown afterwards, so each one keeps its
			// state between switches.
			if (!toFragment.isAdded()) {
				// toFragment未加入，则先hide fromFragment，然后add toFragment
				ft.hide(fromFragment).add(R.id.container, toFragment).commit();
			} else {
				// toFragment已加入，则只要把fromFragment hide掉，show toFragment即可
				ft.hide(fromFragment).show(toFragment).commit();
			}
		}

		// 把菜单收起来
		slidingMenu.showContent();
	}

	/**
	 * 方法作用：初始化标题栏
	 */
	private void initActionBar() {
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		actionBarView = getLayoutInflater().inflate(R.layout.actionbar, null);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(actionBarView, layoutParams);
		actionBar.setDisplayShowHomeEnabled(false); // 是否显示Home图标
		actionBar.setDisplayShowTitleEnabled(false); // 标题栏是否显示应用程序的标题
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		titleView = (TextView) actionBar.getCustomView().findViewById(
				android.R.id.title);
		leftButton = (ImageButton) actionBar.getCustomView().findViewById(
				R.id.left_btn);
		rightButton = (ImageButton) actionBar.getCustomView().findViewById(
				R.id.right_btn);

		TextPaint textPaint = titleView.getPaint();
		textPaint.setFakeBoldText(true);

		titleView.setText("中华新闻");

		leftButton.setOnClickListener(new ActionBarClickListener(this));
		rightButton.setOnClickListener(new ActionBarClickListener(this));
	}

	/**
	 * 方法作用：初始化fragment
	 */
	private void initFragments() {
		homeFragment = new HomeFragment();
		informationFragment = new InformationFragment();
		cityFragment = new AllCityFragment();
		// currentFragment and contentFragment are tracked separately: switchContent compares
		// against contentFragment, while callers pass currentFragment as the one to hide.
		currentFragment = homeFragment;

		rightMenuFragment = new RightMenuFragment();

		// Starts as the right menu, so showSecondaryMenu has something to hide before any other
		// panel is shown.
		secondaryFragment = rightMenuFragment;

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container, homeFragment);

		// 左侧资讯目录菜单
		transaction.replace(R.id.left_menu, new LeftMenuFragment());

		// 右侧更多选项菜单
		transaction.replace(R.id.right_menu, rightMenuFragment);

		transaction.commit();
	}

	/**
	 * 方法作用：显示右侧菜单
	 */
	public void showSecondaryMenu() {
		// Hides whichever panel showSecondaryFragment last showed and shows the right menu.
		// commitAllowingStateLoss lets this run even after state has been saved, at the cost of
		// the change being lost if the activity is restored.
		getSupportFragmentManager().beginTransaction()
				.hide(secondaryFragment).show(rightMenuFragment)
				.commitAllowingStateLoss();

	}

	/**
	 * 方法作用：左侧菜单栏目点击事件
	 */
	public void onLeftMenuSelected(int oldPosition, int newPosition, String name) {
		switch (newPosition) {
		case 0:
			// The home title is fixed, so name may be null here, as onResume passes it.
			switchContent(currentFragment, homeFragment, "中华新闻");
			currentFragment = homeFragment;
			break;
		case 1:
			switchContent(currentFragment, informationFragment, name);
			currentFragment = informationFragment;
			break;
		case 2:
			switchContent(currentFragment, cityFragment, name);
			currentFragment = cityFragment;
			break;
		case 3:
			// Position 3 opens a separate activity and leaves currentFragment unchanged.
			Intent intent = new Intent();
			intent.setClass(this, ApplicationRecommedActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void handleMenuEvent(int position, String title) {
		switch (position) {
		case 0:

			break;
		case 1:

			break;
		default:
			break;
		}
	}

	/**
	 * 显示次要内容fragment
	 */
	public void showSecondaryFragment(Fragment showfragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The fragment is added into the right menu container on first use and shown afterwards;
		// secondaryFragment then records it so showSecondaryMenu can hide it.
		if (!showfragment.isAdded()) {
			// showfragment未加入，则先hide右侧菜单，然后add showfragment
			transaction.hide(rightMenuFragment)
					.add(R.id.right_menu, showfragment).commit();
		} else {
			transaction.hide(rightMenuFragment).show(showfragment).commit();
		}

		secondaryFragment = showfragment;
	}

	// 是否已按过一次返回键
	boolean exitPending = false;

	/**
	 * 方法作用：连按两次返回键退出程序
	 */
	public void handleExit() {
		// The first press only arms the flag, shows the hint and posts message 0 to the handler
		// after 3000 ms; a second press while armed sets exiting and ends the process.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0, 3000);
		} else {
			exiting = true;
			System.exit(0);
		}
	}

	/**
	 * 方法作用：移除某个Fragment
	 */
	public void removeFragment(Fragment removedFragment) {
		getSupportFragmentManager().beginTransaction().remove(removedFragment)
				.commit();
	}

	// 设置应用退出操作
	Handler handler = new IndexHandler(this);
	private boolean exiting = false;

	/**
	 * 方法作用：初始化Activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setTintColor(getResources().getColor(R.color.base_green));

		initSlidingMenu(savedInstanceState);

		initFragments();

		initActionBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean suRet = true;
		// Back with no menu open goes to handleExit and is reported as not handled; any other key,
		// or back while a menu is showing, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& !slidingMenu.isMenuShowing()) {
			suRet = false;
			handleExit();
		} else {
			suRet = super.onKeyDown(keyCode, event);
		}
		return suRet;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// When exiting is set and another tab is current, the screen returns to home, and the
		// static left-menu list and selectedPosition are reset to item 0, guarded in case that
		// list was never created.
		if (currentFragment != homeFragment && exiting) {
			exiting = false;
			onLeftMenuSelected(0, 0, null);
			currentFragment = homeFragment;
			if (LeftMenuFragment.menuListView != null) {
				LeftMenuFragment.menuListView.setItemChecked(0, true);
				LeftMenuFragment.menuListView.setSelection(0);
				LeftMenuFragment.selectedPosition = 0;
			}
		}
	}
}
