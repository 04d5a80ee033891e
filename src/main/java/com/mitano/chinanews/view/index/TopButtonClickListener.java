/*
 * Selects left menu item 2 from a button on the fragment, but only while its activity is an
 * IndexActivity; the title is taken from the same index of left_menu_items.
 */
package com.mitano.chinanews.view.index;

import android.view.View;

import com.mitano.chinanews.R;

/**
 * “城市资讯”按钮：切换到城市页面，左侧菜单高亮城市项
 */
class TopButtonClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	TopButtonClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() instanceof IndexActivity) {
			((IndexActivity) fragment.getActivity()).onLeftMenuSelected(
					LeftMenuFragment.selectedPosition, 2,
					fragment.getResources().getStringArray(R.array.left_menu_items)[2]);
			if (LeftMenuFragment.menuListView != null) {
				LeftMenuFragment.menuListView.setItemChecked(2, true);
				LeftMenuFragment.menuListView.setSelection(2);
			}
			// Updated only after the call above, so onLeftMenuSelected receives the previously
			// selected position as its first argument.
			LeftMenuFragment.selectedPosition = 2;
		}
	}
}
