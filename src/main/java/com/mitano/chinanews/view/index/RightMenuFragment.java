/*
 * Builds a navigation drawer: a menu list made from two resource arrays, and a header that
 * switches between a guest panel with a login button and a user panel with avatar and nickname.
 * Header and row clicks end as calls to showSecondaryFragment, removeFragment or handleMenuEvent
 * on the host, and only when the host is an IndexActivity. Header views, host context, selected
 * row and the created fragments live in static fields. That lets other classes call the static
 * showGuest, showUser and showSelectedFragment, but these act only after onCreate and onCreateView
 * have filled those fields.
 */
package com.mitano.chinanews.view.index;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.module.entity.NavDrawerEntity;
import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.adapter.NavDrawerAdapter;
import com.mitano.chinanews.view.comment.MyCommentFragment;
import com.mitano.chinanews.view.fav.MyFavFragment;
import com.mitano.chinanews.view.photo.MyPhototFragment;
import com.mitano.chinanews.view.setting.SettingFragment;
import com.mitano.chinanews.view.user.LocalUserAccount;
import com.mitano.chinanews.view.user.LoginCallback;
import com.mitano.chinanews.view.user.Task;
import com.mitano.chinanews.view.user.UserFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class RightMenuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;

	/**
	 * Filled by initViews and read by showSelectedFragment, where row 3 indexes it, so the array
	 * needs at least four titles.
	 */
	private static String[] navTitles;
	/**
	 * Obtained anew in every initViews and recycled at the end of initMenu; icons are matched to
	 * titles by index.
	 */
	private TypedArray iconArray;
	private ArrayList<NavDrawerEntity> menuItems;
	private NavDrawerAdapter menuAdapter;
	/**
	 * A LocalUserAccount whose callback is userStateListener; RequestHelper.logout receives it
	 * when logout is clicked.
	 */
	private Task userAccountManager;
	private LoginCallback userStateListener = new UserStateListenerImpl(this);

	private ImageView settingIcon;

	private TextView loginButton;
	private TextView logoutButton;
	private SettingFragment settingFragment;

	private static final ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Static header views, overwritten on each onCreateView; showGuest and showUser test only
	 * guestLayout for null, so the other views are expected to be set along with it.
	 */
	private static RelativeLayout guestLayout;
	private static RelativeLayout userLayout;
	private static ImageView avatarView;
	private static TextView nicknameView;
	/**
	 * Set in onCreate; showSelectedFragment does nothing while it is null or is not an
	 * IndexActivity.
	 */
	private static Context hostContext;

	/**
	 * Row position of the last list click; the default 0 selects favourites.
	 */
	private static int selectedIndex = 0;

	private static UserFragment userFragment;
	private static Fragment currentFragment;

	private static MyFavFragment favFragment;
	private static MyCommentFragment commentFragment;
	private static MyPhototFragment photoFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = this.getActivity();
		if (activity != null) {
			if (activity instanceof IndexActivity) {
				IndexActivity mainActivity = (IndexActivity) activity;

				switch (v.getId()) {
				case R.id.logout: // 点击退出
					RequestHelper.logout(userAccountManager);
					break;
				case R.id.login: // 点击登录
					// The previous UserFragment is passed to removeFragment before a new one
					// replaces it, so each login click shows a fresh UserFragment.
					if (userFragment != null) {
						mainActivity.removeFragment(userFragment);
					}
					userFragment = new UserFragment();
					currentFragment = userFragment;
					mainActivity.showSecondaryFragment(currentFragment);
					break;
				case R.id.setting: // 点击设置
					// The settings fragment is created on the first click and reused afterwards.
					if(settingFragment==null){
						settingFragment = new SettingFragment();
					}
					currentFragment = settingFragment;
					mainActivity.showSecondaryFragment(currentFragment);
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The callback is registered right after the task is created, before any logout click can
		// pass the task to RequestHelper.
		userAccountManager = new LocalUserAccount();
		userAccountManager.setCallback(userStateListener);
		hostContext = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.nav_drawer, null);

		// initViews must run first because initListeners and initMenu use the listView, iconArray
		// and menuItems it assigns. initMenu comes last of the three since it recycles iconArray.
		initViews(view);
		initListeners();
		initMenu(view);

		// A non-null current user shows the user panel with avatar and nickname; null shows the
		// guest panel.
		UserEntity user = RequestHelper.getCurrentUser();
		if (user != null) {
			showUser(user);
		} else {
			showGuest();
		}

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored in the static field that showSelectedFragment reads; tapping the third row, for
		// example, stores 2 and opens the photo page or the login page.
		selectedIndex = position;
		showSelectedFragment();
	}

	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPageEnd(RightMenuFragment.class.getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(RightMenuFragment.class.getSimpleName());
	}

	private void initMenu(View view) {
		int i = 0;
		// Pairs title i with icon i; if the icon array is shorter, getResourceId returns the
		// default -1 for the extra titles.
		for (String title : navTitles) {
			menuItems.add(new NavDrawerEntity(title, iconArray.getResourceId(i, -1)));
			i++;
		}
		// After recycle the TypedArray must not be read again; the next onCreateView obtains a
		// fresh one.
		iconArray.recycle();

		menuAdapter = new NavDrawerAdapter(getActivity(), menuItems, "left");
		listView.setAdapter(menuAdapter);
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.nav_drawer_list);
		navTitles = getResources().getStringArray(R.array.nav_drawer_items);
		iconArray = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		menuItems = new ArrayList<NavDrawerEntity>();

		settingIcon = (ImageView) view.findViewById(R.id.setting);

		loginButton = (TextView) view.findViewById(R.id.login);

		guestLayout = (RelativeLayout) view.findViewById(R.id.rl_guest);
		userLayout = (RelativeLayout) view.findViewById(R.id.rl_user);
		avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
		nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
		logoutButton = (TextView) view.findViewById(R.id.logout);
	}

	private void initListeners() {
		listView.setOnItemClickListener(this);
		settingIcon.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	public static void showGuest() {
		// Null until the first onCreateView, so calls made before the drawer view exists change
		// nothing.
		if (guestLayout != null) {
			guestLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
		}
	}

	public static void showUser(UserEntity user) {

		if (guestLayout != null) {

			guestLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);

			imageLoader.displayImage(user.getHeadPic(), avatarView);
			nicknameView.setText(user.getNickname());
		}
	}

	/**
	 * Favourites reuse one fragment. Comments and photos are rebuilt each time so they carry the
	 * current session ID, and the old instance is removed first. When StringUtils.isEmpty holds for
	 * the session ID, a UserFragment(true) is shown instead.
	 */
	public static void showSelectedFragment() {

		if (hostContext != null && hostContext instanceof IndexActivity) {

			IndexActivity mainActivity = (IndexActivity) hostContext;
			// Read once per call; StringUtils.isEmpty counts both null and "" as no session, which
			// sends rows 1 and 2 to the login page.
			String sessionID = RequestHelper.getSessionId();

			// Rows 0 to 2 are handled here and row 3 is forwarded to the activity with its title;
			// any other index does nothing.
			switch (selectedIndex) {
			case 0: // 我的收藏

				if (favFragment == null) {
					favFragment = new MyFavFragment();
				}
				currentFragment = favFragment;
				mainActivity.showSecondaryFragment(currentFragment);
				break;
			case 1: // 我的评论

				Bundle args;
				if (StringUtils.isEmpty(sessionID)) {
					if (userFragment != null) {
						mainActivity.removeFragment(userFragment);
					}
					userFragment = new UserFragment(true);
					currentFragment = userFragment;
				} else {
					if (commentFragment != null) {
						mainActivity.removeFragment(commentFragment);
					}
					commentFragment = new MyCommentFragment();
					currentFragment = commentFragment;
					args = new Bundle();
					// The session ID reaches the comment fragment as the "sessionID" argument, set
					// before the fragment is shown.
					args.putString("sessionID", sessionID);
					currentFragment.setArguments(args);
				}
				mainActivity.showSecondaryFragment(currentFragment);
				break;
			case 2: // 我的图片
				if (StringUtils.isEmpty(sessionID)) {
					if (userFragment != null) {
						mainActivity.removeFragment(userFragment);
					}
					userFragment = new UserFragment(true);
					currentFragment = userFragment;
				} else {
					if (photoFragment != null) {
						mainActivity.removeFragment(photoFragment);
					}
					photoFragment = new MyPhototFragment();
					currentFragment = photoFragment;
					args = new Bundle();
					args.putString("sessionID", sessionID);
					currentFragment.setArguments(args);
				}
				mainActivity.showSecondaryFragment(currentFragment);
				break;
			case 3:
				mainActivity.handleMenuEvent(selectedIndex, navTitles[selectedIndex]);
				break;
			}
		}
	}
}
