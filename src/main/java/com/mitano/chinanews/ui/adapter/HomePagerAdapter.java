/*
 * Pager adapter that turns a list of home columns into fragments and tab titles, kept in two
 * parallel lists where index i of one matches index i of the other. initHome rebuilds both lists
 * from the TopEntity column codes and refreshes the pager, and addFragment appends one pair.
 */
package com.mitano.chinanews.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ag;

import com.mitano.chinanews.data.constant.BBSType;
import com.mitano.chinanews.data.constant.NewsType;
import com.mitano.chinanews.data.entity.TopEntity;
import com.mitano.chinanews.ui.fragment.BBSFragment;
import com.mitano.chinanews.ui.fragment.ImportantNewsFragment;
import com.mitano.chinanews.ui.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends ag {

    private List<Fragment> fragmentList = new ArrayList<>();

    private List<String> fragmentTitleList = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists together so they stay aligned.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

    public void initHome(List<TopEntity> entityList) {
        // Starts from empty lists, so pages added earlier through addFragment are dropped.
        fragmentList = new ArrayList<>();
        fragmentTitleList = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            Fragment fragment;
            // A leading "news" column is shown as the important-news page
            if (i == 0 && "news".equals(entityList.get(i).getColumnCode())) {
                fragment = ImportantNewsFragment.newInstance(entityList.get(i));
            } else if ("important".equals(entityList.get(i).getColumnCode())) {
                fragment = ImportantNewsFragment.newInstance(entityList.get(i));
            } else if ("news".equals(entityList.get(i).getColumnCode())) {
                // For the codes news, news, the first page becomes important news and the second
                // this normal list.
                fragment = NewsFragment.newInstance(entityList.get(i), NewsType.Normal);
            } else if ("paike".equals(entityList.get(i).getColumnCode())) {
                fragment = BBSFragment.newInstance(entityList.get(i), BBSType.Photo);
            } else if ("retie".equals(entityList.get(i).getColumnCode())) {
                fragment = BBSFragment.newInstance(entityList.get(i), BBSType.Normal);
            } else if ("city".equals(entityList.get(i).getColumnCode())) {
                fragment = NewsFragment.newInstance(entityList.get(i), NewsType.City);
            } else {
                fragment = NewsFragment.newInstance(entityList.get(i), NewsType.Normal);
            }

            fragmentList.add(fragment);
            // Tab text comes from the column name, not from its code.
            fragmentTitleList.add(entityList.get(i).getColumnName());
        }
        notifyDataSetChanged();
    }

}
