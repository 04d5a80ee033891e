/*
 * Hosts a single ItemFragment with the arguments a column tab passes. It checks that the gj column
 * lists its three articles and that tapping a row starts ArticleContentActivity with that
 * article's entity, including the column title.
 */
package com.mitano.chinanews.view.information;

import static com.mitano.chinanews.view.Screens.tapRow;
import static com.mitano.chinanews.view.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mitano.chinanews.module.entity.ArticleContentEntity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemFragmentTest {

    @Test
    public void aColumnTabListsItsArticlesAndARowOpensOne() throws Exception {
        NewsServer.shared();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the arguments the information page's tabs give each column
        Bundle args = new Bundle();
        args.putString("columnCode", "gj");
        args.putString("parentId", "0");
        args.putString("type", "1");
        args.putInt("position", 1);
        ItemFragment tab = new ItemFragment();
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // dataList reaching 3 marks the column's load as done before any row is tapped.
        until(() -> tab.dataList.size() == 3);

        // The row at position 2 is expected to open news id 1102. The entity's navigate title must
        // name the column.
        tapRow(tab.listView, 2);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The component is checked first, so an intent aimed at the wrong screen fails before its
        // extras are read.
        assertEquals(ArticleContentActivity.class.getName(), opened.getComponent().getClassName());
        ArticleContentEntity entity = (ArticleContentEntity) opened.getSerializableExtra("entity");
        assertEquals("1102", entity.getNewsId());
        assertEquals("国际", entity.getNavigateTitle());
    }
}
