/*
 * Checks the settings panel reached from the home screen's right menu: big font raises an article
 * WebView's text zoom, the version label reads 1.1版, and the cache size drops to 0.00MB after
 * clearing. Each test launches the app through AppFlow and opens the panel with openSettings.
 * AppFlow.close() after each test ends the flow so the next launch starts fresh. articleTextZoom
 * opens an article from the home list and reads its zoom, so it is called once before and once
 * after changing the setting.
 */
package com.mitano.chinanews.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.information.ArticleContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }

    /**
     * Opens the article at list position 1 and returns its WebView text zoom. The zoom is only
     * read once loadDataWithBaseURL has been called, which marks the article as rendered.
     */
    private static int articleTextZoom(IndexActivity index) throws InterruptedException {
        ListView list = (ListView) index.findViewById(R.id.index_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(index).getNextStartedActivity();
        ArticleContentActivity article = Robolectric.buildActivity(ArticleContentActivity.class, open).setup().get();
        final WebView content = (WebView) article.findViewById(R.id.content);
        Screens.until(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        return content.getSettings().getTextZoom();
    }

    private static void openSettings(IndexActivity index) {
        index.findViewById(R.id.right_btn).performClick();
        index.findViewById(R.id.setting).performClick();
        // Idles the main looper so whatever the two clicks posted runs before the test looks up
        // the settings views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bigFontMakesTheArticleTextLarger() throws Exception {
        IndexActivity index = AppFlow.launch();
        // 100 is the zoom before the toggle; a freshly opened article reports 150 after it.
        assertEquals(100, articleTextZoom(index));

        openSettings(index);
        index.findViewById(R.id.toggle_big_font).performClick();

        assertEquals(150, articleTextZoom(index));
    }

    @Test
    public void showsTheVersion() throws Exception {
        IndexActivity index = AppFlow.launch();
        openSettings(index);
        assertEquals("1.1版", ((TextView) index.findViewById(R.id.txt_version)).getText().toString());
    }

    @Test
    public void cacheSizeCountsShownImagesUntilCleared() throws Exception {
        IndexActivity index = AppFlow.launch();
        ViewGroup row = (ViewGroup) ((ViewGroup) index.findViewById(R.id.index_list)).getChildAt(1);
        final ImageView image = (ImageView) row.findViewById(R.id.index_item_image);
        // Waits for the row's image to be drawn so the cache has something to count before the
        // size is read.
        Screens.until(() -> image.getDrawable() != null);
        openSettings(index);
        final TextView size = (TextView) index.findViewById(R.id.label_clean_cache);
        // The label starts empty and is only checked once it has text.
        Screens.until(() -> size.getText().length() > 0);
        assertNotEquals("0.00MB", size.getText().toString());

        index.findViewById(R.id.layout_confirm_clean_cache).performClick();
        // The confirm dialog's positive button does the clearing; the label must then read 0.00MB
        // again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(() -> "0.00MB".equals(size.getText().toString()));
    }
}
