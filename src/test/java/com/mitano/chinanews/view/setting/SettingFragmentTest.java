package com.mitano.chinanews.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }

    private static int articleTextZoom(IndexActivity index) throws InterruptedException {
        ListView list = (ListView) index.findViewById(R.id.index_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(index).getNextStartedActivity();
        ArticleContentActivity article = Robolectric.buildActivity(ArticleContentActivity.class, open).setup().get();
        final WebView content = (WebView) article.findViewById(R.id.content);
        Screens.until(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        return content.getSettings().getTextZoom();
    }

    @Test
    public void bigFontMakesTheArticleTextLarger() throws Exception {
        IndexActivity index = AppFlow.launch();
        assertEquals(100, articleTextZoom(index));

        index.findViewById(R.id.right_btn).performClick();
        index.findViewById(R.id.setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        index.findViewById(R.id.toggle_big_font).performClick();

        assertEquals(150, articleTextZoom(index));
    }
}
