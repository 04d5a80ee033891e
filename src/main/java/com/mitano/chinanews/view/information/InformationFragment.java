/*
 * Shows a tab strip over a ViewPager for the information section. onCreateView only inflates the
 * layout and finds the pager and indicator. onActivityCreated runs after it: it reads the top
 * button list through ArticleParser from a JSON file under FavoriteDao.getStoragePath(2), then
 * creates a ZixunPagerAdapter with this fragment. Adapter, pager and indicator are then bound in
 * that order. Page starts and ends are reported to MobclickAgent on resume and pause.
 */
package com.mitano.chinanews.view.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.ArticleParser;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.entity.IndexTopBtEntity;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends Fragment {

	private FragmentPagerAdapter pagerAdapter;

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	List<IndexTopBtEntity> topButtons = new ArrayList<IndexTopBtEntity>();

	public InformationFragment() {
		// Set in the constructor, so the instance is kept across configuration changes and
		// onActivityCreated runs again for each new view.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//获取顶部导航按钮
		List<IndexTopBtEntity> topBtEntities = ArticleParser.parseTopButtons(ArticleParser.readJsonFile(
				FavoriteDao.getStoragePath(2) + "/zixun_top_bt_content.json"));
		// Filled from the stored JSON before the adapter is created and bound; a retained instance
		// drops the buttons of its earlier view first.
		topButtons.clear();
		topButtons.addAll(topBtEntities);
		
		pagerAdapter = new ZixunPagerAdapter(this, getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The indicator is attached after the pager has its adapter, and page changes are observed
		// through the indicator's listener.
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zixun, null);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPageEnd("InformationFragment");
	}

	@Override
	public void onResume() {
		super.onResume(); 
		MobclickAgent.onPageStart("InformationFragment");
	}
}
