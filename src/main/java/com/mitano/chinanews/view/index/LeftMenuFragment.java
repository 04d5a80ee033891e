/*
 * Builds the left navigation list from a string array of titles and a matching icon array, and
 * forwards each tap to IndexActivity.onLeftMenuSelected. menuListView and selectedPosition are
 * static, so IndexActivity.onResume can reset them and a rebuilt view restores the last highlight.
 */
package com.mitano.chinanews.view.index;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.NavDrawerEntity;
import com.mitano.chinanews.view.adapter.NavDrawerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页左侧栏目菜单
 */
public class LeftMenuFragment extends Fragment implements AdapterView.OnItemClickListener {

	public static ListView menuListView;

	/**
	 * Only values 0 to 2 are ever stored here, matching the items that switch tabs.
	 */
	public static int selectedPosition = 0;
	private String[] menuTitles;
	private TypedArray menuIcons; // 左侧菜单图标
	private ArrayList<NavDrawerEntity> menuItems;
	private NavDrawerAdapter menuAdapter; // 菜单适配器

	/**
	 * 方法作用：初始化
	 */
	private void initViews(View view) {
		menuListView = (ListView) view.findViewById(R.id.left_menu);
		// 加载左侧菜单名称
		menuTitles = getResources().getStringArray(R.array.left_menu_items);
		// 加载左侧菜单图标
		menuIcons = getResources().obtainTypedArray(R.array.left_menu_icons);

		menuItems = new ArrayList<NavDrawerEntity>();

		int i = 0;
		for (String title : menuTitles) {
			// Titles and icons are paired by index, and a missing icon entry gives -1.
			menuItems.add(new NavDrawerEntity(title, menuIcons
					.getResourceId(i, -1)));
			i++;
		}

		// Recycled after the loop because the resource ids have already been copied out.
		menuIcons.recycle();// 回收TypedArray

		menuAdapter = new NavDrawerAdapter(getActivity(), menuItems, "right");

		menuListView.setAdapter(menuAdapter);

		menuListView.setOnItemClickListener(this);

		// Reapplies the remembered choice, so a rebuilt list keeps its highlight.
		menuListView.setItemChecked(selectedPosition, true); // 高亮选中项
		menuListView.setSelection(selectedPosition);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 方法作用：创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_left, null);
		initViews(view);
		return view;
	}

	/**
	 * 方法作用：列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (getActivity() != null) {
			// The activity receives selectedPosition as it was before this tap, since that field
			// is updated only below.
			if (getActivity() instanceof IndexActivity) {
				((IndexActivity) getActivity()).onLeftMenuSelected(
						selectedPosition, position, menuTitles[position]);
			}

			// 前3项可以选中，其余项点击后保持原选中项
			if (position < 3) {
				menuListView.setItemChecked(position, true); // 高亮选中项
				menuListView.setSelection(position);
				selectedPosition = position; // 记忆当前的选项
			} else {
				// Items 3 and up, including the one that opens another activity, restore the
				// earlier highlight instead.
				menuListView.setItemChecked(selectedPosition, true);
				menuListView.setSelection(selectedPosition);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LeftMenuFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LeftMenuFragment");
	}
}
