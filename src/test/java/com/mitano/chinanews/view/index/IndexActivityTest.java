/*
 * Tests the home activity, signed out and launched through AppFlow before each test and closed
 * after. clickTopButton clicks a child of the top button strip and returns the intent it started,
 * title reads the action bar's custom title, shown tests on-screen visibility, and chooseLeftMenu
 * opens the left menu and picks an item. The tests cover the mapping from top buttons to screens,
 * left-menu switching of home, information and city, the repeated exit toast after a three-second
 * gap, login and logout in the right menu, and a failed refresh that keeps rows and paging.
 */
package com.mitano.chinanews.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.apply.ApplicationRecommedActivity;
import com.mitano.chinanews.view.forlan.ForeignLanguageStandActivity;
import com.mitano.chinanews.view.information.ColumnListActivity;
import com.mitano.chinanews.view.photo.PhotoActivity;
import com.mitano.chinanews.view.picnew.PicNewsActivity;
import com.mitano.chinanews.view.rss.RssColumnListActivity;
import com.mitano.chinanews.view.search.SearchActivity;
import com.mitano.chinanews.view.top10.ToppostsActivity;
import com.mitano.chinanews.view.tvlive.SearchChannelActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }
    /**
     * Set fresh by launch before each test.
     */
    private IndexActivity index;

    @Before
    public void launch() throws Exception {
        RequestHelper.setCurrentUser(null);
        index = AppFlow.launch();
    }

    private Intent clickTopButton(int i) {
        ((ViewGroup) index.findViewById(R.id.top_bt_layout)).getChildAt(i).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the intent
        // from this click; a button that starts nothing yields null.
        return shadowOf(index).getNextStartedActivity();
    }

    private String title() {
        return ((TextView) index.getSupportActionBar().getCustomView().findViewById(android.R.id.title)).getText().toString();
    }

    @Test
    public void eachKindOfTopButtonOpensItsScreen() throws Exception {
        // Buttons 1 to 8 each start an activity, some with extras naming the column or feed.
        // Button 0 instead switches the home screen in place.
        Intent column = clickTopButton(1);
        assertEquals(ColumnListActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("gn", column.getStringExtra("columnCode"));
        assertEquals("国内", column.getStringExtra("columnName"));
        Intent pictures = clickTopButton(2);
        assertEquals(PicNewsActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("tp", pictures.getStringExtra("columnCode"));
        Intent posts = clickTopButton(3);
        assertEquals(ToppostsActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("http://admin.wap.newsportal.example/api/top10/list", posts.getStringExtra("interfaceurl"));
        Intent rss = clickTopButton(4);
        assertEquals(RssColumnListActivity.class.getName(), rss.getComponent().getClassName());
        assertEquals("http://admin.wap.newsportal.example/rss/gn.xml", rss.getStringExtra("rssURL"));
        assertEquals(ForeignLanguageStandActivity.class.getName(), clickTopButton(5).getComponent().getClassName());
        assertEquals(PhotoActivity.class.getName(), clickTopButton(6).getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), clickTopButton(7).getComponent().getClassName());
        assertEquals(SearchChannelActivity.class.getName(), clickTopButton(8).getComponent().getClassName());

        ((ViewGroup) index.findViewById(R.id.top_bt_layout)).getChildAt(0).performClick();
        // Button 0 starts no activity; the city fragment appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(R.id.grid_all_city));
        assertEquals("城市", title());
    }

    private boolean shown(int id) {
        View view = index.findViewById(id);
        // isShown is true only when the view and all its ancestors are visible, so a fragment that
        // is present but hidden does not count.
        return view != null && view.isShown();
    }

    private void chooseLeftMenu(int position) {
        index.findViewById(R.id.left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is read from LeftMenuFragment's static field.
        ListView menu = LeftMenuFragment.menuListView;
        // The child at the position is clicked with the same value as position and id.
        menu.performItemClick(menu.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leftMenuSwitchesHomeInformationAndCityAndOpensTheApps() throws Exception {
        chooseLeftMenu(1);
        assertTrue(shown(R.id.pager));
        assertEquals("资讯", title());
        // Picking an item also closes the sliding menu.
        assertTrue(!index.getSlidingMenu().isMenuShowing());
        chooseLeftMenu(2);
        assertTrue(shown(R.id.grid_all_city));
        assertEquals("城市", title());
        chooseLeftMenu(0);
        assertTrue(shown(R.id.index_list));
        assertEquals("中华新闻", title());
        // Item 3 starts an activity instead of switching a fragment.
        chooseLeftMenu(3);
        assertEquals(ApplicationRecommedActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstBackShowsTheExitToastAndThreeSecondsLaterBackAsksAgain() throws Exception {
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assert see only a toast raised by the second
        // press.
        ShadowToast.reset();
        // After three seconds the first press has expired, so the second press shows the prompt
        // again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFromTheRightMenuShowsTheUserAndLogoutTheGuest() throws Exception {
        index.findViewById(R.id.right_btn).performClick();
        index.findViewById(R.id.login).performClick();
        // The login form appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) index.findViewById(R.id.fragment_login_username)).setText("newsfan");
        ((EditText) index.findViewById(R.id.fragment_login_password)).setText("123456");
        index.findViewById(R.id.fragment_login_login_button).performClick();
        final View user = index.findViewById(R.id.rl_user);
        // The user panel shows once the login request completes.
        Screens.until(() -> user.getVisibility() == View.VISIBLE);
        assertEquals("新闻迷", ((TextView) index.findViewById(R.id.tv_nickname)).getText().toString());
        // After login the right menu's list is visible under the user panel.
        assertTrue(index.findViewById(R.id.nav_drawer_list).isShown());

        index.findViewById(R.id.logout).performClick();
        final View guest = index.findViewById(R.id.rl_guest);
        Screens.until(() -> guest.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, user.getVisibility());
    }

    /**
     * Clicks the footer to load more, advances the clock by 2 seconds, then waits for the footer
     * hint to return to "查看更多". That hint signals the load has finished.
     */
    private static void more(HomeFragment home) throws Exception {
        home.listView.findViewById(R.id.xlistview_footer_content).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView hint = (TextView) home.listView.findViewById(R.id.xlistview_footer_hint_textview);
        Screens.until(() -> hint.getText().toString().equals("查看更多"));
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndTheirPageForTheNextMore() throws Exception {
        HomeFragment home = (HomeFragment) index.getSupportFragmentManager().findFragmentById(R.id.container);
        // launch stores a refresh time, which shows the first load completed before the test
        // starts.
        assertTrue(AppPreferences.getInstance().getString(index, "HOME_INDEX_CONTENT_REFRESH_TIME", "").length() > 0);
        more(home);
        // One more page brings the home list to 22 rows.
        assertEquals(22, home.columnAdapter.getCount());

        // The refresh run inside Screens.unreachable is expected to fail, and the test detects the
        // failure through the toast.
        Screens.unreachable(() -> {
            home.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Screens.until(() -> "刷新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed refresh must leave the 22 rows in place.
        assertEquals(22, home.columnAdapter.getCount());

        more(home);
        // The count stays at 22: the failed refresh did not reset paging to a page already shown,
        // which would add duplicate rows.
        assertEquals(22, home.columnAdapter.getCount());
    }
}
