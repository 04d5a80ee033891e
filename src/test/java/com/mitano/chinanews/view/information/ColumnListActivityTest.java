/*
 * Drives ColumnListActivity against the shared NewsServer, building the screen through open() with
 * the extras of the domestic news column. One test lists the first page, loads the next from the
 * footer and opens an article from a row. The other checks that a failed later page keeps the rows
 * and can be asked for again. Both count on a first page of 10 items and a second page that adds
 * 2, for 12.
 */
package com.mitano.chinanews.view.information;

import static com.mitano.chinanews.view.Screens.tapRow;
import static com.mitano.chinanews.view.Screens.unreachable;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.ArticleContentEntity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColumnListActivityTest {

    private static ColumnListActivity open() {
        // The server is started before the activity is built so that the screen's first load has
        // something to answer it.
        NewsServer.shared();
        // as the home page's news column button sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity.class)
                .putExtra("columnCode", "gn").putExtra("columnName", "国内").putExtra("parentId", "0").putExtra("type", "1");
        // setup() takes the activity through create, start and resume, so the first page request
        // is already under way when open returns.
        return Robolectric.buildActivity(ColumnListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheFirstPageLoadsTheNextAndARowOpensItsArticle() throws Exception {
        ColumnListActivity screen = open();
        ListView list = screen.findViewById(R.id.listView);
        until(() -> screen.columnItems.size() == 10);
        assertEquals("北京发布冬季供暖新措施", screen.columnItems.get(0).getTitle());

        // the footer after the header and 10 rows
        list.getAdapter().getView(11, null, list).findViewById(R.id.xlistview_footer_content).performClick();
        // Advancing the main looper by 2000 ms lets any posting of the loaded page that is held
        // back by a delay run before the size is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        until(() -> screen.columnItems.size() == 12);
        // The progress layout must be gone once the second page is in.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_progressbar).getVisibility());

        // The twelfth item is the last one of the second page and carries news id 1012, checked
        // below.
        tapRow(list, 12);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The started intent carries the action "-1" and the row's entity, and
        // ArticleContentActivity is then built from that intent.
        assertEquals("-1", opened.getAction());
        assertEquals("1012", ((ArticleContentEntity) opened.getSerializableExtra("entity")).getNewsId());
        ArticleContentActivity article = Robolectric.buildActivity(ArticleContentActivity.class, opened).setup().get();
        TextView title = article.findViewById(R.id.title);
        // The article title fills in after the content loads, so the test waits for text before
        // comparing it.
        until(() -> title.getText().length() > 0);
        assertEquals("新能源汽车下乡活动启动", title.getText().toString());
    }

    @Test
    public void aFailedLaterPageKeepsTheRowsAndIsAskedForAgain() throws Exception {
        ColumnListActivity screen = open();
        until(() -> screen.columnItems.size() == 10);
        // The load started inside unreachable is expected to fail: the retry toast, the unchanged
        // count of 10 and the hidden retry and progress layouts are all checked after the block.
        unreachable(() -> {
            screen.onLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            until(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertEquals(screen.getString(R.string.information_list_load_failed_retry), ShadowToast.getTextOfLatestToast());
        assertEquals(10, screen.columnItems.size());
        assertEquals(View.GONE, screen.retryLayout.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_progressbar).getVisibility());

        // Run again outside unreachable, the same call brings the 2 items of the second page, so
        // the failed attempt left the paging where a retry asks for that page again.
        screen.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        until(() -> screen.columnItems.size() == 12);
    }
}
