/*
 * Drives the search screen under Robolectric. A hot keyword or a typed word on SearchActivity
 * starts SearchResultActivity with a "keyword" extra. Each test builds that result screen from the
 * captured intent and waits on its results list. Setup starts the shared news server, builds the
 * search screen and waits for two keyword rows, so every test begins with the hot keywords loaded.
 */
package com.mitano.chinanews.view.search;

import static com.mitano.chinanews.view.Screens.texts;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.SearchHotKeywordResultEntity;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity screen;

    @Before
    public void openSearch() throws Exception {
        NewsServer.shared();
        screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup keywords = screen.findViewById(R.id.keyword_container);
        // Blocks until the keyword container holds exactly two rows; the first test reads row 0,
        // which would not exist without this wait.
        until(() -> keywords.getChildCount() == 2);
    }

    @Test
    public void aHotKeywordListsTheMatchingArticles() throws Exception {
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.keyword_container)).getChildAt(0);
        assertEquals("北京\n经济\n冬季\n", texts(firstRow));
        // Clicks the row's first keyword, 北京; the next started intent must carry it as the keyword
        // extra.
        firstRow.getChildAt(0).performClick();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("北京", opened.getStringExtra("keyword"));
        // Robolectric only records the started intent, so the test builds the result screen from
        // it by hand.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, opened).setup().get();
        until(() -> !results.results.isEmpty());
        // Three articles match 北京, and each title must contain the word; the title doubles as the
        // failure message.
        assertEquals(3, results.results.size());
        for (SearchHotKeywordResultEntity result : results.results) {
            assertTrue(result.getNewsTitle(), result.getNewsTitle().contains("北京"));
        }

        // 查看更多: the spinner shows until the next page has come
        results.onLoadMore();
        View more = results.findViewById(R.id.layout_load_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The spinner is asserted visible before any waiting. Advancing the main looper's clock by
        // two seconds lets delayed work run before the wait for the spinner to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> more.getVisibility() == View.GONE);
    }

    @Test
    public void aKeywordOnlyInTheMarkupFindsNothing() throws Exception {
        ((TextView) screen.findViewById(R.id.input_search)).setText("href");
        screen.findViewById(R.id.btn_search).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The wait ends on either outcome, results arriving or the content area hiding, so the
        // assertion below can tell an empty search from a stall.
        until(() -> !results.results.isEmpty() || results.contentLayout.getVisibility() == View.GONE);
        assertTrue(results.results.isEmpty());
    }

    @Test
    public void anEmptySearchIsRefused() {
        TextView input = screen.findViewById(R.id.input_search);
        // The input starts out holding the default search text, which counts as empty. The click
        // shows the empty-search toast and starts no activity.
        assertEquals(screen.getString(R.string.searchkey_default), input.getText().toString());
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(screen.getString(R.string.searchkey_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
