package com.mitano.chinanews.view.fav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.view.AppFlow;
import com.mitano.chinanews.view.Screens;
import com.mitano.chinanews.view.index.IndexActivity;
import com.mitano.chinanews.view.information.ArticleContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFavFragmentTest {

    @After
    public void close() throws Exception {
        AppFlow.close();
    }

    @Test
    public void aFavouriteIsListedOpenedAndDeleted() throws Exception {
        IndexActivity index = AppFlow.launch();
        ArticleContentEntity article = new ArticleContentEntity();
        article.setNewsId("1001");
        article.setNewsTitle("北京发布冬季供暖新措施");
        article.setColumnCode("gn");
        article.setType("3");
        FavoriteStore.save(article);

        index.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = (ListView) index.findViewById(R.id.nav_drawer_list);
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.shown(index.getWindow().getDecorView(), "北京发布冬季供暖新措施") != null);

        index.findViewById(R.id.fav_item_content).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(ArticleContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", ((ArticleContentEntity) open.getSerializableExtra("entity")).getNewsId());

        index.findViewById(R.id.swipe_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FavoriteStore.getFavorites().isEmpty());
        assertEquals(0, ((ListView) index.findViewById(R.id.list_comments)).getCount());
    }
}
